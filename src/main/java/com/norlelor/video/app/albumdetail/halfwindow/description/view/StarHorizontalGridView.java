/*
 * A HorizontalGridView with the three standard view constructors. Its focus search returns exactly
 * what the parent class finds, only wrapped in AppMethodBeat trace calls.
 */
package com.norlelor.video.app.albumdetail.halfwindow.description.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.component.widget.HorizontalGridView;

public class StarHorizontalGridView extends HorizontalGridView {
    public StarHorizontalGridView(Context context) {
        super(context);
    }

    public StarHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        AppMethodBeat.i(11264);
        // The parent's result, possibly null, is passed through unchanged.
        View next = super.focusSearch(focused, direction);
        AppMethodBeat.o(11264);
        return next;
    }
}
