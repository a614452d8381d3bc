/*
 * Base for player presenters. The constructor reads its settings from a PlayerConfigProvider and,
 * on the shared OverlayContext, registers a playlist data model, a bit-stream list receiver and
 * three player-event consumers. The final lifecycle methods call the abstract hooks at fixed
 * points. onPostInited wires up multi-event and phone screen control, the two boot-load methods
 * add data models and controllers, and release tears all of it down. Bit-stream list updates are
 * debounced on a handler and reported as one comma-separated pingback string.
 */
package com.norlelor.video.app.player.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.app.player.PlayerAdapterSettingActivity;
import com.norlelor.video.app.player.business.common.AdaptiveStreamDataModel;
import com.norlelor.video.app.player.business.common.ISingleVideoTimerDataModel;
import com.norlelor.video.app.player.business.common.PlaylistDataModel;
import com.norlelor.video.app.player.business.common.PlaylistDataModelImpl;
import com.norlelor.video.app.player.business.common.SingleVideoTimerDataModel;
import com.norlelor.video.app.player.business.controller.overlay.ContentAdUtils;
import com.norlelor.video.app.player.business.controller.overlay.DebugFloatingOverlay;
import com.norlelor.video.app.player.business.history.HistoryRecorder;
import com.norlelor.video.app.player.business.multievent.MultiEventHelper;
import com.norlelor.video.app.player.business.multievent.MultiEventPlayer;
import com.norlelor.video.app.player.business.multievent.PlayScreenControl;
import com.norlelor.video.app.player.business.scene.PlayerSceneActionProvider;
import com.norlelor.video.app.player.external.ExternalPlayerController;
import com.norlelor.video.app.player.external.generator.PlayerConfigProvider;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.app.player.utils.dayPlayTime.DayPlayTimeController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.DefaultScreenControl;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayerEventListener;
import com.norlelor.video.lib.share.sdk.player.PlayerLifecycleCallback;
import com.norlelor.video.lib.share.sdk.player.SceneActionProvider;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.List;

