/*
 * Shows one line of text twice, as a plain title and as a copy inside a shimmer container, and
 * keeps both copies identical. Every constructor calls init, which inflates the layout and looks
 * up the three views, so the setters below can forward each value to both text views. setText also
 * builds a horizontal gradient sized to the measured text and gives the same shader to both
 * paints. startShimmer animates only when the performance configuration allows animation, while
 * stopShimmer stops it in every case.
 */
package com.norlelor.video.app.player.business.controller.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.core.uicomponent.witget.shimmer.ShimmerFrameLayout;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;

public class BitStreamShimmerTextView extends FrameLayout {
    private final String TAG = "player/ui/ShimmerTextView";
    private ShimmerFrameLayout mShimmerFrameLayout;
    private TextView mShimmerTitleTextView;
    private TextView mTitleTextView;

    public BitStreamShimmerTextView(Context context) {
        super(context);
        AppMethodBeat.i(69227);
        init();
        AppMethodBeat.o(69227);
    }

    public BitStreamShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(69230);
        init();
        AppMethodBeat.o(69230);
    }

    public BitStreamShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(69232);
        init();
        AppMethodBeat.o(69232);
    }

    /**
     * The size is applied as raw pixels, not scaled units, so callers must pass a value that is
     * already converted for the screen density. Both copies get the same size so they render
     * identically.
     */
    public void setTextViewSize(int size) {
        AppMethodBeat.i(69235);
        float textSize = size;
        // unit 0 is pixels
        this.mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.mShimmerTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        AppMethodBeat.o(69235);
    }

    /**
     * Every constructor calls this, so the three view fields are assigned before any public method
     * can run.
     */
    private void init() {
        AppMethodBeat.i(69237);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_shimmer_text_view, this);
        this.mShimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_text_view_title_shimmerlayout);
        this.mTitleTextView = (TextView) findViewById(R.id.shimmer_text_view_title);
        this.mShimmerTitleTextView = (TextView) findViewById(R.id.shimmer_text_view_shimmer_title);
        AppMethodBeat.o(69237);
    }

    public void setLetterSpacing(float letterSpacing) {
        AppMethodBeat.i(69239);
        // TextView.setLetterSpacing only exists from API 21, so on older devices this call changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mTitleTextView.setLetterSpacing(letterSpacing);
            this.mShimmerTitleTextView.setLetterSpacing(letterSpacing);
        }
        AppMethodBeat.o(69239);
    }

    public void startShimmer() {
        AppMethodBeat.i(69241);
        LogUtils.d("player/ui/ShimmerTextView", "startShimmer ");
        // Devices whose performance configuration disables animation never start the shimmer, so
        // the text stays static on them.
        if (PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation()) {
            this.mShimmerFrameLayout.startShimmer();
        }
        AppMethodBeat.o(69241);
    }

    public void stopShimmer() {
        AppMethodBeat.i(69244);
        LogUtils.d("player/ui/ShimmerTextView", "stopShimmer ");
        this.mShimmerFrameLayout.stopShimmer();
        AppMethodBeat.o(69244);
    }

    /**
     * Measures with the plain title's paint, so the result follows the text size set last. Null or
     * empty text returns 0 without measuring.
     */
    public float getTitleViewWidth(String text) {
        AppMethodBeat.i(69247);
        float width = TextUtils.isEmpty(text) ? 0.0f : this.mTitleTextView.getPaint().measureText(text.toString());
        AppMethodBeat.o(69247);
        return width;
    }

    public void setText(CharSequence text) {
        AppMethodBeat.i(69250);
        LogUtils.d("player/ui/ShimmerTextView", "setText text = ", text);
        this.mTitleTextView.setText(text);
        this.mShimmerTitleTextView.setText(text);
        // Text must be non-null because toString is called on it. The width is measured after the
        // size is set, so the gradient spans the rendered text.
        float tipTextWidth = this.mTitleTextView.getPaint().measureText(text.toString());
        int[] linearGradientColors = {Color.parseColor("#D6A16F"), Color.parseColor("#F5D6B9"), Color.parseColor("#D6A16F")};
        // The gradient runs from x=0 to the measured width, with stops at 0, 0.5 and 1. The first
        // and last colors are equal, so only the middle band differs; for a 200 px wide text the
        // middle color falls at x=100. CLAMP repeats the edge color past the width. Both paints
        // share this one shader object.
        Shader topVipShader = new LinearGradient(0.0f, 0.0f, tipTextWidth, 0.0f, linearGradientColors, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.mTitleTextView.getPaint().setShader(topVipShader);
        this.mShimmerTitleTextView.getPaint().setShader(topVipShader);
        AppMethodBeat.o(69250);
    }
}
