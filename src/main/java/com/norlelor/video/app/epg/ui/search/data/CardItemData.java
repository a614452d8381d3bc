package com.norlelor.video.app.epg.ui.search.data;

/**
 * An item of the search page's lists: its item type picks the card (1 star, 2 intent, 3 result,
 * 4 more results, 8 long card, 9 recommend, 10 series card ...).
 */
public class CardItemData extends QueryInfo {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
