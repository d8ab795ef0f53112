package com.ixrivo.hmmylib.widget.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向三步进度：圆点连线，已到的步骤为蓝色，其余为灰色
 */
public class FlowViewHorizontal extends View {
    private static final int STEP_COUNT = 3;
    private static final int COLOR_DONE = 0xFF2D93E1;
    private static final int COLOR_TODO = 0xFFCCCCCC;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProStep = 1;

    public FlowViewHorizontal(Context context) {
        this(context, null);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param proStep 当前步骤，1 到 3
     */
    public void setProStep(int proStep) {
        mProStep = proStep;
        invalidate();
    }

    public int getProStep() {
        return mProStep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = 6 * density;
        float cy = getHeight() / 2f;
        float gap = getWidth() / (float) STEP_COUNT;
        mPaint.setStrokeWidth(2 * density);
        for (int i = 0; i < STEP_COUNT; i++) {
            float cx = gap * i + gap / 2;
            if (i > 0) {
                mPaint.setColor(i < mProStep ? COLOR_DONE : COLOR_TODO);
                canvas.drawLine(cx - gap + radius, cy, cx - radius, cy, mPaint);
            }
            mPaint.setColor(i < mProStep ? COLOR_DONE : COLOR_TODO);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