public abstract class AbsPresenter {
    /**
     * The hex identity hash tells apart log lines from presenters that exist at the same time. As
     * a field initializer, it is set before the constructor body logs with it.
     */
    private final String TAG = ("AbsPresenter@" + Integer.toHexString(hashCode()));
    /**
     * Handler() binds to the Looper of the thread that constructs the presenter, so the
     * stream-list runnable runs on that thread.
     */
    private Handler mMainHandler = new Handler();
    /**
     * Sends the stream-list pingback 3000 ms after the last list update. It reads the current list
     * from the player manager when it runs, not from the triggering event.
     */
    private Runnable mSendStreamListRunnable = new Runnable() {

        @Override
        public void run() {
            AppMethodBeat.i(73685);
            LogUtils.i(AbsPresenter.this.TAG, "sendVideoStream list runnable");
            List<ILevelBitStream> bitStreamList = AbsPresenter.this.mOverlayContext.getPlayerManager().getLevelBitStreamList();
            // An empty list sends nothing.
            if (ListUtils.isEmpty(bitStreamList)) {
                AppMethodBeat.o(73685);
                return;
            }
            // Once the overlay context is released, nothing is sent.
            if (!AbsPresenter.this.mOverlayContext.isReleased()) {
                ILevelAdaptiveStreamInfo info = null;
                // Without the data model, or when the model reports no support, info stays null
                // and no abs entry is written at all.
                AdaptiveStreamDataModel dataModel = AbsPresenter.this.mOverlayContext.getDataModel(AdaptiveStreamDataModel.class);
                if (dataModel != null && dataModel.isSupported()) {
                    info = dataModel.getLevelAdaptiveStreamInfo();
                }
                // Comma-separated stream list; "abs" goes before the first stream below the adaptive level, or last
                StringBuilder sb = new StringBuilder();
                // Set once abs is written, so abs appears at most once in the string.
                boolean isSupportAudioStream = false;
                for (int i = 0; i < bitStreamList.size(); i++) {
                    ILevelBitStream levelBitStream = bitStreamList.get(i);
                    if (i != 0) {
                        sb.append(",");
                    }
                    // Example: ids 4, 3 and 2 with adaptive id 3 give
                    // ra_<name>_4,ra_<name>_3,abs,ra_<name>_2. Because 3 is not greater than 4 or
                    // 3, abs waits until id 2.
                    if (info != null && !isSupportAudioStream && info.getId() > levelBitStream.getId()) {
                        sb.append("abs");
                        sb.append(",");
                        isSupportAudioStream = true;
                    }
                    sb.append("ra_");
                    sb.append(levelBitStream.getFrontName());
                    sb.append("_");
                    sb.append(levelBitStream.getId());
                    // When no stream lies below the adaptive id, abs goes last. Ids 4 and 3 with
                    // adaptive id 2 end in ra_<name>_3,abs.
                    if (i == bitStreamList.size() - 1 && info != null && !isSupportAudioStream) {
                        sb.append(",");
                        sb.append("abs");
                    }
                }
                LogUtils.i(AbsPresenter.this.TAG, "sendVideoStream sb=", sb.toString());
                AbsPresenter.this.mOverlayContext.getPingbackManager().sendVideoStreamInfo(sb.toString());
            }
            AppMethodBeat.o(73685);
        }
    };
    protected final Bundle mBundle;
    protected final OverlayContext mOverlayContext;
    /**
     * Supplies the source type, bundle, listeners and multi-event helper read in the constructor,
     * and the play-time and event pairs read in onBootLoadFinishedOpt.
     */
    protected final PlayerConfigProvider mGalaPlayerParams;
    /**
     * Created only when debug floating is enabled at boot-load, and kept so that release can
     * release it.
     */
    private DebugFloatingOverlay mDebugFloatingOverlay;
    protected final OnPlayerStateChangedListener mOnPlayerStateChangedListener;
    /**
     * May be null. In that case all multi-event setup, and the helper's release, are skipped.
     */
    protected final IPlayerMultiEventHelper mMultiEventHelper;
    /**
     * Null until initMultiEventHelper runs with a helper, and set back to null in release.
     */
    protected MultiEventPlayer mMultiEventPlayer;
    /** Answers the phone for this player while its page shows; made with the multi-event player. */
    private PlayScreenControl mPlayScreenControl;
    /**
     * A phone's pushed list is not taken by a playing player (a pushed video opens its own page);
     * the video is ready while it plays or is paused.
     */
    private final PlayScreenControl.PushVideoFilter mPushVideoFilter = new PlayScreenControl.PushVideoFilter() {
        @Override
        public boolean handlePushVideos(List<BasePushVideo> list) {
            LogUtils.i(AbsPresenter.this.TAG, "handlePushVideos not taken, list=", list);
            return false;
        }

        // AD_PAUSE and every other status count as not ready.
        @Override
        public boolean isVideoReady() {
            PlayerStatus status = AbsPresenter.this.mOverlayContext.getPlayerManager().getStatus();
            return status == PlayerStatus.PLAYING || status == PlayerStatus.PAUSE;
        }
    };
    /**
     * Taken from the overlay context once, in the constructor, and returned by getPlayerFeature.
     */
    private final Bundle mPlayerFeature;
    protected final PingbackSender mPingBackSender;
    /**
     * Set in initMultiEventHelper. It stays null when there is no multi-event helper.
     */
    protected SceneActionProvider mPlayerSceneProvider;
    protected final SourceType mSourceType;
    protected final OnSpecialEventListener mSpecialEventListener;
    /**
     * Play and pause requests from outside the player, handed to PlayerSceneActionProvider.
     * onStart starts, onStop pauses and onDestroy toggles. Each acts only while the context is not
     * released, and only when no ad is playing or paused or ContentAdUtils allows controlling the
     * ad.
     */
    protected final PlayerLifecycleCallback mUserPlayPauseListener = new PlayerLifecycleCallback() {

        @Override
        public void onStart() {
            AppMethodBeat.i(43789);
            LogUtils.d(AbsPresenter.this.TAG, "onPlay");
            if (!AbsPresenter.this.mOverlayContext.isReleased() && (!AbsPresenter.this.mOverlayContext.getPlayerManager().isAdPlayingOrPausing() || ContentAdUtils.canControlPlayback(AbsPresenter.this.mOverlayContext))) {
                AbsPresenter.this.mOverlayContext.getPlayerManager().start();
            }
            AppMethodBeat.o(43789);
        }

        @Override
        public void onStop() {
            AppMethodBeat.i(43798);
            LogUtils.d(AbsPresenter.this.TAG, "onPause");
            if (!AbsPresenter.this.mOverlayContext.isReleased() && (!AbsPresenter.this.mOverlayContext.getPlayerManager().isAdPlayingOrPausing() || ContentAdUtils.canControlPlayback(AbsPresenter.this.mOverlayContext))) {
                AbsPresenter.this.mOverlayContext.getPlayerManager().pause();
            }
            AppMethodBeat.o(43798);
        }

        @Override
        public void onDestroy() {
            AppMethodBeat.i(43806);
            LogUtils.d(AbsPresenter.this.TAG, "onPlayPause ", AbsPresenter.this.mOverlayContext.isReleased() ? "player is released" : "mPlayer.isPlaying():" + AbsPresenter.this.mOverlayContext.getPlayerManager().isPlaying() + ", mPlayer.isAdPlayingOrPausing():" + AbsPresenter.this.mOverlayContext.getPlayerManager().isAdPlayingOrPausing() + ", mPlayer.isPaused():" + AbsPresenter.this.mOverlayContext.getPlayerManager().isPaused());
            if (!AbsPresenter.this.mOverlayContext.isReleased() && (!AbsPresenter.this.mOverlayContext.getPlayerManager().isAdPlayingOrPausing() || ContentAdUtils.canControlPlayback(AbsPresenter.this.mOverlayContext))) {
                // A content pause or an ad pause resumes. Any other status, playing included,
                // pauses.
                if (AbsPresenter.this.mOverlayContext.getPlayerManager().getStatus() == PlayerStatus.PAUSE || AbsPresenter.this.mOverlayContext.getPlayerManager().getStatus() == PlayerStatus.AD_PAUSE) {
                    LogUtils.d(AbsPresenter.this.TAG, "onPlayPause, mPlayer.start()");
                    AbsPresenter.this.mOverlayContext.getPlayerManager().start();
                } else {
                    LogUtils.d(AbsPresenter.this.TAG, "onPlayPause, mPlayer.pause()");
                    AbsPresenter.this.mOverlayContext.getPlayerManager().pause();
                }
            }
            AppMethodBeat.o(43806);
        }
    };

