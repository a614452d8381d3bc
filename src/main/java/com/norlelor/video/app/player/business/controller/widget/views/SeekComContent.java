/*
 * Linear layout that accepts no touches: dispatchTouchEvent logs each event and returns false
 * without calling the parent implementation, so neither this view nor its children ever receive
 * touch input.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.player.widget.util.WidgetLogUtils;

public class SeekComContent extends LinearLayout {
    private Context context;

    public SeekComContent(Context context) {
        this(context, null);
    }

    public SeekComContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekComContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(73949);
        init(context);
        AppMethodBeat.o(73949);
    }

    public SeekComContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        AppMethodBeat.i(73951);
        init(context);
        AppMethodBeat.o(73951);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppMethodBeat.i(73955);
        // Because super is not called, children never see the event. Returning false marks it
        // unhandled, so after a refused ACTION_DOWN the parent sends no further events of that
        // gesture here.
        WidgetLogUtils.log("SeekComContent", "dispatchTouchEvent result= false event=" + event.toString());
        AppMethodBeat.o(73955);
        return false;
    }
}
