/*
 * Helpers for reading display size and sizing a list to its content.
 */
package com.galremex.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按全部子项计算 ListView 的高度
     */
    public static int getListViewHeightBasedOnChildren(ListView listView) {
        // Returns 0 and leaves the layout alone when the list has no adapter.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds a fresh row for every position, with no recycled view, and measures it
            // unconstrained to get its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three 40 px rows with 2 px dividers give 120 + 2 * 2 =
        // 124, and an empty adapter gives 0.
        int height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        if (params != null) {
            // Side effect: the list's own height is set to this total, so it is laid out tall
            // enough for every row.
            params.height = height;
            listView.setLayoutParams(params);
        }
        return height;
    }
}
