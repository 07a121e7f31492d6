/*
 * A list row that inflates item_list into itself, shows a name and a time, and forwards taps on
 * the delete icon to one OnDelBtnClickListener. Both constructors call initViews, so the child
 * views exist before setData or any click.
 */
package com.galremex.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.sdk.R;
import com.galremex.sdk.utils.StringUtil;

public class PixListView extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    private TextView itemName, itemTime;
    private OnDelBtnClickListener mOnDelBtnClickListener;

    public PixListView(Context context) {
        super(context);
        mContext = context;
        this.initViews();
    }

    public PixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.initViews();
    }

    protected void initViews() {
        // Passing this as the root attaches the layout's children to this LinearLayout and returns
        // it, so the lookups below search those new children.
        View listItem = inflate(mContext, R.layout.item_list, this);
        itemName = listItem.findViewById(R.id.tv_item_name);
        itemTime = listItem.findViewById(R.id.tv_item_time);
        ImageView mIvDel = listItem.findViewById(R.id.iv_del);
        mIvDel.setOnClickListener(this);
    }

    /**
     * A null or empty argument skips that field, so a reused row keeps its old text for any blank
     * value.
     */
    public void setData(String name, String time) {
        if (!StringUtil.isEmpty(name)) {
            itemName.setText(name);
        }
        if (!StringUtil.isEmpty(time)) {
            itemTime.setText(time);
        }
    }

    @Override
    public void onClick(View v) {
        // Precondition: a listener has been set through setOnDelBtnClickListener, because it is
        // called directly on the field.
        mOnDelBtnClickListener.onDelBtnClicked();
    }

    public interface OnDelBtnClickListener {
        void onDelBtnClicked();
    }

    public void setOnDelBtnClickListener(OnDelBtnClickListener onClickListener) {
        mOnDelBtnClickListener = onClickListener;
    }
}
