/*
 * Checks the Umeng wrappers through the event log, where each event shows its name and its
 * attributes sorted by key. It also checks the script call and the vibrator helpers. Level, item
 * and bonus calls are compared as exact event strings. The script call is checked before and after
 * idle because it is queued.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class UmengManageTest extends StartedAppTest {

    @Test
    public void customEventSendsTheWellFormedPairs() {
        // Only a=1 and b=2 survive from this input, so segments such as msg-a-b and the trailing
        // msg- are dropped. An empty string still sends the event, with no attributes.
        UmengManage.putDataEvent("event-x", "a-1#msg-a-b#b-2#msg-");
        UmengManage.putDataEvent("event-y", "");
        assertEquals(List.of("event-x {a=1, b=2}", "event-y {}"), logs("Umeng"));
    }

    @Test
    public void levelsAreTimedFromTheirStart() throws InterruptedException {
        // A start event carries duration 0 and status 0. The 30 ms sleep makes the finish
        // duration, measured from startLevel, at least 30.
        UmengManage.startLevel("5");
        Thread.sleep(30);
        UmengManage.finishLevel("5");
        UmengManage.startLevel("12");
        UmengManage.failLevel("12");
        List<String> events = logs("Umeng");
        // Level ids are zero-padded to three digits: 5 becomes level-005 and 12 becomes level-012.
        assertEquals("um_plus_game_level {game_duration=0, game_level=level-005, game_status=0}", events.get(0));
        Matcher finish = Pattern.compile("um_plus_game_level \\{game_duration=(\\d+), game_level=level-005, game_status=1}")
                .matcher(events.get(1));
        assertTrue(finish.matches());
        long duration = Long.parseLong(finish.group(1));
        assertTrue(duration >= 30 && duration < 10000);
        assertEquals("um_plus_game_level {game_duration=0, game_level=level-012, game_status=0}", events.get(2));
        // Failing reports status -1 together with the time elapsed since that level started.
        assertTrue(events.get(3).matches("um_plus_game_level \\{game_duration=\\d{1,4}, game_level=level-012, game_status=-1}"));
    }

    @Test
    public void itemsAndBonusAreSent() {
        // Calls with a null item send nothing, as the expected list holds three events only.
        UmengManage.buyItem(null, 1, 1);
        UmengManage.useItem(null, 1, 1);
        UmengManage.buyItem("gem", 0, 30);
        // The item potion-7 is split into the item potion and level 7, which is sent as level-007.
        UmengManage.useItem("potion-7", 2, 5);
        UmengManage.bonus(100, 2);
        assertEquals(List.of(
                "um_plus_game_buy {game_amount=1, game_coin=30, game_item=gem}",
                "um_plus_game_use {game_amount=2, game_coin=5, game_item=potion, game_level=level-007}",
                "um_plus_game_bonus {game_bonus_source=2, game_coin=100}"),
                logs("Umeng"));
    }

    @Test
    public void scriptGetsTheEscapedMessageOnTheGlThread() {
        // Quotes, the backslash and the newline reach the script escaped inside its double-quoted
        // argument, and a null message is passed as the text null.
        UmengManage.callJsFunction("say \"hi\"\\\n");
        UmengManage.callJsFunction(null);
        assertTrue(logs("Cocos2dxJsBridge").isEmpty());
        idle();
        assertEquals(List.of("cc.xiaobai.game.testFucCall(\"say \\\"hi\\\"\\\\\\n\");",
                "cc.xiaobai.game.testFucCall(\"null\");"), logs("Cocos2dxJsBridge"));
    }

    @Test
    public void vibratorRunsForTheGivenTime() {
        CommonManage.vibrator(50);
        assertEquals(50, shadowOf(CommonManage.myVibrator).getMilliseconds());
    }

    @Test
    public void failingVibratorLookupIsReported() {
        // When getSystemService throws, init records the exception message as an event-error event
        // instead of letting the exception escape.
        CommonManage.getInstance().init(new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                throw new IllegalStateException("no vibrator");
            }
        });
        assertEquals(List.of("event-error {msg=no vibrator}"), logs("Umeng"));
    }
}
