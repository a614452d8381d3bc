package com.norlelor.video.app.epg.home.component.item.feed;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a FeedShort2LongItem: a standard tile view.
 */
public class FeedShort2LongItemView extends StandardItemView {
    public FeedShort2LongItemView(Context context) {
        super(context);
    }
}
