/*
 * Contract for driving a danmaku overlay during playback: open or close it, show or hide its view,
 * pause, resume, reset and release it, follow playback position through seekTo and
 * onProgressUpdate, and pass in settings, speed, video info and an error callback.
 */
package com.norlelor.video.app.danmaku.api;

import com.norlelor.video.app.danmaku.data.DanmakuSettingConfig;
import com.norlelor.video.app.danmaku.data.VideoInfo;

public interface IDanmakuManager {
    void close();

    void hideView();

    boolean isOpened();

    void onProgressUpdate(long position);

    void open();

    void pause();

    void release();

    void reset();

    void resume();

    void seekTo(long position);

    void setCallBack(IDanmakuCallBack iDanmakuCallBack);

    void setSettingConfig(DanmakuSettingConfig danmakuSettingConfig);

    void setSpeed(int speed);

    void setVideoInfo(VideoInfo videoInfo);

    void showView();
}
