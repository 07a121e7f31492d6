/*
 * Lets implementers post work to the main thread through one Handler; interface fields are static,
 * so every implementer shares it.
 */
package com.norsalix.legend.sea.action;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    default boolean post(Runnable runnable) {
        // Returns false when the main looper cannot take the message.
        return HANDLER.post(runnable);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        return HANDLER.postDelayed(runnable, delayMillis);
    }
}
