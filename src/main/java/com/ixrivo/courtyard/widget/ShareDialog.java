/*
 * Shows a bottom popup with two share targets and a cancel button, built on XPopup's
 * BottomPopupView from the pop_share layout. Choosing a target dismisses the popup and then passes
 * 0 or 1 to the listener; cancel only dismisses.
 */
package com.ixrivo.courtyard.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrivo.courtyard.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 底部分享框：微信好友（id 0）/ 朋友圈（id 1）。点选项先关闭再回调。
 */
public class ShareDialog extends BottomPopupView {
    private onItemClickListener listener;

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_share_wx_session).setOnClickListener(v -> choose(0));
        findViewById(R.id.tv_share_wx_timeline).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void choose(int id) {
        // Dismissed before the callback, so the listener runs with the popup already closing.
        dismiss();
        // With no listener set, choosing a target only closes the popup.
        if (listener != null) {
            listener.onConfirm(id);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onConfirm(int id);
    }
}
