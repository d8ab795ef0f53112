// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 居中弹窗：内容宽度不超过 getMaxWidth()（默认屏宽的 80%），高度不超过 getMaxHeight()（0 为不限）。
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    /** 内容最大宽度（px），0 为不限。 */
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    /** 内容最大高度（px），0 为不限。 */
    protected int getMaxHeight() {
        return 0;
    }

    @Override
    FrameLayout createContentHost() {
        return new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(cap(widthMeasureSpec, getMaxWidth()), cap(heightMeasureSpec, getMaxHeight()));
            }
        };
    }

    private static int cap(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }
}
