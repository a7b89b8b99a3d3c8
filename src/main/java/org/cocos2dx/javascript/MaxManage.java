package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.ad.max.MaxBannerManage;
import org.cocos2dx.javascript.ad.max.MaxInterstitialAdManage;
import org.cocos2dx.javascript.ad.max.MaxRewardedAdManage;

/**
 * One instance listens to rewarded, interstitial and banner events, so the shared callbacks below
 * act on every ad format at once.
 */
public class MaxManage implements MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener {

    private static MaxManage mInstace;
    private Context mainActive = null;
    private static boolean isVideoRewarded;
    private static boolean isVideoClose;
    private MaxAdView bannerAdView; // Max广告信息流
    private MaxInterstitialAd interstitialAd; // Max 插屏广告
    private MaxRewardedAd rewardedAd;
    private int retryAttempt;

    public static MaxManage getInstance() {
        if (mInstace == null) {
            mInstace = new MaxManage();
        }
        return mInstace;
    }

    public Context getMainActive() {
        return mainActive;
    }

    /**
     * me must be an AppActivity, because every ad setup and show method casts mainActive to it.
     */
    public void initMax(Context me, String key) {

        try {

            mainActive = me;
            AppLovinSdk.getInstance(mainActive).setMediationProvider("max");
            // Ads are created only once the SDK reports it is initialized. A show call made
            // earlier finds null ads and reports a failure, or, for the banner, returns.
            AppLovinSdk.initializeSdk(mainActive, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // AppLovin SDK is initialized, start loading ads
                    MaxRewardedAdManage.getInstance().initRewardedAd(MaxManage.getInstance());
                    MaxInterstitialAdManage.getInstance().initInterstitialAd(MaxManage.getInstance());
                    MaxBannerManage.getInstance().initBannerAd(MaxManage.getInstance());
                }
            });

        } catch (Exception e) {
            UmengManage.putDataEvent("event-error", "initmax-" + e.getMessage());
            Log.e("initMax error", e.getMessage());
        }
    }

    public void initRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", (AppActivity) mainActive);
        rewardedAd.setListener(this);
        // Load the first ad
        rewardedAd.loadAd();
    }

    public void initInterstitialAd() {
        // Create the interstitial ad with ad unit id and pass Activity
        AppActivity cocosMain = (AppActivity) mainActive;
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", cocosMain);
        interstitialAd.setListener(this);
        // Load the first ad
        interstitialAd.loadAd();
    }

    public void initBannerAd() {
        try {
            // Create a MaxAdView with the ad unit id and activity
            AppActivity cocosMain = (AppActivity) mainActive;
            bannerAdView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", cocosMain);
            // MAX Ad Listener
            bannerAdView.setListener(this);

            // FrameLayout.LayoutParams takes pixels, so 90 dp is scaled by the screen density.
            int height = (int) (90 * cocosMain.getResources().getDisplayMetrics().density);

            // Banner窗口位于底部，宽度铺满
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.BOTTOM;

            // Banner控件在底部以宽x高显示。
            bannerAdView.setLayoutParams(params);

            //将AdView添加到主视图层级。
            ((ViewGroup) cocosMain.findViewById(android.R.id.content)).addView(bannerAdView);

            // Load the ad
            bannerAdView.loadAd();

            bannerAdView.setVisibility(View.GONE);
        } catch (Exception e) {
            UmengManage.putDataEvent("event-error", "initmaxbanner-" + e.getMessage());
            Log.e("initBannerAd error", e.getMessage());
        }
    }

    //显示Banner广告
    public static void showBannerAd() {
        MaxBannerManage.showBannerAd(getInstance());
    }

    //隐藏Banner广告
    public static void hideBannerAd() {
        MaxBannerManage.hideBannerAd(getInstance());
    }

    //播放视频
    public static void showRewardedVideo(String userId) {
        MaxRewardedAdManage.showRewardedVideo(getInstance());
    }

    //播放插屏
    public static void showInterstitial(String userId) {
        MaxInterstitialAdManage.getInstance().showInterstitial(getInstance());
    }


    /**
     * Shared by all formats, so a load of any ad resets the backoff counter.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
        // Reset the retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Rewarded ad failed to load

        Log.e("onAdLoadFailed error:",error.getAdLoadFailureInfo());
        // We recommend retrying with exponentially higher delays up to a maximum delay
        // (in this case 64 seconds)
        retryAttempt++;
        // The delay is 2^min(6, retryAttempt) seconds: attempt 1 waits 2 s, attempt 3 waits 8 s,
        // and attempt 6 or later waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // new Handler() binds to the calling thread's Looper. Whichever ad failed, the retry
        // reloads both the rewarded and the interstitial ad if they are not ready.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MaxManage.getInstance().rewardedAd != null && !MaxManage.getInstance().rewardedAd.isReady()) {
                    rewardedAd.loadAd();
                }
                if (MaxManage.getInstance().interstitialAd != null && !MaxManage.getInstance().interstitialAd.isReady()) {
                    interstitialAd.loadAd();
                }

            }
        },  delayMillis );
    }

    @Override
    public void onAdClicked(MaxAd ad){}

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdRevenuePaid(MaxAd ad){}

    /**
     * Reloads both formats whichever ad closed; both ads must already exist here.
     */
    @Override
    public void onAdHidden(final MaxAd ad) {
        //Rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd();
        interstitialAd.loadAd();
    }

    /**
     * Same as onAdHidden, both formats reload after any display failure.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Rewarded ad failed to display. We recommend loading the next ad
        rewardedAd.loadAd();
        interstitialAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad){}

    @Override
    public void onRewardedVideoCompleted(MaxAd ad){}

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // Rewarded ad was displayed and user should receive the reward
    }

    @Override
    public void onAdExpanded(MaxAd ad){}

    @Override
    public void onAdCollapsed(MaxAd ad){}


}
