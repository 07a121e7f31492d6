/*
 * Keeps at most one loading dialog for the process in a static field. showLoading replaces it and
 * stopLoading dismisses and clears it, and both hold the class lock while doing so. The dialog is
 * an AlertDialog in the PixDialog style with a transparent, centred window, and its content is the
 * view_load layout with a text line ending in "...".
 */
package com.galremex.sdk.ui.load;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mc.sdk.R;
import com.galremex.sdk.utils.StringUtil;

public class PixLoading {

    /**
     * The one current dialog; null means none is showing.
     */
    private static Dialog mDialog;

    public static void showLoading(Context mContext, String msg, boolean cancelable) {
        synchronized (PixLoading.class) {
            // Dismissing the previous dialog first means two showLoading calls in a row leave only
            // the second one visible instead of stacking them.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            initLoadView(mContext, msg, cancelable);
        }
    }

    private static void initLoadView(Context mContext, String msg, boolean cancelable) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_load, null);
        TextView mTips = view.findViewById(R.id.tv_load_msg);
        // A null or empty msg falls back to the localized pix_loading string, and "..." is
        // appended either way, e.g. "Uploading" becomes "Uploading...".
        if (StringUtil.isEmpty(msg)) {
            mTips.setText(String.format("%s...", StringUtil.getString(mContext, R.string.pix_loading)));
        } else {
            mTips.setText(String.format("%s...", msg));
        }
        mDialog = new AlertDialog.Builder(mContext, R.style.PixDialog).create();
        // cancelable lets the back key cancel the dialog, but a touch outside never closes it.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        // The dialog was just created, so this always shows it. The window is set up after show(),
        // and setContentView then replaces the content the AlertDialog installs when it is first
        // shown.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        Window window = mDialog.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
    }


    public static void stopLoading() {
        synchronized (PixLoading.class) {
            // Calling this with no dialog does nothing. If dismiss throws, the error is printed
            // and mDialog keeps its old value.
            if (mDialog != null) {
                try {
                    mDialog.dismiss();
                    mDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
