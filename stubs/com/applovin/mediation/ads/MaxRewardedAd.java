package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin MAX SDK's rewarded ad (an ad service, not rebuilt here), one per ad
 * unit, shown on the activity last given; see StandInAd. A shown ad plays to its end and rewards
 * the user before it closes.
 */
public class MaxRewardedAd extends StandInAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        ad.activity = activity;
        return ad;
    }

    @Override
    void played() {
        MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
        rewardedListener.onRewardedVideoStarted(this);
        rewardedListener.onRewardedVideoCompleted(this);
        rewardedListener.onUserRewarded(this, new MaxReward() {
        });
    }
}
