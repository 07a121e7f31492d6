/*
 * Shows a blocking update prompt from the dlg_up layout with BaseDlgStyle, sized by orientation
 * when shown. The back key and outside touches are disabled. The update button only notifies the
 * listener, so the dialog stays up until the caller closes it.
 */
package com.galremex.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mc.sdk.R;
import com.galremex.sdk.utils.ScreenUtils;

public class PixUpDialog extends Dialog {
    private final OnButtonClickListener onBtnClickListener;

    public PixUpDialog(Activity mActivity, OnButtonClickListener onClickListener) {
        super(mActivity, R.style.BaseDlgStyle);
        onBtnClickListener = onClickListener;
        this.initView();
    }

    private void initView() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        View contentView = getLayoutInflater().inflate(R.layout.dlg_up, null);
        Button tvConfirm = contentView.findViewById(R.id.tv_update);

        this.setContentView(contentView);
        // There is no dismiss here, so each repeated tap calls onClickUpdateConfirm again.
        tvConfirm.setOnClickListener((v) -> {
            this.onBtnClickListener.onClickUpdateConfirm();
        });
    }

    @Override
    public void show() {
        if (this.getWindow() != null) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            int currentOrientation = this.getContext().getResources().getConfiguration().orientation;
            // On a 2400 px wide landscape screen the width becomes 2400 * 0.48 = 1152 px.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) (ScreenUtils.getWidth(this.getContext()) * 0.48D);
            } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                params.width = (int) (ScreenUtils.getWidth(this.getContext()) * 0.75D);
            }

            this.getWindow().setAttributes(params);
        }

        super.show();
    }

    public interface OnButtonClickListener {
        void onClickUpdateConfirm();
    }
}
