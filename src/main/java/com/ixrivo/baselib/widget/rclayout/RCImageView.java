/*
 * Clips ImageView drawing to a circle: onSizeChanged rebuilds the circle path for the new size,
 * and onDraw applies it around the normal draw.
 */
package com.ixrivo.baselib.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形裁剪的 ImageView：内容按视图内切圆裁剪。
 */
public class RCImageView extends ImageView {

    private final Path clipPath = new Path();

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The radius is half the shorter side, centered in the view: a 200 × 100 view gives center
        // (100, 50) and radius 50.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change the path is empty, so the image draws unclipped.
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the saved count keeps the clip off any drawing that follows on the same
        // canvas.
        canvas.restoreToCount(save);
    }
}
