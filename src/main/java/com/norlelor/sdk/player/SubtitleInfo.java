/*
 * Mutable holder for one subtitle id, which is 0 until setSubtitleId is called.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class SubtitleInfo implements ISubtitle {
    private int mSubtitleId;

    public void setSubtitleId(int subtitleId) {
        this.mSubtitleId = subtitleId;
    }

    public int getSubtitleId() {
        return this.mSubtitleId;
    }

    public String toString() {
        AppMethodBeat.i(7551);
        // For example, id 7 prints as "SubtitleInfo : mSubtitleId=7".
        String description = "SubtitleInfo : mSubtitleId=" + this.mSubtitleId;
        AppMethodBeat.o(7551);
        return description;
    }
}
