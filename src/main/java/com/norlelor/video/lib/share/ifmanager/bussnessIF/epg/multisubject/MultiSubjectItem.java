package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject;

import android.content.Context;
import android.view.View;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemData;

/**
 * One item of a multi-subject list: its data and size, its place in its row (position, column),
 * the view it creates, and when it is shown or hidden.
 */
public interface MultiSubjectItem {
    ItemData getModel();

    int getItemWidth();

    int getItemHeight();

    void setPosition(int position);

    void setColumn(int column);

    View createView(Context context);

    void updateData(ItemData data);

    void onShow();

    void onHide();
}
