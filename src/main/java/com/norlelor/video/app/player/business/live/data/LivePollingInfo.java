package com.norlelor.video.app.player.business.live.data;

/**
 * What the live server answers when a live programme is polled: its (possibly moved) end time
 * "yyyy-MM-dd HH:mm:ss" (GMT+08:00), whether it can still be reviewed (time shift), the maximum
 * playback period, and when to ask again (seconds).
 */
public class LivePollingInfo {
    public String endTime;
    public int isReview;
    public int mpp;
    public long nextInterval;

    public String getEndTime() {
        return endTime;
    }

    public int getIsReview() {
        return isReview;
    }

    public int getMpp() {
        return mpp;
    }

    public long getNextInterval() {
        return nextInterval;
    }

    @Override
    public String toString() {
        return "LivePollingInfo{endTime=" + endTime + ", isReview=" + isReview + ", mpp=" + mpp + ", nextInterval=" + nextInterval + "}";
    }
}
