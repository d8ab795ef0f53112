/*
 * LinearLayoutManager whose smooth scrolls use a speed the caller can switch between two presets.
 * smoothScrollToPosition builds a new LinearSmoothScroller on each call, and that scroller reads
 * the field, so changing the speed needs no new layout manager.
 */
package com.ixrivo.voicelib.ui.common;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可调平滑滚动速度的 LinearLayoutManager
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    // 每英寸滚动耗时（毫秒），越大越慢；LinearSmoothScroller 默认为 25
    private float mMillisecondsPerInch = 25f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public void setSpeedSlow() {
        mMillisecondsPerInch = 100f;
    }

    public void setSpeedFast() {
        mMillisecondsPerInch = 25f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel. At 25 ms per inch on a 480 dpi screen this is
                // about 0.052 ms per pixel, so 1000 px take about 52 ms; the slow preset of 100
                // makes that about 208 ms.
                return mMillisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
