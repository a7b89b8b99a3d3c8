package com.umeng.a.b;

import android.content.Context;

import com.umeng.a.c_2;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's custom event entry (the analytics service is not here): it
 * records the event as c_2 does.
 */
public class b_2 {

    public static void a(Context context, String name, Map<String, Object> attributes) {
        c_2.a(context, name, attributes);
    }
}
