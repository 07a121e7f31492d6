/*
 * Plain ListView subclass that adds nothing beyond the constructor used for layout inflation.
 */
package com.galremex.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 登录界面保存账号的下拉列表
 */
public class PixUserListView extends ListView {

    public PixUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
