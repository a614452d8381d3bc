package com.norlelor.uikit;

import com.norlelor.uikit.item.Item;

/** Decides whether an item built from the server's data may be shown. */
public interface IItemVerifier {
    boolean isValid(Item item);
}
