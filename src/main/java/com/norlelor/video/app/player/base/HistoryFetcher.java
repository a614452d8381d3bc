/*
 * Implements VideoLoaderConfig. At construction it builds a per-instance tag of "HistoryFetcher@"
 * plus the instance's hash code in hex, for example HistoryFetcher@1b6d3586.
 */
package com.norlelor.video.app.player.base;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.VideoLoaderConfig;

public class HistoryFetcher implements VideoLoaderConfig {
    private final String tag;

    public HistoryFetcher() {
        AppMethodBeat.i(57739);
        this.tag = "HistoryFetcher@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(57739);
    }
}
