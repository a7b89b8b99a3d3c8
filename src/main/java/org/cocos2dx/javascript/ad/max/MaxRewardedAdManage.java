/*
 * Manages a single AppLovin MAX rewarded ad through a lazily created singleton and reports earned
 * rewards back to the Cocos JavaScript side. initRewardedAd gets the ad for its unit, registers
 * this object as the listener and starts loading. After that, isShowRewardedVideo reports whether
 * an ad is ready, and showRewardedVideo displays it on the UI thread. When the user earns the
 * reward, callJsFunction evaluates window.AdPlatform.callRewardVideo() on the GL thread. Closing
 * or failing to display the ad triggers a new load, failed loads retry with backoff capped at 64
 * seconds, and analytics events trace show attempts, completions, rewards and clicks.
 */
package org.cocos2dx.javascript.ad.max;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MaxManage;
import org.cocos2dx.javascript.UmengManage;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MaxRewardedAdManage implements MaxRewardedAdListener {
    private static MaxRewardedAdManage mInstace;
    private MaxRewardedAd rewardedAd;
    private int retryAttempt;

    public static void callJsFunction() {
        // No format arguments are passed, so the script text is used exactly as written.
        final String script = String.format("window.AdPlatform.callRewardVideo();");
        // The script is evaluated on the Cocos GL thread because the JavaScript engine runs there,
        // while SDK callbacks arrive on other threads.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                } catch (Exception e) {
                    // If evaluation throws, the stack trace is printed and the reward call is not
                    // attempted again.
                    e.printStackTrace();
                }
            }
        });
    }

    private static boolean isVideoRewarded;

    public static void callJsFunction2() {
        final String script = String.format("window.AdPlatform.callRewardVideo2();");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static boolean isVideoClose;

    public static MaxRewardedAdManage getInstance() {
        if (mInstace == null) {
            mInstace = new MaxRewardedAdManage();
        }
        return mInstace;
    }

    /**
     * Returns false before initRewardedAd has run; otherwise it returns the SDK's readiness flag.
     */
    public static boolean isShowRewardedVideo() {
        if (getInstance() != null && getInstance().rewardedAd != null) {
            return getInstance().rewardedAd.isReady();
        } else {
            return false;
        }
    }

    public static void showRewardedVideo(MaxManage mMaxManage) {
        AppActivity mActivity = (AppActivity) mMaxManage.getMainActive();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getInstance() != null && getInstance().rewardedAd != null && getInstance().rewardedAd.isReady()) {
                    //播放激励视频
                    getInstance().rewardedAd.showAd();
                    UmengManage.putDataEvent("event-start-showReward-ok", "ok-ok");
                } else {
                    // When no ad is ready, nothing is shown and no reload starts here; only the
                    // failure event is sent.
                    UmengManage.putDataEvent("event-start-showReward-fail", "fail-fail");
                }
            }
        });
    }

    public void initRewardedAd(MaxManage mMaxManage) {
        AppActivity mActivity = (AppActivity) mMaxManage.getMainActive();
        // The SDK supplies the rewarded ad object for this unit instead of it being constructed
        // here, and the listener is set on whatever object it returns.
        rewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", mActivity);
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The JavaScript callRewardVideo callback grants the reward once the video is watched.
        callJsFunction();
        // The analytics event is sent after the JavaScript call is only queued, so it does not
        // wait for the script to run.
        UmengManage.putDataEvent("event-start-showReward-get", "ok-get");
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        UmengManage.putDataEvent("event-start-showReward-finish", "ok-finish");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The next ad is loaded as soon as this one closes, so isShowRewardedVideo can turn true
        // again.
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        rewardedAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load resets the backoff, so the next failure waits 2 s again.
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e("onAdLoadFailed error:", error.getAdLoadFailureInfo());
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Example: after four failures in a row the delay is 2^4 = 16 s, and it never exceeds 2^6
        // = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload is skipped if an ad is already ready, for example one loaded after an
                // onAdHidden.
                if (getInstance().rewardedAd != null && !getInstance().rewardedAd.isReady()) {
                    rewardedAd.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        UmengManage.putDataEvent("event-start-showReward-click", "ok-click");
    }
}
