package com.norlelor.video.app.epg.ui.search.data;

/** The VIP entry row of a result page: the entry it offers. */
public class VipMixItemData extends AlbumItem {
    private final String entryInfo;

    public VipMixItemData(String entryInfo) {
        super(32);
        this.entryInfo = entryInfo;
    }

    public String getEntryInfo() {
        return entryInfo;
    }
}
