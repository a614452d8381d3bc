/*
 * Stand-in for the danmaku plugin (the "Danmaku" module, a renderer that is not part of this
 * program): its manager puts a danmaku layer into the root view the player gives it, shows it while
 * opened and not hidden, and keeps the settings, speed and position it is given. It draws no
 * comments, since no comment data can be had here.
 */
package com.norlelor.video.plugin.danmaku;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.annotation.module.Module;
import com.norlelor.video.app.danmaku.api.IDanmakuApi;
import com.norlelor.video.app.danmaku.api.IDanmakuCallBack;
import com.norlelor.video.app.danmaku.api.IDanmakuManager;
import com.norlelor.video.app.danmaku.data.DanmakuSettingConfig;
import com.norlelor.video.app.danmaku.data.VideoInfo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

@Module(v2 = true, api = IDanmakuApi.class, value = "Danmaku")
public class DanmakuModule implements IDanmakuApi {
    private static final DanmakuModule sInstance = new DanmakuModule();

    public static DanmakuModule getInstance() {
        return sInstance;
    }

    @Override
    public IDanmakuManager createDanmakuManager(Context context, ViewGroup rootView) {
        return new Manager(context, rootView);
    }

    static final class Manager implements IDanmakuManager {
        private static final String TAG = "DanmakuModule";
        private final View layer;
        private final ViewGroup rootView;
        private boolean opened;
        private boolean hidden;
        private boolean paused;
        private boolean released;
        private long position;
        private int speed;
        private DanmakuSettingConfig settingConfig;
        private VideoInfo videoInfo;
        private IDanmakuCallBack callBack;

        Manager(Context context, ViewGroup rootView) {
            this.rootView = rootView;
            this.layer = new FrameLayout(context);
            layer.setVisibility(View.GONE);
            rootView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        private void refresh() {
            layer.setVisibility(opened && !hidden && !released ? View.VISIBLE : View.GONE);
        }

        @Override
        public void open() {
            LogUtils.i(TAG, "open video=", videoInfo == null ? null : videoInfo.mTvId, ", position=", position);
            opened = true;
            hidden = false;
            refresh();
        }

        @Override
        public void close() {
            opened = false;
            refresh();
        }

        @Override
        public void hideView() {
            hidden = true;
            refresh();
        }

        @Override
        public void showView() {
            hidden = false;
            refresh();
        }

        @Override
        public boolean isOpened() {
            return opened;
        }

        @Override
        public void onProgressUpdate(long position) {
            this.position = position;
        }

        @Override
        public void seekTo(long position) {
            this.position = position;
        }

        @Override
        public void pause() {
            paused = true;
        }

        @Override
        public void resume() {
            paused = false;
        }

        @Override
        public void reset() {
            position = 0;
            paused = false;
        }

        @Override
        public void release() {
            released = true;
            opened = false;
            refresh();
            rootView.removeView(layer);
        }

        @Override
        public void setCallBack(IDanmakuCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void setSettingConfig(DanmakuSettingConfig settingConfig) {
            this.settingConfig = settingConfig;
        }

        @Override
        public void setSpeed(int speed) {
            this.speed = speed;
        }

        @Override
        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }
}
