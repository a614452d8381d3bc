/*
 * Wraps one engine IMediaPlayer so that many parts of the app can follow and drive a single
 * player. The constructor creates the engine player through PlayerSdk and installs relays for its
 * callbacks. Each relay walks the matching ListenerList and, in most cases, passes this wrapper
 * where the engine passed itself. Listeners join those lists through the setOn...Listener methods
 * or through the PlayerListenerHub getters, which return the lists themselves. Commands and
 * queries go to the engine; setDataSource and switchVideo also record currentVideo, and release is
 * guarded so it runs once.
 */
package com.norlelor.video.app.player.base;

import android.view.KeyEvent;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IMixViewSceneInfo;
import com.norlelor.sdk.player.IPlayRateInfo;
import com.norlelor.sdk.player.IQuickWatchPoint;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.sdk.player.ISubtitle;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.sdk.player.ISnapCapability;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayInfo;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.SwitchVideoParam;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.player.interact.InteractVideoEngine;
import com.norlelor.sdk.utils.ListenerList;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.ISimplePlayer;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.PreviewInfo;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerStateListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's player over the SDK's media player: it creates the IMediaPlayer through PlayerSdk, calls
 * it for every playback command, and hands each engine callback to every listener registered in the
 * matching list (state callbacks go to the PlayerStateListeners with this player and the IVideo the
 * media is). A setOn...Listener call adds the listener to its list.
 */
public class BasePlayer implements PlayerListenerHub {
    /**
     * The identity hash in hex makes log lines from several live players distinguishable, for
     * example "Player/BasePlayer@1b6d3586".
     */
    private final String tag = "Player/BasePlayer@" + Integer.toHexString(hashCode());
    /**
     * This is the engine player, created once in the constructor. Every command and query below
     * goes to it, and subclasses may call it directly.
     */
    protected final IMediaPlayer player;
    /**
     * Written only by setDataSource and switchVideo, from the media they receive. Nothing here
     * clears it on stop or release. It is volatile, so a read on another thread sees the latest
     * write.
     */
    protected volatile IVideo currentVideo;
    /**
     * Set by the first release call and never reset. It guards release and is what isReleased
     * reports.
     */
    private volatile boolean released;
    /**
     * True from a relayed onAdStarted until the next relayed onAdEnd. isAdvertising ORs it with
     * the engine's own answer.
     */
    private volatile boolean adPlaying;
    /**
     * Cleared by onPreparing and set by the first onStarted after it. onStarted uses this change
     * to tell the PlayerStateListeners whether a start is the first one for the prepared media.
     */
    private boolean startedSincePrepare;
    /**
     * getPreviewData returns this same object every time, and each preview callback parses its new
     * values into it.
     */
    private final PreviewInfo previewInfo = new PreviewInfo();
    /**
     * A single slot, not a list: setOnAdInfoExtListener replaces the previous listener, and null
     * turns the extension off.
     */
    private ISimplePlayer.OnAdInfoExtListener adInfoExtListener;

    /**
     * The PlayerStateListeners receive media cast to IVideo and an isFirst flag on start. They are
     * asked to handle errors before the other listeners. No setter here adds to this list; callers
     * add through getContentViews.
     */
    private final ListenerList<PlayerStateListener> contentViews = new ListenerList<>();
    /**
     * There is one list per engine callback kind. Each list is filled by its setOn...Listener
     * method and also handed out by a PlayerListenerHub getter, so both routes work on the same
     * list.
     */
    private final ListenerList<IMediaPlayer.OnStateChangedListener> stateChangedListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnAbsSuggestLevelBitStreamListener> absSuggestLevelBitStreamListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnAdInfoListener> adInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnAdaptiveStreamListener> adaptiveStreamListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnBitStreamChangedListener> bitStreamChangedListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnBitStreamInfoListener> bitStreamInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnBufferChangedListener> bufferChangedListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnHeaderTailerInfoListener> headerTailerInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnInfoListener> infoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnLevelAudioStreamChangedListener> levelAudioStreamChangedListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnLevelBitStreamChangedListener> levelBitStreamChangedListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnLevelBitStreamInfoListener> levelBitStreamInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnMixViewSceneInfoListener> mixViewSceneInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnPlayInfoListener> playInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnPlayRateSupportedListener> playRateSupportedListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnPlayerNeedInfosListener> playerNeedInfosListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnPreviewInfoListener> previewInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnQuickWatchPlayStateChangedListener> quickWatchPlayStateListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnQuickWatchPointInfoListener> quickWatchPointInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnSeekChangedListener> seekChangedListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnSeekRangeUpdateListener> seekRangeUpdateListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnStarValuePointsInfoListener> starValuePointsInfoListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnStarsCutPlaybackStateChangedListener> starsCutPlaybackStateListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnStateReleasedListener> stateReleasedListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnVideoStartRenderingListener> videoStartRenderingListeners = new ListenerList<>();
    private final ListenerList<IMediaPlayer.OnViewSceneChangedListener> viewSceneChangedListeners = new ListenerList<>();

