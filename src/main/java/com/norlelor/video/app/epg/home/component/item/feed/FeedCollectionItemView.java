package com.norlelor.video.app.epg.home.component.item.feed;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a FeedCollectionItem: a standard tile view.
 */
public class FeedCollectionItemView extends StandardItemView {
    public FeedCollectionItemView(Context context) {
        super(context);
    }
}
