/*
 * Creates an AppLovin MAX banner view, pins it to the bottom of the activity's content view, and
 * switches it between hidden and visible. initBannerAd must run first, on the instance returned by
 * getInstance, because it is the only place that builds the view. It adds the view to the layout,
 * starts a load and leaves the view GONE. showBannerAd and hideBannerAd post their work to the UI
 * thread, read the view through the singleton, and do nothing while no view exists. All listener
 * callbacks are empty, so load and display results change nothing here.
 */
package org.cocos2dx.javascript.ad.max;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MaxManage;
import org.cocos2dx.javascript.UmengManage;

public class MaxBannerManage implements MaxAdViewAdListener {
    /**
     * Created on first use and never cleared; the static show and hide methods only see a banner
     * created by calling initBannerAd on this same object.
     */
    private static MaxBannerManage mInstace;
    /**
     * Stays null until initBannerAd reaches the constructor call; show and hide treat null as "not
     * initialised" and return.
     */
    private MaxAdView bannerAdView;

    public MaxBannerManage() {
    }

    public static MaxBannerManage getInstance() {
        if (mInstace == null) {
            mInstace = new MaxBannerManage();
        }
        return mInstace;
    }

    public static void hideBannerAd(MaxManage mMaxManage) {
        Activity mActivity = (AppActivity) mMaxManage.getMainActive();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getInstance never returns null, so in practice only the view check matters;
                // calling hide before init is a no-op.
                if (getInstance() == null || getInstance().bannerAdView == null) return;
                getInstance().bannerAdView.setVisibility(View.GONE);
                // Auto refresh is paused while the banner is gone, and showBannerAd starts it
                // again.
                getInstance().bannerAdView.stopAutoRefresh();
            }
        });
    }

    public static void showBannerAd(MaxManage mMaxManage) {
        Activity mActivity = (AppActivity) mMaxManage.getMainActive();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getInstance() == null || getInstance().bannerAdView == null) return;
                // Setting the view visible and restarting refresh together undoes both steps of
                // hideBannerAd.
                getInstance().bannerAdView.setVisibility(View.VISIBLE);
                getInstance().bannerAdView.startAutoRefresh();
            }
        });
    }

    public void initBannerAd(MaxManage mMaxManage) {
        try {
            Activity mActivity = (AppActivity) mMaxManage.getMainActive();
            bannerAdView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", mActivity);
            bannerAdView.setListener(this);
            // Full width and 100 dp tall, scaled by the screen density since layout param sizes are
            // raw pixels, with 30 px side margins and a 10 px gap above the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (100 * mActivity.getResources().getDisplayMetrics().density));
            //设置广告显示的位置距离底部的距离
            params.bottomMargin = 10;
            params.leftMargin = 30;
            params.rightMargin = 30;
            params.gravity = Gravity.BOTTOM;
            bannerAdView.setLayoutParams(params);
            // The params built above are FrameLayout params, so gravity and margins only take
            // effect if this content container lays out its children as a FrameLayout.
            ViewGroup contentView = mActivity.findViewById(android.R.id.content);
            contentView.addView(bannerAdView);
            // The load starts at once, but the next line hides the view, so nothing appears until
            // showBannerAd is called.
            bannerAdView.loadAd();
            bannerAdView.setVisibility(View.GONE);
        } catch (Exception e) {
            // An exception here is only recorded as an analytics event and logged; if the failure
            // came after the constructor, bannerAdView is already set even though it may not be
            // attached.
            UmengManage.putDataEvent("event-error", "initmaxbanner-" + e.getMessage());
            Log.e("initBannerAd error", e.getMessage());
        }

    }

    /**
     * All eight listener callbacks below are empty, so load failures are neither retried nor
     * reported for the banner.
     */
    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }
}
