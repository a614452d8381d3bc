package com.norlelor.video.app.epg.home.component.item.feed;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a FeedRankItem: a standard tile view.
 */
public class FeedRankItemView extends StandardItemView {
    public FeedRankItemView(Context context) {
        super(context);
    }
}
