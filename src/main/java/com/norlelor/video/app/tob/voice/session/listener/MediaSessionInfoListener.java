/*
 * Maps player video event codes onto the playback state of the session passed in at construction,
 * through MediaSessionHelper. Every event is logged, but only codes 101, 102, 701 and 702 change
 * the state; any other code is ignored.
 */
package com.norlelor.video.app.tob.voice.session.listener;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.session.MediaSessionHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.VideoEventListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class MediaSessionInfoListener implements VideoEventListener {
    private MediaSessionCompat session;

    public MediaSessionInfoListener(MediaSessionCompat session) {
        this.session = session;
    }

    @Override
    public void onVideoEvent(IVideo video, int what, int value, Object extra) {
        AppMethodBeat.i(29320);
        LogUtils.d("MediaSessionInfoListener", "onInfo ,what = ", what, " ,value=", value, " ,extra=", extra, " ,video =", video);
        // Player info codes: 701 starts buffering, 702 ends it
        switch (what) {
            // For 101 and 702 the helper works out the state itself, while 102 forces playing.
            case 101:
            case 702:
                MediaSessionHelper.updatePlaybackState(this.session);
                break;
            case 102:
                MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PLAYING);
                break;
            case 701:
                MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_BUFFERING);
                break;
        }
        AppMethodBeat.o(29320);
    }
}
