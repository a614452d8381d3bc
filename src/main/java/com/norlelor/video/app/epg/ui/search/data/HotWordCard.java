package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.video.lib.share.data.search.model.HotWordModel;

/** A hot search word of the search page: choosing it searches its query. */
public class HotWordCard extends QueryInfo {
    private final HotWordModel model;

    public HotWordCard(HotWordModel model) {
        super(model.query);
        this.model = model;
    }

    public HotWordModel getModel() {
        return model;
    }
}
