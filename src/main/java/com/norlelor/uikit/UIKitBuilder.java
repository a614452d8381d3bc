package com.norlelor.uikit;

import android.content.Context;
import android.view.View;

import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.card.LoadingCard;
import com.norlelor.uikit.item.HeaderItem;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.view.LoadingView;

/**
 * Sets up an engine's type registry: the defaults (plain cards and items, the loading card and its
 * item, the simple header) installed by onInstallDefaultRegistry, which subclasses extend, then
 * whatever the callers register.
 */
public class UIKitBuilder {
    private final Context context;
    private ResolverRegistry registry;

    public UIKitBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The registry, with the defaults installed on first use. */
    public synchronized ResolverRegistry getRegistry() {
        if (registry == null) {
            registry = new ResolverRegistry();
            onInstallDefaultRegistry(registry);
        }
        return registry;
    }

    protected void onInstallDefaultRegistry(ResolverRegistry registry) {
        registry.registerCommonCard(UIKitConstants.Type.CARD_TYPE_STANDARD, Card.class);
        registry.registerCommonCard(UIKitConstants.Type.CARD_TYPE_LOADING, LoadingCard.class);
        registry.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_LOADING, LoadingCard.LoadingItem.class, LoadingView.class);
        registry.registerCommonItem(UIKitConstants.Type.ITEM_TYPE_HEADER_SIMPLE, HeaderItem.class, null);
    }

    public void registerCommonCard(UIKitConstants.Type type, Class<? extends Card> cardClass) {
        getRegistry().registerCommonCard(type, cardClass);
    }

    public void registerCommonItem(UIKitConstants.Type type, Class<? extends Item> itemClass, Class<? extends View> viewClass) {
        getRegistry().registerCommonItem(type, itemClass, viewClass);
    }

    /**
     * Registers an item type whose view the page keeps for the item alone (a tile that plays or
     * previews when focused); it is created and bound as a common item.
     */
    public void registerSpecialItem(UIKitConstants.Type type, Class<? extends Item> itemClass, Class<? extends View> viewClass) {
        getRegistry().registerCommonItem(type, itemClass, viewClass);
    }
}
