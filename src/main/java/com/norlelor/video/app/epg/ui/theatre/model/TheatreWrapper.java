package com.norlelor.video.app.epg.ui.theatre.model;

/**
 * The three parts of the theatre's title area, loaded together.
 */
public class TheatreWrapper {
    public TheatreAggregateInfor theatreNameInfo;
    public TheatreAggregateInfor seriesNameBitmapInfo;
    public TheatreAggregateInfor seriesNameStringInfo;
}
