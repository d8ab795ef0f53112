/*
 * A path point stores its target position, its operation and, for curves only, two control points;
 * the factory methods set the operation, and PathEvaluator reads the public fields directly.
 */
package com.ixrivo.hmmylib.widget.path;

/**
 * 路径上的一个点：移动到、直线到或三阶贝塞尔曲线到 (mX, mY)
 */
public class PathPoint {
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int CURVE = 2;

    public float mX, mY;
    public float mControl0X, mControl0Y;
    public float mControl1X, mControl1Y;
    /**
     * MOVE, LINE or CURVE; this decides how PathEvaluator interpolates toward this point.
     */
    public int mOperation;

    private PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    /**
     * This public constructor makes a MOVE point; PathEvaluator uses it for its results.
     */
    public PathPoint(float x, float y) {
        this(MOVE, x, y);
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    public static PathPoint lineTo(float x, float y) {
        return new PathPoint(LINE, x, y);
    }

    /**
     * The only place the control fields are set; all other points keep them at 0.
     */
    public static PathPoint curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        PathPoint point = new PathPoint(CURVE, x, y);
        point.mControl0X = c0X;
        point.mControl0Y = c0Y;
        point.mControl1X = c1X;
        point.mControl1Y = c1Y;
        return point;
    }
}
