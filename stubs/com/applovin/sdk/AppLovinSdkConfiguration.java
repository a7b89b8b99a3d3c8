package com.applovin.sdk;

/**
 * Stand-in for the AppLovin MAX SDK's configuration (an ad service, not rebuilt here): handed to
 * onSdkInitialized, it carries nothing that the project reads.
 */
public class AppLovinSdkConfiguration {
}
