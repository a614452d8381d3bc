/*
 * Pulls pages within one position of the centre toward it by their width minus OVERLAP_OFFSET, so
 * neighbours overlap the current page. Partly visible pages are shown or hidden according to a
 * move direction. updateFocusDirection sets that direction from the target position, and
 * transformPage also changes it: pages beyond one position set it, and a page at exactly 0 resets
 * it.
 */
package com.norlelor.video.app.epg.home.widget.pager;

import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import androidx.viewpager.widget.ViewPager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class HomePagerTransformer implements ViewPager.PageTransformer {
    private static final int OVERLAP_OFFSET;

    static {
        AppMethodBeat.i(76113);
        OVERLAP_OFFSET = ResourceUtil.getPx(300);
        AppMethodBeat.o(76113);
    }

    private int currentPosition;
    private int focusDirection;
    private String logTag;
    private int pageCount;

    public HomePagerTransformer(int pageCount) {
        this.pageCount = pageCount;
        // 2 matches neither FOCUS_LEFT nor FOCUS_RIGHT, so partly visible pages keep their
        // visibility until a direction is set.
        this.focusDirection = 2;
        this.currentPosition = 0;
        this.logTag = "HomeViewPager-HomePagerTransformer";
    }

    /**
     * The first and last positions force LEFT and RIGHT; other positions follow the move from
     * currentPosition. Example with 5 pages at 2: 3 gives RIGHT, then 4 gives RIGHT as the last
     * page, then 0 gives LEFT.
     */
    public void updateFocusDirection(int position) {
        if (position == 0) {
            this.focusDirection = View.FOCUS_LEFT;
        } else if (position == this.pageCount - 1) {
            this.focusDirection = View.FOCUS_RIGHT;
        } else if (this.currentPosition < position) {
            this.focusDirection = View.FOCUS_RIGHT;
        } else if (this.currentPosition > position) {
            this.focusDirection = View.FOCUS_LEFT;
        } else {
            this.focusDirection = 2;
        }
        this.currentPosition = position;
    }

    @Override
    public void transformPage(View view, float position) {
        AppMethodBeat.i(76110);
        if (position >= -1.0f && position <= 1.0f) {
            // Example: with OVERLAP_OFFSET at 300 px and a 1920 px page, position 0.5 gives (300 -
            // 1920) * 0.5 = -810.
            view.setTranslationX(((float) (OVERLAP_OFFSET - view.getWidth())) * position);
        }
        // A page exactly one position away is hidden. Pages farther away set the direction, which
        // affects pages transformed after them in the same pass, since the pager calls this once
        // per attached page.
        if (position <= -1.0f) {
            if (position == -1.0f) {
                view.setVisibility(View.INVISIBLE);
            }
            if (position < -1.0f) {
                this.focusDirection = View.FOCUS_LEFT;
            }
        } else if (position >= 1.0f) {
            if (position == 1.0f) {
                view.setVisibility(View.INVISIBLE);
            }
            if (position > 1.0f) {
                this.focusDirection = View.FOCUS_RIGHT;
            }
        } else if (-1.0f < position && position < 0.0f) {
            if (this.focusDirection == View.FOCUS_LEFT) {
                view.setVisibility(View.VISIBLE);
            } else if (this.focusDirection == View.FOCUS_RIGHT) {
                view.setVisibility(View.INVISIBLE);
            }
        } else if (0.0f < position && position < 1.0f) {
            if (this.focusDirection == View.FOCUS_LEFT) {
                view.setVisibility(View.INVISIBLE);
            } else if (this.focusDirection == View.FOCUS_RIGHT) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            this.focusDirection = 2;
        }
        AppMethodBeat.o(76110);
    }
}
