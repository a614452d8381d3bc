/*
 * Start and end times as long values, a parser that turns a time string into a long, and keyed
 * lookups for start and end times.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface PlaybackTimeInfo {

    long getStartTime();

    long getEndTime();

    long parseTimeValue(String timeString);

    long getStartTimeFor(String key);

    long getEndTimeFor(String key);
}
