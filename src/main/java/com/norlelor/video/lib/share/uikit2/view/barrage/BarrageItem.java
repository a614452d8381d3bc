package com.norlelor.video.lib.share.uikit2.view.barrage;

/**
 * One line of a barrage: its text, the id it is reported under when its animation ends, the icon
 * shown before it (a URL, "" for none) and whether it is highlighted.
 */
public class BarrageItem {
    public final String text;
    public final String id;
    public final String iconUrl;
    public final boolean highlight;

    public BarrageItem(String text, String id, String iconUrl, boolean highlight) {
        this.text = text == null ? "" : text;
        this.id = id == null ? "" : id;
        this.iconUrl = iconUrl == null ? "" : iconUrl;
        this.highlight = highlight;
    }
}
