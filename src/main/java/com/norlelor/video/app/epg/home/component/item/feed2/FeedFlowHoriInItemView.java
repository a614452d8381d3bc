package com.norlelor.video.app.epg.home.component.item.feed2;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * View of one inner video of a horizontal feed item (ITEM_TYPE_FEED_FLOW_HORI_IN_ITEM): a standard
 * item view.
 */
public class FeedFlowHoriInItemView extends StandardItemView {
    public FeedFlowHoriInItemView(Context context) {
        super(context);
    }
}
