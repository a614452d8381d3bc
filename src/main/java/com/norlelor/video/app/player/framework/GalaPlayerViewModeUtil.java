/*
 * Converts between the SDK's ScreenMode and the player's GalaPlayerViewMode. getViewMode maps the
 * three shared modes one to one. The two reverse methods differ only in where INNER_WINDOW lands:
 * it becomes FULLSCREEN for outer callers and WINDOWED for inner ones. Any value without a case
 * comes back as UNKNOWN.
 */
package com.norlelor.video.app.player.framework;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;

public class GalaPlayerViewModeUtil {
    public GalaPlayerViewModeUtil() {
    }

    public static GalaPlayerViewMode getViewMode(ScreenMode sm) {
        AppMethodBeat.i(73100);
        GalaPlayerViewMode vm = GalaPlayerViewMode.UNKNOWN;

        // A null sm makes this switch throw NullPointerException rather than return UNKNOWN.
        switch (sm) {
            case WINDOWED:
                vm = GalaPlayerViewMode.WINDOWED;
                break;
            case FULLSCREEN:
                vm = GalaPlayerViewMode.FULLSCREEN;
                break;
            case SCROLL_WINDOWED:
                vm = GalaPlayerViewMode.SCROLL_WINDOWED;
                break;
        }

        AppMethodBeat.o(73100);
        return vm;
    }

    /**
     * INNER_WINDOW folds into FULLSCREEN, so the round trip loses information: passing the result
     * to getViewMode gives FULLSCREEN, not INNER_WINDOW.
     */
    public static ScreenMode getScreenModeForOuter(GalaPlayerViewMode vm) {
        AppMethodBeat.i(73103);
        ScreenMode sm = ScreenMode.UNKNOWN;

        switch (vm) {
            case WINDOWED:
                sm = ScreenMode.WINDOWED;
                break;
            case FULLSCREEN:
            case INNER_WINDOW:
                sm = ScreenMode.FULLSCREEN;
                break;
            case SCROLL_WINDOWED:
                sm = ScreenMode.SCROLL_WINDOWED;
                break;
        }

        AppMethodBeat.o(73103);
        return sm;
    }

    /**
     * Uses the same table as getScreenModeForOuter, except that INNER_WINDOW maps to WINDOWED.
     */
    public static ScreenMode getScreenModeForInner(GalaPlayerViewMode vm) {
        AppMethodBeat.i(73105);
        ScreenMode sm = ScreenMode.UNKNOWN;

        switch (vm) {
            case WINDOWED:
            case INNER_WINDOW:
                sm = ScreenMode.WINDOWED;
                break;
            case FULLSCREEN:
                sm = ScreenMode.FULLSCREEN;
                break;
            case SCROLL_WINDOWED:
                sm = ScreenMode.SCROLL_WINDOWED;
                break;
        }

        AppMethodBeat.o(73105);
        return sm;
    }
}
