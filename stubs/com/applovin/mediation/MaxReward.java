package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's reward (an ad service, not rebuilt here): handed to
 * onUserRewarded, it carries nothing that the project reads.
 */
public interface MaxReward {
}
