/*
 * Live player contract; LiveHandler reads its position and reports checked start timestamps.
 */
package com.norlelor.video.app.player.business.live;

public interface LiveVideoPlayer {
	long getCurrentPosition3();
	void setLivePaused(boolean isPaused);
	LiveStatus getLiveStatus();
	public void notifyLiveStartTimeChecked(long timeStampChecked);
}
