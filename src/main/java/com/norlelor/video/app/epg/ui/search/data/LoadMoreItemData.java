package com.norlelor.video.app.epg.ui.search.data;

import com.norlelor.tvapi.tv2.model.ThreeLevelTag;
import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * The "more" row under a star or intent card: whether more videos can be loaded, whether the
 * chosen tag had none, and the tag it loads for.
 */
public class LoadMoreItemData extends AlbumItem {
    private boolean hasMore;
    private boolean emptyResult;
    private ThreeLevelTag tag;

    public LoadMoreItemData(EPGData sourceData) {
        super(sourceData, 0, 0, false);
        setItemType(36);
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isEmptyResult() {
        return emptyResult;
    }

    public void setEmptyResult(boolean emptyResult) {
        this.emptyResult = emptyResult;
    }

    public ThreeLevelTag getTag() {
        return tag;
    }

    public void setTag(ThreeLevelTag tag) {
        this.tag = tag;
    }
}
