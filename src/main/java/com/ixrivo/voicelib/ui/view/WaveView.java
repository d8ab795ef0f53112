/*
 * Draws WAVE_COUNT stroked rings that grow from the view's centre and fade as they expand, driven
 * by a repeating linear ValueAnimator. start() creates the animator, whose updates store its 0..1
 * value in mProgress and call invalidate(). onDraw() turns that progress into each ring's radius
 * and alpha. stop() and detaching from the window both cancel and drop the animator, and onDraw
 * draws nothing while mAnimator is null.
 */
package com.ixrivo.voicelib.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 录音提示的波纹动画：从中心向外扩散的几圈圆环，start() 开始，stop() 停止。
 */
public class WaveView extends View {
    private static final int WAVE_COUNT = 3;
    private static final long DURATION = 1500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    // 动画进度 0..1
    private float mProgress = 0f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // The stroke is 3dp in pixels; onDraw also subtracts it from the radius so the outermost
        // ring stays inside the view.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        // A second start() while the animator runs returns here instead of stacking another
        // animator on mProgress.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Resetting progress makes the next start() begin from the centre; the redraw blanks the
        // view because onDraw returns early with no animator.
        mProgress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 弹窗关闭时视图被移除，不再需要动画
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy) - mPaint.getStrokeWidth();
        if (maxRadius <= 0) {
            return;
        }
        for (int i = 0; i < WAVE_COUNT; i++) {
            // 各圈错开相位，越往外越透明
            float fraction = (mProgress + (float) i / WAVE_COUNT) % 1f;
            mPaint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
    }
}
