package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv3.result.model.IPProperty;

/** The header of a series (IP) result: the series it belongs to. */
public class IpHeaderItemData extends AlbumItem {
    private final IPProperty seriesInfo;
    private boolean advanced;

    public IpHeaderItemData(IPProperty seriesInfo) {
        super(5);
        this.seriesInfo = seriesInfo;
        this.keyword = seriesInfo == null ? null : seriesInfo.seriesName;
    }

    public IPProperty getSeriesInfo() {
        return seriesInfo;
    }

    /** The series title is drawn in the serif face for advanced (series card) headers. */
    public boolean isSerifTitle() {
        return advanced;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    public void setAdvanced(boolean advanced) {
        this.advanced = advanced;
    }
}
