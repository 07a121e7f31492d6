/*
 * Builds a modal confirm/cancel dialog from the dlg_common layout, with optional message text, and
 * sizes it to the screen when shown. Outside touches and the back key cannot dismiss it, so the
 * two buttons are the only exits. Each button dismisses first and then calls the matching
 * OnButtonClickListener method. Five taps on the logo store a clickNum flag in shared preferences.
 */
package com.galremex.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mc.sdk.R;
import com.galremex.sdk.utils.ScreenUtils;
import com.galremex.sdk.utils.SharePerUtils;
import com.galremex.sdk.utils.StringUtil;

public class PixComDialog extends Dialog {
    private final Activity activity;
    private final OnButtonClickListener onBtnClickListener;
    private final String strContent;
    /**
     * Counts logo taps for the life of this dialog instance and is not reset when the dialog
     * closes.
     */
    int clickNum = 0;
    public PixComDialog(Activity mActivity, String content, OnButtonClickListener onClickListener) {
        super(mActivity, R.style.PixDialog);
        this.activity = mActivity;
        onBtnClickListener = onClickListener;
        strContent = content;
        this.initView();
    }

    private void initView() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        View contentView = getLayoutInflater().inflate(R.layout.dlg_common, null);
        Button tvConfirm = contentView.findViewById(R.id.tv_sure);
        Button tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        // A message that StringUtil.isEmpty rejects hides the text view entirely rather than
        // leaving a blank line.
        if (StringUtil.isEmpty(strContent)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(strContent);
        }
        tvCancel.setText(activity.getResources().getString(R.string.pix_cancel));
        tvConfirm.setText(activity.getResources().getString(R.string.pix_sure));

        this.setContentView(contentView);
        // onBtnClickListener is called without a null check, so the constructor needs a non-null
        // listener.
        tvConfirm.setOnClickListener((v) -> {
            this.dismiss();
            this.onBtnClickListener.onClickConfirm();
        });

        tvCancel.setOnClickListener((v) -> {
            this.dismiss();
            this.onBtnClickListener.onClickCancel();
        });
        // The view is looked up on the dialog, so this must stay after setContentView. Only the
        // fifth tap writes the flag; the counter keeps rising, so later taps write nothing.
        findViewById(R.id.iv_logo).setOnClickListener(view -> {
            clickNum = clickNum + 1;
            if (clickNum == 5) {
                SharePerUtils.put(activity, "clickNum", "5");
            }
        });
    }

    @Override
    public void show() {
        if (this.getWindow() != null) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            int currentOrientation = this.getContext().getResources().getConfiguration().orientation;
            // On a 1920 px wide screen, landscape gives 921 px and portrait 1440 px. Any other
            // value keeps the width from the theme.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) (ScreenUtils.getWidth(this.getContext()) * 0.48D);
            } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                params.width = (int) (ScreenUtils.getWidth(this.getContext()) * 0.75D);
            }

            // The changed params are written back before super.show, so the window opens at the
            // new width.
            this.getWindow().setAttributes(params);
        }

        super.show();
    }

    public interface OnButtonClickListener {
        void onClickConfirm();

        void onClickCancel();
    }
}
