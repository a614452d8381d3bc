package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view filled with a top-to-bottom linear gradient of the given colours and stops.
 */
public class VerticalLinearGradientView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalLinearGradientView(Context context) {
        super(context);
    }

    public VerticalLinearGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param height    height the gradient runs over, from the top
     * @param colors    colours from top to bottom
     * @param positions stops of the colours (0 to 1), or null for even spacing
     */
    public void setColors(int height, int[] colors, float[] positions) {
        paint.setShader(new LinearGradient(0, 0, 0, height, colors, positions, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint.getShader() != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
