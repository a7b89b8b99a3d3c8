package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (its attribution servers are not reachable here). startTracking
 * computes this install's conversion data on the device, is_first_launch (kept in the app's
 * SharedPreferences) and install_time (the package's first install time), and reports it on the
 * main looper to the listener given in init.
 */
public class AppsFlyerLib {

    private static final String PREFS = "appsflyer";
    private static final String LAUNCHED = "launched";

    private static AppsFlyerLib instance;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void startTracking(final Context context) {
        final AppsFlyerConversionListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                Map<String, Object> data = new HashMap<>();
                data.put("is_first_launch", !prefs.getBoolean(LAUNCHED, false));
                prefs.edit().putBoolean(LAUNCHED, true).apply();
                try {
                    data.put("install_time", context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
                    target.onConversionDataSuccess(data);
                } catch (PackageManager.NameNotFoundException e) {
                    target.onConversionDataFail(e.getMessage());
                }
            }
        });
    }
}
