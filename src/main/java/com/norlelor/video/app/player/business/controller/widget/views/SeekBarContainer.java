/*
 * Relative layout that dispatches touch events exactly as its parent class does and logs each
 * event together with the dispatch result.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.player.widget.util.WidgetLogUtils;

public class SeekBarContainer extends RelativeLayout {
    private Context context;

    public SeekBarContainer(Context context) {
        this(context, null);
    }

    public SeekBarContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(50163);
        init(context);
        AppMethodBeat.o(50163);
    }

    public SeekBarContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        AppMethodBeat.i(50171);
        init(context);
        AppMethodBeat.o(50171);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.i(50187);
        // Dispatch runs first so the logged result is the value actually returned to the parent.
        boolean result = super.dispatchTouchEvent(event);
        WidgetLogUtils.log("SeekBarContainer", "dispatchTouchEvent result=" + result + " event=" + event.toString());
        AppMethodBeat.o(50187);
        return result;
    }
}
