/*
 * Wraps a TextPaint and a bounds rectangle for text drawables and passes alpha and colour filter
 * settings on to the paint. setPaint copies another paint's settings, then initPaint forces
 * centred alignment and fill-and-stroke style. Subclasses drawing with this paint get those two
 * settings whatever the source paint held.
 */
package com.norlelor.video.player.ads;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * Base for text drawables. draw does nothing here.
 */
public class AdTextDrawable extends Drawable
{
    protected TextPaint paint;
    protected RectF textBounds;

    public AdTextDrawable()
    {
        AppMethodBeat.i(9356);
        // Anti-aliasing is set once here; setPaint's copy overwrites every paint setting, this
        // flag included.
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textBounds = new RectF();
        AppMethodBeat.o(9356);
    }

    public void initPaint() {
        AppMethodBeat.i(9362);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        AppMethodBeat.o(9362);
    }

    public void setPaint(TextPaint source) {
        AppMethodBeat.i(9368);
        this.paint.set(source);
        // initPaint must run after the copy, or the source paint's alignment and style would win.
        initPaint();
        AppMethodBeat.o(9368);
    }

    @Override
    public void setAlpha(int alpha)
    {
        AppMethodBeat.i(9377);
        this.paint.setAlpha(alpha);
        AppMethodBeat.o(9377);
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        AppMethodBeat.i(9384);
        this.paint.setColorFilter(cf);
        AppMethodBeat.o(9384);
    }

    @Override
    public int getOpacity()
    {
        // Always reports transparent, whatever alpha the paint holds.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void draw(Canvas canvas)
    {
    }
}
