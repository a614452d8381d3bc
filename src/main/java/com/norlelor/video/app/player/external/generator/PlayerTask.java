package com.norlelor.video.app.player.external.generator;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.IReleasable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the players the builders create (AdPlayer, InspectCapPlayer, ...). Each instance reports
 * itself to the process-wide callbacks when it is created and again, once, when it is released;
 * the subclass frees its own resources in doRelease.
 */
public abstract class PlayerTask implements IReleasable {
    private static final String TAG = "PlayerTask";
    private static final CopyOnWriteArrayList<ReleasableCallback> sCallbacks = new CopyOnWriteArrayList<>();
    private volatile boolean released;

    public interface ReleasableCallback {
        void onReleasableAdded(IReleasable releasable);

        void onReleasableRemoved(IReleasable releasable);
    }

    /**
     * A callback already added is not added again.
     */
    public static void addCallback(ReleasableCallback callback) {
        if (callback != null) {
            sCallbacks.addIfAbsent(callback);
        }
    }

    public static void removeCallback(ReleasableCallback callback) {
        sCallbacks.remove(callback);
    }

    protected PlayerTask() {
        LogUtils.d(TAG, "created ", this);
        for (ReleasableCallback callback : sCallbacks) {
            callback.onReleasableAdded(this);
        }
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    /**
     * Only the first call releases; later calls do nothing.
     */
    @Override
    public void release() {
        synchronized (this) {
            if (released) {
                return;
            }
            released = true;
        }
        LogUtils.d(TAG, "release ", this);
        doRelease();
        for (ReleasableCallback callback : sCallbacks) {
            callback.onReleasableRemoved(this);
        }
    }

    protected abstract void doRelease();
}
