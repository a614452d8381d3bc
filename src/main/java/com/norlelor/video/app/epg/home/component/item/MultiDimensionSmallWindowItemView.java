package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * The view of a MultiDimensionSmallWindowItem: a standard tile view.
 */
public class MultiDimensionSmallWindowItemView extends StandardItemView {
    public MultiDimensionSmallWindowItemView(Context context) {
        super(context);
    }
}
