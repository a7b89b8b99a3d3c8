/*
 * Declares an empty public class with no fields or methods.
 */
package com.umeng.umcrash;

public class CrashUtil {
}
