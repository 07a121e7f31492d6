/*
 * Compound button that shows an icon and label for linking an account to a sign-in platform. The
 * constructor inflates a layout into this view and caches its children. setBindStateShow then
 * restyles them for the bound or unbound state, realigns the icon-and-label group, and enables or
 * disables a button passed in by the caller.
 */
package com.galremex.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.sdk.R;

/**
 * @功 能：带文本的按钮
 */
public class ImageTextButton extends RelativeLayout {
    private RelativeLayout rlBindBtnBg;
    private LinearLayout llIvTv;
    private ImageView ivIcon;
    private TextView tvText, tvState;
    private RelativeLayout.LayoutParams params;
    private ViewGroup.LayoutParams mIvTvParams;

    public ImageTextButton(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and finds the child views, for both constructors. setBindStateShow relies
     * on these fields being set.
     */
    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_txt_btn, this, true);
        rlBindBtnBg = findViewById(R.id.rl_bind_btn);
        llIvTv = findViewById(R.id.ll_iv_tv);
        ivIcon = findViewById(R.id.iv_bind_icon);
        tvText = findViewById(R.id.tv_bind_name);
        tvState = findViewById(R.id.tv_state);
        // The field's static type is ViewGroup.LayoutParams, so the
        // LayoutParams(ViewGroup.LayoutParams) constructor is chosen, which starts with no rules.
        // Each state therefore begins from the saved size without an earlier alignment rule.
        mIvTvParams = llIvTv.getLayoutParams();
        params = new LayoutParams(mIvTvParams);
    }


    /**
     * 设置账号绑定显示样式
     *
     * @param isBind   是否绑定
     * @param platform 平台类型
     */
    public void setBindStateShow(boolean isBind, String platform, ImageTextButton imageTextButton) {

        if (isBind) {
            rlBindBtnBg.setBackgroundResource(R.drawable.sdk_bound_btn_bg);
            // platform must not be null, because a switch on a null String throws
            // NullPointerException. A value other than the three cases leaves the icon and label
            // as they were, while the rest of the styling still applies.
            switch (platform) {
                case "google":
                    ivIcon.setImageResource(R.drawable.icon_binded_google);
                    tvText.setText(R.string.pix_bind_google);
                    break;
                case "facebook":
                    ivIcon.setImageResource(R.drawable.icon_binded_facebook);
                    tvText.setText(R.string.pix_bind_facebook);
                    break;
                case "email":
                    ivIcon.setImageResource(R.drawable.icon_binded_email);
                    tvText.setText(R.string.pix_bind_email);
                    break;
            }
            tvText.setTextColor(Color.parseColor("#bfbfbf"));
            tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            tvState.setVisibility(View.VISIBLE);
            tvState.setTextColor(Color.parseColor("#bfbfbf"));
            tvState.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗

            // Fresh params are built from the saved originals rather than editing the current
            // ones, so a CENTER_IN_PARENT rule set for the unbound state is not kept alongside
            // this start alignment.
            params = new LayoutParams(mIvTvParams);
            params.addRule(RelativeLayout.ALIGN_PARENT_START, R.id.ll_iv_tv);
            llIvTv.setLayoutParams(params);
            // The button passed in is the one disabled, which need not be this view. A bound
            // platform's button stops taking clicks until this is called again with isBind false.
            imageTextButton.setEnabled(false);
        } else {
            switch (platform) {
                case "google":
                    rlBindBtnBg.setBackgroundResource(R.drawable.sdk_bound_gg_btn_bg);
                    ivIcon.setImageResource(R.drawable.icon_bind_google);
                    tvText.setText(R.string.pix_bind_google);
                    tvText.setTextColor(Color.BLACK);
                    break;
                case "facebook":
                    rlBindBtnBg.setBackgroundResource(R.drawable.sdk_bound_fb_btn_bg);
                    ivIcon.setImageResource(R.drawable.icon_bind_facebook);
                    tvText.setText(R.string.pix_bind_facebook);
                    tvText.setTextColor(Color.WHITE);
                    break;
                case "email":
                    rlBindBtnBg.setBackgroundResource(R.drawable.sdk_bound_yx_btn_bg);
                    ivIcon.setImageResource(R.drawable.icon_bind_email);
                    tvText.setText(R.string.pix_bind_email);
                    tvText.setTextColor(Color.WHITE);
                    break;
            }
            tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            tvState.setVisibility(View.GONE);

            params = new LayoutParams(mIvTvParams);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.ll_iv_tv);
            llIvTv.setLayoutParams(params);
            imageTextButton.setEnabled(true);
        }
    }
}
