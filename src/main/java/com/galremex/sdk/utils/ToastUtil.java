package com.galremex.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * One Toast is reused, so a new message replaces the visible one instead of queuing.
     */
    private static Toast toast;

    public static void toast(Context context, String toast) {
        // Toasts must be shown on the main thread, so calls from other threads are posted there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doShowToast(context, toast);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> doShowToast(context, toast));
        }
    }

    private static void doShowToast(Context context, String toastFinal) {
        // The context from the first call is kept for the life of the process.
        if (toast == null) {
            toast = Toast.makeText(context, toastFinal, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toastFinal);
        }
        toast.show();
    }
}
