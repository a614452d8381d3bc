package com.norlelor.uikit.item;

/** The title item at the head of a card; it does not take the focus. */
public class HeaderItem extends Item {
    @Override
    public boolean isFocusable() {
        return false;
    }
}
