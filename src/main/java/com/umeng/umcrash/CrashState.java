/*
 * Holds static flags, a version string, a lock object and a pending-item list with default values;
 * nothing in this class reads or changes them after their initializers run.
 */
package com.umeng.umcrash;

import java.util.ArrayList;

public class CrashState {

    private static final String TAG = "a";
    private static boolean enabled = true;
    private static boolean uploadEnabled = false;
    private static boolean sessionEnabled = true;
    private static boolean logEnabled = true;
    private static boolean started = true;
    private static boolean paused = false;
    private static boolean reported = false;
    private static String VERSION = "1.2.0";
    private static Object LOCK = new Object();
    /**
     * Ten is only the starting capacity; the list begins empty and grows as items are added.
     */
    private static ArrayList<String> pendingItems = new ArrayList(10);
    private static boolean debug = false;

    public CrashState() {
    }
}