    public abstract boolean dispatchKeyEvent(KeyEvent keyEvent);

    /**
     * Called from onBootLoadFinishedNec after the single-video timer data model has been
     * registered.
     */
    protected abstract void doBootLoadFinishedNec();

    /**
     * Called first in onBootLoadFinishedOpt, before the history, debug and other controllers are
     * created.
     */
    protected abstract void doBootLoadFinishedOpt();

    public abstract ISdkError getSdkError();

    public abstract void preInit();

    /**
     * Called from release after the multi-event player, screen control and helper are torn down,
     * and before the debug overlay is released.
     */
    protected abstract void onRelease();

    public abstract boolean setLanguageId(String languageId);

    public abstract boolean setPlayRate(int rate);

    public abstract boolean switchAudioType(int audioType);

    /**
     * Turns bit-stream list updates into one debounced pingback. Removing the pending runnable
     * before reposting means a burst of updates within 3000 ms sends once, 3000 ms after the last
     * update.
     */
    private class LevelStreamListReceiver implements EventReceiver<OnLevelBitStreamListUpdatedEvent> {
        private LevelStreamListReceiver() {
        }

        @Override
        public void onReceive(OnLevelBitStreamListUpdatedEvent event) {
            AppMethodBeat.i(46110);
            handleStreamListUpdated(event);
            AppMethodBeat.o(46110);
        }

