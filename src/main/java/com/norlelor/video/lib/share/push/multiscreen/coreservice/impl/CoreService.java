/*
 * Routes everything the multiscreen engine forwards to callbacks registered through the setters.
 * Those callbacks sit in volatile fields, so registration and the engine's calls can happen on
 * different threads. Commands and queries reach the core callback only through screen(), which
 * yields it only while active; otherwise commands return false and queries return 0 or null.
 * resume and pause just flip active and keep the callback, while release clears it. Pushed videos
 * reach the service listener, and requests reach the request callback, whether or not a screen is
 * active.
 */
package com.norlelor.video.lib.share.push.multiscreen.coreservice.impl;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.CoreCallback;

import java.util.List;
import java.util.Map;

/**
 * The app side of the multiscreen link: the engine hands in what the phone sends (pushed
 * videos, requests, keys, seeks, settings) through MultiScreenManager, and the core service passes
 * it on: pushed videos to the service listener (which starts playback) and, while active, every
 * command to the core callback (the screen shown). Without an active screen, commands are
 * refused (false, 0, null).
 */
public class CoreService {
    private static final String TAG = "CoreService";

    /**
     * Independent of coreCallback: a registered callback is ignored until setActive(true) or
     * resume.
     */
    private volatile boolean active;
    private volatile CoreCallback coreCallback;
    private volatile CoreCallback.RequestCallback requestCallback;
    /** Told when the phone switches the view. */
    private volatile CoreCallback.ViewCallback viewCallback;
    /**
     * Not gated by active, so pushed videos play even with no screen shown.
     */
    private volatile CoreCallback.ServiceListener serviceListener;

    public void setActive(boolean active) {
        LogUtils.d(TAG, "setActive ", active);
        this.active = active;
    }

    public void setCoreCallback(CoreCallback callback) {
        this.coreCallback = callback;
    }

    public void setRequestCallback(CoreCallback.RequestCallback callback) {
        this.requestCallback = callback;
    }

    public void setViewCallback(CoreCallback.ViewCallback callback) {
        this.viewCallback = callback;
    }

    public void setServiceListener(CoreCallback.ServiceListener listener) {
        this.serviceListener = listener;
    }

    /** The shown screen's callback, or null while no screen is active. */
    private CoreCallback screen() {
        // Each caller copies this result into a local before checking it, so a concurrent setter
        // cannot null the callback between the check and the call.
        return active ? coreCallback : null;
    }

    public boolean isReady() {
        return screen() != null;
    }

    /** A pushed video: the shown screen hears of it first, then the service listener plays it. */
    public void pushVideo(BasePushVideo push) {
        LogUtils.i(TAG, "pushVideo ", push);
        // The shown screen hears of the push before the service listener starts playing it.
        CoreCallback screen = screen();
        if (screen != null) {
            screen.onPushVideoEvent(push);
        }
        CoreCallback.ServiceListener listener = serviceListener;
        if (listener != null) {
            listener.onPushVideoEvent(push);
        } else {
            // With no listener the pushed video is only logged, never played.
            LogUtils.w(TAG, "pushVideo: no service listener");
        }
    }

    public void pushVideoList(List<BasePushVideo> push) {
        CoreCallback screen = screen();
        if (screen != null) {
            screen.onPushVideoList(push);
        }
    }

    public void sendRequest(MSMessage.RequestKind kind, String params) {
        // The request callback hears every request, active or not; the screen hears it afterwards
        // and only while active.
        CoreCallback.RequestCallback callback = requestCallback;
        if (callback != null) {
            callback.onRequest(kind, params);
        }
        CoreCallback screen = screen();
        if (screen != null) {
            screen.onRequest(kind, params);
        }
    }

    public boolean isViewAllowed(int index) {
        // A negative index is refused even with an active screen: -1 gives false, and 0 gives true
        // whenever a screen is active. The screen itself is not asked.
        return index >= 0 && screen() != null;
    }

    public boolean seek(long position) {
        CoreCallback screen = screen();
        // The && skips the call when there is no screen; otherwise the result is the screen's own
        // answer.
        return screen != null && screen.onSeekChanged(position);
    }

    public boolean setResolution(String type, String level) {
        CoreCallback screen = screen();
        return screen != null && screen.onResolutionChanged(type, level);
    }

    public boolean handleKey(int key) {
        CoreCallback screen = screen();
        return screen != null && screen.onKeyChanged(key);
    }

    public long getSeekPosition() {
        CoreCallback screen = screen();
        // 0 means no screen, which looks the same as a real position of 0.
        return screen == null ? 0 : screen.getSeekPosition();
    }

    public int getViewIndex() {
        CoreCallback screen = screen();
        return screen == null ? 0 : screen.getViewIndex();
    }

    /** A key held on the phone (seek forward/back). */
    public void sendKey(MSMessage.KeyKind key) {
        CoreCallback screen = screen();
        if (screen != null) {
            screen.onSeekEvent(key);
        }
    }

    /** A key pressed once on the phone. */
    public void setKey(MSMessage.KeyKind key) {
        // Passes the enum's ordinal, so the int the screen receives follows KeyKind's declaration
        // order (UP 0, CLICK 4, HOME 7). Reordering that enum changes what every screen receives.
        handleKey(key.ordinal());
    }

    public void resume() {
        setActive(true);
    }

    public void pause() {
        setActive(false);
    }

    public boolean setAudioTrack(AudioInfo audio) {
        CoreCallback screen = screen();
        return screen != null && screen.onSetAudioTrack(audio);
    }

    public boolean setAudioTrackNew(String audioTrack) {
        CoreCallback screen = screen();
        return screen != null && screen.onSetAudioTrackNew(audioTrack);
    }

    public boolean setAudioTrackList(String audioTracks) {
        CoreCallback screen = screen();
        return screen != null && screen.onSetAudioTrackList(audioTracks);
    }

    public void setPlayRate(float rate) {
        CoreCallback screen = screen();
        if (screen != null) {
            // No result to return, so the rate is silently dropped while inactive.
            screen.onSetPlayRate(rate);
        }
    }

    public boolean setDanmaku(boolean enable) {
        CoreCallback screen = screen();
        return screen != null && screen.onSetDanmaku(enable);
    }

    public boolean setDolby(boolean enable) {
        CoreCallback screen = screen();
        return screen != null && screen.onSetDolby(enable);
    }

    public boolean setDanmakuConfig(Map config) {
        CoreCallback screen = screen();
        return screen != null && screen.onChangeDanmakuConfig(config);
    }

    public Map getDanmakuConfig() {
        CoreCallback screen = screen();
        return screen == null ? null : screen.onGetDanmakuConfig();
    }

    public void release() {
        // Reads the field directly rather than screen(), so a paused screen is still told
        // onRelease.
        CoreCallback screen = coreCallback;
        // Cleared before onRelease runs, so commands that arrive meanwhile are refused. Once the
        // field is nulled, a new setCoreCallback and setActive(true) are both needed, while the
        // other callbacks stay registered.
        active = false;
        if (screen != null) {
            screen.onRelease();
        }
        coreCallback = null;
    }
}
