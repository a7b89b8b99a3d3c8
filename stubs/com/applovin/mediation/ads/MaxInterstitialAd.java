package com.applovin.mediation.ads;

import android.app.Activity;

/**
 * Stand-in for the AppLovin MAX SDK's interstitial ad (an ad service, not rebuilt here); see
 * StandInAd.
 */
public class MaxInterstitialAd extends StandInAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }
}
