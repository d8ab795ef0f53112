/*
 * Custom View that draws a progress line in three pieces: a thicker reached bar from the left
 * padding, then the percentage text, then a thinner unreached bar to the right padding. The only
 * state is mMax and mProgress. setProgress and setMax clamp their input and schedule a redraw
 * through postInvalidate, so they work from any thread. onMeasure asks for at least 150dp of width
 * and enough height for the text. onDraw recomputes every position from the current width on each
 * frame.
 */
package com.ixrivo.updatelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的进度条：已完成部分 | 百分比 | 未完成部分
 */
public class NumberProgressBar extends View {

    /**
     * The percentage text uses the reached color too, so the text reads as part of the finished
     * part.
     */
    private static final int DEFAULT_REACHED_COLOR = 0xFF43A047;
    private static final int DEFAULT_UNREACHED_COLOR = 0xFFCCCCCC;

    /**
     * The setters keep 0 <= mProgress <= mMax and mMax > 0, so no division by mMax is by zero.
     */
    private int mMax = 100;
    private int mProgress = 0;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mReachedHeight;
    private final float mUnreachedHeight;
    /**
     * 文字与两侧进度条的间距
     */
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted to pixels once at construction from the current display metrics.
        mReachedHeight = dp(2f);
        mUnreachedHeight = dp(1.5f);
        mTextOffset = dp(3f);
        mReachedPaint.setColor(DEFAULT_REACHED_COLOR);
        mUnreachedPaint.setColor(DEFAULT_UNREACHED_COLOR);
        mTextPaint.setColor(DEFAULT_REACHED_COLOR);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置进度，超出 0~max 时取边界值；可在任意线程调用
     */
    public void setProgress(int progress) {
        // With max 100, 150 becomes 100 and -5 becomes 0.
        int p = Math.max(0, Math.min(progress, mMax));
        // An unchanged value schedules no redraw, which keeps frequent download callbacks cheap.
        if (p != mProgress) {
            mProgress = p;
            postInvalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored and keep the previous max.
        if (max > 0) {
            mMax = max;
            // Only lowers progress that is now over the new max; a larger max leaves progress as
            // it is, so the percentage drops.
            if (mProgress > max) {
                mProgress = max;
            }
            postInvalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    /**
     * 显示的百分比文字，如 46%
     */
    public String getProgressText() {
        // The long multiply avoids int overflow for progress above about 21 million. Division
        // truncates, so 2 of 3 shows 66%.
        return (int) (mProgress * 100L / mMax) + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 150dp plus horizontal padding is requested; the parent's spec may still shrink it.
        int minWidth = (int) dp(150f) + getPaddingLeft() + getPaddingRight();
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        // The height fits the taller of the text line and the thicker bar, rounded up, plus
        // vertical padding.
        int minHeight = (int) Math.ceil(Math.max(textHeight, Math.max(mReachedHeight, mUnreachedHeight)))
                + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an EXACTLY size, caps the minimum at an AT_MOST limit, and otherwise
        // uses the minimum.
        setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int available = right - left;
        // Nothing is drawn when the padding uses up the whole width.
        if (available <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        String text = getProgressText();
        float textWidth = mTextPaint.measureText(text);

        // Trace: left 0, available 300, progress 50 of 100 gives reachedEnd 150.
        float reachedEnd = left + available * (mProgress / (float) mMax);
        // At 0% the text starts at the left edge with no gap and no reached bar before it.
        float textStart = mProgress == 0 ? left : reachedEnd + mTextOffset;
        // Near 100% the text would overflow. For example, with right 300 and text width 30 the
        // text moves to 270, and the reached bar ends one offset before it.
        if (textStart + textWidth > right) {
            textStart = right - textWidth;
            reachedEnd = textStart - mTextOffset;
        }
        // 已完成
        if (mProgress > 0 && reachedEnd > left) {
            // The extra reachedEnd > left check skips the bar when the text was pushed so far left
            // that no bar length remains.
            canvas.drawRect(left, centerY - mReachedHeight / 2, reachedEnd, centerY + mReachedHeight / 2,
                    mReachedPaint);
        }
        // 百分比
        float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centers the glyphs on centerY.
        canvas.drawText(text, textStart, baseline, mTextPaint);
        // 未完成
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100% the text ends at the right edge, unreachedStart passes right, and no unreached
        // bar is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mUnreachedHeight / 2, right, centerY + mUnreachedHeight / 2,
                    mUnreachedPaint);
        }
    }
}
