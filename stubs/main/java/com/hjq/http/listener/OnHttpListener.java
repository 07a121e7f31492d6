// Stand-in for the EasyHttp library (com.hjq.http), rebuilt on OkHttp: the caller's listener.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * Called on the main thread: start, then success or failure, then end.
 */
public interface OnHttpListener<T> {

    default void onHttpStart(Call call) {
    }

    void onHttpSuccess(T result);

    void onHttpFail(Exception e);

    default void onHttpEnd(Call call) {
    }
}
