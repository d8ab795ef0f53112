// Stand-in for StatusBarUtil (com.jaeger.library), not served by the registry: only the members this app calls.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 状态栏颜色、沉浸和图标深浅（API 21 起用 Window 的状态栏接口）。
 */
public class StatusBarUtil {
    /** 沉浸时盖在状态栏上的半透明黑色的 alpha。 */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    private static final String FAKE_TRANSLUCENT_VIEW_TAG = "statusbarutil_translucent_view";
    /** 已经下移过状态栏高度的 View，避免重复下移。 */
    private static final Map<View, Boolean> OFFSET_VIEWS = new WeakHashMap<>();

    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色，statusBarAlpha 为叠加的黑色（0~255，0 即原色）。内容不再延伸到状态栏下。
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // A null activity is silently ignored here and in each public method below, whereas the
        // library calls getWindow on it directly.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        hideFakeStatusBarView(activity);
    }

    /** 状态栏图标和文字变为深色（适合浅色背景），API 23 起有效。 */
    public static void setLightMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar flag is ORed into the existing flags; the library's
        // setLightMode replaces the visibility flags and also tries vendor-specific dark-icon
        // calls.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 状态栏图标和文字变为浅色（适合深色背景）。 */
    public static void setDarkMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 页面内容（通常是顶部大图）延伸到状态栏下，状态栏上盖一层半透明黑色；
     * needOffsetView 不为空时下移一个状态栏高度。
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        addTranslucentView(activity);
        if (needOffsetView != null && !OFFSET_VIEWS.containsKey(needOffsetView)) {
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(lp);
                OFFSET_VIEWS.put(needOffsetView, Boolean.TRUE);
            }
        }
    }

    /** 去掉盖在状态栏上的半透明层，状态栏变为全透明（沉浸时）或只显示窗口的状态栏颜色。 */
    public static void hideFakeStatusBarView(Activity activity) {
        if (activity == null) {
            return;
        }
        // Only the translucent layer is looked up, by tag; this stub never adds a colored fake
        // status bar view, which the library's version also hides.
        View fake = activity.getWindow().getDecorView().findViewWithTag(FAKE_TRANSLUCENT_VIEW_TAG);
        if (fake != null) {
            fake.setVisibility(View.GONE);
        }
    }

    private static void addTranslucentView(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View fake = decor.findViewWithTag(FAKE_TRANSLUCENT_VIEW_TAG);
        if (fake == null) {
            fake = new View(activity);
            fake.setTag(FAKE_TRANSLUCENT_VIEW_TAG);
            decor.addView(fake, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity), Gravity.TOP));
        }
        fake.setBackgroundColor(Color.argb(DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0));
        fake.setVisibility(View.VISIBLE);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** 把 color 按 alpha 与黑色混合。 */
    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
