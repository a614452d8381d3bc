package com.norlelor.video.app.epg.home.component.sports.newlive;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/** The sports live card's tile: the standard tile view. */
public class NewLiveItemView extends StandardItemView {
    public NewLiveItemView(Context context) {
        super(context);
    }
}
