/*
 * Process-wide singleton that tracks at most one player so that a new one can replace it. Builders
 * call releaseOldPlayer() before constructing a player and setReleasablePlayer() after; both run
 * under the instance monitor. One PlayerTask callback, registered in the constructor, forwards
 * each added or removed IReleasable to every ReleaseListener still reachable, and drops the
 * tracked player when a removal arrives after that player reports itself released.
 */
package com.norlelor.video.app.player.external.generator;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.IReleasable;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.ReleaseEvents;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReleasablePlayerManager implements ReleaseEvents {

    private static final ReleasablePlayerManager INSTANCE;
    private IReleasable releasablePlayer;
    /**
     * Listeners are held weakly and never removed; cleared references are just skipped. The
     * copy-on-write list lets the callbacks iterate while addListener runs on another thread.
     */
    private List<WeakReference<ReleaseListener>> listeners;
    private PlayerTask.ReleasableCallback playerListener;

    static {
        AppMethodBeat.i(84516);
        INSTANCE = new ReleasablePlayerManager();
        AppMethodBeat.o(84516);
    }

    private ReleasablePlayerManager() {
        AppMethodBeat.i(84506);
        this.listeners = new CopyOnWriteArrayList<>();
        this.playerListener = new PlayerTask.ReleasableCallback() {
            @Override
            public void onReleasableAdded(IReleasable releasable) {
                AppMethodBeat.i(67814);
                for (WeakReference<ReleaseListener> ref : listeners) {
                    ReleaseListener listener = ref.get();
                    if (listener != null) {
                        listener.register(releasable);
                    }
                }
                AppMethodBeat.o(67814);
            }

            @Override
            public void onReleasableRemoved(IReleasable releasable) {
                AppMethodBeat.i(67817);
                for (WeakReference<ReleaseListener> ref : listeners) {
                    ReleaseListener listener = ref.get();
                    if (listener != null) {
                        listener.unregister(releasable);
                    }
                }
                // Locks the same monitor as releaseOldPlayer and setReleasablePlayer, and clears
                // the field only if the tracked player itself is released, which need not be the
                // releasable being removed.
                synchronized (ReleasablePlayerManager.this) {
                    if (releasablePlayer != null && releasablePlayer.isReleased()) {
                        releasablePlayer = null;
                    }
                }
                AppMethodBeat.o(67817);
            }
        };
        PlayerTask.addCallback(this.playerListener);
        AppMethodBeat.o(84506);
    }

    public static ReleasablePlayerManager getInstance() {
        return INSTANCE;
    }

    public IReleasable getReleasablePlayer() {
        return this.releasablePlayer;
    }

    public synchronized void releaseOldPlayer() {
        AppMethodBeat.i(84508);
        if (this.releasablePlayer != null) {
            LogUtils.i("ReleasablePlayerManager", "releaseOldPlayer player=", this.releasablePlayer);
            if (this.releasablePlayer != null && !this.releasablePlayer.isReleased()) {
                LogUtils.i("ReleasablePlayerManager", "releaseOldPlayer");
                PlayerTask playerTask = (PlayerTask) this.releasablePlayer;
                // The shared callback is detached before release() runs; setReleasablePlayer adds
                // it back for the next player.
                PlayerTask.removeCallback(this.playerListener);
                this.releasablePlayer.release();
            }

            // Cleared whether or not the player was still live, so one that is already released is
            // simply forgotten.
            this.releasablePlayer = null;
        }
        AppMethodBeat.o(84508);
    }

    public synchronized void setReleasablePlayer(IReleasable releasable) {
        AppMethodBeat.i(84509);
        // Anything other than a PlayerTask, including null, is ignored and the field keeps its old
        // value, which the log below then prints.
        if ((releasable instanceof PlayerTask)) {
            this.releasablePlayer = releasable;
            PlayerTask playerTask = (PlayerTask) this.releasablePlayer;
            PlayerTask.addCallback(this.playerListener);
        }
        LogUtils.i("ReleasablePlayerManager", "setReleasablePlayer player=", this.releasablePlayer);
        AppMethodBeat.o(84509);
    }

    public void addListener(ReleaseListener listener) {
        AppMethodBeat.i(84512);
        this.listeners.add(new WeakReference(listener));
        AppMethodBeat.o(84512);
    }
}