        public void handleStreamListUpdated(OnLevelBitStreamListUpdatedEvent event) {
            AppMethodBeat.i(46096);
            AbsPresenter.this.mMainHandler.removeCallbacks(AbsPresenter.this.mSendStreamListRunnable);
            LogUtils.i(AbsPresenter.this.TAG, "try sendVideoStream list runnable");
            AbsPresenter.this.mMainHandler.postDelayed(AbsPresenter.this.mSendStreamListRunnable, 3000);
            AppMethodBeat.o(46096);
        }
    }

    /**
     * Reads the config once. The final fields keep the references returned here, so the provider's
     * later values are not seen. The playlist data model and receiver exist before any other
     * presenter method can run.
     */
    protected AbsPresenter(PlayerConfigProvider galaPlayerParams, OverlayContext overlayContext, PingbackSender pingBackSender) {
        LogUtils.d(this.TAG, ">>AbsPresenter()");
        this.mGalaPlayerParams = galaPlayerParams;
        this.mOverlayContext = overlayContext;
        this.mSourceType = galaPlayerParams.getSourceType();
        this.mBundle = galaPlayerParams.getBundle();
        this.mPingBackSender = pingBackSender;
        this.mSpecialEventListener = galaPlayerParams.getSpecialEventListener();
        this.mOnPlayerStateChangedListener = galaPlayerParams.getPlayerStateListener();
        this.mMultiEventHelper = galaPlayerParams.getMultiEventHelper();
        this.mPlayerFeature = this.mOverlayContext.getPlayerFeature();
        this.mOverlayContext.addDataModel(PlaylistDataModel.class, new PlaylistDataModelImpl(overlayContext, this.mSourceType));
        this.mOverlayContext.registerReceiver(OnLevelBitStreamListUpdatedEvent.class, new LevelStreamListReceiver());
        // The media keys' player events (ToB SeekHelper, PlayerKeyEventHandler): seek to, next, previous.
        this.mOverlayContext.addConsumer(48, position -> overlayContext.getPlayerManager().seekTo((Long) position));
        this.mOverlayContext.addConsumer(49, value -> overlayContext.getPlayerManager().playNext());
        this.mOverlayContext.addConsumer(50, value -> overlayContext.getPlayerManager().playPrevious());
        LogUtils.d(this.TAG, "<<AbsPresenter()");
    }

    /**
     * Does nothing here. This method and the three below act only if a subclass overrides them.
     */
    public void switchBitStream(ILevelBitStream stream, boolean adapted) {
    }

    public void setOnMultiScreenStateChangeListener(PlayerEventListener listener) {
    }

    public void onErrorClicked() {
    }

    public void clearError() {
    }

    /**
     * Not final. An override that does not call this skips the multi-event and phone screen
     * control setup.
     */
    public void onPostInited() {
        initMultiEventHelper();
    }

    /**
     * Final, so the timer data model is always registered before the subclass hook runs.
     */
    public final void onBootLoadFinishedNec() {
        LogUtils.d(this.TAG, ">> onBootLoadFinished before");
        this.mOverlayContext.addDataModel(ISingleVideoTimerDataModel.class, new SingleVideoTimerDataModel(this.mOverlayContext));
        doBootLoadFinishedNec();
    }

    public final void onBootLoadFinishedOpt() {
        doBootLoadFinishedOpt();
        // Bundle.getBoolean returns the default true when the key is absent, so history is
        // recorded unless the feature turns it off.
        if (getPlayerFeature().getBoolean("support_history_record", true)) {
            new HistoryRecorder(this.mOverlayContext);
        }
        if (PlayerAdapterSettingActivity.isDebugFloatingEnabled()) {
            this.mDebugFloatingOverlay = new DebugFloatingOverlay(this.mOverlayContext);
        }
        // Only when SourceTypes.isNotLiveOrPush accepts the source type, and SUPPORT_SCORE also
        // defaults to true when the key is absent.
        if (SourceTypes.isNotLiveOrPush(this.mSourceType) && this.mOverlayContext.getPlayerFeature().getBoolean("SUPPORT_SCORE", true)) {
            new DayPlayTimeController(this.mOverlayContext);
        }
        // Created on every call, without any feature check.
        new ExternalPlayerController(this.mOverlayContext);
        if (this.mGalaPlayerParams.getPlayTimeArrival() != null) {
            // The pair's Long first is unboxed into the maximum (a null first throws), and its
            // second is the listener.
            new MaxPlaySecondsController(this.mOverlayContext, this.mGalaPlayerParams.getPlayTimeArrival().first, this.mGalaPlayerParams.getPlayTimeArrival().second);
        }
        if (this.mGalaPlayerParams.getEventPair() != null) {
            new PlayProgressPercentController(this.mOverlayContext, this.mGalaPlayerParams.getEventPair());
        }
        LogUtils.d(this.TAG, ">> onBootLoadFinished end");
    }

