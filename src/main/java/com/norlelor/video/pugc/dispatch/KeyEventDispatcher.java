/*
 * Routes key events to a single registered BackKeyInterceptor through a shared instance.
 * Interceptors are kept in a list guarded by its own monitor. Dispatch picks the first one in list
 * order that has a player and a running activity, and hands it the event.
 */
package com.norlelor.video.pugc.dispatch;

import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.pugc.play.PugcPlayerController.BackKeyInterceptor;
import com.norlelor.video.lib.share.pugc.util.PugcLog;

import java.util.ArrayList;
import java.util.Iterator;

public class KeyEventDispatcher {
    private static final KeyEventDispatcher instance;
    /**
     * Order follows the latest addListener call for each interceptor; every access locks on this
     * list.
     */
    private final ArrayList<BackKeyInterceptor> listeners;

    static {
        AppMethodBeat.i(24589);
        instance = new KeyEventDispatcher();
        AppMethodBeat.o(24589);
    }

    public KeyEventDispatcher() {
        AppMethodBeat.i(24544);
        this.listeners = new ArrayList<>();
        AppMethodBeat.o(24544);
    }

    public static KeyEventDispatcher getInstance() {
        return instance;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        AppMethodBeat.i(24555);
        boolean dispatchToTopListener = dispatchToTopListener(keyEvent);
        AppMethodBeat.o(24555);
        return dispatchToTopListener;
    }

    /**
     * Scanning starts at the oldest entry, so when two interceptors qualify, the one added or
     * re-added earlier wins. Returns false when none qualifies or when the chosen one declines the
     * event.
     */
    private boolean dispatchToTopListener(KeyEvent keyEvent) {
        BackKeyInterceptor backKeyInterceptor;
        AppMethodBeat.i(24564);
        synchronized (this.listeners) {
            try {
                Iterator<BackKeyInterceptor> it = this.listeners.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        backKeyInterceptor = null;
                        break;
                    }
                    backKeyInterceptor = it.next();
                    if (backKeyInterceptor.hasPlayer() && backKeyInterceptor.isActivityRunning()) {
                        PugcLog.info("PUGCKeyEventDispatcher", "dispatchEventToTopListener find isInnerPlayerNotNull listener");
                        break;
                    }
                }
            } catch (Throwable throwable) {
                AppMethodBeat.o(24564);
                throw throwable;
            }
        }
        // onKeyEvent runs after the lock is released, so the interceptor is called without the
        // list monitor held.
        boolean onKeyEvent = backKeyInterceptor != null && backKeyInterceptor.onKeyEvent(keyEvent);
        AppMethodBeat.o(24564);
        return onKeyEvent;
    }

    public void addListener(BackKeyInterceptor backKeyInterceptor) {
        AppMethodBeat.i(24572);
        synchronized (this.listeners) {
            try {
                // Removing first moves an interceptor that is already registered to the end
                // instead of adding a duplicate; since dispatch scans from the start, re-adding
                // lowers its priority.
                this.listeners.remove(backKeyInterceptor);
                this.listeners.add(backKeyInterceptor);
            } catch (Throwable throwable) {
                AppMethodBeat.o(24572);
                throw throwable;
            }
        }
        AppMethodBeat.o(24572);
    }

    public void removeListener(BackKeyInterceptor backKeyInterceptor) {
        AppMethodBeat.i(24582);
        synchronized (this.listeners) {
            try {
                this.listeners.remove(backKeyInterceptor);
            } catch (Throwable throwable) {
                AppMethodBeat.o(24582);
                throw throwable;
            }
        }
        AppMethodBeat.o(24582);
    }
}
