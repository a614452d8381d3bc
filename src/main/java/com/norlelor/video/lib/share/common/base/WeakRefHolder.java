package com.norlelor.video.lib.share.common.base;

import java.lang.ref.WeakReference;

/**
 * Holds an object (a view waiting for its image) weakly, so a pending request does not keep it
 * alive; get() is null once it is gone.
 */
public class WeakRefHolder {
    private final WeakReference<Object> ref;

    public WeakRefHolder(Object object) {
        this.ref = new WeakReference<>(object);
    }

    public Object get() {
        return ref.get();
    }
}
