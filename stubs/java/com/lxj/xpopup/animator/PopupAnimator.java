// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.animator;

import android.view.View;

/**
 * 弹窗内容的显示动画。BasePopupView 在 getPopupAnimator() 返回非空时使用它，
 * 否则用自带的缩放渐显动画。
 */
public abstract class PopupAnimator {
    /** 做动画的内容 View，由 BasePopupView 在显示前填入。 */
    public View targetView;
    /** 动画时长（毫秒），取自 BasePopupView.getAnimationDuration()。 */
    public int animationDuration;

    /** 把 targetView 置于动画起点。 */
    public abstract void initAnimator();

    /** 从起点动画到正常状态。 */
    public abstract void animateShow();
}
