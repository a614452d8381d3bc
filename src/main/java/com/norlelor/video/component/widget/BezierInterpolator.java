package com.norlelor.video.component.widget;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Timing of a cubic Bezier curve from (0,0) to (1,1) with control points (x1,y1) and (x2,y2). */
public class BezierInterpolator implements Interpolator {
    private final PathInterpolator curve;

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        curve = new PathInterpolator(x1, y1, x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
