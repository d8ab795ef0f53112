/*
 * Sets each RecyclerView item's top offset: 6dp above the item at adapter position 0 and minus 4dp
 * above every later item, pulling it up to overlap the previous item by 4dp.
 */
package com.ixrivo.courtyard.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.baselib.util.UnitUtils;

public class MessageItemDecoration extends RecyclerView.ItemDecoration {

    private int firstTop = UnitUtils.dp2px(6);
    private int normalTop = UnitUtils.dp2px(-4);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildAdapterPosition(view);
        // A view with no adapter position, which getChildAdapterPosition reports as -1, takes the
        // else branch and gets the negative offset.
        if (index == 0) {
            outRect.top = firstTop;
        } else {
            outRect.top = normalTop;
        }
    }
}
