package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.uikit.item.Item;

/**
 * An item that follows its page's lifecycle: start, pause and stop of the item reach its onStart,
 * onPause and onStop, which subclasses override to start or release what they show.
 */
public abstract class LifecycleItem extends Item {
    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }
}
