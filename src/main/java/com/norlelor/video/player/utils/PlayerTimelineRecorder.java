package com.norlelor.video.player.utils;

import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timeline of one switch of video, from the user's click to the end of loading: each stage records
 * its tag with the time since the switch started, and notifyRecord writes the timeline to the log
 * and starts over.
 */
public enum PlayerTimelineRecorder {
    INSTANCE;

    private static final String TAG = "PlayerTimelineRecorder";
    private final Map<String, Long> timeline = new LinkedHashMap<>();
    private long startTime = -1;

    public synchronized void startRecordSwitchVideo() {
        timeline.clear();
        startTime = SystemClock.uptimeMillis();
    }

    /** Records the tag's time (ms since startRecordSwitchVideo); nothing before a switch started. */
    public synchronized void recordTimeStamp(String tag) {
        if (startTime < 0 || tag == null) {
            return;
        }
        timeline.put(tag, SystemClock.uptimeMillis() - startTime);
    }

    public synchronized void notifyRecord() {
        if (startTime < 0) {
            return;
        }
        LogUtils.i(TAG, "timeline ", timeline);
        timeline.clear();
        startTime = -1;
    }
}
