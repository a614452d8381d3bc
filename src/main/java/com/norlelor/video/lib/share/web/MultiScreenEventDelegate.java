/*
 * Splits multiscreen listener calls between two targets. Key events, actions, seeks and volume
 * changes go to the PlayControl subject. Pushed videos, requests, play position, play state, PiP
 * mode and resume/pause go to the wrapped delegate listener. The remaining callbacks do nothing
 * and return false or null, and setEventHelper drops the helper it is given.
 */
package com.norlelor.video.lib.share.web;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.MultiScreenListener;
import com.norlelor.video.lib.share.web.subject.play.PlayControl;

import java.util.List;
import java.util.Map;

public class MultiScreenEventDelegate implements MultiScreenListener<IMultiEventHelper> {
    /**
     * The wrapped listener answers playback queries and lifecycle calls. Its wildcard type lets a
     * listener with any helper type be wrapped; nothing here reassigns it after construction.
     */
    private MultiScreenListener<?> delegate;
    private final PlayControl playSubject;

    public MultiScreenEventDelegate(MultiScreenListener<?> delegate, PlayControl subject) {
        this.delegate = delegate;
        this.playSubject = subject;
    }

    @Override
    public boolean onPushVideos(List<BasePushVideo> list) {
        // Each forwarding method brackets its body with AppMethodBeat.i/o using one shared number.
        // The result is held in a local so that o runs before the return.
        AppMethodBeat.i(21045);
        boolean aBoolean = delegate.onPushVideos(list);
        AppMethodBeat.o(21045);
        return aBoolean;
    }

    @Override
    public String onRequest(MSMessage.RequestKind kind, String s) {
        AppMethodBeat.i(21058);
        String string = this.delegate.onRequest(kind, s);
        AppMethodBeat.o(21058);
        return string;
    }

    @Override
    public void onKeyEvent(MSMessage.KeyKind kind) {
        AppMethodBeat.i(21073);
        // Key events skip the delegate entirely, so the delegate's own onKeyEvent is never reached
        // through this wrapper.
        this.playSubject.onKeyEvent(kind);
        AppMethodBeat.o(21073);
    }

    @Override
    public boolean onAction(String s, String s1) {
        AppMethodBeat.i(21088);
        boolean boolean1 = this.playSubject.onAction(s, s1);
        AppMethodBeat.o(21088);
        return boolean1;
    }

    @Override
    public long getPlayPosition() {
        AppMethodBeat.i(21118);
        long currentPositionMillSecond = this.delegate.getPlayPosition();
        AppMethodBeat.o(21118);
        return currentPositionMillSecond;
    }

    @Override
    public int getPlayState() {
        AppMethodBeat.i(21131);
        int playingState = this.delegate.getPlayState();
        AppMethodBeat.o(21131);
        return playingState;
    }

    @Override
    public boolean onSeek(long timeMs) {
        AppMethodBeat.i(21147);
        boolean success = this.playSubject.seekTo(timeMs);
        AppMethodBeat.o(21147);
        return success;
    }

    @Override
    public boolean isPipMode() {
        AppMethodBeat.i(21156);
        boolean pipMode = this.delegate.isPipMode();
        AppMethodBeat.o(21156);
        return pipMode;
    }

    @Override
    public boolean onSetVolume(int volume) {
        AppMethodBeat.i(21169);
        boolean b = this.playSubject.setVolume(volume);
        AppMethodBeat.o(21169);
        return b;
    }

    @Override
    public boolean onParams(Map map) {
        // Unconditional false. The delegate is not consulted for parameters, resolution, title,
        // status, max volume or PiP switching.
        return false;
    }

    @Override
    public Map getExtraInfo() {
        // Always null, so callers of getExtraInfo on this wrapper must tolerate a null map.
        return null;
    }

    /**
     * The helper is discarded and is not passed on to the delegate.
     */
    @Override
    public void setEventHelper(IMultiEventHelper helper) {
    }

    @Override
    public boolean onSetResolution(int volume) {
        return false;
    }

    @Override
    public boolean onTitle(String title) {
        return false;
    }

    @Override
    public boolean onStatus(String status) {
        return false;
    }

    @Override
    public boolean onMaxVolume(boolean maximumVolume) {
        return false;
    }

    @Override
    public boolean onSetPipMode(boolean pipMode) {
        return false;
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(21199);
        this.delegate.onResume();
        AppMethodBeat.o(21199);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(21217);
        this.delegate.onPause();
        AppMethodBeat.o(21217);
    }

    /**
     * Speed changes are dropped here and reach neither the delegate nor the play subject.
     */
    @Override
    public void onSpeedChanged(float ratio) {
    }

    @Override
    public boolean onSwitchAudio(AudioInfo audioInfo) {
        return false;
    }
}
