/*
 * Holds one section of a card (its style, title and item list), each starting as a default object
 * so new instances need no null checks; setStyle and setTitle store null as given, while setItems
 * does not.
 */
package com.norlelor.uikit.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The header or body of a card: its style and its items. */
public class CardBody implements Serializable {
    private CardStyle style = new CardStyle();
    private List<ItemInfoModel> items = new ArrayList<>();
    private String title = "";

    public CardStyle getStyle() {
        return style;
    }

    public void setStyle(CardStyle style) {
        this.style = style;
    }

    public List<ItemInfoModel> getItems() {
        return items;
    }

    public void setItems(List<ItemInfoModel> items) {
        // A null list is swapped for a new empty list, so getItems never returns null.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
