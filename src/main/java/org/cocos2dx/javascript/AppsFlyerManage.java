/*
 * Starts AppsFlyer attribution tracking for an Android context and logs the attribution and
 * conversion results the SDK reports back. A lazily created shared instance is passed to the SDK
 * as its conversion listener, so init must run before any callback can arrive. Each callback only
 * writes the received data or error text to the debug log.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerManage  implements AppsFlyerConversionListener {

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    private static AppsFlyerManage mInstace;
    private Context mainActive = null;

    public static AppsFlyerManage getInstance() {
        if (mInstace == null) {
            mInstace = new AppsFlyerManage();
        }
        return mInstace;
    }

    public void init(Context me) {
        mainActive = me;

        // The SDK is initialized with the key and listener before startTracking is called with the
        // same context.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, getInstance(), mainActive);
        AppsFlyerLib.getInstance().startTracking(mainActive);
    }


    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        // Every key is logged with its value; a null value is printed as "null" by string
        // concatenation.
        for (String attrName : map.keySet()) {
            Log.d("LOG_TAG", "attribute: " + attrName + " = " + map.get(attrName));
        }
    }

    @Override
    public void onConversionDataFail(String s) {
        Log.d("LOG_TAG", "error getting conversion data: " + s);

    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        for (String attrName : map.keySet()) {
            Log.d("LOG_TAG", "attribute: " + attrName + " = " + map.get(attrName));
        }
    }


    @Override
    public void onAttributionFailure(String s) {
        Log.d("LOG_TAG", "error onAttributionFailure : " + s);
    }


}
