/*
 * Wraps add and remove calls for window attach, global focus change and scroll changed listeners
 * so they can be made on any observer reference. Each method returns without doing anything when
 * the observer is null or no longer alive, because a dead ViewTreeObserver throws on these calls.
 * Window attach listeners are only touched on API 18 (JELLY_BEAN_MR2) or newer, so on older
 * devices both add and remove do nothing.
 */
package com.norlelor.video.lib.share.helper;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * Some of ViewTreeObserver's listener methods are only supported by later OS.
 * This class provides methods for instrumenting related features on multiple OS versions.
 */
public class ViewTreeObserverUtils {
    public static void addWindowAttachListener(ViewTreeObserver vto, ViewTreeObserver.OnWindowAttachListener listener) {
        AppMethodBeat.i(45935);
        // An observer stops being alive once its listeners have been merged into another observer,
        // for example after its view attaches to a window. Such a call is skipped rather than
        // throwing IllegalStateException.
        if (vto == null || !vto.isAlive()) {
            AppMethodBeat.o(45935);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            vto.addOnWindowAttachListener(listener);
        }
        AppMethodBeat.o(45935);
    }

    public static void removeWindowAttachListener(ViewTreeObserver vto, ViewTreeObserver.OnWindowAttachListener listener) {
        AppMethodBeat.i(45942);
        if (vto == null || !vto.isAlive()) {
            AppMethodBeat.o(45942);
            return;
        }

        // Removal uses the same version check as add, so on older devices both calls are no-ops
        // and stay balanced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            vto.removeOnWindowAttachListener(listener);
        }
        AppMethodBeat.o(45942);
    }

    public static void addGlobalFocusListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalFocusChangeListener listener) {
        AppMethodBeat.i(45985);
        if (vto == null || !vto.isAlive()) {
            AppMethodBeat.o(45985);
            return;
        }

        // Focus change listeners exist on every supported API level, so only the null and liveness
        // checks apply here.
        vto.addOnGlobalFocusChangeListener(listener);
        AppMethodBeat.o(45985);
    }

    public static void removeGlobalFocusListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalFocusChangeListener listener) {
        AppMethodBeat.i(45994);
        if (vto == null || !vto.isAlive()) {
            AppMethodBeat.o(45994);
            return;
        }

        vto.removeOnGlobalFocusChangeListener(listener);
        AppMethodBeat.o(45994);
    }

    public static void addScrollListener(ViewTreeObserver vto, ViewTreeObserver.OnScrollChangedListener listener) {
        AppMethodBeat.i(46036);
        if (vto == null || !vto.isAlive()) {
            AppMethodBeat.o(46036);
            return;
        }

        vto.addOnScrollChangedListener(listener);
        AppMethodBeat.o(46036);
    }

    public static void removeScrollListener(ViewTreeObserver vto, ViewTreeObserver.OnScrollChangedListener listener) {
        AppMethodBeat.i(46041);
        if (vto == null || !vto.isAlive()) {
            AppMethodBeat.o(46041);
            return;
        }

        vto.removeOnScrollChangedListener(listener);
        AppMethodBeat.o(46041);
    }
}
