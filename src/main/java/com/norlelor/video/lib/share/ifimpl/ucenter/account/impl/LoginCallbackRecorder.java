package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the login/logout listeners. LoginStateNotifier keeps the live list from getListeners()
 * and calls each listener on login and logout, so a listener added later is still called.
 */
public class LoginCallbackRecorder {
    private static final String TAG = "LoginCallbackRecorder";
    private static final LoginCallbackRecorder INSTANCE = new LoginCallbackRecorder();

    private final List<LoginCallbackRecorderListener> listeners = new CopyOnWriteArrayList<>();

    public interface LoginCallbackRecorderListener {
        void onLogin(String uid);

        void onLogout(String uid);
    }

    private LoginCallbackRecorder() {
    }

    public static LoginCallbackRecorder getInstance() {
        return INSTANCE;
    }

    public static LoginCallbackRecorder get() {
        return INSTANCE;
    }

    public List<LoginCallbackRecorderListener> getListeners() {
        return listeners;
    }

    /**
     * A listener already held is not added twice.
     */
    public void addListener(LoginCallbackRecorderListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            LogUtils.d(TAG, "addListener, size=", listeners.size());
        }
    }

    public void removeListener(LoginCallbackRecorderListener listener) {
        listeners.remove(listener);
    }

    public void registerListener(LoginCallbackRecorderListener listener) {
        addListener(listener);
    }

    public void unregisterListener(LoginCallbackRecorderListener listener) {
        removeListener(listener);
    }
}
