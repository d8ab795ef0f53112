// Stand-in for FlycoDialog (com.flyco.dialog), not served by the registry: only the members this app calls.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 无标题、透明背景的对话框。子类在 onCreateView() 里建内容，在 setUiBeforShow() 里填数据；
 * 宽度为屏宽乘以 widthScale。
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    /** 弹出式（不加暗色背景） */
    private final boolean isPopupStyle;
    private float mWidthScale = 1f;

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        this.mContext = context;
        this.isPopupStyle = isPopupStyle;
    }

    /** 创建内容 View，只在第一次显示前调用一次。 */
    public abstract View onCreateView();

    /** 每次显示前调用。 */
    public abstract void setUiBeforShow();

    /** 对话框宽度占屏宽的比例，例如 0.85f。 */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.mWidthScale = widthScale;
        applyWindowSize();
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The content view becomes the window content directly. The library instead wraps it in
        // its own layouts that size the dialog and handle outside touches, and it plays show and
        // dismiss animations, which this stub lacks.
        View content = onCreateView();
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            if (isPopupStyle) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        applyWindowSize();
    }

    private void applyWindowSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int width = mWidthScale > 0
                ? (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected int dp2px(float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
