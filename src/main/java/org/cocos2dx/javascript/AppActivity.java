package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * The start: every manager casts its context to this activity, so onCreate hands it to each.
 */
public class AppActivity extends Activity {

    private static final String MAX_SDK_KEY = "YOUR_MAX_SDK_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng first: the other managers report their errors through it.
        UmengManage.getInstance().init(this);
        CommonManage.getInstance().init(this);
        AppsFlyerManage.getInstance().init(this);
        MaxManage.getInstance().initMax(this, MAX_SDK_KEY);
    }
}
