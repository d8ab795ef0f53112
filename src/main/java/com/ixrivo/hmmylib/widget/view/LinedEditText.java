package com.ixrivo.hmmylib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带横线的多行输入框：每一行文字下画一条线，空白处也按行高画满
 */
public class LinedEditText extends AppCompatEditText {
    private final Paint mPaint = new Paint();

    public LinedEditText(Context context) {
        this(context, null);
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        mPaint.setColor(0xFFE0E0E0);
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        if (lineHeight > 0) {
            int count = Math.max(getLineCount(), getHeight() / lineHeight);
            int baseline = getLineBounds(0, null);
            int left = getPaddingLeft();
            int right = getWidth() - getPaddingRight();
            for (int i = 0; i < count; i++) {
                float y = baseline + i * lineHeight + 4;
                canvas.drawLine(left, y, right, y, mPaint);
            }
        }
        super.onDraw(canvas);
    }
}
