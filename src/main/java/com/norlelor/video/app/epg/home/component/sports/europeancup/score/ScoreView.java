package com.norlelor.video.app.epg.home.component.sports.europeancup.score;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/** The standings card's tile: the standard tile view. */
public class ScoreView extends StandardItemView {
    public ScoreView(Context context) {
        super(context);
    }
}
