package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

import java.util.List;

/** An item that holds a horizontal row of items of its own. */
public interface HScrollContract {
    List<Item> getItems();
}
