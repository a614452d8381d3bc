package com.norlelor.video.app.epg.ui.search.data;

/** The title row of a result page, e.g. the query searched or "more results". */
public class TitleItemData extends AlbumItem {
    private final String text;

    public TitleItemData(String text) {
        super(1);
        this.text = text;
        this.keyword = text;
    }

    @Override
    public String getTitle() {
        return text;
    }
}
