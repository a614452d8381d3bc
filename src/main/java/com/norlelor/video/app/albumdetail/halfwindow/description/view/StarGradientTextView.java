/*
 * A TextView whose text is painted through a linear gradient shader that is rebuilt on every draw.
 * The colors come from layout attributes or from setTextViewGradient, and clearTextViewGradient
 * turns the shader off; both setters invalidate so the change shows on the next draw.
 */
package com.norlelor.video.app.albumdetail.halfwindow.description.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.R;

public class StarGradientTextView extends TextView {

    public final static int HORIZONTAL = 1;
    public final static int VERTICAL = 2;

    /**
     * Stays 0 when the single-argument constructor is used; with 0, onDraw sets no shader and the
     * paint's current shader stays in place.
     */
    private int gradientMode = 0;
    private int startColor;
    private int endColor;
    boolean gradientEnabled = true;


    public StarGradientTextView(Context context) {
        super(context);
    }

    public StarGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(68835);
        initAttributes(context, attrs);
        AppMethodBeat.o(68835);
    }

    public StarGradientTextView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(68837);
        initAttributes(context, attrs);
        AppMethodBeat.o(68837);
    }

    private void initAttributes(Context context,
                                AttributeSet attrs) {
        AppMethodBeat.i(68841);
        // Reads the start and end colors from indices 0 and 2 of the GradientTextView styleable,
        // with fallbacks when they are missing; the mode is set to VERTICAL regardless of the
        // attributes, and the array is recycled right after.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);

        // gradientMode: 0(false), 1(horizontal), 2(vertical)
        gradientMode = VERTICAL;
        startColor = ta.getColor(0, 0xFFFFFF);
        endColor = ta.getColor(2, 0x000000);
        ta.recycle();
        AppMethodBeat.o(68841);
    }

    public void setTextViewGradient(int start, int end) {
        AppMethodBeat.i(68843);
        startColor = start;
        endColor = end;
        gradientEnabled = true;
        invalidate();
        AppMethodBeat.o(68843);
    }

    public void clearTextViewGradient() {
        AppMethodBeat.i(68845);
        gradientEnabled = false;
        invalidate();
        AppMethodBeat.o(68845);
    }

    public boolean isGradient(){
        return gradientEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(68848);
        if(gradientEnabled) {
            if(gradientMode == HORIZONTAL){
                float textWidth = getPaint().measureText(getText().toString());
                getPaint().setShader(new LinearGradient(0, 0, textWidth, 0,
                        startColor, endColor, Shader.TileMode.CLAMP));
            }else if(gradientMode == VERTICAL){
                // Vertical mode runs from startColor at the top to endColor at the view's bottom
                // edge; CLAMP extends the end colors outside that range.
                getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(),
                        startColor, endColor, Shader.TileMode.CLAMP));
            }
        }else{
            // The shader must be cleared explicitly, since the paint keeps the last one set across
            // draws.
            getPaint().setShader(null);
        }

        super.onDraw(canvas);
        AppMethodBeat.o(68848);
    }

}
