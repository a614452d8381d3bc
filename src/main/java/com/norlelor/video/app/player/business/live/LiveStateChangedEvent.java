/*
 * Event carrying a live status and whether the live has ended. Only the status has a getter; the
 * end flag appears only in the toString output.
 */
package com.norlelor.video.app.player.business.live;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.EventType;

public class LiveStateChangedEvent extends EventType {
	private LiveStatus mLiveState;
    private boolean isLiveEnd;


    public LiveStateChangedEvent(LiveStatus state, boolean isLiveEnd) {
		mLiveState = state;
		this.isLiveEnd = isLiveEnd;
	}

	public LiveStatus getLiveState() {
		return mLiveState;
	}

	@Override
	public String toString() {
		AppMethodBeat.i(75039);
		String result = "LiveStateChangedEvent{" +
				"mLiveState=" + mLiveState +
                ", isLiveEnd=" + isLiveEnd +
                '}';
		AppMethodBeat.o(75039);
		return result;
	}
}
