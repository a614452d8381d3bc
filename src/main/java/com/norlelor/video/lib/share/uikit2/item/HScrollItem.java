package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * An item that scrolls a row of items of its own sideways; their shows are reported by their
 * index in that row.
 */
public class HScrollItem extends Item implements HScrollContract {
    private final List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }
}
