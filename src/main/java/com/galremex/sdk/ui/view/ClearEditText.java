/*
 * Text field that shows a clear icon as its right compound drawable whenever it holds text.
 * afterTextChanged adds or removes the icon on each edit, and onTouchEvent clears the text when a
 * touch ends over the icon.
 */
package com.galremex.sdk.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.mc.sdk.R;

/**
 * 带清除按钮的输入框：有内容时显示清除图标，点击图标清空
 */
public class ClearEditText extends EditText implements TextWatcher {

    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = context.getDrawable(R.drawable.input_delete_ic);
        addTextChangedListener(this);
        // Runs once by hand so that text set from the layout XML shows the icon from the start.
        afterTextChanged(getText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, so a tap only counts while the icon is shown. The hit
        // area is an icon-wide strip left of the right padding: with width 500, padding 20 and a
        // 48 px icon, any x of 432 or more counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
            // Clearing fires afterTextChanged, which removes the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, s == null || s.length() == 0 ? null : mClearDrawable, null);
    }
}
