/*
 * Adds the same fixed bottom spacing, in pixels as given to the constructor, below every item of a
 * RecyclerView, giving uniform gaps down a linear list.
 */
package com.ixrivo.courtyard.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private int margin = 0;

    public LinearItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = margin;
    }
}
