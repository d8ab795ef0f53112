package com.ixrivo.hmmylib.widget.path;

import android.animation.TypeEvaluator;

/**
 * 按终点的类型在两点间求值：曲线按三阶贝塞尔公式，直线线性插值，移动直接跳到终点
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        float x;
        float y;
        // Control points are read from the end point, because a CURVE point stores both of them;
        // the start contributes only its position.
        if (endValue.mOperation == PathPoint.CURVE) {
            // Cubic Bezier in Bernstein form with u = 1 - t; t = 0 yields the start and t = 1
            // yields the end.
            float u = 1 - t;
            x = u * u * u * startValue.mX + 3 * u * u * t * endValue.mControl0X
                    + 3 * u * t * t * endValue.mControl1X + t * t * t * endValue.mX;
            y = u * u * u * startValue.mY + 3 * u * u * t * endValue.mControl0Y
                    + 3 * u * t * t * endValue.mControl1Y + t * t * t * endValue.mY;
        } else if (endValue.mOperation == PathPoint.LINE) {
            // Linear interpolation; for example, from (0, 0) to (10, 20) at t = 0.5 gives (5, 10).
            x = startValue.mX + t * (endValue.mX - startValue.mX);
            y = startValue.mY + t * (endValue.mY - startValue.mY);
        } else {
            // MOVE jumps straight to the end position for every t.
            x = endValue.mX;
            y = endValue.mY;
        }
        // The result is a new MOVE-type point that holds only the position.
        return new PathPoint(x, y);
    }
}
