package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.app.epg.home.component.ItemWidget;

/**
 * The standard item widget of the home widget tree (BaseWidget.createWidget); specialType marks a
 * standard item of the special widget type 275.
 */
public class StandardItemWidget extends ItemWidget {
    public boolean specialType;

    public StandardItemWidget(int type) {
        super(type);
    }
}
