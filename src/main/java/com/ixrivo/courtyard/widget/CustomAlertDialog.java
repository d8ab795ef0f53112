/*
 * Shows a rounded white dialog with a title, a hint and cancel/confirm buttons, 80% of the screen
 * wide. title and hint can be called before or after the dialog is shown: they store the text and,
 * once onCreate has found the views, also write it into them. Confirm dismisses the dialog and
 * then calls the listener. Cancel goes through cancel(), so an OnCancelListener set on the dialog
 * runs.
 */
package com.ixrivo.courtyard.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrivo.courtyard.R;

/**
 * 通用提示框：标题 + 提示内容 + 取消 / 确定。
 * 确定：关闭后回调 onConfirm()；取消：cancel()，走 Dialog 的 OnCancelListener（和返回键一样）。
 */
public class CustomAlertDialog extends Dialog {
    /**
     * Null until onCreate runs on the first show, which is why title and hint check them before
     * writing.
     */
    private TextView tvTitle, tvHint;
    private String titleString, hintString;
    private onItemClickListener listener;

    public CustomAlertDialog(Context context) {
        super(context);
        // Must be requested before any content is set, hence in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_custom_alert, null);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The window background is made transparent below, so only this white 10dp-rounded shape
        // is visible.
        background.setCornerRadius(dp2px(10));
        view.setBackground(background);
        setContentView(view);

        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvHint = view.findViewById(R.id.tv_alert_hint);
        // null 时保留布局里的默认文字
        if (titleString != null) {
            tvTitle.setText(titleString);
        }
        if (hintString != null) {
            tvHint.setText(hintString);
        }
        view.findViewById(R.id.tv_alert_cancel).setOnClickListener(v -> cancel());
        view.findViewById(R.id.tv_alert_confirm).setOnClickListener(v -> {
            // Dismissing instead of cancelling keeps the OnCancelListener from firing when the
            // user confirms.
            dismiss();
            // The listener is read on click, so it may be set after show().
            if (listener != null) {
                listener.onConfirm();
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 宽度为屏幕的 80%
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // E.g. a 1080px wide screen gives an 864px wide dialog.
            lp.width = (int) (dm.widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    public void title(String title) {
        this.titleString = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void hint(String hint) {
        this.hintString = hint;
        if (tvHint != null) {
            tvHint.setText(hint);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 10dp at density 2.75 is 27.5 + 0.5
        // = 28px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface onItemClickListener {
        void onConfirm();
    }
}
