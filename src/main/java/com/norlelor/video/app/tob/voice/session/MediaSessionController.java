/*
 * Owns a single MediaSessionCompat tied to the attached player. onPlayerAttached builds the
 * session once, starts asynchronous setup through MediaSessionHelper and adds info and state
 * listeners to the player. onPlayerDetached removes them and releases the session. The stopped
 * flag is shared with the setup callback, so a detach can cancel setup still in progress. On
 * success, the callback installs a media button callback chosen by customer name. Media keys
 * captured elsewhere enter through dispatchMediaKeyEvent.
 */
package com.norlelor.video.app.tob.voice.session;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.api.GalaMediaSessionController;
import com.norlelor.video.app.tob.voice.session.listener.MediaSessionInfoListener;
import com.norlelor.video.app.tob.voice.session.listener.PlayerStateListener;
import com.norlelor.video.app.tob.voice.mediasession.SonyMediaSessionCallback;
import com.norlelor.video.app.tob.voice.mediasession.DefaultMediaSessionCallback;
import com.norlelor.video.app.tob.voice.mediasession.MediaSessionCallback;
import com.norlelor.video.app.tob.voice.mediasession.OppoMediaSessionCallback;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * 管理MediaSession
 */
public class MediaSessionController implements GalaMediaSessionController {
    private static final String TAG = "MediaSession/GalaMediaSessionController";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MediaSessionController instance;

    private MediaSessionCompat mediaSession;
    private MediaSessionInfoListener infoListener;
    private PlayerStateListener stateListener;
    /**
     * Set true on stop and false just before each setup starts; read by isNeedCancel.
     */
    private boolean stopped;
    /**
     * Bound to the main looper, so session callbacks installed in onSuccess run on the UI thread.
     */
    private Handler handler;
    /**
     * Only created on pre-Lollipop devices, and cleared on stop.
     */
    private MediaKeyController keyController;


    /**
     * 创建mediaSession回调
     */
    private MediaSessionHelper.SessionCallback initCallback = new MediaSessionHelper.SessionCallback() {

        @Override
        public void onSuccess() {
            AppMethodBeat.i(32562);
            LogUtils.d(TAG, "initial callback onSuccess ,mSession=", mediaSession);
            // The session may already have been released by stopMediaSession when setup succeeds;
            // in that case nothing is installed.
            if (mediaSession != null) {
                MediaSessionCompat.Callback callback = createCallback(mediaSession);
                mediaSession.setCallback(callback, handler);
            }
            AppMethodBeat.o(32562);
        }

        @Override
        public void onError() {
            AppMethodBeat.i(32569);
            LogUtils.d(TAG, "initial callback onFailed");
            AppMethodBeat.o(32569);
        }

        @Override
        public boolean isNeedCancel() {
            AppMethodBeat.i(32575);
            // Once stopMediaSession sets stopped, pending setup reports that it should cancel.
            boolean isNeedCancel = stopped;
            AppMethodBeat.o(32575);
            return isNeedCancel;
        }

        @Override
        public void onCancel() {
            AppMethodBeat.i(32582);
            LogUtils.d(TAG, "initial callback onFailed");
            AppMethodBeat.o(32582);
        }
    };

    private MediaSessionController() {
        AppMethodBeat.i(30909);
        handler = new Handler(Looper.getMainLooper());
        AppMethodBeat.o(30909);
    }

    /**
     * 获取单例对象
     * @return MediaSessionController实例
     */
    public static MediaSessionController getInstance() {
        AppMethodBeat.i(30925);
        if (instance == null) {
            synchronized (MediaSessionController.class) {
                if (instance == null) {
                    instance = new MediaSessionController();
                }
            }
        }
        AppMethodBeat.o(30925);
        return instance;
    }

