/*
 * Feeds a list of PixUserBean accounts into PixListView rows, showing each user name with a
 * login-time line. The constructor keeps the caller's list as is, so the caller owns it and must
 * call notifyDataSetChanged after changing it. Row taps and delete-button taps are reported as
 * positions through two optional listeners.
 */
package com.galremex.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mc.sdk.R;
import com.galremex.sdk.bean.PixUserBean;
import com.galremex.sdk.ui.view.PixListView;

import java.util.List;

public class PixListAdapter extends BaseAdapter {
    private final List<PixUserBean> mAccounts;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnDelBtnClickListener mOnDelBtnClickListener;

    public PixListAdapter(Context mContext, List<PixUserBean> accounts) {
        this.mAccounts = accounts;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getView never indexes into it.
        return mAccounts == null ? 0 : mAccounts.size();
    }

    @Override
    public Object getItem(final int i) {
        return mAccounts.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(final  int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = new PixListView(mContext);
        }

        PixListView pixListView = view instanceof PixListView ? (PixListView) view : null;
        if (pixListView == null)  {
            return null;
        }

        // Row 0 gets the pix_login_time label and every later row gets pix_login_last_time, each
        // followed by that bean's time.
        if (i == 0) {
            pixListView.setData(mAccounts.get(i).getUserName(),
                    mContext.getString(R.string.pix_login_time)
                    + "" + mAccounts.get(i).getTime());
        } else {
            pixListView.setData(mAccounts.get(i).getUserName(),
                    mContext.getString(R.string.pix_login_last_time)
                            + "" + mAccounts.get(i).getTime());
        }


        // Both listeners are set again on every bind, so a recycled row reports its current
        // position i. The null checks run at tap time, so listeners set after binding still take
        // effect.
        pixListView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked(i);
            }
        });

        pixListView.setOnDelBtnClickListener(() -> {
            if (mOnDelBtnClickListener != null) {
                mOnDelBtnClickListener.onDelBtnClicked(i);
            }
        });

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnDelBtnClickListener(OnDelBtnClickListener onDelBtnClickListener) {
        this.mOnDelBtnClickListener = onDelBtnClickListener;
    }


    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public interface OnDelBtnClickListener {
        void onDelBtnClicked(int position);
    }

}
