/*
 * Nests one Timer per load under a Monitor and its Request. Each is created once with its owner,
 * so the getters never return null and repeated calls share the same Timer.
 */
package com.norlelor.video.app.albumdetail.monitor;

/**
 * Times of the detail page's data loads, one monitor a load (episodes, ...): when its request
 * started and ended.
 */
public class DetailLoadMonitor {
    private final Monitor mEpisodeMonitor = new Monitor();

    public Monitor getEpisodeMonitor() {
        return mEpisodeMonitor;
    }

    public static class Monitor {
        private final Request mRequest = new Request();

        public Request getRequest() {
            return mRequest;
        }
    }

    public static class Request {
        private final Timer mTimer = new Timer();

        public Timer getTimer() {
            return mTimer;
        }
    }

    public static class Timer {
        private long mStartTime;
        private long mEndTime;

        public void setStartTime(long startTime) {
            this.mStartTime = startTime;
        }

        public long getStartTime() {
            return mStartTime;
        }

        public void setEndTime(long endTime) {
            this.mEndTime = endTime;
        }

        /**
         * Cost is 0 until an end time later than the start is set. For example, start 1000 and end
         * 1250 give 250, while an end equal to or earlier than the start gives 0 rather than a
         * negative value.
         */
        public long getCost() {
            return mEndTime > mStartTime ? mEndTime - mStartTime : 0;
        }
    }
}
