package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge (the engine is not rebuilt here).
 * No script engine runs, so the script that it would evaluate is written to the log.
 */
public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