    protected final Bundle getPlayerFeature() {
        return this.mPlayerFeature;
    }

    /**
     * Tears down in a fixed order: the multi-event player, the screen control (detached from its
     * helper), the helper, subclass state, the debug overlay, and last the handler.
     */
    public final void release() {
        MultiEventPlayer multiEventPlayer = this.mMultiEventPlayer;
        if (multiEventPlayer != null) {
            multiEventPlayer.release();
            this.mMultiEventPlayer = null;
        }
        if (this.mPlayScreenControl != null) {
            this.mPlayScreenControl.setPlayerHelper(null);
            this.mPlayScreenControl = null;
        }
        if (this.mMultiEventHelper != null) {
            this.mMultiEventHelper.release();
        }
        onRelease();
        DebugFloatingOverlay debugFloatingOverlay = this.mDebugFloatingOverlay;
        if (debugFloatingOverlay != null) {
            debugFloatingOverlay.release();
            this.mDebugFloatingOverlay = null;
        }
        // A null token removes every pending callback and message, which drops a stream-list
        // pingback still waiting to run.
        this.mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does anything only when a helper exists. The multi-event player and scene provider are
     * created first because the MultiEventHelper branch hands both of them to the helper.
     */
    private void initMultiEventHelper() {
        LogUtils.i(this.TAG, "initMultiEventHelper mMultiEventHelper=", this.mMultiEventHelper);
        if (this.mMultiEventHelper != null) {
            this.mMultiEventPlayer = new MultiEventPlayer(this.mOverlayContext, this, this.mSourceType);
            this.mPlayerSceneProvider = new PlayerSceneActionProvider(this.mOverlayContext, this, this.mUserPlayPauseListener);
            LogUtils.d(this.TAG, "createVideoPlayer() playerSceneProvider=" + this.mPlayerSceneProvider);
            this.mMultiEventHelper.setContext(this.mOverlayContext.getContext());
            IPlayerMultiEventHelper iPlayerMultiEventHelper = this.mMultiEventHelper;
            // Only a concrete MultiEventHelper receives the scene provider, multi-event player and
            // player manager. Other helper types get just the context and the screen control.
            if (iPlayerMultiEventHelper instanceof MultiEventHelper) {
                ((MultiEventHelper) iPlayerMultiEventHelper).setSceneProvider(this.mPlayerSceneProvider);
                ((MultiEventHelper) this.mMultiEventHelper).setMultiEventPlayer(this.mMultiEventPlayer);
                ((MultiEventHelper) this.mMultiEventHelper).setPlayerManager(this.mOverlayContext.getPlayerManager());
            }
            // The page this player shows on answers the phone through the player from now on.
            this.mPlayScreenControl = new PlayScreenControl(new DefaultScreenControl(), this.mPushVideoFilter);
            this.mPlayScreenControl.setPlayerHelper(this.mMultiEventHelper);
            // The screen control is set on the page only when the context resolves to a
            // QMultiScreenActivity. Otherwise it is still created and kept, but no page uses it.
            Activity page = GalaContextCompatHelper.toActivity(this.mOverlayContext.getContext());
            if (page instanceof QMultiScreenActivity) {
                ((QMultiScreenActivity) page).setScreenControl(this.mPlayScreenControl);
            }
        }
    }
}
