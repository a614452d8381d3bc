/*
 * Owns a media session for the album detail screen. The session is created only when small-window
 * play is unsupported and the launching intent carries an albumInfo album. onCreate builds it from
 * the application context and passes setup to MediaSessionHelper.initSession with the album's
 * qpId. On success, initCallback attaches the controller's callback, activates the session and
 * publishes a paused state at position 0. onDestroy tears the session down and sets released,
 * which initCallback returns from isNeedCancel.
 */
package com.norlelor.video.app.tob.voice.session.lifecycle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.voice.session.MediaSessionController;
import com.norlelor.video.app.tob.voice.session.MediaSessionHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;

public class AlbumDetailSession implements Lifecycle2 {
    private static final String TAG = "MediaSession/AlbumDetailSession";

    private MediaSessionCompat session;
    private boolean released = false;
    /**
     * Passed to setCallback so session commands are delivered on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private MediaSessionHelper.SessionCallback initCallback = new MediaSessionHelper.SessionCallback() {
        @Override
        public void onSuccess() {
            AppMethodBeat.i(31488);
            LogUtils.d(TAG, "initial callback onSuccess ");
            // session is null after onDestroy, so a success reported after teardown does nothing.
            if (session != null) {
                MediaSessionCompat.Callback callback = MediaSessionController.getInstance().createCallback(session);

                session.setCallback(callback, mainHandler);
                session.setActive(true);
                MediaSessionHelper.pushPlaybackState(session, 0, PlaybackStateCompat.STATE_PAUSED);
            }
            AppMethodBeat.o(31488);
        }

        @Override
        public void onError() {
            AppMethodBeat.i(31491);
            LogUtils.d(TAG, "initial callback onFailed ");
            AppMethodBeat.o(31491);
        }

        @Override
        public void onCancel() {
            AppMethodBeat.i(31503);
            LogUtils.d(TAG, "initial callback onCanceled ");
            AppMethodBeat.o(31503);
        }

        @Override
        public boolean isNeedCancel() {
            AppMethodBeat.i(31507);
            boolean needCancel = released;
            AppMethodBeat.o(31507);
            return needCancel;
        }
    };

    public AlbumDetailSession() {
        AppMethodBeat.i(32068);
        AppMethodBeat.o(32068);
    }

    @Override
    public void onCreate(Context context) {
        AppMethodBeat.i(32074);
        LogUtils.d(TAG, "onCreate DetailActivity");
        if (!FunctionModeTool.get().isSupportSmallWindowPlay()) {
            if (this.session == null) {
                // The context must be an Activity here, because the album comes from its launching
                // intent.
                Intent intent = ((Activity) context).getIntent();
                Album album = (Album) intent.getSerializableExtra("albumInfo");
                LogUtils.d(TAG, "onCreate DetailActivity, album =", album);
                if (album != null) {
                    context = context.getApplicationContext();
                    // Before Lollipop the session is given an explicit media-button receiver
                    // component, built from the package name and the class name gala.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.session = new MediaSessionCompat(context, "GalaMediaSession");
                    } else {
                        ComponentName receiver = new ComponentName(context.getPackageName(), "gala");
                        this.session = new MediaSessionCompat(context, "GalaMediaSession",
                                receiver, null);
                    }
                    MediaSessionHelper.initSession(album.qpId, this.session, initCallback, false);
                }
            }
        }
        AppMethodBeat.o(32074);
    }

    @Override
    public void onDestroy(Context context) {
        AppMethodBeat.i(32082);
        LogUtils.d(TAG, "onDestroy DetailActivity");
        // Uses the same mode check as onCreate. released is set first so isNeedCancel reports true
        // from then on. The callback is cleared and the session deactivated before release, then
        // the field is nulled so initCallback skips it.
        if (!FunctionModeTool.get().isSupportSmallWindowPlay() && session != null) {
            released = true;
            session.setCallback(null);
            session.setActive(false);
            session.release();
            session = null;
        }
        AppMethodBeat.o(32082);
    }
}
