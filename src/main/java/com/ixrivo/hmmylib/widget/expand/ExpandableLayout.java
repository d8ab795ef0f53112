/*
 * A FrameLayout whose measured height is scaled by an expansion fraction between 0 and 1. toggle()
 * animates that fraction over 300 ms toward the opposite end. Each frame goes through
 * setExpansion, which stores the fraction and the state, updates visibility, requests a layout
 * pass and notifies the listener. onMeasure then applies the fraction, so the view grows or
 * shrinks with the animation. It starts collapsed and hidden.
 */
package com.ixrivo.hmmylib.widget.expand;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * 可展开/收起的布局：高度 = 子布局高度 × 展开比例，toggle() 以动画在两态间切换。
 */
public class ExpandableLayout extends FrameLayout {

    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    public interface OnExpansionUpdateListener {
        /**
         * @param expansionFraction 0 收起 … 1 展开
         * @param state COLLAPSED, COLLAPSING, EXPANDING 或 EXPANDED
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    /**
     * Current fraction, 0 until the first toggle; onMeasure multiplies the content height by it.
     */
    private float expansion;
    private int state = COLLAPSED;
    private Interpolator interpolator;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        // Counts an expansion still in progress as expanded, so a toggle during expansion reverses
        // toward collapsed.
        return state == EXPANDING || state == EXPANDED;
    }

    public int getState() {
        return state;
    }

    public void toggle() {
        final boolean expand = !isExpanded();
        // Stops a running animation so that two animators never write expansion at the same time;
        // the new one starts from the current fraction. Example: at 0.4 while EXPANDING, toggle
        // animates 0.4 to 0 through COLLAPSING.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(expansion, expand ? 1f : 0f);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // On the last frame the fraction snaps to exactly 1 or 0 and the final state is
                // set, so the state always ends at EXPANDED or COLLAPSED.
                boolean done = animation.getAnimatedFraction() >= 1f;
                setExpansion(done ? (expand ? 1f : 0f) : value,
                        done ? (expand ? EXPANDED : COLLAPSED) : (expand ? EXPANDING : COLLAPSING));
            }
        });
        animator.start();
    }

    private void setExpansion(float expansion, int state) {
        this.expansion = expansion;
        this.state = state;
        // Only COLLAPSED hides the view; every other state keeps it visible so the animated height
        // shows.
        setVisibility(state == COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides the view to match the initial COLLAPSED state with expansion 0.
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured normally first, so the scaled height is based on the full content
        // height; for example, 200 px at 0.5 gives 100 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The overshoot interpolator passes 1, so the height may briefly exceed the child's.
        setMeasuredDimension(getMeasuredWidth(), Math.max(0, Math.round(getMeasuredHeight() * expansion)));
    }
}
