package com.norlelor.video.app.epg.ui.search.data;

/** The title over the suggestions (predictions) of the typed letters. */
public class PredictionTitleItemData extends AlbumItem {
    private final String text;

    public PredictionTitleItemData(String text) {
        super(1);
        this.text = text;
        this.keyword = text;
    }

    @Override
    public String getTitle() {
        return text;
    }
}
