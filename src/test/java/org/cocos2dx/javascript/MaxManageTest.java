/*
 * Drives the ad wrappers through the SDK's main-looper callbacks and checks the outcome in the
 * Umeng, bridge and SDK logs. It covers rewarded and interstitial shows, a rewarded click, banner
 * placement and refresh, and load retries with backoff. A show or click only queues its callbacks,
 * and idle() runs the display, close and reload. So an assertion made before an idle shows what
 * happens at call time, and one made after it shows what the callbacks did.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.ad.max.MaxInterstitialAdManage;
import org.cocos2dx.javascript.ad.max.MaxRewardedAdManage;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

public class MaxManageTest extends StartedAppTest {

    @Test
    public void rewardedVideoIsShownOnceAndReloadedAfterClose() {
        // The first show takes the ready ad and the second finds it not ready, so a fail event
        // follows the ok. The ready flag stays false until the reload posted on close has run.
        MaxManage.showRewardedVideo("u1");
        MaxManage.showRewardedVideo("u1");
        assertFalse(MaxRewardedAdManage.isShowRewardedVideo());
        idle();
        assertTrue(MaxRewardedAdManage.isShowRewardedVideo());
        assertEquals(List.of("event-start-showReward-ok {ok=ok}", "event-start-showReward-fail {fail=fail}",
                "event-start-showReward-finish {ok=finish}", "event-start-showReward-get {ok=get}"), logs("Umeng"));
        // Only the first show displayed, so exactly one reward script reaches the bridge.
        assertEquals(List.of("window.AdPlatform.callRewardVideo();"), logs("Cocos2dxJsBridge"));
    }

    @Test
    public void rewardedClickIsCountedWithoutTheReward() {
        MaxRewardedAdManage.getInstance().onAdClicked(null);
        // The click event is logged at once, but the script goes through runOnGLThread, which
        // posts to the main looper, so the bridge log stays empty until idle.
        MaxRewardedAdManage.callJsFunction2();
        assertTrue(logs("Cocos2dxJsBridge").isEmpty());
        idle();
        assertEquals(List.of("window.AdPlatform.callRewardVideo2();"), logs("Cocos2dxJsBridge"));
        assertEquals(List.of("event-start-showReward-click {ok=click}"), logs("Umeng"));
    }

    @Test
    public void interstitialIsShownOnceAndReloadedAfterClose() {
        MaxManage.showInterstitial("u1");
        MaxManage.showInterstitial("u1");
        // After the close has reloaded the interstitial, the third show logs ok again. The click
        // comes last because onAdClicked is called directly.
        idle();
        MaxManage.showInterstitial("u1");
        MaxInterstitialAdManage.getInstance().onAdClicked(null);
        assertEquals(List.of("event-start-showInter-ok {ok=ok}", "event-start-showInter-fail {fail=fail}",
                "event-start-showInter-finish {ok=finish}", "event-start-showInter-ok {ok=ok}",
                "event-start-showInter-click {ok=click}"), logs("Umeng"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerIsShownAtTheBottomWithRefreshAndHiddenWithout() {
        // The banner is added at start-up as the content view's first child and is hidden until
        // shown.
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        MaxManage.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(200, banner.getLayoutParams().height); // 100 dp at density 2
        // A minute spans several 15-second refresh periods, so a shown banner logs more than one
        // load.
        looper.idleFor(Duration.ofMinutes(1));
        int loads = bannerLoads();
        assertTrue(loads > 1);
        MaxManage.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        // With the banner hidden, another minute adds no loads, which shows that refresh was
        // stopped.
        looper.idleFor(Duration.ofMinutes(1));
        assertEquals(loads, bannerLoads());
    }

    private static int bannerLoads() {
        // Counts only successful loads of the banner unit; a failed load logs a different line.
        return Collections.frequency(logs("AppLovinSdk"), "YOUR_MAX_BANNER_AD_UNIT_ID loaded");
    }

    @Test
    public void failedLoadIsRetriedWithBackoffThatALoadResets() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // With no active network, every load fails until the network is restored.
        network.setActiveNetworkInfo(null);
        MaxManage.showRewardedVideo("u1");
        idle(); // the reload after close fails: retried in 2 s
        looper.idleFor(Duration.ofSeconds(2)); // fails again: retried in 4 s
        network.setActiveNetworkInfo(online);
        // The network returns only after the 2 s retry has failed again, so the next retry is due
        // 4 s later. At 3999 ms the ad is still not ready, and at 4000 ms it loads.
        looper.idleFor(Duration.ofMillis(3999));
        assertFalse(MaxRewardedAdManage.isShowRewardedVideo());
        looper.idleFor(Duration.ofMillis(1));
        assertTrue(MaxRewardedAdManage.isShowRewardedVideo());

        // Second round: the successful load must have reset the delay. After one failure the retry
        // comes at 2 s, not at 8 s.
        network.setActiveNetworkInfo(null);
        MaxManage.showRewardedVideo("u1");
        idle();
        network.setActiveNetworkInfo(online);
        looper.idleFor(Duration.ofSeconds(2));
        assertTrue(MaxRewardedAdManage.isShowRewardedVideo());
    }
}
