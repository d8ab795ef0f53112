/*
 * Wraps an AlertDialog.Builder: setTitle and setAdapter feed the builder, and show builds the
 * dialog on the first call and then limits the list height. The itemCount given to the
 * constructor, not the adapter's count, decides whether that limit applies. The builder always
 * carries a cancel button with no listener.
 */
package com.ixrivo.maplib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Title plus a clickable list; a click calls the listener with the row position and closes the
 * dialog. Long lists are cut to MAX_VISIBLE_ITEMS rows and scroll.
 */
public class CustomAlertDialog {
    private static final int MAX_VISIBLE_ITEMS = 5;
    private static final int ROW_HEIGHT_DP = 52;

    private final Context mContext;
    private final int mItemCount;
    private final AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;

    public CustomAlertDialog(Context context, int itemCount) {
        mContext = context;
        mItemCount = itemCount;
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setNegativeButton("取消", null);
    }

    public void setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        mBuilder.setAdapter(adapter, listener);
    }

    public void setTitle(CharSequence title) {
        mBuilder.setTitle(title);
    }

    public void show() {
        // The dialog is created on the first show and reused, so setTitle or setAdapter calls made
        // after that don't reach it.
        if (mDialog == null) {
            mDialog = mBuilder.create();
        }
        mDialog.show();
        ListView listView = mDialog.getListView();
        // 条目过多时限制列表高度
        if (listView != null && mItemCount > MAX_VISIBLE_ITEMS) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            if (params != null) {
                // 52dp × 5.5 rows = 286dp, leaving half of the sixth row visible above the cut.
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        ROW_HEIGHT_DP * (MAX_VISIBLE_ITEMS + 0.5f), mContext.getResources().getDisplayMetrics());
                listView.setLayoutParams(params);
            }
        }
    }
}
