package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Umeng analytics SDK's event recorder (the analytics service is not here): each
 * event is one log line with its name and every attribute, as it would be uploaded.
 */
public class MobclickAgent {

    private static final String TAG = "Umeng";

    public static void onEventObject(Context context, String name, Map<String, Object> attributes) {
        Log.i(TAG, name + " " + new TreeMap<>(attributes));
    }
}
