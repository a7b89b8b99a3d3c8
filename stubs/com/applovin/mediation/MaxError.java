package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's error (an ad service, not rebuilt here): why a load or a
 * display failed.
 */
public class MaxError {

    private final String adLoadFailureInfo;

    public MaxError(String adLoadFailureInfo) {
        this.adLoadFailureInfo = adLoadFailureInfo;
    }

    public String getAdLoadFailureInfo() {
        return adLoadFailureInfo;
    }
}
