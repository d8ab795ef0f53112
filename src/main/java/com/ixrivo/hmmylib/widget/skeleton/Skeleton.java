/*
 * Static entry that returns a new builder; nothing is shown until load() and show() are called on
 * it.
 */
package com.ixrivo.hmmylib.widget.skeleton;

import android.view.View;

/**
 * 骨架屏入口: Skeleton.bind(view).load(layoutId).show()
 */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
