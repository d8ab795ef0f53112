package com.ixrivo.hmmylib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 卡片容器：圆角背景由布局给出，这里只加一点阴影
 */
public class ProCardView extends FrameLayout {

    public ProCardView(Context context) {
        this(context, null);
    }

    public ProCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(2 * context.getResources().getDisplayMetrics().density);
    }
}
