package com.norlelor.video.app.epg.home.component.item.feed;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a FeedRowItem: a standard tile view.
 */
public class FeedRowItemView extends StandardItemView {
    public FeedRowItemView(Context context) {
        super(context);
    }
}
