package com.ixrivo.hmmylib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 卡片容器（列表页的白色衬底）
 */
public class ProCardView extends FrameLayout {

    public ProCardView(Context context) {
        this(context, null);
    }

    public ProCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
