/*
 * Collects PathPoints in call order; each point's operation says how to reach it from the point
 * before.
 */
package com.ixrivo.hmmylib.widget.path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 记下一条由移动、直线和三阶贝塞尔曲线组成的路径，交给 PathEvaluator 逐段求值做属性动画
 */
public class AnimatorPath {
    private final List<PathPoint> mPoints = new ArrayList<>();

    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    public void lineTo(float x, float y) {
        mPoints.add(PathPoint.lineTo(x, y));
    }

    public void thirdBesselCurveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        mPoints.add(PathPoint.curveTo(c0X, c0Y, c1X, c1Y, x, y));
    }

    public Collection<PathPoint> getPoints() {
        // Returns the internal list itself, so later moveTo, lineTo or curve calls appear in it.
        return mPoints;
    }
}
