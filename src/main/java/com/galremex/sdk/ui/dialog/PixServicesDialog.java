/*
 * Shows a fixed support dialog from the dlg_service layout with one confirm button and four
 * contact icons. Each icon opens a PixParams target through PixAppUtil: two in a browser, one in
 * Messenger and one by mail. The back key and outside touches cannot cancel it. Confirm dismisses
 * the dialog and then notifies the listener, and its width follows the orientation at show time.
 */
package com.galremex.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mc.sdk.R;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.ScreenUtils;

public class PixServicesDialog extends Dialog {
    private final Activity activity;
    private final OnButtonClickListener onBtnClickListener;

    public PixServicesDialog(Activity mActivity, OnButtonClickListener onClickListener) {
        super(mActivity, R.style.PixDialog);
        this.activity = mActivity;
        onBtnClickListener = onClickListener;
        this.initView();
    }

    private void initView() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        View contentView = getLayoutInflater().inflate(R.layout.dlg_service, null);
        Button tvConfirm = contentView.findViewById(R.id.tv_sure);
        tvConfirm.setText(activity.getResources().getString(R.string.pix_sure));

        this.setContentView(contentView);
        // Dismiss runs before the callback, so the dialog is already closing when the listener
        // runs.
        tvConfirm.setOnClickListener((v) -> {
            this.dismiss();
            this.onBtnClickListener.onClickConfirm();
        });
        // These icons are found on the dialog after setContentView, and tapping them leaves the
        // dialog open.
        findViewById(R.id.iv_fb).setOnClickListener(view ->      PixAppUtil.openSuperBrowser(activity, PixParams.FanUrl));
        findViewById(R.id.iv_me).setOnClickListener(view ->      PixAppUtil.openMessenger(activity,  PixParams.MessengerUrl));
        findViewById(R.id.iv_q).setOnClickListener(view ->       PixAppUtil.openSuperBrowser(activity,PixParams.WorkUrl));
        findViewById(R.id.iv_email).setOnClickListener(view ->   PixAppUtil.openMail(activity,PixParams.EMAIL));
    }

    @Override
    public void show() {
        if (this.getWindow() != null) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            int currentOrientation = this.getContext().getResources().getConfiguration().orientation;
            // The width is 48% of the screen in landscape and 75% in portrait, truncated to whole
            // pixels; for example, a 1080 px portrait screen gives 810.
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
        void onClickConfirm();
    }
}
