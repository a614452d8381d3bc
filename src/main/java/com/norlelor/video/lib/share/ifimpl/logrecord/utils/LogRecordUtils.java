package com.norlelor.video.lib.share.ifimpl.logrecord.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;

import java.util.Map;

/**
 * Small helpers of the log records: log tags, the app version a record carries, and the event id
 * of the current session.
 */
public class LogRecordUtils {
    private static volatile String sEventId = "";

    /**
     * The current player's qpid, pay mark and error code for a record.
     */
    public interface PlayerMsgProvider {
        Map<String, String> getCurrentPlayerMsg();
    }

    /** "name@hash", one tag per object. */
    public static String buildLogTag(Object object, String name) {
        return LogUtils.createTag(name, object);
    }

    /** The running build's version string. */
    public static String getLastApkVersion() {
        return Project.getInstance().getBuild().getVersionString();
    }

    public static void setEventID(String eventId) {
        sEventId = eventId == null ? "" : eventId;
    }

    public static String getEventID() {
        return sEventId;
    }
}
