package com.norlelor.video.app.epg.ui.theatre;

import android.os.SystemClock;

import com.norlelor.uikit.item.Item;

/**
 * The scrolling theatre item of a home card: it plays while its tab is shown and keeps the time
 * it was shown from, so the carousel resumes where the clock says when the tab comes back.
 */
public class TheatreScrollItem extends Item {
    private long showTimestamp;

    /** Marks the moment the item's page started showing. */
    public void initTimestamp() {
        showTimestamp = SystemClock.elapsedRealtime();
    }

    public long getShowTimestamp() {
        return showTimestamp;
    }

    public void onTabLeave() {
        pause();
    }

    public void onTabBack() {
        if (showTimestamp == 0) {
            initTimestamp();
        }
        start();
    }
}
