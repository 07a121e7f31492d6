/*
 * Detects rapid repeat taps by keeping the last two uptime timestamps and checking whether the
 * older one lies within a window before now. The overloads without an array share one static
 * history for the whole process, while the array overloads let each caller keep its own.
 */
package com.galremex.sdk.utils;

import android.os.SystemClock;

public final class DoubleClickSdkUtil {

    /**
     * Slot 0 holds the previous call and slot 1 the latest. Both start at zero, so the first call
     * is false once uptime exceeds the window.
     */
    private static final long[] TIME_ARRAY = new long[2];

    /**
     * 是否在双击
     */
    public static boolean isOnDoubleClick() {
        return isOnDoubleClick(1000);
    }

    /**
     * With 1000 ms, calls at uptime 5000 and 5600 leave [5000,5600], and 5000 >= 4600 gives true.
     * A second call at 6200 instead gives 5000 >= 5200, which is false.
     */
    public static boolean isOnDoubleClick(int timeMs) {
        //数组从第二位开始的元素都向前移动一位
        System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.length - 1);
        //最后一位填入刚出现的开机时间
        TIME_ARRAY[TIME_ARRAY.length - 1] = SystemClock.uptimeMillis();
        //最早一次点击距今不超过给定间隔即视为双击
        return TIME_ARRAY[0] >= (SystemClock.uptimeMillis() - timeMs);
    }

    /**
     * 是否在双击
     */
    public static boolean isOnDoubleClickUi(long[] timeArray) {
        return isOnDoubleClick(1000, timeArray);
    }

    /**
     * timeArray needs at least one slot. With exactly one, the copy moves nothing, slot 0 becomes
     * now, and the result is always true.
     */
    public static boolean isOnDoubleClick(int timeMs, long[] timeArray) {
        //数组从第二位开始的元素都向前移动一位
        System.arraycopy(timeArray, 1, timeArray, 0, timeArray.length - 1);
        //最后一位填入刚出现的开机时间
        timeArray[timeArray.length - 1] = SystemClock.uptimeMillis();
        //最早一次点击距今不超过给定间隔即视为双击
        return timeArray[0] >= (SystemClock.uptimeMillis() - timeMs);
    }
}
