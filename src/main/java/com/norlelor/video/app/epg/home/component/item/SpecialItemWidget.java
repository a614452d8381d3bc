package com.norlelor.video.app.epg.home.component.item;

import com.norlelor.video.app.epg.home.component.ItemWidget;

/**
 * The item widget of the special widget type 276 (BaseWidget.createWidget).
 */
public class SpecialItemWidget extends ItemWidget {
    public SpecialItemWidget(int type) {
        super(type);
    }
}
