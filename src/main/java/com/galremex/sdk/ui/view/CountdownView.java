/*
 * Text view used as a resend button. start saves the current text, disables the view and runs a
 * countdown that reposts itself every second; its last step restores the text and enables the view
 * again.
 */
package com.galremex.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 验证码倒计时：开始后 60 秒内不可点击，显示剩余秒数，结束后恢复原文字
 */
public class CountdownView extends TextView implements Runnable {

    private static final int TOTAL_SECOND = 60;

    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        // The first tick runs at once, so the view shows 60 s immediately, 1 s after 59 seconds,
        // and the restored text at 60 seconds.
        post(this);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            setText(mRecordText);
            setEnabled(true);
        } else {
            setText(mCurrentSecond + " s");
            mCurrentSecond--;
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticking; a countdown cut off here never restores the text or enables the view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
