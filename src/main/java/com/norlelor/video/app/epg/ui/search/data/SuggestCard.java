package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv3.result.model.SuggestModel;

/**
 * A suggestion for the typed letters: its query is the keyword searched when it is chosen.
 */
public class SuggestCard extends AlbumItem {
    private final SuggestModel model;

    public SuggestCard(SuggestModel model, int position, int pageNo, boolean showingCard) {
        super(null, position, pageNo, showingCard);
        this.model = model;
        this.keyword = model.query;
    }

    public SuggestModel getModel() {
        return model;
    }

    @Override
    public String toString() {
        return "SuggestCard{" + keyword + "}";
    }
}
