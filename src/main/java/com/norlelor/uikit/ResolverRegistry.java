/*
 * Three SparseArrays keyed by a type's int value hold the card, item and item-view classes.
 * Registering a key again overwrites the earlier class, so the last registration wins. Lookups
 * return null for a type never registered.
 */
package com.norlelor.uikit;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;

/** Which Card class builds each card type, and which Item and view classes each item type. */
public class ResolverRegistry {
    private final SparseArray<Class<? extends Card>> cards = new SparseArray<>();
    private final SparseArray<Class<? extends Item>> items = new SparseArray<>();
    private final SparseArray<Class<? extends View>> itemViews = new SparseArray<>();

    public void registerCommonCard(UIKitConstants.Type type, Class<? extends Card> cardClass) {
        cards.put(type.value(), cardClass);
    }

    /**
     * Item and view classes share one key; a null view class is stored as is, so getItemViewClass
     * then returns null.
     */
    public void registerCommonItem(UIKitConstants.Type type, Class<? extends Item> itemClass, Class<? extends View> viewClass) {
        items.put(type.value(), itemClass);
        itemViews.put(type.value(), viewClass);
    }

    /**
     * Entries are copied one by one; the passed map is not kept, so later changes to it do not
     * reach this registry.
     */
    public void registerCards(SparseArray<Class<? extends Card>> map) {
        for (int i = 0; i < map.size(); i++) {
            cards.put(map.keyAt(i), map.valueAt(i));
        }
    }

    /**
     * The two maps are copied independently, so an item key may have no view entry or the reverse.
     */
    public void registerItems(SparseArray<Class<? extends Item>> itemMap, SparseArray<Class<? extends View>> viewMap) {
        for (int i = 0; i < itemMap.size(); i++) {
            items.put(itemMap.keyAt(i), itemMap.valueAt(i));
        }
        for (int i = 0; i < viewMap.size(); i++) {
            itemViews.put(viewMap.keyAt(i), viewMap.valueAt(i));
        }
    }

    public Class<? extends Card> getCardClass(int type) {
        return cards.get(type);
    }

    public Class<? extends Item> getItemClass(int type) {
        return items.get(type);
    }

    public Class<? extends View> getItemViewClass(int type) {
        return itemViews.get(type);
    }
}
