package com.norlelor.video.app.epg.ui.search.data;

/** A line of text in a result page: a tip such as "no result" or a network error. */
public class SubTitleItemData extends AlbumItem {
    private final String text;

    public SubTitleItemData(String text) {
        super(17);
        this.text = text;
        this.keyword = text;
    }

    @Override
    public String getTitle() {
        return text;
    }
}
