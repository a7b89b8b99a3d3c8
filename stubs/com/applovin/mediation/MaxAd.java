package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's ad (an ad service, not rebuilt here): handed to the
 * listeners, it carries nothing that the project reads.
 */
public interface MaxAd {
}
