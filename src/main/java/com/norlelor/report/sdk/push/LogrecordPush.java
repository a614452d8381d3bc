package com.norlelor.report.sdk.push;

import android.text.TextUtils;

import app.log.LogHelper;
import app.logpush.upload.MonitorControl;
import app.logpush.upload.XlogPushTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push session: start begins xlog monitoring (XlogPushTask), whose streams are uploaded under
 * the push's group id until finish is called or the push's duration has passed.
 */
public class LogrecordPush implements ILogrecordPush {
    private static final String TAG = "LogrecordPush";

    /**
     * The push message: {"status":1|0,"groupId":"...","duration":seconds,"startTime":ms}. status 1
     * starts, 0 stops.
     */
    public static class Param {
        private int status;
        private String groupId = "";
        private long duration;
        private long startTime;

        /**
         * Null for text that is not such a JSON object.
         */
        public static Param parsePushParam(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject object = new JSONObject(json);
                Param param = new Param();
                param.status = object.optInt("status", -1);
                param.groupId = object.optString("groupId");
                param.duration = object.optLong("duration");
                param.startTime = object.optLong("startTime");
                return param;
            } catch (JSONException e) {
                LogHelper.error(TAG, "parse push param failed ", json);
                return null;
            }
        }

        public int getStatus() {
            return status;
        }

        public String getGroupId() {
            return groupId;
        }

        public long getDuration() {
            return duration;
        }

        public String toJsonString() {
            JSONObject object = new JSONObject();
            try {
                object.put("status", status);
                object.put("groupId", groupId);
                object.put("duration", duration);
                object.put("startTime", startTime);
            } catch (JSONException ignore) {
            }
            return object.toString();
        }
    }

    public final LogrecordPushListener recorderProvider;
    public volatile Param param;
    private volatile boolean running;
    private MonitorControl monitor;

    public LogrecordPush(LogrecordPushListener listener) {
        this.recorderProvider = listener;
    }

    /**
     * A push already running only takes the new param. A monitor that can't start (no native
     * xlog) ends the push with onPushError.
     */
    @Override
    public synchronized void start(Param param) {
        if (param.startTime <= 0) {
            param.startTime = System.currentTimeMillis();
        }
        this.param = param;
        if (running) {
            recorderProvider.onPushUpdate(param);
            return;
        }
        running = true;
        recorderProvider.onPushStart(param);
        monitor = new XlogPushTask(this);
        if (!monitor.start()) {
            LogHelper.error(TAG, "monitor start failed");
            running = false;
            monitor = null;
            recorderProvider.onPushError();
        }
    }

    @Override
    public synchronized void finish(Param param, boolean clearData) {
        if (monitor != null) {
            monitor.stop();
            monitor = null;
        }
        running = false;
        recorderProvider.onPushStop(param, clearData);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * True once duration seconds have passed since the push started; a duration of 0 never ends.
     */
    public boolean isTimeout() {
        Param current = param;
        return current != null && current.duration > 0
                && System.currentTimeMillis() - current.startTime > current.duration * 1000;
    }
}
