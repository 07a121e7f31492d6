/*
 * Password field whose right compound drawable is an eye icon. Tapping the icon flips
 * mPasswordShown, switches between plain and masked display, and redraws the icon to match.
 */
package com.galremex.sdk.ui.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.mc.sdk.R;

/**
 * 密码输入框：显示时可点击眼睛图标切换明文/密文
 */
public class PasswordEditText extends EditText {

    private boolean mPasswordShown;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Masks input from construction on, which matches mPasswordShown starting as false.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 是否显示眼睛图标
     */
    public void setDrawableVisible(boolean visible) {
        // The on icon marks plain text and the off icon marks masked text; resource 0 removes the
        // icon.
        setCompoundDrawablesWithIntrinsicBounds(0, 0,
                visible ? (mPasswordShown ? R.drawable.password_on_ic : R.drawable.password_off_ic) : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only counts while an icon is shown; the hit area is as wide as the current icon,
        // measured left from the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth()) {
            mPasswordShown = !mPasswordShown;
            setTransformationMethod(mPasswordShown ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Redraws the icon so that it matches the new state.
            setDrawableVisible(true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
