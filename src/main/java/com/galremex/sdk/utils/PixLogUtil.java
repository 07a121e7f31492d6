/*
 * A thin wrapper over android.util.Log that writes every message under the fixed tag "SaveCell" as
 * "tag -->>> msg". It logs only while PixParams.sdkLogEnable or allLogEnable is true, and the
 * flags are checked on each call, so changing them takes effect at once.
 */
package com.galremex.sdk.utils;

import android.util.Log;

import com.galremex.sdk.param.PixParams;

public class PixLogUtil {

    private static final String TAG = "SaveCell";

    public static void i(String tag, String msg) {
        if (sdkEnable()) Log.i(TAG, tag + " -->>> " + msg);
    }

    public static void e(String tag, String msg) {
        if (sdkEnable()) Log.e(TAG, tag + " -->>> " + msg);
    }

    public static void w(String tag, String msg) {
        if (sdkEnable()) Log.w(TAG, tag + " -->>> " + msg);
    }

    public static void d(String tag, String msg) {
        if (sdkEnable()) Log.d(TAG, tag + " -->>> " + msg);
    }

    private static boolean sdkEnable() {
        if (PixParams.sdkLogEnable) return true;
        else if (PixParams.allLogEnable) return true;
        else return false;
    }
}
