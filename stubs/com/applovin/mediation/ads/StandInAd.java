package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for the AppLovin MAX SDK's loading and showing of one ad unit (an ad service, not
 * rebuilt here), shared by its formats. Every callback is posted on the main looper, as the SDK
 * does. A load makes the ad ready while the device has an active network and fails otherwise; a
 * show displays a ready ad, which is then no longer ready, and closes it.
 */
class StandInAd implements MaxAd {

    private static final String TAG = "AppLovinSdk";

    private final String adUnitId;
    Activity activity;
    MaxAdListener listener;
    private boolean ready;

    StandInAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    Log.w(TAG, adUnitId + " failed to load: no active network");
                    listener.onAdLoadFailed(adUnitId, new MaxError("no active network"));
                    return;
                }
                ready = true;
                Log.i(TAG, adUnitId + " loaded");
                listener.onAdLoaded(StandInAd.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final boolean shown = ready;
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    listener.onAdDisplayFailed(StandInAd.this, new MaxError("ad not ready"));
                    return;
                }
                Log.i(TAG, adUnitId + " shown");
                listener.onAdDisplayed(StandInAd.this);
                played();
                listener.onAdHidden(StandInAd.this);
            }
        });
    }

    /**
     * What a format does between its display and its close; nothing for most.
     */
    void played() {
    }

    void clicked() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(StandInAd.this);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
