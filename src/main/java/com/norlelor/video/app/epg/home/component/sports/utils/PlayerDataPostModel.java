package com.norlelor.video.app.epg.home.component.sports.utils;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * The play record of the sports player: what plays (qpid, live or not, preview or ad, bit stream
 * level), its state, and the time watched, which each heartbeat posts as a pingback (t=30) and
 * starts counting again.
 */
public class PlayerDataPostModel {
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_END = 5;
    private static final int STATE_ERROR = 6;

    public String qpid = "";
    /** 0 the video, 1 a preview, 2 an ad. */
    public int playType = 0;
    /** The level of the bit stream chosen. */
    public int streamType = -1;

    private boolean isLive;
    private String playTime = "";
    private int liveType;
    private String isFromTVApi = "";
    private int state = STATE_IDLE;
    /** Time watched since the last heartbeat, not counting the part still running. */
    private long watchedMs;
    /** When the running part of playing began (0 while not playing). */
    private long playingSince;

    public void setIsLive(boolean isLive, String playTime, int liveType, String isFromTVApi) {
        this.isLive = isLive;
        this.playTime = playTime == null ? "" : playTime;
        this.liveType = liveType;
        this.isFromTVApi = isFromTVApi == null ? "" : isFromTVApi;
    }

    public synchronized void firstLoading() {
        stopCounting();
        watchedMs = 0;
        state = STATE_LOADING;
    }

    public synchronized void startPlay() {
        setState(STATE_PLAYING);
    }

    public synchronized void buffering() {
        setState(STATE_BUFFERING);
    }

    public synchronized void bufferingEnd() {
        if (state == STATE_BUFFERING) {
            setState(STATE_PLAYING);
        }
    }

    public synchronized void pause() {
        setState(STATE_PAUSED);
    }

    public synchronized void resume() {
        setState(STATE_PLAYING);
    }

    public synchronized void playToEnd() {
        setState(STATE_END);
        heartPipe();
    }

    public synchronized void error() {
        setState(STATE_ERROR);
    }

    /** Posts the time watched since the last heartbeat (nothing when none was watched). */
    public synchronized void heartPipe() {
        long now = ScaleUtils.now();
        long watched = watchedMs + (playingSince > 0 ? now - playingSince : 0);
        watchedMs = 0;
        if (playingSince > 0) {
            playingSince = now;
        }
        if (watched <= 0) {
            return;
        }
        PingBackParams params = new PingBackParams();
        params.add("t", "30");
        params.add("qpid", qpid);
        params.add("tm", String.valueOf(watched / 1000));
        params.add("islive", isLive ? "1" : "0");
        params.add("livetype", String.valueOf(liveType));
        params.add("playtime", playTime);
        params.add("fromtvapi", isFromTVApi);
        params.add("playtype", String.valueOf(playType));
        params.add("bitstream", String.valueOf(streamType));
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    private void setState(int newState) {
        if (newState == STATE_PLAYING) {
            if (playingSince == 0) {
                playingSince = ScaleUtils.now();
            }
        } else {
            stopCounting();
        }
        state = newState;
    }

    private void stopCounting() {
        if (playingSince > 0) {
            watchedMs += ScaleUtils.now() - playingSince;
            playingSince = 0;
        }
    }
}
