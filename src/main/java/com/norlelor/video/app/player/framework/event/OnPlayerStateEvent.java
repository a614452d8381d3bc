/*
 * Describes one play state change with a required OnPlayState and video plus optional details such
 * as an error, ad type, event id, stop position, duration, current position and the next video.
 * Instances are only made through the nested Builder: its constructor takes the two required
 * values, chained setters fill the rest, and build copies every builder field into the event's
 * final fields. Fields left unset keep Java defaults, so readers see false, 0 or null rather than
 * a marker for absent data, and must know which details a given state sets.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.app.player.framework.EventType;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A change of the player's play state (started, paused, completed, stopped, error, ad states...),
 * made with its Builder: the state and video, and what the state carries.
 */
public class OnPlayerStateEvent extends EventType {
    private final OnPlayState state;
    private final IVideo video;
    private final boolean isFirstStart;
    private final int adType;
    private final ISdkError error;
    private final String eventId;
    /**
     * stopPosition and duration are long while currentPosition is int; none is range-checked, and
     * an unset value reads as 0, the same as a real zero.
     */
    private final long stopPosition;
    private final long duration;
    private final int currentPosition;
    private final IVideo autoNextVideo;

    /**
     * Private, so the Builder is the only way to create an event; it copies each builder value, so
     * later setter calls on the builder do not change an event already built.
     */
    private OnPlayerStateEvent(Builder builder) {
        this.state = builder.state;
        this.video = builder.video;
        this.isFirstStart = builder.isFirstStart;
        this.adType = builder.adType;
        this.error = builder.error;
        this.eventId = builder.eventId;
        this.stopPosition = builder.stopPosition;
        this.duration = builder.duration;
        this.currentPosition = builder.currentPosition;
        this.autoNextVideo = builder.autoNextVideo;
    }

    public OnPlayState getState() {
        return state;
    }

    public IVideo getVideo() {
        return video;
    }

    public boolean isFirstStart() {
        return isFirstStart;
    }

    public int getAdType() {
        return adType;
    }

    public ISdkError getError() {
        return error;
    }

    public String getEventId() {
        return eventId;
    }

    public long getStopPosition() {
        return stopPosition;
    }

    public long getDuration() {
        return duration;
    }

    /** Position in seconds when the state carries one. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The video that plays next after ON_COMPLETED, if known. */
    public IVideo getAutoNextVideo() {
        return autoNextVideo;
    }

    @Override
    public String toString() {
        return "OnPlayerStateEvent{state=" + state + ", video=" + video + ", isFirstStart=" + isFirstStart
                + ", adType=" + adType + ", error=" + error + ", eventId=" + eventId + ", stopPosition="
                + stopPosition + ", duration=" + duration + "}";
    }

    /**
     * Holds the values for one event; each setter returns this so calls chain, and build may be
     * called again to produce another event from the current values.
     */
    public static class Builder {
        private final OnPlayState state;
        private final IVideo video;
        private boolean isFirstStart;
        private int adType;
        private ISdkError error;
        private String eventId;
        private long stopPosition;
        private long duration;
        private int currentPosition;
        private IVideo autoNextVideo;

        /**
         * state and video are final here too, so a builder is tied to one state and video; only
         * the optional fields can change.
         */
        public Builder(OnPlayState state, IVideo video) {
            this.state = state;
            this.video = video;
        }

        public Builder setIsFirstStart(boolean isFirstStart) {
            this.isFirstStart = isFirstStart;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setError(ISdkError error) {
            this.error = error;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setStopPosition(long stopPosition) {
            this.stopPosition = stopPosition;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public Builder setAutoNextVideo(IVideo autoNextVideo) {
            this.autoNextVideo = autoNextVideo;
            return this;
        }

        /**
         * Each call creates a new event from the builder's current values; the builder stays
         * usable and is not reset.
         */
        public OnPlayerStateEvent build() {
            return new OnPlayerStateEvent(this);
        }
    }
}
