package com.norlelor.video.lib.share.uikit2.registry;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;

/**
 * Tables of a component's own UI kit types, by type id: the card classes, the item classes and the
 * item view classes, which an engine's builder registers (ResolverRegistry.registerCards and
 * registerItems).
 */
public interface UIKitRegistry {
    SparseArray<Class<? extends Card>> getCards();

    SparseArray<Class<? extends Item>> getItems();

    SparseArray<Class<? extends View>> getItemViews();
}
