/*
 * Offers a back press to fragments, depth first and topmost first, stopping at the first one that
 * consumes it. Each entry point walks a FragmentManager's fragments in reverse order. A fragment
 * that is added, not hidden and user visible first lets its own children try. It is then asked
 * itself, if it implements HandleBackInterface.
 */
package com.ixrivo.courtyard.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 返回键分发：交给已添加且可见、实现了 HandleBackInterface 的 Fragment 处理，子 Fragment 优先。
 */
public class HandleBackUtil {

    /**
     * Activity 的返回键，返回 true 表示已被某个 Fragment 消耗
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        return handleBackPress(activity.getSupportFragmentManager());
    }

    /**
     * Fragment 的返回键：只看它的子 Fragment，不回调它自己（避免在 onBackPressed 里调用时递归）
     */
    public static boolean handleBackPress(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // 后添加的在最上层，倒序遍历
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // E.g. with fragments [A, B], B and all its descendants are asked before A is
            // considered.
            if (isFragmentBackHandled(fragments.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFragmentBackHandled(Fragment fragment) {
        // Hidden fragments and those whose user-visible hint is false are skipped together with
        // all their children.
        if (fragment == null || !fragment.isAdded() || fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        // 子 Fragment 先处理
        if (handleBackPress(fragment.getChildFragmentManager())) {
            return true;
        }
        return fragment instanceof HandleBackInterface
                && ((HandleBackInterface) fragment).onBackPressed();
    }
}
