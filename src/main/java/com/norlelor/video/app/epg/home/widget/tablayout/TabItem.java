package com.norlelor.video.app.epg.home.widget.tablayout;

import android.text.TextPaint;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

/**
 * One entry of the home tab bar: its tab, the title shown (TabHelper's display title, or a text
 * pushed later for a business tab) and that title's width in the tab view's paint, and the
 * colours of its focused title.
 */
public class TabItem {
    public final TabModel tabModel;
    public int focusStartColor = 0xFFF8F8F8;
    public int focusEndColor = 0xFFF8F8F8;
    private final TextPaint paint;
    private String text;
    private int textWidth;

    private TabItem(TabModel tabModel, TextPaint paint) {
        this.tabModel = tabModel;
        this.paint = paint;
    }

    public static TabItem create(TabModel tabModel, TextPaint paint) {
        TabItem item = new TabItem(tabModel, paint);
        item.setText(TabHelper.getDisplayTitle(tabModel));
        return item;
    }

    public void setText(String text) {
        this.text = text;
        this.textWidth = (text == null || this.paint == null) ? 0 : (int) Math.ceil(this.paint.measureText(text));
    }

    public String getText() {
        return this.text;
    }

    public int getTextWidth() {
        return this.textWidth;
    }

    /**
     * True for an entry that stands for a tab.
     */
    public boolean isTab() {
        return this.tabModel != null;
    }

    /**
     * Only a tab's entry can take the giant-screen ad when it gains focus.
     */
    public boolean canDealGiantAd() {
        return isTab();
    }
}
