package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's ad listener (an ad service, not rebuilt here).
 */
public interface MaxAdListener {

    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    default void onAdRevenuePaid(MaxAd ad) {
    }
}
