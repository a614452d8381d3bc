package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * A video of an intent or series card: the card's own record (source) and the video it shows.
 */
public class EpgVideoCard extends AlbumItem {
    private final EPGData sourceData;
    private boolean ipSearchAdvanced;

    public EpgVideoCard(EPGData sourceData, EPGData itemData, int position, int pageNo, boolean showingCard) {
        super(itemData, position, pageNo, showingCard);
        this.sourceData = sourceData;
    }

    public EPGData getSourceData() {
        return sourceData;
    }

    /** A video of an intent that has filter tags to switch (toggle) what it shows. */
    public boolean isToggle() {
        return sourceData != null && sourceData.graphCategories != null && !sourceData.graphCategories.isEmpty();
    }

    public boolean isIpSearchAdvanced() {
        return ipSearchAdvanced;
    }

    public void setIpSearchAdvanced(boolean ipSearchAdvanced) {
        this.ipSearchAdvanced = ipSearchAdvanced;
    }
}
