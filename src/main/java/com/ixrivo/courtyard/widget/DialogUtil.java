/*
 * Builds the app's stock dialogs: a confirm/cancel hint, a bottom sheet of options, a full-screen
 * image viewer and the expired-login flow. The first three create a new dialog on each call and
 * report choices through small callback interfaces; every callback may be null. showLoginInvalid
 * is the only part with shared state. It posts to the main thread and uses lastLoginInvalidTime
 * there, so repeated calls within two seconds give one toast, one logout and one start of the
 * login screen.
 */
package com.ixrivo.courtyard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.module.my.login.LoginActivity;
import com.ixrivo.courtyard.util.UserUtil;

/**
 * 通用弹窗：提示框、底部选项、大图查看、登录失效
 */
public class DialogUtil {
    /**
     * 登录失效可能被多个上传线程同时触发，这个时间内只处理一次
     */
    private static final long LOGIN_INVALID_INTERVAL = 2000;
    /**
     * Read and written only on the main thread inside the posted runnable, so concurrent callers
     * need no lock.
     */
    private static long lastLoginInvalidTime;

    /**
     * 标题 + 提示内容 + 取消 / 确定。点外部不关闭；取消按钮和返回键都回调 onClickCancel。
     */
    public static void showCommonHintDialog(Context context, String title, String hint, HintCallback callback) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.title(title);
        dialog.hint(hint);
        // An outside tap would cancel the dialog and report onClickCancel; with it off, only the
        // cancel button and the back key do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnItemClickListener(() -> {
            if (callback != null) {
                callback.onClickConfirm();
            }
        });
        // Tied to cancel rather than dismiss, so confirming, which only dismisses, never also
        // reports a cancel.
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.onClickCancel();
            }
        });
        dialog.show();
    }

    /**
     * 底部选项列表，点选项关闭并回调下标；取消只关闭
     */
    public static void showBottomDialog(Context context, String[] items, BottomCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_bottom_list, null);
        LinearLayout itemLayout = view.findViewById(R.id.ll_bottom_items);
        for (int i = 0; i < items.length; i++) {
            // Dividers go only between items, so n items get n-1 dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // Half a dp, floored at 1px so the line never vanishes, e.g. at density 0.75 it is
                // (int)(0.375 + 0.5) = 0, raised to 1.
                itemLayout.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp2px(context, 0.5f))));
            }
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // A final copy of the loop index, so each item's click reports its own position.
            final int position = i;
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onClickItem(position);
                }
            });
            itemLayout.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 50)));
        }
        view.findViewById(R.id.tv_bottom_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing the decor view's padding lets the sheet reach both screen edges at
            // MATCH_PARENT width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * 全屏查看大图：先显示缩略图 imageView 里的图片，再加载 url；点击关闭
     */
    public static void showImageViewerDialog(Context context, ImageView imageView, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView bigImage = new ImageView(context);
        bigImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bigImage.setBackgroundColor(Color.BLACK);
        // 先显示缩略图，大图加载完成后替换
        Drawable thumb = imageView != null ? imageView.getDrawable() : null;
        if (thumb != null) {
            bigImage.setImageDrawable(thumb);
        }
        bigImage.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(bigImage, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        if (StringUtil.isNotEmpty(url)) {
            // placeholder(thumb) keeps the thumbnail on screen while loading, and dontAnimate
            // swaps in the full image without a fade.
            Glide.with(bigImage).load(url).placeholder(thumb).dontAnimate().into(bigImage);
        }
    }

    /**
     * 登录已过期：提示、清除登录信息并打开登录页。可在任意线程调用，切到主线程执行。
     */
    public static void showLoginInvalid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            long now = System.currentTimeMillis();
            // E.g. calls landing at 0, 800 and 2500ms: the first proceeds, the second is dropped,
            // the third proceeds since 2500 - 0 >= 2000.
            if (now - lastLoginInvalidTime < LOGIN_INVALID_INTERVAL) {
                return;
            }
            lastLoginInvalidTime = now;
            ToastUtils.show("登录已过期，请重新登录");
            UserUtil.clearUserInfo();
            Activity top = CourtyardApp.getApp().getTopActivity();
            // With no live top activity the toast and the clearing of user info still happen, but
            // the login screen is not opened.
            if (top != null && !top.isFinishing()) {
                LoginActivity.start(top);
            }
        });
    }

    private static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface HintCallback {
        void onClickConfirm();

        void onClickCancel();
    }

    public interface BottomCallback {
        void onClickItem(int position);
    }
}
