package com.norlelor.video.app.epg.home.component.sports.europeancup.live24;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/** The 24-hour live card's time mark: the standard tile view. */
public class Live24TimeLineItemView extends StandardItemView {
    public Live24TimeLineItemView(Context context) {
        super(context);
    }
}
