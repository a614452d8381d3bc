package com.norlelor.video.app.player.business.multievent;

import android.text.TextUtils;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerController;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.MultiScreenManager;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the phone that cast the playing video what the TV's player does: the multi-event player
 * passes the player's state here, and each state the multiscreen engine has a report for goes to
 * the phone through MultiScreenManager, the push session naming the phone. A player no phone
 * cast (no session) reports nothing; states without a report are dropped.
 */
public class MultiScreenStateReporter implements PlayerEventListener {
    private static final String TAG = "Player/MultiScreenStateReporter";
    /** The engine's media type argument; the player reports one kind, its video. */
    private static final int TYPE = 0;
    private final MultiEventHelper helper;
    private final PlayerController player;

    public MultiScreenStateReporter(MultiEventHelper helper, PlayerController player) {
        this.helper = helper;
        this.player = player;
    }

    /** The phone to report to: the session of the push, or null when no phone cast this video. */
    private String client() {
        String session = helper.getSession();
        return TextUtils.isEmpty(session) ? null : session;
    }

    private static MultiScreenManager manager() {
        return MultiScreenManager.getInstance();
    }

    @Override
    public void onVideoChanged(IVideo video) {
        String client = client();
        LogUtils.i(TAG, "onVideoChanged client=", client, " video=", video);
        if (client != null && video != null) {
            manager().setMediaTransition(client, video.getTvId(), video.getTvName());
        }
    }

    @Override
    public void onResume() {
        String client = client();
        IVideo video = player.getVideo2();
        LogUtils.i(TAG, "onResume client=", client);
        if (client != null && video != null) {
            manager().setMediaPlay(client, TYPE, video.getTvId(), video.getTvName(), video.getAlbumPic());
        }
    }

    @Override
    public void onPause() {
        String client = client();
        LogUtils.i(TAG, "onPause client=", client);
        if (client != null) {
            manager().setMediaPause(client, TYPE);
        }
    }

    @Override
    public void onStop() {
        String client = client();
        IVideo video = player.getVideo2();
        LogUtils.i(TAG, "onStop client=", client);
        if (client != null && video != null) {
            manager().setMediaStop(client, video.getTvId());
        }
    }

    @Override
    public void onComplete() {
        String client = client();
        IVideo video = player.getVideo2();
        LogUtils.i(TAG, "onComplete client=", client);
        if (client != null && video != null) {
            manager().setMediaFinish(client, video.getTvId(), video.getTvName());
        }
    }

    /** MultiEventPlayer reports the end of a seek here. */
    @Override
    public void onReady() {
        if (client() != null) {
            manager().seekFinish();
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
        String client = client();
        if (client != null) {
            manager().changePlayRate(client, TYPE, speed);
        }
    }

    /** MultiEventPlayer reports the Dolby audio's on/off state here. */
    @Override
    public void onSeekStateChanged(boolean dolbyOpen) {
        String client = client();
        if (client != null) {
            manager().changeDolby(client, TYPE, dolbyOpen ? 1 : 0);
        }
    }

    @Override
    public void onBitStreamChanged(ILevelBitStream bitStream) {
        String client = client();
        if (client != null && bitStream != null) {
            manager().changeRes(client, TYPE, bitStream.getLevel());
        }
    }

    @Override
    public void onBitStreamListUpdated(List<ILevelBitStream> bitStreams) {
        String client = client();
        if (client != null && bitStreams != null) {
            int[] levels = new int[bitStreams.size()];
            for (int i = 0; i < levels.length; i++) {
                levels[i] = bitStreams.get(i).getLevel();
            }
            manager().changeResList(client, TYPE, levels);
        }
    }

    @Override
    public void onAudioStreamChanged(IAudioStream audioStream) {
        String client = client();
        if (client != null && audioStream != null) {
            manager().changeAudioTrackNew(client, TYPE, audioStream.getLanguageId());
        }
    }

    /** The tracks go as their language ids, comma separated. */
    @Override
    public void onAudioStreamListUpdated(List<IAudioStream> audioStreams) {
        String client = client();
        if (client != null && audioStreams != null) {
            List<String> languages = new ArrayList<>();
            for (IAudioStream audioStream : audioStreams) {
                languages.add(audioStream.getLanguageId());
            }
            manager().changeAudioTracksNew(client, TYPE, TextUtils.join(",", languages));
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onVideoError(IVideo video, ISdkError error) {
    }

    @Override
    public void onViewScenesUpdated(List<IViewScene> viewScenes, int from, int to) {
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void onLockChanged(boolean locked) {
    }

    @Override
    public void onVolumeChanged(boolean muted, float volume) {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onAdEnd() {
    }

    @Override
    public void onAdItem(AdItem adItem) {
    }
}
