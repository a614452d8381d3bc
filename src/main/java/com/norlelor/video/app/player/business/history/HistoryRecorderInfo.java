package com.norlelor.video.app.player.business.history;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Value of player notify event 15: a video and the play time (seconds) to record for it as given.
 */
public class HistoryRecorderInfo {
    public IVideo video;
    public int time;

    public HistoryRecorderInfo(IVideo video, int time) {
        this.video = video;
        this.time = time;
    }
}
