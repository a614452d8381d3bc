package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a TodayOnlineItem: a standard tile view.
 */
public class TodayOnlineItemView extends StandardItemView {
    public TodayOnlineItemView(Context context) {
        super(context);
    }
}
