/*
 * Small helpers for string checks and string resources.
 */
package com.galremex.sdk.utils;

import android.content.Context;

public class StringUtil {

    /**
     * null 或长度为 0 视为空
     */
    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty; a string of spaces is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 全部不为空时返回 true
     */
    public static boolean isAllNotEmpty(String... strings) {
        // With no arguments the loop never runs and the result is true.
        for (String str : strings) {
            if (isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
