package com.norlelor.video.app.epg.ui.search.result;

import android.view.View;

/**
 * The background head of a series (IP) result: shown behind the results for the series' entity
 * while the results have the focus or fill the page alone.
 */
public class SearchBgHeadController {
    private final View headView;
    private long entityId;
    private boolean fromResult;

    public SearchBgHeadController(View headView) {
        this.headView = headView;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setFromResult(boolean fromResult) {
        this.fromResult = fromResult;
    }

    public boolean isFromResult() {
        return fromResult;
    }

    /** Shows the head when there is a series to show it for. */
    public void refresh() {
        showBgHead(entityId != 0);
    }

    public void showBgHead(boolean show) {
        if (headView != null) {
            headView.setVisibility(show && entityId != 0 ? View.VISIBLE : View.GONE);
        }
    }
}
