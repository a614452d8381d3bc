package com.norlelor.video.app.epg.home.component.sports.europeancup.groupschedule;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.view.standard.StandardItemView;

/** The group schedule card's tile: the standard tile view. */
public class GroupScheduleItemView extends StandardItemView {
    public GroupScheduleItemView(Context context) {
        super(context);
    }
}
