/*
 * Draws a linear gradient clipped to a rectangle whose corners can be rounded one by one.
 * setColors builds the shader and the corner radii and then invalidates the view; until it has
 * been called, onDraw draws nothing.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LinearGradientView extends View {
    private LinearGradient gradient;
    private float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint();

    public LinearGradientView(Context context) {
        super(context);
    }

    public LinearGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * corners must hold at least four flags, and colors and positions go straight to
     * LinearGradient. Gradient points are fixed here and do not follow later size changes. Corners
     * left unset keep radius 0; for example, corners {true, true, false, false} with radius 8
     * round only the top edge.
     */
    public void setColors(Point startPoint, Point endPoint, int[] colors, float[] positions, boolean[] corners, float radius){
        gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);

        // corners: top-left, top-right, bottom-right, bottom-left
        radii = new float[8];
        // Each corner takes an x and y radius pair in the eight-value array that Path.addRoundRect
        // expects.
        if(corners[0]){
            radii[0] = radius;
            radii[1] = radius;
        }
        if(corners[1]){
            radii[2] = radius;
            radii[3] = radius;
        }
        if(corners[2]){
            radii[4] = radius;
            radii[5] = radius;
        }
        if(corners[3]){
            radii[6] = radius;
            radii[7] = radius;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(gradient == null || radii == null){
            return;
        }
        // The clip path is rebuilt on every draw from the current size, so resizing needs no new
        // setColors call; the gradient then fills the rect inside that clip.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);

        paint.setShader(gradient);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }
}
