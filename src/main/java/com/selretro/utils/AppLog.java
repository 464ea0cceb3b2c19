/*
 * Thin static wrappers over android.util.Log; String.valueOf turns a null message into the text
 * null, and the Throwable form logs the throwable's description plus its stack trace.
 */
package com.selretro.utils;

import android.util.Log;

public class AppLog {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
