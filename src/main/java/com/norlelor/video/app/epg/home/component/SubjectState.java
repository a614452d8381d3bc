package com.norlelor.video.app.epg.home.component;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemData;

/**
 * What a widget's subject shows now: the widget's model (BaseWidget.setModel keeps it in step).
 */
public class SubjectState {
    public ItemData model;
}