    private void startMediaSession(IGalaVideoPlayer player) {
        AppMethodBeat.i(30949);
        LogUtils.d(TAG, "startMediaSession, mSession = ", mediaSession);
        // A session is created only while none exists. A second attach without a detach reuses it:
        // the session is reactivated, but no listeners are added to the new player.
        if (mediaSession == null) {
            Context context = AppRuntimeEnv.get().getApplicationContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaSession = new MediaSessionCompat(context, "GalaMediaSession");
            } else {
                // Below Lollipop the session is built with a media button component, and a
                // MediaKeyController is created to feed overlay media keys into
                // dispatchMediaKeyEvent.
                mediaSession = new MediaSessionCompat(context, "GalaMediaSession", new ComponentName(context.getPackageName(), "gala"), null);
                keyController = new MediaKeyController();
            }
            IVideo video = player.getVideo();
            // Without a video no setup runs, so no media button callback is installed, yet the
            // listeners are still attached and the session is activated.
            if (video != null) {
                stopped = false;
                MediaSessionHelper.initSession(video.getAlbumId(), mediaSession, initCallback, false);
            }
            infoListener = new MediaSessionInfoListener(mediaSession);
            stateListener = new PlayerStateListener(mediaSession);
            player.addOnInfoListener(infoListener);
            player.addOnPlayerStateChangedListener(stateListener);
        }
        // Runs on every attach, including when the session already existed.
        mediaSession.setActive(true);
        AppMethodBeat.o(30949);
    }

    /**
     * 停止MediaSession
     * @param player 播放器
     */
    public void stopMediaSession(IGalaVideoPlayer player) {
        AppMethodBeat.i(30955);
        LogUtils.d(TAG, "stopMediaSession, mSession = ", mediaSession);
        stopped = true; //通知初始化回调取消
        keyController = null;

        // With no session, only the flag and the key controller are reset; the player's listeners
        // are left alone.
        if (mediaSession != null) {
            // 解绑监听
            player.removeOnPlayerStateChangedListener(stateListener);
            player.removeOnInfoListener(infoListener);
            stateListener = null;
            infoListener = null;

            // 解绑回调，停止session
            mediaSession.setCallback(null);
            mediaSession.setActive(false);

            // 释放session
            mediaSession.release();
            // Clearing the field lets the next attach build a fresh session and lets a late
            // onSuccess see null.
            mediaSession = null;
        }
        AppMethodBeat.o(30955);
    }

    /**
     * 按客户名创建回调事件
     * @param session 指定要创建回调事件的 MediaSessionCompat 对象
     * @return Callback 实例
     */
    public MediaSessionCompat.Callback createCallback(MediaSessionCompat session) {
        AppMethodBeat.i(30965);
        MediaSessionCompat.Callback callback;
        // Two exact customer names select their own callbacks, a third is matched as a substring
        // so variant names also qualify, and any other name gets the default callback.
        String customerName = Project.getInstance().getBuild().getCustomerName();
        if ("oppo".equals(customerName)) {
            callback = new OppoMediaSessionCallback(session);
        } else if ("sony".equals(customerName)) {
            callback = new SonyMediaSessionCallback(session);
        } else if (customerName.contains("tcl")) {
            callback = new MediaSessionCallback(session);
        } else {
            callback = new DefaultMediaSessionCallback(session);
        }
        AppMethodBeat.o(30965);
        return callback;
    }

    /**
     * 派发按键事件
     * @param event 指定要派发的按键事件
     */
    public void dispatchMediaKeyEvent(KeyEvent event) {
        AppMethodBeat.i(30971);
        // The local copy is what the null and active checks test.
        MediaSessionCompat session = mediaSession;
        if (session != null && session.isActive()) {
            mediaSession.getController().dispatchMediaButtonEvent(event);
        }
        AppMethodBeat.o(30971);
    }

    @Override
    public void onPlayerAttached(IGalaVideoPlayer player) {
        AppMethodBeat.i(30981);
        LogUtils.d(TAG, "onInit, mSession = ", mediaSession);
        // Null players are ignored in both attach and detach.
        if (player != null)
            startMediaSession(player);
        AppMethodBeat.o(30981);
    }

    @Override
    public void onPlayerDetached(IGalaVideoPlayer player) {
        AppMethodBeat.i(30990);
        LogUtils.d(TAG, "onRelease, mSession = ", mediaSession);
        if (player != null)
            stopMediaSession(player);
        AppMethodBeat.o(30990);
    }
}
