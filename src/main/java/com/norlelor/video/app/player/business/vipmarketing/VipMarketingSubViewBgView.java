/*
 * Paints the whole view with a dark gradient running from its top-left to its bottom-right corner.
 * The gradient and paint are created on the first draw and reused on every later draw.
 */
package com.norlelor.video.app.player.business.vipmarketing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class VipMarketingSubViewBgView extends View {
    LinearGradient gradient;
    Paint paint;

    public VipMarketingSubViewBgView(Context context) {
        super(context);
    }

    public VipMarketingSubViewBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VipMarketingSubViewBgView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(50065);
        super.onDraw(canvas);
        // The gradient takes its endpoints from the measured size at the first draw, and later
        // draws keep those endpoints.
        if (this.gradient == null) {
            // Four black stops rise in opacity, and the last two are equal, so the fill is flat
            // from 56% to the end; CLAMP repeats the edge colours past the endpoints.
            this.gradient = new LinearGradient(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), new int[]{Color.parseColor("#B3000000"), Color.parseColor("#CC000000"), Color.parseColor("#F2000000"), Color.parseColor("#F2000000")}, new float[]{0.0f, 0.41f, 0.56f, 1.0f}, Shader.TileMode.CLAMP);
        }
        if (this.paint == null) {
            this.paint = new Paint();
        }
        this.paint.setShader(this.gradient);
        canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), this.paint);
        AppMethodBeat.o(50065);
    }
}
