/*
 * Base activity for SDK screens: it routes toasts to ToastUtil and shows or dismisses the shared
 * PixLoading dialog, always with an empty message.
 */
package com.galremex.sdk.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.galremex.sdk.ui.load.PixLoading;
import com.galremex.sdk.utils.ToastUtil;

/**
 * SDK 界面的基类：提示、加载框
 */
public class PixBaseActivity extends AppCompatActivity {

    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    public void showToast(String msg) {
        ToastUtil.toast(this, msg);
    }

    public void showLoad(boolean cancelable) {
        PixLoading.showLoading(this, "", cancelable);
    }

    public void disLoad() {
        PixLoading.stopLoading();
    }
}
