package com.norlelor.video.app.epg.home.component.item.feed;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a FeedItemEntry: a standard tile view.
 */
public class FeedItemView extends StandardItemView {
    public FeedItemView(Context context) {
        super(context);
    }
}
