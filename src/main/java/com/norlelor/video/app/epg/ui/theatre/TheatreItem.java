package com.norlelor.video.app.epg.ui.theatre;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/**
 * A tile of the full-screen theatre card (a StandardItem): a standard tile view.
 */
public class TheatreItem extends StandardItemView {
    public TheatreItem(Context context) {
        super(context);
    }
}
