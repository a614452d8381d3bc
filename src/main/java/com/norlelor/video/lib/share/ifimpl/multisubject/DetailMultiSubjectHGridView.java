package com.norlelor.video.lib.share.ifimpl.multisubject;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.video.albumlist4.widget.HorizontalGridView;

/**
 * The horizontal grid of a detail page's card (its episodes): one line of items that the focus
 * walks with the D-pad.
 */
public class DetailMultiSubjectHGridView extends HorizontalGridView {
    public DetailMultiSubjectHGridView(Context context) {
        super(context);
    }

    public DetailMultiSubjectHGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
