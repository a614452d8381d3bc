/*
 * getInstance lazily creates the single instance. initBroadcastFeatures asks a new
 * BroadcastActionProvider for its ActionHolder array and hands each holder to the
 * BroadcastStrategy singleton. Failures during that step are logged and swallowed rather than
 * thrown to the caller. Each call to initBroadcastFeatures builds a fresh provider and registers
 * its holders again.
 */
package com.norlelor.video.app.player.broadcast;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.external.broadcast.BroadcastActionProvider;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.BroadcastStrategy;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.ActionHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Process-wide singleton that registers this module's broadcast action holders with the shared
 * BroadcastStrategy.
 */
public class BroadcastFeatures {
    private static BroadcastFeatures instance;
    private final String tag;

    private BroadcastFeatures() {
        AppMethodBeat.i(82352);
        // The tag is the simple class name, used for the debug logs below.
        this.tag = getClass().getSimpleName();
        AppMethodBeat.o(82352);
    }

    /**
     * The method modifier and the inner block both lock BroadcastFeatures.class, so the instance
     * is created at most once; the inner acquisition is reentrant.
     */
    public static synchronized BroadcastFeatures getInstance() {
        BroadcastFeatures broadcastFeatures;
        synchronized (BroadcastFeatures.class) {
            AppMethodBeat.i(82354);
            if (instance == null) {
                instance = new BroadcastFeatures();
            }
            broadcastFeatures = instance;
            AppMethodBeat.o(82354);
        }
        return broadcastFeatures;
    }

    public void initBroadcastFeatures() {
        AppMethodBeat.i(82356);
        String logTag = this.tag;
        Log.d(logTag, "iniBroadcastFeatures");
        // Any Exception from building the provider or from registration is printed and swallowed,
        // and holders registered before the failure stay registered.
        try {
            registerActionHolders(new BroadcastActionProvider().getActionHolder());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(82356);
    }

    private void registerActionHolders(ActionHolder[] actionHolderArr) {
        AppMethodBeat.i(82357);
        String logTag = this.tag;
        // A null array throws NullPointerException here, which initBroadcastFeatures catches.
        Log.d(logTag, "All_ACTION_HOLDERS.length = " + actionHolderArr.length);
        for (ActionHolder actionHolder : actionHolderArr) {
            BroadcastStrategy.getInstance().registerActionHolder(actionHolder);
        }
        AppMethodBeat.o(82357);
    }
}
