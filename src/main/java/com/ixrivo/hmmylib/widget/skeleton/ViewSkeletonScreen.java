package com.ixrivo.hmmylib.widget.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Shows a placeholder layout in place of a view: show() swaps the bound view out of its parent for
 * the inflated skeleton (same index and layout params), hide() puts the view back. A view without
 * a parent that is itself a ViewGroup gets the skeleton added on top as its last child instead.
 */
public class ViewSkeletonScreen {
    private final View mActualView;
    private final int mSkeletonResID;
    private View mSkeletonView;
    private boolean mReplaced;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
    }

    private void show() {
        if (mSkeletonView != null || mSkeletonResID == 0) {
            return;
        }
        ViewGroup parent = mActualView.getParent() instanceof ViewGroup ? (ViewGroup) mActualView.getParent() : null;
        if (parent != null) {
            mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mSkeletonResID, parent, false);
            int index = parent.indexOfChild(mActualView);
            ViewGroup.LayoutParams params = mActualView.getLayoutParams();
            // 占用被替换控件的位置和布局参数
            parent.removeViewAt(index);
            parent.addView(mSkeletonView, index, params);
            mReplaced = true;
        } else if (mActualView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) mActualView;
            mSkeletonView = LayoutInflater.from(group.getContext()).inflate(mSkeletonResID, group, false);
            group.addView(mSkeletonView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mReplaced = false;
        }
    }

    /**
     * Restores the bound view; calling it twice, or without a shown skeleton, does nothing.
     */
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            if (mReplaced) {
                int index = parent.indexOfChild(mSkeletonView);
                ViewGroup.LayoutParams params = mSkeletonView.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(mActualView, index, params);
            } else {
                parent.removeView(mSkeletonView);
            }
        }
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;

        public Builder(View view) {
            mView = view;
        }

        /**
         * @param skeletonLayoutResID 骨架屏布局
         */
        public Builder load(@LayoutRes int skeletonLayoutResID) {
            mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
