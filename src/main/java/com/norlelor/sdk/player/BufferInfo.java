/*
 * Holds one buffering record: a reason string, a player status string and a duration stored as a
 * long. The public string constants give the values that callers put into reason and status, but
 * nothing here checks that a value set is one of them.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class BufferInfo {
    /**
     * BUFFER_REASON_DEFAULT and STATUS_DEFAULT share the value "default", and the retry reason and
     * status share "retry", so an equals test on a string alone cannot tell which set it came
     * from.
     */
    public static final String BUFFER_REASON_AD_STOPPED = "adstopped";
    public static final String BUFFER_REASON_DEFAULT = "default";
    public static final String BUFFER_REASON_NORMAL = "normal";
    public static final String BUFFER_REASON_RETRY = "retry";
    public static final String BUFFER_REASON_SEEK = "seek";
    public static final String BUFFER_REASON_STOP_PLAYER = "stopPlayer";
    public static final String BUFFER_REASON_SWITCH_BITSTREAM = "switchbitstream";
    public static final String BUFFER_REASON_WAKEUP = "wakeup";
    public static final String STATUS_AD_END = "adend";
    public static final String STATUS_AD_START = "adStart";
    public static final String STATUS_COMPLETE = "complete";
    public static final String STATUS_CREATED = "created";
    public static final String STATUS_DEFAULT = "default";
    public static final String STATUS_PREPARED = "prepared";
    public static final String STATUS_PREPARING = "preparing";
    public static final String STATUS_RETRY = "retry";
    public static final String STATUS_SLEEPING = "sleeping";
    public static final String STATUS_STARTED = "started";
    private long duration;
    private String reason;
    private String status;

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDuration(String duration) {
        AppMethodBeat.i(4868);
        // The string form hands parsing to StringUtils.parse with 0L as its fallback, and the
        // AppMethodBeat calls around it use the same id on entry and exit.
        this.duration = StringUtils.parse(duration, 0L);
        AppMethodBeat.o(4868);
    }

    public String toString() {
        AppMethodBeat.i(4884);
        // Builds text such as BufferInfo@1b6d3586{reason=seek, status=started, duration=0}, with
        // the hash code in hex; a null reason or status prints as null.
        String description = "BufferInfo@" + Integer.toHexString(hashCode()) + "{reason=" + this.reason + ", status=" + this.status + ", duration=" + this.duration + "}";
        AppMethodBeat.o(4884);
        return description;
    }
}