    /**
     * Turns the engine's state callbacks into PlayerStateListener calls. Subclasses that wrap it
     * (live) call it from their own listener.
     */
    protected final IMediaPlayer.OnStateChangedListener stateChangedListener = new IMediaPlayer.OnStateChangedListener() {
        @Override
        public void onPreparing(IMediaPlayer mediaPlayer, IMedia media) {
            // The flag is reset before any listener runs, so the next onStarted counts as the
            // first start for this media.
            startedSincePrepare = false;
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                // In every state relay except onError, the engine-style listeners run first and
                // the PlayerStateListeners second.
                l.onPreparing(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                // Any media played here must be an IVideo, or this cast throws ClassCastException.
                // A null media passes the cast as null.
                l.onPreparing(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onPrepared(IMediaPlayer mediaPlayer, IMedia media) {
            // No flag changes on prepared; only onPreparing, onStarted, onAdStarted and onAdEnd
            // touch state.
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onPrepared(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onPrepared(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onStarted(IMediaPlayer mediaPlayer, IMedia media, boolean oldStreamLive) {
            // isFirst is true only for the first onStarted after an onPreparing. For example,
            // preparing then started gives true, and any further onStarted gives false until the
            // engine prepares again.
            boolean isFirst = !startedSincePrepare;
            startedSincePrepare = true;
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                // Engine-style listeners receive the engine's oldStreamLive value; the
                // PlayerStateListeners receive isFirst in its place.
                l.onStarted(BasePlayer.this, media, oldStreamLive);
            }
            for (PlayerStateListener l : contentViews) {
                l.onStarted(BasePlayer.this, (IVideo) media, isFirst);
            }
        }

        @Override
        public void onPaused(IMediaPlayer mediaPlayer, IMedia media) {
            // Pause, resume, sleep and wake-up leave startedSincePrepare alone.
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onPaused(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onPaused(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onResumed(IMediaPlayer mediaPlayer, IMedia media) {
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onResumed(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onResumed(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onSleeped(IMediaPlayer mediaPlayer, IMedia media) {
            // onSleeped and onWakeuped keep the spelling of the engine interface, which they must
            // match to override it.
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onSleeped(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onSleeped(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onWakeuped(IMediaPlayer mediaPlayer, IMedia media) {
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onWakeuped(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onWakeuped(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onStopping(IMediaPlayer mediaPlayer, IMedia media) {
            // Stopping changes neither flag. Only onPreparing resets startedSincePrepare, and only
            // onAdEnd clears adPlaying.
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onStopping(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onStopping(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onStopped(IMediaPlayer mediaPlayer, IMedia media) {
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onStopped(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onStopped(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onCompleted(IMediaPlayer mediaPlayer, IMedia media, IMedia next) {
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onCompleted(BasePlayer.this, media, next);
            }
            for (PlayerStateListener l : contentViews) {
                // A null next passes the IVideo cast as null, the same as media.
                l.onCompleted(BasePlayer.this, (IVideo) media, (IVideo) next);
            }
        }

        @Override
        public boolean onError(IMediaPlayer mediaPlayer, IMedia media, ISdkError error) {
            // The PlayerStateListeners are asked first, then the engine-style listeners. The
            // non-short-circuit |= calls every listener even after one has returned true, and the
            // engine is told the error was handled if any of them handled it. With no listeners at
            // all the result is false.
            boolean handled = dispatchError((IVideo) media, error);
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                handled |= l.onError(BasePlayer.this, media, error);
            }
            return handled;
        }

        @Override
        public void onAdStarted(IMediaPlayer mediaPlayer, IMedia media, int adType) {
            // Set before dispatch, so isAdvertising already reads true inside these listeners.
            adPlaying = true;
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onAdStarted(BasePlayer.this, media, adType);
            }
            for (PlayerStateListener l : contentViews) {
                // This relay passes false for the last PlayerStateListener argument.
                l.onAdStarted(BasePlayer.this, (IVideo) media, adType, false);
            }
        }

        @Override
        public void onAdPaused(IMediaPlayer mediaPlayer, IMedia media) {
            // Ad pause and resume leave adPlaying true; only onAdEnd clears it.
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onAdPaused(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onAdPaused(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onAdResumed(IMediaPlayer mediaPlayer, IMedia media) {
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onAdResumed(BasePlayer.this, media);
            }
            for (PlayerStateListener l : contentViews) {
                l.onAdResumed(BasePlayer.this, (IVideo) media);
            }
        }

        @Override
        public void onAdEnd(IMediaPlayer mediaPlayer, IMedia media, int adType) {
            // Cleared before dispatch, so inside these listeners isAdvertising depends only on the
            // engine's answer.
            adPlaying = false;
            for (IMediaPlayer.OnStateChangedListener l : stateChangedListeners) {
                l.onAdEnd(BasePlayer.this, media, adType);
            }
            for (PlayerStateListener l : contentViews) {
                l.onAdEnd(BasePlayer.this, (IVideo) media, adType);
            }
        }
    };

    /**
     * The relays are wired right after creation, before the caller can issue a command.
     */
    public BasePlayer(Parameter parameter) {
        player = PlayerSdk.getInstance().createMediaPlayer(parameter);
        LogUtils.i(tag, "create mediaPlayer=", player);
        // Both attach calls run inside this constructor, before any subclass constructor body. An
        // override of attachStateListener therefore sees subclass fields at their default values.
        attachStateListener(player);
        attachListeners(player);
    }

    /**
     * Sets the engine's state listener; a subclass may set its own that forwards to
     * stateChangedListener.
     */
    protected void attachStateListener(IMediaPlayer mediaPlayer) {
        mediaPlayer.setOnStateChangedListener(stateChangedListener);
    }

    /**
     * Installs the relays for every other callback kind. Each relay takes the engine's arguments
     * and, where the engine passed itself, passes this wrapper instead to every listener in the
     * matching list. Seek preview, plain abs-suggest bit stream and live info have no relay here;
     * their setters hand the listener to the engine.
     */
    private void attachListeners(IMediaPlayer mediaPlayer) {
        mediaPlayer.setOnBufferChangedListener(new IMediaPlayer.OnBufferChangedListener() {
            @Override
            public void onBufferStarted(IMediaPlayer p, IMedia media) {
                // Buffer start and end both pass only this wrapper and the media.
                for (IMediaPlayer.OnBufferChangedListener l : bufferChangedListeners) {
                    l.onBufferStarted(BasePlayer.this, media);
                }
            }

            @Override
            public void onBufferEnd(IMediaPlayer p, IMedia media) {
                for (IMediaPlayer.OnBufferChangedListener l : bufferChangedListeners) {
                    l.onBufferEnd(BasePlayer.this, media);
                }
            }
        });
        mediaPlayer.setOnSeekChangedListener((p, media, seekPosition) -> {
            for (IMediaPlayer.OnSeekChangedListener l : seekChangedListeners) {
                // Only seek completion is relayed, with the engine's position unchanged.
                l.onSeekCompleted(BasePlayer.this, media, seekPosition);
            }
        });
        mediaPlayer.setOnVideoStartRenderingListener((p, media) -> {
            for (IMediaPlayer.OnVideoStartRenderingListener l : videoStartRenderingListeners) {
                l.onVideoStartRendering(BasePlayer.this, media);
            }
        });
        mediaPlayer.setOnInfoListener((p, media, what, extra) -> {
            for (IMediaPlayer.OnInfoListener l : infoListeners) {
                // what and extra are passed through as the engine gave them; this class reads
                // neither.
                l.onInfo(BasePlayer.this, media, what, extra);
            }
        });
        mediaPlayer.setOnPreviewInfoListener((p, media, previewType, previewTime, extra) -> {
            // The shared PreviewInfo is refreshed before the listeners run, so a listener that
            // calls getPreviewData sees this callback's values.
            updatePreviewInfo(previewType, previewTime, extra);
            for (IMediaPlayer.OnPreviewInfoListener l : previewInfoListeners) {
                l.onPreviewInfoReady(BasePlayer.this, media, previewType, previewTime, extra);
            }
        });
        mediaPlayer.setOnBitStreamInfoListener(new IMediaPlayer.OnBitStreamInfoListener() {
            @Override
            public void onVideoStreamListUpdated(IMediaPlayer p, IMedia media, List<VideoStream> list) {
                for (IMediaPlayer.OnBitStreamInfoListener l : bitStreamInfoListeners) {
                    // Stream lists are passed on as the engine's objects, not copied, so every
                    // listener in the list receives the same list instance.
                    l.onVideoStreamListUpdated(BasePlayer.this, media, list);
                }
            }

            @Override
            public void onAudioStreamListUpdated(IMediaPlayer p, IMedia media, List<AudioStream> list) {
                for (IMediaPlayer.OnBitStreamInfoListener l : bitStreamInfoListeners) {
                    l.onAudioStreamListUpdated(BasePlayer.this, media, list);
                }
            }

            @Override
            public void onBitStreamSelected(IMediaPlayer p, IMedia media, BitStream bitStream) {
                for (IMediaPlayer.OnBitStreamInfoListener l : bitStreamInfoListeners) {
                    l.onBitStreamSelected(BasePlayer.this, media, bitStream);
                }
            }
        });
        // The capitalised method names OnBitStreamChanging and OnBitStreamChanged come from the
        // engine interface. Renaming them would stop them overriding it.
        mediaPlayer.setOnBitStreamChangedListener(new IMediaPlayer.OnBitStreamChangedListener() {
            @Override
            public void OnBitStreamChanging(IMediaPlayer p, IMedia media, BitStream from, BitStream to, int type) {
                for (IMediaPlayer.OnBitStreamChangedListener l : bitStreamChangedListeners) {
                    l.OnBitStreamChanging(BasePlayer.this, media, from, to, type);
                }
            }

            @Override
            public void OnBitStreamChanged(IMediaPlayer p, IMedia media, BitStream bitStream, int type) {
                for (IMediaPlayer.OnBitStreamChangedListener l : bitStreamChangedListeners) {
                    l.OnBitStreamChanged(BasePlayer.this, media, bitStream, type);
                }
            }
        });
        // Video level, audio stream and view-scene selection events all share one listener list
        // and the same relay object.
        mediaPlayer.setOnLevelBitStreamInfoListener(new IMediaPlayer.OnLevelBitStreamInfoListener() {
            @Override
            public void onLevelBitStreamListUpdated(IMediaPlayer p, IMedia media, List<ILevelBitStream> list) {
                for (IMediaPlayer.OnLevelBitStreamInfoListener l : levelBitStreamInfoListeners) {
                    l.onLevelBitStreamListUpdated(BasePlayer.this, media, list);
                }
            }

            @Override
            public void onLevelAudioStreamListUpdated(IMediaPlayer p, IMedia media, List<IAudioStream> list) {
                for (IMediaPlayer.OnLevelBitStreamInfoListener l : levelBitStreamInfoListeners) {
                    l.onLevelAudioStreamListUpdated(BasePlayer.this, media, list);
                }
            }

            @Override
            public void onLevelBitStreamSelected(IMediaPlayer p, IMedia media, ILevelBitStream bitStream) {
                for (IMediaPlayer.OnLevelBitStreamInfoListener l : levelBitStreamInfoListeners) {
                    l.onLevelBitStreamSelected(BasePlayer.this, media, bitStream);
                }
            }

            @Override
            public void onLevelAudioStreamSelected(IMediaPlayer p, IMedia media, IAudioStream audioStream) {
                for (IMediaPlayer.OnLevelBitStreamInfoListener l : levelBitStreamInfoListeners) {
                    l.onLevelAudioStreamSelected(BasePlayer.this, media, audioStream);
                }
            }

            @Override
            public void onViewSceneSelected(IMediaPlayer p, IMedia media, IViewScene viewScene, boolean mix) {
                for (IMediaPlayer.OnLevelBitStreamInfoListener l : levelBitStreamInfoListeners) {
                    // The mix flag tells listeners whether the selected view scene is mixed; it is
                    // passed unchanged.
                    l.onViewSceneSelected(BasePlayer.this, media, viewScene, mix);
                }
            }
        });
        mediaPlayer.setOnLevelBitStreamChangedListener(new IMediaPlayer.OnLevelBitStreamChangedListener() {
            @Override
            public void onLevelBitStreamChanging(IMediaPlayer p, IMedia media, ILevelBitStream from, ILevelBitStream to, int type) {
                for (IMediaPlayer.OnLevelBitStreamChangedListener l : levelBitStreamChangedListeners) {
                    l.onLevelBitStreamChanging(BasePlayer.this, media, from, to, type);
                }
            }

            @Override
            public void onLevelBitStreamChanged(IMediaPlayer p, IMedia media, ILevelBitStream bitStream, int type) {
                for (IMediaPlayer.OnLevelBitStreamChangedListener l : levelBitStreamChangedListeners) {
                    l.onLevelBitStreamChanged(BasePlayer.this, media, bitStream, type);
                }
            }
        });
        mediaPlayer.setOnLevelAudioStreamChangedListener(new IMediaPlayer.OnLevelAudioStreamChangedListener() {
            @Override
            public void onAudioStreamChanging(IMediaPlayer p, IMedia media, IAudioStream from, IAudioStream to, int type) {
                for (IMediaPlayer.OnLevelAudioStreamChangedListener l : levelAudioStreamChangedListeners) {
                    l.onAudioStreamChanging(BasePlayer.this, media, from, to, type);
                }
            }

            @Override
            public void onAudioStreamChanged(IMediaPlayer p, IMedia media, IAudioStream audioStream, int type) {
                for (IMediaPlayer.OnLevelAudioStreamChangedListener l : levelAudioStreamChangedListeners) {
                    l.onAudioStreamChanged(BasePlayer.this, media, audioStream, type);
                }
            }
        });
        mediaPlayer.setOnAbsSuggestLevelBitStreamListener((p, media, bitStream, reason) -> {
            for (IMediaPlayer.OnAbsSuggestLevelBitStreamListener l : absSuggestLevelBitStreamListeners) {
                // The engine's reason value is passed through unread.
                l.onSuggestLevelBitStream(BasePlayer.this, media, bitStream, reason);
            }
        });
        mediaPlayer.setOnAdaptiveStreamListener(new IMediaPlayer.OnAdaptiveStreamListener() {
            // Adaptive-stream callbacks carry no media, so listeners receive only this wrapper and
            // the stream details.
            @Override
            public void onAdaptiveStreamSupported(IMediaPlayer p, boolean supported) {
                for (IMediaPlayer.OnAdaptiveStreamListener l : adaptiveStreamListeners) {
                    l.onAdaptiveStreamSupported(BasePlayer.this, supported);
                }
            }

            @Override
            public void onAdaptiveStreamSwitch(IMediaPlayer p, BitStream bitStream) {
                for (IMediaPlayer.OnAdaptiveStreamListener l : adaptiveStreamListeners) {
                    l.onAdaptiveStreamSwitch(BasePlayer.this, bitStream);
                }
            }

            @Override
            public void onLevelAdaptiveStreamSwitch(IMediaPlayer p, ILevelBitStream bitStream) {
                for (IMediaPlayer.OnAdaptiveStreamListener l : adaptiveStreamListeners) {
                    l.onLevelAdaptiveStreamSwitch(BasePlayer.this, bitStream);
                }
            }

            @Override
            public void onLevelAdaptiveStreamInfo(IMediaPlayer p, ILevelAdaptiveStreamInfo info) {
                for (IMediaPlayer.OnAdaptiveStreamListener l : adaptiveStreamListeners) {
                    l.onLevelAdaptiveStreamInfo(BasePlayer.this, info);
                }
            }
        });
        mediaPlayer.setOnViewSceneChangedListener(new IMediaPlayer.OnViewSceneChangedListener() {
            @Override
            public void onViewSceneChanging(IMediaPlayer p, IMedia media, IViewScene from, IViewScene to, int type) {
                for (IMediaPlayer.OnViewSceneChangedListener l : viewSceneChangedListeners) {
                    l.onViewSceneChanging(BasePlayer.this, media, from, to, type);
                }
            }

            @Override
            public void onViewSceneChanged(IMediaPlayer p, IMedia media, IViewScene viewScene, int type) {
                for (IMediaPlayer.OnViewSceneChangedListener l : viewSceneChangedListeners) {
                    l.onViewSceneChanged(BasePlayer.this, media, viewScene, type);
                }
            }

            @Override
            public void onViewSceneMixChanging(IMediaPlayer p, IMedia media, boolean from, boolean to, int type) {
                for (IMediaPlayer.OnViewSceneChangedListener l : viewSceneChangedListeners) {
                    l.onViewSceneMixChanging(BasePlayer.this, media, from, to, type);
                }
            }

            @Override
            public void onViewSceneMixChanged(IMediaPlayer p, IMedia media, boolean mix, int type) {
                for (IMediaPlayer.OnViewSceneChangedListener l : viewSceneChangedListeners) {
                    l.onViewSceneMixChanged(BasePlayer.this, media, mix, type);
                }
            }
        });
        mediaPlayer.setOnMixViewSceneInfoListener((p, media, info) -> {
            for (IMediaPlayer.OnMixViewSceneInfoListener l : mixViewSceneInfoListeners) {
                l.onMixViewSceneInfo(BasePlayer.this, media, info);
            }
        });
        mediaPlayer.setOnAdInfoListener((p, what, extra) -> {
            for (IMediaPlayer.OnAdInfoListener l : adInfoListeners) {
                l.onAdInfo(BasePlayer.this, what, extra);
            }
            // Reading the field once into a local means the null check and the call use the same
            // listener even if the field is replaced meanwhile.
            ISimplePlayer.OnAdInfoExtListener extListener = adInfoExtListener;
            // The extension listener hears only ad infos whose extra is an Integer. For example,
            // an extra of 5 is delivered as 5, while a String extra reaches only the list.
            if (extListener != null && extra instanceof Integer) {
                extListener.onAdInfo(BasePlayer.this, what, (Integer) extra);
            }
        });
        mediaPlayer.setOnHeaderTailerInfoListener((p, media, headerTime, tailerTime) -> {
            for (IMediaPlayer.OnHeaderTailerInfoListener l : headerTailerInfoListeners) {
                // Header and tailer times are passed exactly as the engine reported them.
                l.onHeaderTailerInfoReady(BasePlayer.this, media, headerTime, tailerTime);
            }
        });
        mediaPlayer.setOnPlayRateSupportedListener((p, supported) -> {
            for (IMediaPlayer.OnPlayRateSupportedListener l : playRateSupportedListeners) {
                l.onPlayRateSupported(BasePlayer.this, supported);
            }
        });
        mediaPlayer.setOnPlayerNeedInfosListener(new IMediaPlayer.OnPlayerNeedInfosListener() {
            @Override
            public void onPreparingNeedInfo(IMediaPlayer p, IMedia media) {
                // Need-info requests come in two forms, before preparing and before playing the
                // next media; both go to the same list.
                for (IMediaPlayer.OnPlayerNeedInfosListener l : playerNeedInfosListeners) {
                    l.onPreparingNeedInfo(BasePlayer.this, media);
                }
            }

            @Override
            public void onPlayNextNeedInfo(IMediaPlayer p, IMedia media) {
                for (IMediaPlayer.OnPlayerNeedInfosListener l : playerNeedInfosListeners) {
                    l.onPlayNextNeedInfo(BasePlayer.this, media);
                }
            }
        });
        // Unlike the other relays, this one passes no player, so listeners get exactly the media
        // and PlayInfo the engine gave.
        mediaPlayer.setOnPlayInfoListener((media, playInfo) -> {
            for (IMediaPlayer.OnPlayInfoListener l : playInfoListeners) {
                l.onPlayInfoReady(media, playInfo);
            }
        });
        mediaPlayer.setOnStarValuePointsInfoListener((p, media, list) -> {
            for (IMediaPlayer.OnStarValuePointsInfoListener l : starValuePointsInfoListeners) {
                l.onStarValuePointsInfoReady(BasePlayer.this, media, list);
            }
        });
        mediaPlayer.setOnStarsCutPlaybackStateChangedListener(new IMediaPlayer.OnStarsCutPlaybackStateChangedListener() {
            @Override
            public void onStarted(IMediaPlayer p, IMedia media, String starId, long position) {
                for (IMediaPlayer.OnStarsCutPlaybackStateChangedListener l : starsCutPlaybackStateListeners) {
                    // The star id and position are passed unchanged for start, stop and completion
                    // alike.
                    l.onStarted(BasePlayer.this, media, starId, position);
                }
            }

            @Override
            public void onStopped(IMediaPlayer p, IMedia media, String starId, long position) {
                for (IMediaPlayer.OnStarsCutPlaybackStateChangedListener l : starsCutPlaybackStateListeners) {
                    l.onStopped(BasePlayer.this, media, starId, position);
                }
            }

            @Override
            public void onCompleted(IMediaPlayer p, IMedia media, String starId, long position) {
                for (IMediaPlayer.OnStarsCutPlaybackStateChangedListener l : starsCutPlaybackStateListeners) {
                    l.onCompleted(BasePlayer.this, media, starId, position);
                }
            }
        });
        mediaPlayer.setOnQuickWatchPointInfoListener((p, media, point) -> {
            for (IMediaPlayer.OnQuickWatchPointInfoListener l : quickWatchPointInfoListeners) {
                l.onQuickWatchPointInfoReady(BasePlayer.this, media, point);
            }
        });
        mediaPlayer.setOnQuickWatchPlayStateChangedListener(new IMediaPlayer.OnQuickWatchPlayStateChangedListener() {
            @Override
            public void onStarted(IMediaPlayer p, IMedia media, long position) {
                // Quick-watch state events carry only a position, which is passed unchanged.
                for (IMediaPlayer.OnQuickWatchPlayStateChangedListener l : quickWatchPlayStateListeners) {
                    l.onStarted(BasePlayer.this, media, position);
                }
            }

            @Override
            public void onStopped(IMediaPlayer p, IMedia media, long position) {
                for (IMediaPlayer.OnQuickWatchPlayStateChangedListener l : quickWatchPlayStateListeners) {
                    l.onStopped(BasePlayer.this, media, position);
                }
            }

            @Override
            public void onCompleted(IMediaPlayer p, IMedia media, long position) {
                for (IMediaPlayer.OnQuickWatchPlayStateChangedListener l : quickWatchPlayStateListeners) {
                    l.onCompleted(BasePlayer.this, media, position);
                }
            }
        });
        mediaPlayer.setOnSeekRangeUpdateListener((p, media, start, end) -> {
            for (IMediaPlayer.OnSeekRangeUpdateListener l : seekRangeUpdateListeners) {
                // The range start and end are passed as the engine gave them.
                l.onSeekRangeUpdate(BasePlayer.this, media, start, end);
            }
        });
        mediaPlayer.setOnStateReleasedListener(p -> {
            for (IMediaPlayer.OnStateReleasedListener l : stateReleasedListeners) {
                // Released listeners receive this wrapper, not the engine player.
                l.onReleased(BasePlayer.this);
            }
        });
    }

    /**
     * Packs the three preview values into a JSON string and reuses PreviewInfo's parser to load
     * them. For example, type 1, time 360 and extra 2 become
     * {"previewType":1,"previewTime":360,"tip_type":2}. The callback's extra is stored under
     * tip_type.
     */
    private void updatePreviewInfo(int previewType, int previewTime, int tipType) {
        try {
            JSONObject json = new JSONObject();
            json.put("previewType", previewType);
            json.put("previewTime", previewTime);
            json.put("tip_type", tipType);
            previewInfo.parse(json.toString());
        } catch (JSONException e) {
            // A JSON failure is only logged; the listeners in the preview relay are still called
            // afterwards.
            LogUtils.e(tag, "updatePreviewInfo ", e);
        }
    }

    /**
     * Logs the error, then asks every PlayerStateListener, again with a non-short-circuit OR. It
     * returns true if any of them handled the error, and false if there are none.
     */
    private boolean dispatchError(IVideo video, ISdkError error) {
        LogUtils.w(tag, "onError video=", video, ", error=", error);
        boolean handled = false;
        for (PlayerStateListener l : contentViews) {
            handled |= l.onError(this, video, error);
        }
        return handled;
    }

    /**
     * Reports an error the app found itself (not the engine) as if the engine had raised it.
     */
    protected void notifyError(IMediaPlayer mediaPlayer, IVideo video, ISdkError error) {
        // The engine argument is unused. Only the PlayerStateListeners hear an error reported this
        // way, not the engine-style listeners, and whether it was handled is dropped.
        dispatchError(video, error);
    }

    @Override
    public void notifyError(PlayerListenerHub hub, IVideo video, ISdkError error) {
        // The hub argument is unused too; dispatch is the same as for the protected overload.
        dispatchError(video, error);
    }

    // ---- IMediaPlayer ----

    @Override
    public void setDataSource(IMedia media) {
        // Recorded before the engine call, under the same IVideo cast rule as the state relays.
        currentVideo = (IVideo) media;
        player.setDataSource(media);
    }

    @Override
    public IMedia getDataSource() {
        // This reads the engine's source, not currentVideo. The two can differ, since only
        // setDataSource and switchVideo write currentVideo.
        return player.getDataSource();
    }

    @Override
    public void setNextDataSource(IMedia media) {
        // currentVideo is left as it is here.
        player.setNextDataSource(media);
    }

    @Override
    public void setDisplay(IVideoOverlay overlay) {
        player.setDisplay(overlay);
    }

    @Override
    public void prepareAsync() {
        // Playback commands are plain pass-throughs. No playback state is cached here, so queries
        // such as isPlaying always answer from the engine.
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        // The first call logs and releases the engine; later calls return at once. The listener
        // lists are not cleared.
        if (released) {
            return;
        }
        released = true;
        LogUtils.i(tag, "release");
        player.release();
    }

    @Override
    public void sleep() {
        player.sleep();
    }

    @Override
    public void wakeUp() {
        player.wakeUp();
    }

    @Override
    public void seekTo(long position) {
        // The position goes to the engine unchanged. The seek relay above passes the engine's
        // onSeekCompleted on to seekChangedListeners.
        player.seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getCachePercent() {
        return player.getCachePercent();
    }

    @Override
    public int getAdCountDownTime() {
        return player.getAdCountDownTime();
    }

    @Override
    public long getCurrentAdPosition() {
        return player.getCurrentAdPosition();
    }

    @Override
    public long getStoppedPosition() {
        return player.getStoppedPosition();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return player.isPaused();
    }

    @Override
    public boolean isSleeping() {
        return player.isSleeping();
    }

    @Override
    public boolean isAdPlaying() {
        // This asks only the engine; isAdvertising also counts the adPlaying flag kept by the
        // relays.
        return player.isAdPlaying();
    }

    @Override
    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }

    @Override
    public String getPlayerMode() {
        return player.getPlayerMode();
    }

    @Override
    public String getPlayerLog() {
        return player.getPlayerLog();
    }

    @Override
    public int getCapability(long feature) {
        return player.getCapability(feature);
    }

    @Override
    public void setJustCareStarId(String starId) {
        player.setJustCareStarId(starId);
    }

    @Override
    public void setQuickWatch(boolean quickWatch) {
        player.setQuickWatch(quickWatch);
    }

    @Override
    public void invokeOperation(int type, Parameter parameter) {
        // The operation type and parameter are forwarded without checks.
        player.invokeOperation(type, parameter);
    }

    @Override
    public void setSnapCapability(ISnapCapability snapCapability) {
        player.setSnapCapability(snapCapability);
    }

    @Override
    public void setSkipHeadAndTail(boolean skip) {
        player.setSkipHeadAndTail(skip);
    }

    @Override
    public void setVideoRatio(int ratio) {
        player.setVideoRatio(ratio);
    }

    @Override
    public IPlayRateInfo setRate(int rate) {
        // The engine's IPlayRateInfo is returned as is.
        return player.setRate(rate);
    }

    @Override
    public int getRate() {
        return player.getRate();
    }

    @Override
    public void setVolume(int volume) {
        player.setVolume(volume);
    }

    @Override
    public ISwitchBitStreamInfo switchBitStream(BitStream bitStream) {
        // Each switch call returns the engine's ISwitchBitStreamInfo unchanged and keeps no record
        // of the request.
        return player.switchBitStream(bitStream);
    }

    @Override
    public ISwitchBitStreamInfo switchBitStream(int level) {
        return player.switchBitStream(level);
    }

    @Override
    public ISwitchBitStreamInfo switchLanguage(String languageId) {
        return player.switchLanguage(languageId);
    }

    @Override
    public ISwitchBitStreamInfo switchAudioType(int audioType) {
        return player.switchAudioType(audioType);
    }

    @Override
    public ISwitchBitStreamInfo switchAudioStream(IAudioStream audioStream) {
        return player.switchAudioStream(audioStream);
    }

    @Override
    public ISwitchBitStreamInfo switchViewScene(int viewSceneId) {
        return player.switchViewScene(viewSceneId);
    }

    @Override
    public ISwitchBitStreamInfo switchViewSceneMix(boolean mix) {
        return player.switchViewSceneMix(mix);
    }

    @Override
    public void switchVideo(IMedia media, SwitchVideoParam param) {
        // switchVideo records currentVideo like setDataSource does, with the same cast rule.
        currentVideo = (IVideo) media;
        player.switchVideo(media, param);
    }

    @Override
    public void switchSubtitle(ISubtitle subtitle) {
        player.switchSubtitle(subtitle);
    }

    @Override
    public InteractVideoEngine getInteractVideoEngine() {
        // The interact engine is the engine player's own object, returned as is.
        return player.getInteractVideoEngine();
    }

    // The setOn...Listener calls add to the lists, so several parties can listen at once.

    @Override
    public void setOnStateChangedListener(IMediaPlayer.OnStateChangedListener listener) {
        // Adds to the list instead of replacing, so two calls with two different listeners keep
        // both.
        stateChangedListeners.addListener(listener);
    }

    @Override
    public void setOnBufferChangedListener(IMediaPlayer.OnBufferChangedListener listener) {
        bufferChangedListeners.addListener(listener);
    }

    @Override
    public void setOnSeekChangedListener(IMediaPlayer.OnSeekChangedListener listener) {
        seekChangedListeners.addListener(listener);
    }

    @Override
    public void setOnSeekPreviewListener(IMediaPlayer.OnSeekPreviewListener listener) {
        // Each call hands the listener straight to the engine. Its callbacks therefore carry the
        // engine player rather than this wrapper, and the list behaviour of the other setters does
        // not apply.
        player.setOnSeekPreviewListener(listener);
    }

    @Override
    public void setOnVideoStartRenderingListener(IMediaPlayer.OnVideoStartRenderingListener listener) {
        videoStartRenderingListeners.addListener(listener);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListeners.addListener(listener);
    }

    @Override
    public void setOnPreviewInfoListener(IMediaPlayer.OnPreviewInfoListener listener) {
        previewInfoListeners.addListener(listener);
    }

    @Override
    public void setOnBitStreamInfoListener(IMediaPlayer.OnBitStreamInfoListener listener) {
        bitStreamInfoListeners.addListener(listener);
    }

    @Override
    public void setOnBitStreamChangedListener(IMediaPlayer.OnBitStreamChangedListener listener) {
        bitStreamChangedListeners.addListener(listener);
    }

    @Override
    public void setOnLevelBitStreamInfoListener(IMediaPlayer.OnLevelBitStreamInfoListener listener) {
        levelBitStreamInfoListeners.addListener(listener);
    }

    @Override
    public void setOnLevelBitStreamChangedListener(IMediaPlayer.OnLevelBitStreamChangedListener listener) {
        levelBitStreamChangedListeners.addListener(listener);
    }

    @Override
    public void setOnLevelAudioStreamChangedListener(IMediaPlayer.OnLevelAudioStreamChangedListener listener) {
        levelAudioStreamChangedListeners.addListener(listener);
    }

    @Override
    public void setOnAbsSuggestBitStreamListener(IMediaPlayer.OnAbsSuggestBitStreamListener listener) {
        // Like seek preview, this plain bit-stream suggestion listener goes to the engine; only
        // the level variant below is relayed.
        player.setOnAbsSuggestBitStreamListener(listener);
    }

    @Override
    public void setOnAbsSuggestLevelBitStreamListener(IMediaPlayer.OnAbsSuggestLevelBitStreamListener listener) {
        absSuggestLevelBitStreamListeners.addListener(listener);
    }

    @Override
    public void setOnAdaptiveStreamListener(IMediaPlayer.OnAdaptiveStreamListener listener) {
        adaptiveStreamListeners.addListener(listener);
    }

    @Override
    public void setOnViewSceneChangedListener(IMediaPlayer.OnViewSceneChangedListener listener) {
        viewSceneChangedListeners.addListener(listener);
    }

    @Override
    public void setOnMixViewSceneInfoListener(IMediaPlayer.OnMixViewSceneInfoListener listener) {
        mixViewSceneInfoListeners.addListener(listener);
    }

    @Override
    public void setOnAdInfoListener(IMediaPlayer.OnAdInfoListener listener) {
        adInfoListeners.addListener(listener);
    }

    @Override
    public void setOnHeaderTailerInfoListener(IMediaPlayer.OnHeaderTailerInfoListener listener) {
        headerTailerInfoListeners.addListener(listener);
    }

    @Override
    public void setOnPlayRateSupportedListener(IMediaPlayer.OnPlayRateSupportedListener listener) {
        playRateSupportedListeners.addListener(listener);
    }

    @Override
    public void setOnPlayerNeedInfosListener(IMediaPlayer.OnPlayerNeedInfosListener listener) {
        playerNeedInfosListeners.addListener(listener);
    }

    @Override
    public void setOnPlayInfoListener(IMediaPlayer.OnPlayInfoListener listener) {
        playInfoListeners.addListener(listener);
    }

    @Override
    public void setOnLiveInfoListener(IMediaPlayer.OnLiveInfoListener listener) {
        // Live info is also handed straight to the engine, with no list or relay here.
        player.setOnLiveInfoListener(listener);
    }

    @Override
    public void setOnStarValuePointsInfoListener(IMediaPlayer.OnStarValuePointsInfoListener listener) {
        starValuePointsInfoListeners.addListener(listener);
    }

    @Override
    public void setOnStarsCutPlaybackStateChangedListener(IMediaPlayer.OnStarsCutPlaybackStateChangedListener listener) {
        starsCutPlaybackStateListeners.addListener(listener);
    }

    @Override
    public void setOnQuickWatchPointInfoListener(IMediaPlayer.OnQuickWatchPointInfoListener listener) {
        quickWatchPointInfoListeners.addListener(listener);
    }

    @Override
    public void setOnQuickWatchPlayStateChangedListener(IMediaPlayer.OnQuickWatchPlayStateChangedListener listener) {
        quickWatchPlayStateListeners.addListener(listener);
    }

    @Override
    public void setOnSeekRangeUpdateListener(IMediaPlayer.OnSeekRangeUpdateListener listener) {
        seekRangeUpdateListeners.addListener(listener);
    }

    @Override
    public void setOnStateReleasedListener(IMediaPlayer.OnStateReleasedListener listener) {
        stateReleasedListeners.addListener(listener);
    }

    // ---- ISimplePlayer ----

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false for every key, so this player handles none itself.
        return false;
    }

    @Override
    public void setOnAdInfoExtListener(ISimplePlayer.OnAdInfoExtListener listener) {
        // Replaces any earlier extension listener; the ad-info relay reads this field on each
        // callback.
        adInfoExtListener = listener;
    }

    // ---- PlayerListenerHub ----

    @Override
    public ListenerList<IMediaPlayer.OnAbsSuggestLevelBitStreamListener> getAbsSuggestLevelBitStreamListeners() {
        // The hub getters return the lists themselves, not copies. Listeners added through them
        // are relayed exactly like those added by the setOn...Listener methods.
        return absSuggestLevelBitStreamListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnAdInfoListener> getAdInfoListeners() {
        return adInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnAdaptiveStreamListener> getAdaptiveStreamListeners() {
        return adaptiveStreamListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnBitStreamChangedListener> getBitStreamChangedListeners() {
        return bitStreamChangedListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnBitStreamInfoListener> getBitStreamInfoListeners() {
        return bitStreamInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnBufferChangedListener> getBufferChangedListeners() {
        return bufferChangedListeners;
    }

    @Override
    public ListenerList<PlayerStateListener> getContentViews() {
        // PlayerStateListeners join only through this list, because no setter in this class adds
        // them.
        return contentViews;
    }

    @Override
    public ListenerList<IMediaPlayer.OnHeaderTailerInfoListener> getHeaderTailerInfoListeners() {
        return headerTailerInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnInfoListener> getInfoListeners() {
        return infoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnLevelAudioStreamChangedListener> getLevelAudioStreamChangedListeners() {
        return levelAudioStreamChangedListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnLevelBitStreamChangedListener> getLevelBitStreamChangedListeners() {
        return levelBitStreamChangedListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnLevelBitStreamInfoListener> getLevelBitStreamInfoListeners() {
        return levelBitStreamInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnMixViewSceneInfoListener> getMixViewSceneInfoListeners() {
        return mixViewSceneInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnPlayInfoListener> getPlayInfoListeners() {
        return playInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnPlayRateSupportedListener> getPlayRateSupportedListeners() {
        return playRateSupportedListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnPlayerNeedInfosListener> getPlayerNeedInfosListeners() {
        return playerNeedInfosListeners;
    }

    @Override
    public PreviewInfo getPreviewData() {
        // Always the same object; the preview relay updates it through parse on each callback.
        return previewInfo;
    }

    @Override
    public ListenerList<IMediaPlayer.OnPreviewInfoListener> getPreviewInfoListeners() {
        return previewInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnQuickWatchPlayStateChangedListener> getQuickWatchPlayStateListeners() {
        return quickWatchPlayStateListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnQuickWatchPointInfoListener> getQuickWatchPointInfoListeners() {
        return quickWatchPointInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnSeekChangedListener> getSeekChangedListeners() {
        return seekChangedListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnSeekRangeUpdateListener> getSeekRangeUpdateListeners() {
        return seekRangeUpdateListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnStarValuePointsInfoListener> getStarValuePointsInfoListeners() {
        return starValuePointsInfoListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnStarsCutPlaybackStateChangedListener> getStarsCutPlaybackStateListeners() {
        return starsCutPlaybackStateListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnStateReleasedListener> getStateReleasedListeners() {
        return stateReleasedListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnVideoStartRenderingListener> getVideoStartRenderingListeners() {
        return videoStartRenderingListeners;
    }

    @Override
    public ListenerList<IMediaPlayer.OnViewSceneChangedListener> getViewSceneChangedListeners() {
        return viewSceneChangedListeners;
    }

    @Override
    public boolean isAdvertising() {
        // True if either the relayed flag or the engine reports an ad. For example, between a
        // relayed onAdStarted and onAdEnd this is true even when the engine's isAdPlaying answers
        // false.
        return adPlaying || player.isAdPlaying();
    }

    @Override
    public boolean isReleased() {
        // Reflects only this wrapper's release call; the engine is not asked.
        return released;
    }
}
