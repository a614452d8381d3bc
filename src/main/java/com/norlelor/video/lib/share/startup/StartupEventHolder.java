/*
 * Keeps the result of the start's device check in one process-wide instance, in volatile fields so
 * that a value written on one thread is seen by readers on other threads. Setters mostly store
 * plain values. setAuthorization also calls the registered listeners when the authorization really
 * changes, and needsDeviceCheck derives its answer from that same field.
 */
package com.norlelor.video.lib.share.startup;

import com.norlelor.video.lib.share.uikit2.data.data.Model.ApiExceptionModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

/**
 * The start's device check result (NewDeviceCheckTask): the registration's authorization and
 * fields, or the error event and model of a failed check, which the home screen reads when
 * "start_up_error_event" is posted on the data bus.
 */
public class StartupEventHolder {
    /**
     * Created eagerly when the class loads. get() and getInstance() both return this one object.
     */
    private static final StartupEventHolder sInstance = new StartupEventHolder();
    private volatile ErrorEvent errorEvent;
    private volatile ApiExceptionModel errorModel;
    private volatile String authorization;
    private volatile String code;
    private volatile String msg;
    /**
     * Stays 0 until setDrmEnabled is called.
     */
    private volatile int drmEnabled;
    private volatile long expiredIn;
    private volatile String secret;
    private volatile String uniqueId;

    public static StartupEventHolder get() {
        return sInstance;
    }

    public static StartupEventHolder getInstance() {
        return sInstance;
    }

    /** The device check is due until a registration has left its authorization here. */
    public boolean needsDeviceCheck() {
        return authorization == null || authorization.isEmpty();
    }

    public ApiExceptionModel getErrorModel() {
        return errorModel;
    }

    public void setErrorModel(ApiExceptionModel errorModel) {
        this.errorModel = errorModel;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        // The change is computed before the field is overwritten, because after the assignment the
        // comparison would always find them equal. A null value is stored without telling anyone.
        // For example, from null, setting "abc" notifies; setting "abc" again does not; setting
        // null then "abc" notifies once more.
        boolean changed = authorization != null && !authorization.equals(this.authorization);
        this.authorization = authorization;
        if (changed) {
            // Listeners run synchronously on the setter's thread. The copy-on-write list iterates
            // over a snapshot, so a listener added during notification causes no
            // ConcurrentModificationException and is not called this round.
            for (OnAuthorChangeListener listener : authorChangeListeners) {
                listener.onAuthorChange(authorization);
            }
        }
    }

    /** Told when the device's authorization (from the register answer) changes. */
    public interface OnAuthorChangeListener {
        void onAuthorChange(String data);
    }

    private final java.util.List<OnAuthorChangeListener> authorChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addOnAuthorChangeListener(OnAuthorChangeListener listener) {
        // Null listeners and ones already registered are ignored, so each listener is called at
        // most once per change.
        if (listener != null && !authorChangeListeners.contains(listener)) {
            authorChangeListeners.add(listener);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getDrmEnabled() {
        return drmEnabled;
    }

    public void setDrmEnabled(int drmEnabled) {
        this.drmEnabled = drmEnabled;
    }

    public long getExpiredIn() {
        return expiredIn;
    }

    public void setExpiredIn(long expiredIn) {
        this.expiredIn = expiredIn;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public ErrorEvent getErrorEvent() {
        return errorEvent;
    }

    public void setErrorEvent(ErrorEvent errorEvent) {
        this.errorEvent = errorEvent;
    }
}
