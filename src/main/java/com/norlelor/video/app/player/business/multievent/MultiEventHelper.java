package com.norlelor.video.app.player.business.multievent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.DanmakuController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.DlnaKeyEvent;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.SceneAction;
import com.norlelor.video.lib.share.push.multiscreen.api.AudioInfo;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.sdk.player.IEventInput;
import com.norlelor.video.lib.share.sdk.player.SceneActionProvider;

import java.util.List;
import java.util.Map;

/**
 * What a phone that cast a video asks of the player: play rate, resolution, Dolby, audio
 * language, view scene, cast id, pause and start go to the player's multi-event player (whose
 * method names differ from what they do: its comments say which is which); seeks go to the
 * player manager and remote keys to the page, both on the main thread; danmaku switches and
 * settings to the registered danmaku controller; the phone's scene listener to the player's scene
 * provider. Feedback answers false. The player's state goes back to the phone through a
 * MultiScreenStateReporter.
 */
public class MultiEventHelper implements IPlayerMultiEventHelper {
    private static final String TAG = "Player/MultiEventHelper";
    private PlayerController player;
    private IPlayerManager playerManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SceneActionProvider sceneProvider;
    private IEventInput seekBarPanel;
    private DanmakuController danmakuController;
    private Context context;
    private String session;
    private boolean levelStreamEnabled;
    private boolean phoneAdSupport = true;

    /** The player also reports its state to the phone from now on. */
    public void setMultiEventPlayer(MultiEventPlayer multiEventPlayer) {
        this.player = multiEventPlayer;
        multiEventPlayer.setPlayerStateListener(new MultiScreenStateReporter(this, multiEventPlayer));
    }

    /** The push session of the phone that cast the video, or null. */
    String getSession() {
        return session;
    }

    /** The manager of the player the phone seeks. */
    public void setPlayerManager(IPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    public void setSceneProvider(SceneActionProvider provider) {
        this.sceneProvider = provider;
    }

    /** The player's current seek bar panel; a phone's left/right scroll slides it. */
    public void setSeekBarPanel(IEventInput seekBarPanel) {
        this.seekBarPanel = seekBarPanel;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void release() {
        player = null;
        playerManager = null;
        sceneProvider = null;
        seekBarPanel = null;
        danmakuController = null;
        context = null;
    }

    @Override
    public void enableLevelStream() {
        levelStreamEnabled = true;
    }

    @Override
    public void onSetPlayRate(float rate) {
        if (player != null) {
            player.setSpeed(rate);
        }
    }

    @Override
    public boolean onSetDanmaku(boolean enable) {
        return danmakuController != null && danmakuController.setDanmakuEnabled(enable);
    }

    @Override
    public boolean onSetDolby(boolean open) {
        // MultiEventPlayer.setAdEnabled switches Dolby
        return player != null && player.setAdEnabled(open);
    }

    @Override
    public boolean onSetAudioTrack(AudioInfo info) {
        return info != null && onSetAudioTrackNew(String.valueOf(info.languageId));
    }

    @Override
    public boolean onSetAudioTrackNew(String language) {
        // MultiEventPlayer.setCastId2 sets the audio language
        return player != null && player.setCastId2(language);
    }

    /**
     * The phone names the target resolution by its level; the player's stream of that level is
     * chosen (only when level streams are enabled).
     */
    @Override
    public boolean onResolutionChanged(String from, String to) {
        if (player == null || !levelStreamEnabled || to == null) {
            return false;
        }
        int level;
        try {
            level = Integer.parseInt(to.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        List<ILevelBitStream> streams = player.getBitStreams();
        if (streams != null) {
            for (ILevelBitStream stream : streams) {
                if (stream.getLevel() == level) {
                    player.setLevelBitStream(stream);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onDlnaKeyEvent(DlnaKeyEvent event, MSMessage.KeyKind keyKind) {
        LogUtils.d(TAG, "onDlnaKeyEvent ", event, " ", keyKind);
        if (seekBarPanel != null && event == DlnaKeyEvent.SCROLL
                && (keyKind == MSMessage.KeyKind.LEFT || keyKind == MSMessage.KeyKind.RIGHT)) {
            seekBarPanel.onHorizontalSlide(keyKind == MSMessage.KeyKind.RIGHT);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSeekChanged(final long position) {
        final IPlayerManager manager = playerManager;
        if (manager == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.seekTo(position);
            }
        });
        return true;
    }

    /** The key reaches the page as a remote's press and release. */
    @Override
    public boolean onKeyChanged(final int keyCode) {
        final Activity activity = GalaContextCompatHelper.toActivity(context);
        if (activity == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        });
        return true;
    }

    @Override
    public boolean onFeedback(String message) {
        LogUtils.w(TAG, "onFeedback not carried out: ", message);
        return false;
    }

    @Override
    public void onGetSceneAction(SceneAction sceneAction) {
        if (sceneProvider != null) {
            sceneProvider.setMultiscreenListener(sceneAction);
        }
    }

    @Override
    public void onSwitchViewScene(int viewSceneId) {
        // MultiEventPlayer.setVolume switches the view scene
        if (player != null) {
            player.setVolume(viewSceneId);
        }
    }

    @Override
    public void registerDanmakuController(DanmakuController controller) {
        this.danmakuController = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onChangeDanmakuConfig(Map config) {
        return danmakuController != null && danmakuController.updateConfig(config);
    }

    @Override
    public Map onGetDanmakuConfig() {
        return danmakuController == null ? null : danmakuController.getConfig();
    }

    /**
     * A video the TV platform's own casting pushed comes with a push session.
     */
    @Override
    public boolean isPushVideoByTvPlatform() {
        return session != null && !session.isEmpty();
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause2();
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start2();
        }
    }

    @Override
    public int getPlayPosition() {
        // MultiEventPlayer.getDuration2 answers the position, getPosition the duration
        return player == null ? 0 : player.getDuration2();
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : player.getPosition();
    }

    @Override
    public boolean isPlayingAd() {
        return player != null && player.isAdPlaying();
    }

    @Override
    public void setPhoneAdSupport(boolean support) {
        phoneAdSupport = support;
    }

    @Override
    public void setSession(String session) {
        this.session = session;
    }

    @Override
    public boolean setCastId(String castId) {
        // MultiEventPlayer.selectOption selects the cast (star) id
        return player != null && player.selectOption(castId);
    }
}
