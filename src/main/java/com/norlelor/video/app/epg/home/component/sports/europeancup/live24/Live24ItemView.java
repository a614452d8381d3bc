package com.norlelor.video.app.epg.home.component.sports.europeancup.live24;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/** The 24-hour live card's programme tile: the standard tile view. */
public class Live24ItemView extends StandardItemView {
    public Live24ItemView(Context context) {
        super(context);
    }
}
