package com.norlelor.video.lib.share.uikit2.view.barrage.bottomscroll;

import android.widget.TextView;

/**
 * A host of a bottom-scrolling barrage (lines of text that scroll up from the bottom one after
 * another): it makes the text view each new line is shown in.
 */
public interface BottomScrollItem {
    TextView createSubView();
}
