package com.velvonex.base.utils;

/**
 * The SDK's log, over android.util.Log with one tag.
 */
public class Log {
    private static final String TAG = "VelvonexSDK";

    private Log() {
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
