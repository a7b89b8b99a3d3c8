/*
 * Reports game analytics events through MobclickAgent, using the context stored by init. The
 * events cover level start, finish and failure with durations, item purchase and use, bonuses, and
 * free-form events parsed from a compact string. Level timing is shared through the static
 * START_LEVEL_TIME: startLevel sets it, and finishLevel or failLevel turn it into a duration and
 * reset it to zero. Level numbers are zero-padded by getLevelString before being sent.
 * callJsFunction passes a message back to the game's JavaScript on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UmengManage {

    private static UmengManage mInstace;
    private static String TAG = "UmengManage";
    public static String testString;
    /**
     * Epoch millis set by startLevel. Zero means no level is being timed; a finish or fail at that
     * point reports the whole current time in millis as its duration.
     */
    public static Long START_LEVEL_TIME = 0L;
    /**
     * Set by init and read by each event method; most of them cast it to AppActivity.
     */
    private Context mainActive = null;

    public static  String LEVEL_STATUS_START = "0";
    public static  String LEVEL_STATUS_FINISH = "1";
    public static  String LEVEL_STATUS_FAIL = "-1";

    public static UmengManage getInstance() {
        if (mInstace == null) {
            mInstace = new UmengManage();
        }
        return mInstace;
    }

    /**
     * putDataEvent("event-xxxx", "key-value#key1-value1");
     */
    public static void putDataEvent(String name, String obj) {
        // Splits obj on '#' and each piece on '-'. For example, "key-value#k1-v1" gives key=value
        // and k1=v1. A piece with no dash, or with more than one dash such as "a-b-c", is dropped.
        Map<String, Object> map = new HashMap<>();
        // A null or empty obj sends the event with an empty map.
        if(obj != null && obj.length() > 0) {
            String[] array = obj.split("#");
            for(int i = 0; i < array.length; ++i) {
                String[] array2 = array[i].split("-");
                if(array2 != null && array2.length == 2) {
                    map.put(array2[0], array2[1]);
                }
            }
        }
        // Needs init to have received an AppActivity first; otherwise the cast fails or the call
        // on a null reference throws.
        AppActivity cocosMain = (AppActivity) UmengManage.getInstance().mainActive;
        cocosMain.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                String[] versionCode = new String[2];

                versionCode[0] = UMUtils.getAppVersionCode(UmengManage.getInstance().mainActive);

                versionCode[1] = UMUtils.getAppVersionName(UmengManage.getInstance().mainActive);
            }
        });
        // The event is sent on the calling thread and does not wait for the posted runnable to
        // finish.
        MobclickAgent.onEventObject(UmengManage.getInstance().mainActive, name, map);
    }


    public void init(Context me) {
        mainActive = me;
    }

    public static void startLevel(String level) {

        // testString keeps the last formatted level that was started.
        String levelString = getLevelString(level);
        testString = levelString;

        AppActivity cocosMain = (AppActivity) UmengManage.getInstance().mainActive;
        cocosMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] versionCode = new String[2];
                versionCode[0] = UMUtils.getAppVersionCode(UmengManage.getInstance().mainActive);
                versionCode[1] = UMUtils.getAppVersionName(UmengManage.getInstance().mainActive);
            }
        });

        // finishLevel and failLevel subtract this start time from the current time.
        START_LEVEL_TIME = System.currentTimeMillis();

        Map<String, Object> map = new HashMap<>();

        map.put("game_level",levelString);
        map.put("game_status",LEVEL_STATUS_START);
        map.put("game_duration","0");

        MobclickAgent.onEventObject(getInstance().mainActive, "um_plus_game_level", map);

    }

    public static void finishLevel(String level) {

        String levelString = getLevelString(level);


        Map<String, Object> map = new HashMap<>();

        map.put("game_level",levelString);
        map.put("game_status",LEVEL_STATUS_FINISH);
        // Elapsed millis as a string. For example, a start at 1000 and a finish at 4500 send
        // "3500".
        map.put("game_duration",""+(System.currentTimeMillis() - START_LEVEL_TIME));

        MobclickAgent.onEventObject(getInstance().mainActive, "um_plus_game_level", map);

        // Cleared so that a later finish or fail cannot reuse the old start time.
        START_LEVEL_TIME = 0l;

        AppActivity cocosMain = (AppActivity) UmengManage.getInstance().mainActive;
        cocosMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] versionCode = new String[2];

                versionCode[0] = UMUtils.getAppVersionCode(UmengManage.getInstance().mainActive);

                versionCode[1] = UMUtils.getAppVersionName(UmengManage.getInstance().mainActive);
            }
        });
    }

    public static void failLevel(String level) {

        String levelString = getLevelString(level);


        Map<String, Object> map = new HashMap<>();

        map.put("game_level",levelString);
        map.put("game_status",LEVEL_STATUS_FAIL);
        // The duration is computed the same way as in finishLevel, then the start time is cleared.
        map.put("game_duration",""+(System.currentTimeMillis() - START_LEVEL_TIME));

        MobclickAgent.onEventObject(getInstance().mainActive, "um_plus_game_level", map);

        START_LEVEL_TIME = 0l;

        AppActivity cocosMain = (AppActivity) UmengManage.getInstance().mainActive;
        cocosMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] versionCode = new String[2];

                versionCode[0] = UMUtils.getAppVersionCode(UmengManage.getInstance().mainActive);

                versionCode[1] = UMUtils.getAppVersionName(UmengManage.getInstance().mainActive);
            }
        });
    }

    public static void buyItem(String item, int amount, int coin) {
        // A null item sends no event.
        if(item == null)return;

        // Zero is counted as one; negative amounts are passed through unchanged.
        if(amount == 0)amount = 1;

        Map<String, Object> map = new HashMap<>();

        // amount is sent as an Integer, while coin is sent in string form.
        map.put("game_amount",amount);
        map.put("game_item",item);
        map.put("game_coin",""+coin);

        MobclickAgent.onEventObject(getInstance().mainActive, "um_plus_game_buy", map);

        AppActivity cocosMain = (AppActivity) UmengManage.getInstance().mainActive;
        cocosMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] versionCode = new String[2];

                versionCode[0] = UMUtils.getAppVersionCode(UmengManage.getInstance().mainActive);

                versionCode[1] = UMUtils.getAppVersionName(UmengManage.getInstance().mainActive);

            }
        });
    }

    public static void useItem(String item, int amount, int coin) {
        if(item == null)return;

        if(amount == 0)amount = 1;

        // item must contain a dash. For example, "bomb-7" gives item "bomb" and level "level-007".
        // Without a dash, array[1] throws ArrayIndexOutOfBoundsException, and any parts after the
        // second are ignored.
        String[] array = item.split("-");
        String items = array[0];
        String levelString = getLevelString(array[1]);


        Map<String, Object> map = new HashMap<>();

        map.put("game_amount",amount);
        map.put("game_item",items);
        map.put("game_coin",""+coin);
        map.put("game_level",levelString);

        MobclickAgent.onEventObject(getInstance().mainActive, "um_plus_game_use", map);

        AppActivity cocosMain = (AppActivity) UmengManage.getInstance().mainActive;
        cocosMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] versionCode = new String[2];

                versionCode[0] = UMUtils.getAppVersionCode(UmengManage.getInstance().mainActive);

                versionCode[1] = UMUtils.getAppVersionName(UmengManage.getInstance().mainActive);
            }
        });
    }

    public static void bonus(int amount, int type) {

        Map<String, Object> map = new HashMap<>();

        // Both values are sent as Integers, unlike the string coin used by buyItem and useItem.
        map.put("game_bonus_source",type);
        map.put("game_coin",amount);

        MobclickAgent.onEventObject(getInstance().mainActive, "um_plus_game_bonus", map);

    }

    /**
     * Pads the level to three digits: "5" becomes "level-005", "12" becomes "level-012", and "123"
     * or longer becomes "level-123". Null or empty input is returned unchanged.
     */
    private static String getLevelString(String level) {
        if(level == null || level.length() == 0)return level;
        if(level.length() == 1)return "level-00"+level;
        if(level.length() == 2)return "level-0"+level;
        return "level-"+level;
    }


    //call js
    public static void callJsFunction(String msg) {
        // escape the message so it stays a plain JS string literal
        String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The escaped text goes inside a double-quoted argument. A null msg is formatted as the
        // text null inside the quotes, so JavaScript receives the string "null".
        final String strJsCallback = String.format("cc.xiaobai.game.testFucCall(\"%s\");", safeMsg);

        // Evaluation is posted to the Cocos GL thread through Cocos2dxHelper instead of running on
        // the caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(strJsCallback);
            }

        });
    }
}
