package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a SmallWindowPlayerItem: a standard tile view.
 */
public class SmallWindowView extends StandardItemView {
    public SmallWindowView(Context context) {
        super(context);
    }
}
