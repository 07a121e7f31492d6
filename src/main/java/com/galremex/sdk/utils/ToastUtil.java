/*
 * Shows short toasts from any thread, posting to the main looper when called elsewhere. One static
 * Toast is reused, so a new message replaces the current toast's text rather than queueing. The
 * reused Toast keeps the context from the call that first created it.
 */
package com.galremex.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    public static void toast(Context context, String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doShowToast(context, message);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> doShowToast(context, message));
        }
    }

    private static void doShowToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
