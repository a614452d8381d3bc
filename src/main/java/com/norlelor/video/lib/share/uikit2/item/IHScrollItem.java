package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

import java.util.List;

/** An item holding a horizontally scrolled row of child items, with the row's focus and scroll place. */
public interface IHScrollItem {
    List<Item> getChildItems();

    int getFocusPosition();

    /** The index of the child item in the row, -1 when it isn't there. */
    int getItemPosition(Item item);

    void setFocusPosition(int position);

    /** The first child position the row is scrolled to. */
    int getScrollPosition();

    void resetFocusPosition();
}
