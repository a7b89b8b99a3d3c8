/*
 * Caches the system vibrator service from a context so that static callers can vibrate the device
 * for a given number of milliseconds. init must run before vibrator, because vibrator reads the
 * field that init fills. A failure to obtain the service is reported as an analytics event.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Vibrator;

public class CommonManage {

    public static Vibrator myVibrator;
    private static CommonManage mInstace;
    private static String TAG = "CommonManage";
    private Context mainActive = null;

    public static CommonManage getInstance() {
        if (mInstace == null) {
            mInstace = new CommonManage();
        }
        return mInstace;
    }


    public void init(Context me) {
        mainActive = me;

        try {
            myVibrator = (Vibrator) mainActive.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            // The inner try keeps a failure while reporting the event, for example when
            // UmengManage has no context yet, from leaving init.
            try {
                UmengManage.putDataEvent("event-error", "msg-" + e.getMessage());
            } catch (Exception ex) {
            }
        }
    }


    public static void vibrator(int timeout) {
        myVibrator.vibrate(timeout);
    }
}
