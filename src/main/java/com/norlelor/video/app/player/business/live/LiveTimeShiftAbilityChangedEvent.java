/*
 * Event posted when polling shows that time-shift review has been switched off. It carries that
 * change flag and whether the album's live has ended. Both values are set once in the constructor,
 * which also marks the event as no-delay, and are then only read.
 */
package com.norlelor.video.app.player.business.live;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.EventType;

public class LiveTimeShiftAbilityChangedEvent extends EventType {
    private boolean isChange2Unsupport;
    private boolean isLiveEnd;

    public LiveTimeShiftAbilityChangedEvent(boolean isChange2UnSupport, boolean isLiveEnd) {
        AppMethodBeat.i(85187);
        this.isChange2Unsupport = isChange2UnSupport;
        this.isLiveEnd = isLiveEnd;
        setNoDelay(true);
        AppMethodBeat.o(85187);
    }

    public boolean isChange2Unsupport() {
        return isChange2Unsupport;
    }

    public boolean isLiveEnd() {
        return isLiveEnd;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(85188);
        String result = "LiveTimeShiftAbilityChangedEvent{" +
                "mIsChange2UnSupport=" + isChange2Unsupport  +
                ", mIsLiveEnd=" + isLiveEnd  +
                '}';
        AppMethodBeat.o(85188);
        return result;
    }
}
