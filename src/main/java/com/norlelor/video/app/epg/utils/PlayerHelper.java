/*
 * Plays one preview at a time. bindPlayer stores the container and the album. start packs the
 * album and the extra info's source type, play origin and play source into a Bundle, and places a
 * factory-made player in the container. stop releases that player. The playing flag decides
 * whether stop tells the listener onPlayerStop.
 */
package com.norlelor.video.app.epg.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.home.component.play.FocusedPreviewPlayer;
import com.norlelor.video.app.epg.home.component.play.SmallWindowPlayer;
import com.norlelor.video.app.epg.home.component.play.SmallWindowPlayerFactory;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Plays an album in a small window inside a card (a search advanced card's preview): bind the
 * window and the album, start, stop. The listener hears when the video starts, stops or fails.
 */
public class PlayerHelper {
    private static final String TAG = "PlayerHelper";
    private final Context context;
    private final PlayerStateListener listener;
    private final FocusedPreviewPlayer.PlayerExtraInfo extraInfo;
    private FrameLayout container;
    private Album album;
    private SmallWindowPlayer player;
    /**
     * Set by start and cleared by stop, by an error or by a failed creation; stop reports
     * onPlayerStop only while it is true, so a second stop stays silent.
     */
    private boolean playing;

    public interface PlayerStateListener {
        void onPlayerStart();

        void onPlayerStop();

        void onPlayerError();
    }

    public PlayerHelper(Context context, PlayerStateListener listener, FocusedPreviewPlayer.PlayerExtraInfo extraInfo) {
        this.context = context;
        this.listener = listener;
        this.extraInfo = extraInfo;
    }

    public void bindPlayer(FrameLayout container, Album album) {
        this.container = container;
        this.album = album;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Creates the window player in the bound container for the bound album. */
    public void start() {
        // Without bindPlayer first, start does nothing and the listener hears nothing.
        if (container == null || album == null) {
            return;
        }
        Bundle options = new Bundle();
        options.putSerializable("albumInfo", album);
        options.putSerializable("videoType", extraInfo.sourceType);
        options.putString("from", extraInfo.playFrom);
        options.putInt("playSource", extraInfo.playSource);
        player = SmallWindowPlayerFactory.create();
        // Set before createPlayer, so an error reported during creation, or a thrown exception,
        // can clear it again.
        playing = true;
        try {
            player.createPlayer(context, container, extraInfo.layoutParams, extraInfo.sourceType, options, new OnPlayerStateChangedListener() {
                @Override
                public void onVideoStarted(IVideo video) {
                    listener.onPlayerStart();
                }

                @Override
                public void onVideoCompleted(IVideo video) {
                    // Completion goes through stop, which releases the player and reports
                    // onPlayerStop.
                    stop();
                }

                @Override
                public boolean onError(IVideo video, IPlayerError error) {
                    LogUtils.w(TAG, "preview error ", error);
                    // The player is kept, so a later stop still releases it but reports no stop,
                    // since playing is already false.
                    playing = false;
                    listener.onPlayerError();
                    return false;
                }
            });
        } catch (RuntimeException e) {
            // A player that cannot be created is reported like a playback error; player stays
            // assigned, so stop still calls release on it.
            LogUtils.w(TAG, "no preview player: ", e);
            playing = false;
            listener.onPlayerError();
        }
    }

    public void stop() {
        // Runs even when nothing is playing, so stop can be called at any time after start.
        if (player != null) {
            player.release();
            player = null;
        }
        if (playing) {
            playing = false;
            listener.onPlayerStop();
        }
    }
}
