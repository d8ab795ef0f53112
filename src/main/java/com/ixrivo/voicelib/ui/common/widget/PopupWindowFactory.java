/*
 * Creates one PopupWindow around a caller-supplied view, sized to its content, with a transparent
 * background. Show and dismiss are guarded by isShowing, so repeated calls do nothing.
 * getPopupWindow exposes the window for any other adjustment.
 */
package com.ixrivo.voicelib.ui.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 包装一个显示给定内容的 PopupWindow（录音提示弹窗）
 */
public class PopupWindowFactory {
    private final PopupWindow mPopupWindow;

    public PopupWindowFactory(Context context, View view) {
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 不抢焦点，按住说话的触摸事件仍由下面的按钮接收
        mPopupWindow.setFocusable(false);
        // Touches outside the window are not delivered to it.
        mPopupWindow.setOutsideTouchable(false);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow.isShowing()) {
            // A second show while visible is ignored, so the window keeps its first position.
            return;
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
