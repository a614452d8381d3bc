/*
 * Gives the UI kit its item views and drives their lifecycle calls. createView looks up the view
 * class ResolverRegistry holds for an item type and builds it. bind, unbind, show and hide then
 * pass the item to the view's IViewLifecycle callbacks. The item's bound view is set before onBind
 * and cleared only after onUnbind, so the item refers to its view for as long as the view is
 * bound. Views that don't implement IViewLifecycle get only this bound-view bookkeeping.
 */
package com.norlelor.uikit.resolver;

import android.content.Context;
import android.view.View;

import com.norlelor.uikit.ResolverRegistry;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.view.IViewLifecycle;

import java.lang.reflect.Constructor;

/**
 * Creates the view of an item type (the view class registered for it, built with its Context
 * constructor) and binds items to views through IViewLifecycle.
 */
public class ItemBinderResolver {
    private final ResolverRegistry registry;

    public ItemBinderResolver(ResolverRegistry registry) {
        this.registry = registry;
    }

    public View createView(Context context, int itemType) {
        Class<? extends View> cls = registry.getItemViewClass(itemType);
        if (cls == null) {
            // No view registered for this type: an empty view keeps the item's place.
            return new View(context);
        }
        try {
            // getConstructor finds only a public constructor taking exactly a Context; a class
            // without one, or whose constructor throws, ends in the IllegalStateException below.
            Constructor<? extends View> constructor = cls.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create item view " + cls.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bind(Item item, View view) {
        item.setBoundView(view);
        if (view instanceof IViewLifecycle) {
            ((IViewLifecycle) view).onBind(item);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void unbind(Item item, View view) {
        if (view instanceof IViewLifecycle) {
            ((IViewLifecycle) view).onUnbind(item);
        }
        item.setBoundView(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void show(Item item, View view) {
        if (view instanceof IViewLifecycle) {
            ((IViewLifecycle) view).onShow(item);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void hide(Item item, View view) {
        if (view instanceof IViewLifecycle) {
            ((IViewLifecycle) view).onHide(item);
        }
    }
}
