package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a SmallWindowSourceItem: a standard tile view.
 */
public class SmallWindowSourceView extends StandardItemView {
    public SmallWindowSourceView(Context context) {
        super(context);
    }
}
