/*
 * Checks what starting AppActivity leaves behind: the vibrator is set, a rewarded video is ready
 * to show, a hidden banner is the content view's first child, and the attribution callback reports
 * the first launch only once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.ad.max.MaxRewardedAdManage;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AppActivityTest extends StartedAppTest {

    @Test
    public void startSetsUpTheManagersOnTheActivity() {
        assertNotNull(CommonManage.myVibrator);
        // True here because the base class idles the main looper after setup, so the ad loads
        // posted during onCreate have run.
        assertTrue(MaxRewardedAdManage.isShowRewardedVideo());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(0);
        assertTrue(banner instanceof MaxAdView);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void attributionIsLoggedAndFirstLaunchOnlyOnce() {
        assertTrue(logs("LOG_TAG").contains("attribute: is_first_launch = true"));
        // A second start reads the preference flag that the first start's tracking set, so its
        // conversion data logs false.
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        assertTrue(logs("LOG_TAG").contains("attribute: is_first_launch = false"));
    }
}
