package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here). There is no GL
 * surface, so the main looper's queue stands for the GL thread's.
 */
public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
