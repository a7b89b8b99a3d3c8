package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AppLovin MAX SDK's entry point (an ad service, not rebuilt here): it keeps the
 * mediation provider and reports itself initialized on the main looper.
 */
public class AppLovinSdk {

    private static final String TAG = "AppLovinSdk";

    private static AppLovinSdk instance;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(final Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initialized, mediation provider " + getInstance(context).mediationProvider);
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }
}
