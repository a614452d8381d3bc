package com.norlelor.video.app.epg.ui.theatre.model;

import android.graphics.Bitmap;

/**
 * One loaded part of the theatre's title area (the theatre's logo or name, a series' name as
 * picture or text): status 1 when it was loaded, 0 when there is none.
 */
public class TheatreAggregateInfor {
    public int status;
    public Bitmap bitmap;
    public String text;

    @Override
    public String toString() {
        return "TheatreAggregateInfor{status=" + status + ", bitmap=" + (bitmap != null) + ", text=" + text + "}";
    }
}
