/*
 * Runs a repeating heartbeat on a static Handler. startHeart stores the activity and, only while
 * stopped, posts the first beat one second later. Each beat re-posts itself 30 seconds ahead and
 * then calls PixHeartProxy.getResult with the stored activity. stopHeart sets the flag and removes
 * any pending beat.
 */
package com.galremex.sdk.utils;

import android.app.Activity;
import android.os.Handler;

import com.galremex.sdk.ui.http.PixHeartProxy;

public class HeartUtil {

    private static Activity mActivity;

    public static void startHeart(Activity activity) {
        // The activity is replaced even when the heartbeat is already running, so later beats use
        // the newest one.
        mActivity = activity;
        if (stopped) {
            stopped = false;
            HANDLER.postDelayed(RUNNABLE, 1000);
            PixLogUtil.e("heart", "startHeart");
        }
    }

    public static void stopHeart() {
        stopped = true;
        HANDLER.removeCallbacks(RUNNABLE);
        PixLogUtil.e("heart", "stopHeart");
        // With false, doConnect sends nothing.
        doConnect(false);
    }

    /**
     * new Handler() binds to the Looper of the thread that initialises this class, so that thread
     * must have one, and every beat runs on it.
     */
    static final Handler HANDLER = new Handler();
    static boolean stopped = true;
    //每 30 秒发送一次心跳
    private static final Runnable RUNNABLE = new Runnable() {
        @Override
        public void run() {
            HANDLER.postDelayed(RUNNABLE, 30 * 1000);
            doConnect(true);
        }
    };

    private static void doConnect(final boolean startHeart) {
        if (startHeart) {
            try {
                PixHeartProxy.getInstance().getResult(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
