package com.norlelor.video.lib.share.common.widget.record;

import android.content.Context;

import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;

/**
 * The album card of the favourites and watch-history lists: an AlbumView whose subclasses pick
 * their list's tile style in setLocalStyle.
 */
public class FavoriteHistoryItemView extends AlbumView {
    public FavoriteHistoryItemView(Context context) {
        super(context);
    }

    public FavoriteHistoryItemView(Context context, ViewConstant.AlbumViewType viewType) {
        super(context, viewType);
    }
}
