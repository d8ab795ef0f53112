// Stand-in for BubbleLayout (com.daasuu.bl), not served by the registry: only the members this app calls.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带箭头的圆角气泡容器。箭头在左或右边靠上的位置，箭头一侧额外留出箭头宽度的内边距。
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrowWidth;
    private final float arrowHeight;
    private final float arrowTop;
    private final float cornersRadius;
    private ArrowDirection arrowDirection = ArrowDirection.LEFT;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // These sizes are fixed here and any bl_ attributes in the layout XML are ignored, while
        // the library reads the arrow width, height and position, the corner radius and the colour
        // from those attributes.
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        arrowTop = 12 * density;
        cornersRadius = 8 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        shiftPadding(null, arrowDirection);
    }

    public BubbleLayout setArrowDirection(ArrowDirection direction) {
        if (direction == null || direction == arrowDirection) {
            return this;
        }
        shiftPadding(arrowDirection, direction);
        arrowDirection = direction;
        invalidate();
        return this;
    }

    public BubbleLayout setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
        return this;
    }

    /** 把箭头宽度的内边距从旧的一侧挪到新的一侧。 */
    private void shiftPadding(ArrowDirection from, ArrowDirection to) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int arrow = (int) arrowWidth;
        if (from == ArrowDirection.LEFT) {
            left -= arrow;
        } else if (from == ArrowDirection.RIGHT) {
            right -= arrow;
        }
        if (to == ArrowDirection.LEFT) {
            left += arrow;
        } else {
            right += arrow;
        }
        super.setPadding(left, getPaddingTop(), right, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        boolean left = arrowDirection == ArrowDirection.LEFT;
        rect.set(left ? arrowWidth : 0, 0, left ? width : width - arrowWidth, height);
        path.reset();
        path.addRoundRect(rect, cornersRadius, cornersRadius, Path.Direction.CW);
        float top = Math.min(arrowTop, Math.max(0, height - arrowHeight));
        if (left) {
            path.moveTo(arrowWidth, top);
            path.lineTo(0, top + arrowHeight / 2);
            path.lineTo(arrowWidth, top + arrowHeight);
        } else {
            path.moveTo(width - arrowWidth, top);
            path.lineTo(width, top + arrowHeight / 2);
            path.lineTo(width - arrowWidth, top + arrowHeight);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
