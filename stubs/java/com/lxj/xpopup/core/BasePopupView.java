// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * 弹窗基类。自身是铺满窗口的半透明遮罩，getImplLayoutId() 的内容放在其中（默认居中），
 * 通过一个全屏透明的 Dialog 显示。首次 show() 前加载布局并调用一次 onCreate()。
 */
public abstract class BasePopupView extends FrameLayout {
    private static final String TAG = "BasePopupView";
    private static final int SHADOW_COLOR = 0x7F000000;

    private Dialog dialog;
    private FrameLayout contentHost;
    private boolean created;
    private boolean showing;
    private boolean dismissOnTouchOutside = true;
    private boolean touchDownOutside;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** 弹窗内容的布局，0 表示没有。 */
    protected int getImplLayoutId() {
        return 0;
    }

    /** 布局加载后、第一次显示前调用一次。 */
    protected void onCreate() {
    }

    /** 每次显示后调用。 */
    protected void onShow() {
    }

    /** 每次关闭后调用。 */
    protected void onDismiss() {
    }

    /** 返回 null 时使用默认的缩放渐显动画。 */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** 显示动画时长（毫秒），0 表示不做动画。 */
    public int getAnimationDuration() {
        return 300;
    }

    /** Set by XPopup.Builder. */
    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public boolean isShow() {
        return showing;
    }

    /** Holder of the impl layout; CenterPopupView replaces it with a size-capped one. */
    FrameLayout createContentHost() {
        return new FrameLayout(getContext());
    }

    /** Where the holder sits in the full-screen popup: centered by default. */
    FrameLayout.LayoutParams createContentHostParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Default show animation of the holder: scale and fade in. */
    void animateContentIn(View host, int duration) {
        host.setScaleX(0.85f);
        host.setScaleY(0.85f);
        host.setAlpha(0f);
        host.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start();
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "show() needs a live Activity context");
            return this;
        }
        if (!created) {
            created = true;
            buildContent();
            onCreate();
        }
        if (dialog == null) {
            buildDialog(activity);
        }
        showing = true;
        dialog.show();
        animateShow();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已随 Activity 销毁
                Log.w(TAG, "dismiss after window gone", e);
            }
        }
        onDismiss();
    }

    private void buildContent() {
        contentHost = createContentHost();
        addView(contentHost, createContentHostParams());
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, contentHost, true);
        }
        setBackgroundColor(SHADOW_COLOR);
    }

    private void buildDialog(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                BasePopupView.this.dismiss();
            }
        };
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 页面销毁时一并关闭，避免窗口泄漏
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        dismiss();
                    }
                }
            });
        }
    }

    private void animateShow() {
        int duration = getAnimationDuration();
        if (duration <= 0) {
            return;
        }
        PopupAnimator animator = getPopupAnimator();
        if (animator != null) {
            animator.targetView = contentHost;
            animator.animationDuration = duration;
            animator.initAnimator();
            animator.animateShow();
        } else {
            animateContentIn(contentHost, duration);
        }
        setAlpha(0f);
        animate().alpha(1f).setDuration(duration).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the content did not consume end up here; outside the content they close the popup.
        Rect rect = new Rect();
        if (contentHost != null) {
            contentHost.getHitRect(rect);
        }
        boolean outside = !rect.contains((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownOutside = outside;
                break;
            case MotionEvent.ACTION_UP:
                if (touchDownOutside && outside && dismissOnTouchOutside) {
                    dismiss();
                }
                touchDownOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchDownOutside = false;
                break;
            default:
                break;
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
