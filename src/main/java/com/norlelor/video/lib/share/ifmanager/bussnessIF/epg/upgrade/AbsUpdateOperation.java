package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade;

import java.lang.ref.WeakReference;

/**
 * What the upgrade dialog does with its buttons for the screen that opened it (held weakly):
 * cancel the update, or leave the app.
 */
public abstract class AbsUpdateOperation {
    private final WeakReference<Object> target;

    public AbsUpdateOperation(Object target) {
        this.target = new WeakReference<>(target);
    }

    protected abstract void cancelUpdate(Object target);

    protected abstract void exitApp(Object target);

    public void cancel() {
        Object t = target.get();
        if (t != null) {
            cancelUpdate(t);
        }
    }

    public void exit() {
        Object t = target.get();
        if (t != null) {
            exitApp(t);
        }
    }
}
