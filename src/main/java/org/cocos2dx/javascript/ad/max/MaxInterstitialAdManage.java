/*
 * Loads and shows one AppLovin MAX interstitial through a lazily created singleton. The ad reloads
 * after each close or failed display, and failed loads are retried with growing delays.
 * initInterstitialAd creates the ad, registers this object as its listener and starts the first
 * load. showInterstitial later runs on the UI thread and shows the ad only if one is ready.
 * Analytics events record show attempts, failed attempts, displays and clicks.
 */
package org.cocos2dx.javascript.ad.max;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MaxManage;
import org.cocos2dx.javascript.UmengManage;

public class MaxInterstitialAdManage implements MaxAdListener {
    private static MaxInterstitialAdManage mInstace;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts load failures since the last successful load; it drives the retry delay and goes back
     * to 0 in onAdLoaded.
     */
    private int retryAttempt;

    public static MaxInterstitialAdManage getInstance() {
        if (mInstace == null) {
            mInstace = new MaxInterstitialAdManage();
        }
        return mInstace;
    }

    public void initInterstitialAd(MaxManage mMaxManage) {
        AppActivity mActivity = (AppActivity) mMaxManage.getMainActive();
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", mActivity);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        UmengManage.putDataEvent("event-start-showInter-finish", "ok-finish");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The next ad starts loading as soon as the current one closes, so a later
        // showInterstitial can find it ready.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e("onAdLoadFailed error:", error.getAdLoadFailureInfo());
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Example: the first failure gives 2^1 = 2 s, the third 2^3 = 8 s, and any attempt from
        // the sixth on stays at 2^6 = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The no-argument Handler binds to the looper of the thread running this callback, which
        // is where the retry will run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload is skipped if an ad has become ready in the meantime.
                if (getInstance().interstitialAd != null && !getInstance().interstitialAd.isReady()) {
                    interstitialAd.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        UmengManage.putDataEvent("event-start-showInter-click", "ok-click");
    }

    /**
     * 展示插屏
     */
    public void showInterstitial(MaxManage mMaxManage) {
        AppActivity mActivity = (AppActivity) mMaxManage.getMainActive();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no ad is ready, this only logs a failure event; it does not start a load,
                // because reloading is left to the listener callbacks.
                if (getInstance() != null && getInstance().interstitialAd != null && getInstance().interstitialAd.isReady()) {
                    getInstance().interstitialAd.showAd();
                    UmengManage.putDataEvent("event-start-showInter-ok", "ok-ok");
                } else {
                    UmengManage.putDataEvent("event-start-showInter-fail", "fail-fail");
                }
            }
        });
    }
}
