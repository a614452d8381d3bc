/*
 * Hosts a full-screen video player built through the player SDK from intent extras, or from a URI
 * when there are no extras, and reports loading and exit pingbacks for the page. onCreate restores
 * extras, posts the loading pingback and builds the player into a FrameLayout via initPlayer.
 * onPause writes the current album and play position back into the intent, then sleeps or releases
 * the player. onResume then replays, wakes or rebuilds the player from those extras. pausedFlag,
 * newIntentFlag and resultCode are set by other callbacks and consumed and reset by onResume, and
 * pageState follows the first playback attempt only, until onDestroy sends it in the exit
 * pingback.
 */
package com.norlelor.video.app.player.extra.debug;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.external.feature.PlayerSdkImpl;
import com.norlelor.video.app.player.utils.AlbumPlayerCounter;
import com.norlelor.video.app.player.utils.VideoChecker;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.detail.utils.IntentExtrasUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.error.PlayerErrorUtils2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingbackContext;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackValueProvider;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItems;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher;
import com.norlelor.video.lib.share.sdk.player.ReleaseDispatcher;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;
import com.norlelor.video.player.feature.pingback.FeaturePingbackBuilder;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.gitvvideo.letv.R;

import java.util.List;

/**
 * <p>
 * video playback activity
 * </p>
 */
public class DebugPlayerActivity extends QMultiScreenActivity implements IPingbackContext, OnPlayerStateChangedListener {
    private static final String TAG = "DebugPlayerActivity";

    /**
     * Snapshot of the account's login and VIP flags, compared by refreshUserState to detect a
     * rights change while the page was paused.
     */
    private static class UserState {
        boolean loggedIn;
        boolean vip;

        public UserState(boolean loggedIn, boolean vip) {
            this.loggedIn = loggedIn;
            this.vip = vip;
        }
    }

    /**
     * Clears exitPending when its delayed message arrives, which closes the double-press window
     * opened by onBackPressed; the message content is not inspected, so any message has this
     * effect.
     */
    private static class ExitHandler extends Handler {
        private DebugPlayerActivity activity;

        public ExitHandler(DebugPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(74262);
            super.handleMessage(msg);
            activity.exitPending = false;
            AppMethodBeat.o(74262);
        }
    }

    /**
     * Assigned only in onVideoSwitched, from the video that replaced a detail-episode playlist
     * with a recommendation source.
     */
    private Album currentAlbum;
    private boolean detailEpisode;
    /**
     * Last result code from onActivityResult; it is passed to the player bundle as
     * "outpageresultcode", forces a replay on the next resume when positive, and is reset to 0 at
     * the end of onResume.
     */
    private int resultCode;
    private ExitHandler exitHandler;
    /**
     * True for five seconds after the first back press; a second press inside that window really
     * leaves the page.
     */
    private boolean exitPending = false;
    private String exitTip;
    /**
     * Set when the page finishes because setup failed; onPause, onStop and onDestroy then skip
     * player and pingback work.
     */
    protected boolean finishRequested;

    /**
     * Stays true until the first onVideoStarted; while true, updatePageState2 records each state,
     * so pageState describes only the first playback attempt.
     */
    private boolean firstPlay = true;

    protected IGalaVideoPlayer galaPlayer;
    /**
     * Guards reportLoading so the loading pingback is posted once per activity instance.
     */
    private boolean loadingReported;
    /**
     * Set by onNewIntent so the next onResume rebuilds the player from the new intent instead of
     * waking the old one.
     */
    private boolean newIntentFlag;
    /**
     * Set in onPause; onResume acts only when it is true, so the resume that follows onCreate does
     * not build a second player.
     */
    private boolean pausedFlag;
    private boolean playStarted;
    /**
     * Cleared when the SDK is not ready, which suppresses the exit pingback in onDestroy.
     */
    protected boolean pingbackEnabled;
    /**
     * Uptime in milliseconds from the "pagecall" extra, or -1 when absent; elapsed times are
     * measured from it.
     */
    private long pageCallTime;
    /**
     * True whenever there is no live player: it starts true, becomes false after initPlayer and
     * true again in releasePlayer2.
     */
    private boolean playerReleased;
    private SourceType sourceType;
    /**
     * Read from the saved-state key "target_seek_pos" with -1 as default; otherwise reset to -1.
     */
    private int targetSeekPos;
    private ViewGroup rootLayout;
    private UserState cachedUserState;
    /**
     * Starts as "unknown" and is sent as the St item of the exit pingback.
     */
    private String pageState;
    /**
     * Left empty by onError; the value from PlayerErrorUtils2.getErrorCode goes into errorMessage,
     * and both are sent as the Ec and Pfec items.
     */
    private String errorCode;
    private String errorMessage;
    /**
     * Every IPingbackContext method of this activity delegates to this instance.
     */
    private final IPingbackContext pingbackContext;
    private PlayParams playParams;

    /**
     * playerReleased starts true so that a resume without a live player builds a new one.
     */
    public DebugPlayerActivity() {
        AppMethodBeat.i(61921);
        pageState = "unknown";
        errorCode = "";
        errorMessage = "";
        pingbackContext = new PingbackContext();
        currentAlbum = null;
        detailEpisode = false;
        galaPlayer = null;
        finishRequested = false;
        pingbackEnabled = true;
        playerReleased = true;
        resultCode = 0;
        newIntentFlag = false;
        playParams = null;
        loadingReported = false;
        targetSeekPos = -1;
        AppMethodBeat.o(61921);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(61925);
        super.onCreate(savedInstanceState);
        // Both flags are set before finish so the later lifecycle callbacks skip player release
        // and the exit pingback.
        if (!PlayerSdkImpl.getInstance().isInitialized()) {// if init failure, finish self
            LogUtils.d(TAG, "player plugin is not ready when onCreate, finish current activity !");
            finishRequested = true;
            pingbackEnabled = false;
            finish();
            AppMethodBeat.o(61925);
            return;
        }
        // The loop body runs at most once: every path returns, except a failed initPlayer, which
        // breaks to the finish code below the loop.
        while (true) {
            // Only single-process builds restore extras here, either from the bundle that
            // onSaveInstanceState stored under "KEY_BUNDLE" or through IntentExtrasUtils; when
            // that restore fails the page finishes at once.
            if (!Project.getInstance().getBuild().supportPlayerMultiProcess()) {
                if (savedInstanceState != null) {
                    Bundle extras = savedInstanceState.getBundle("KEY_BUNDLE");
                    if (extras != null) {
                        getIntent().putExtras(extras);
                    }
                    LogUtils.d(TAG, "onCreate :  getIntent().getExtras() = " + getIntent().getExtras());
                } else if (!IntentExtrasUtils.restoreIntentExtras(getIntent())) {
                    LogUtils.d(TAG, "onCreate :  restoreIntentExtras is null");
                    finish();
                    AppMethodBeat.o(61925);
                    return;
                }
            }

            getWindow().setFormat(PixelFormat.TRANSPARENT);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (Project.getInstance().getBuild().isHomeVersion()) {
                setTheme(R.style.AppTheme);
                LogUtils.d(TAG, "onCreate: setTheme for home version");
            }
            // Runs before the player exists; it reads only the "pagecall" and "eventId" extras, so
            // it does not depend on playParams.
            reportLoading();
            Bundle intentExtras = getIntent().getExtras();
            // The serializable "play_list_info" extra, or null when absent; here only
            // isDetailEpisode is taken from it.
            playParams = intentExtras != null ? (PlayParams) intentExtras.getSerializable("play_list_info") : null;
            PlayParams playParams = this.playParams;
            LogUtils.d(TAG, "onCreate: mSourceParams" + playParams);
            if (playParams != null) {
                detailEpisode = this.playParams.isDetailEpisode;
            }
            // Created only on this path, so onBackPressed null-checks it for pages that left
            // early.
            exitHandler = new ExitHandler(this);
            exitTip = getString(R.string.str_exit_tip);

            LogUtils.i(TAG, "[PERF-LOADING]", "tm_activity.create");
            // The player draws into this layout, so it must exist before initPlayer passes it to
            // the builder.
            rootLayout = new FrameLayout(this);
            setContentView(rootLayout);
            // The Bundle overload is used so the saved state can supply the target seek position.
            if (!initPlayer(getIntent(), savedInstanceState)) {
                break;
            }
            // Baseline for refreshUserState when the page is resumed later.
            cachedUserState = getUserState();
            AppMethodBeat.o(61925);
            return;
        }
        // Reached only through the break above, after initPlayer failed.
        finishRequested = true;
        finish();
        AppMethodBeat.o(61925);
    }

    /**
     * Posts pingback type 1 once and stores the "e", "hcdn" and "rpage" items in pingbackContext,
     * where onDestroy reads them again for the exit pingback.
     */
    private void reportLoading() {
        AppMethodBeat.i(61929);
        if (loadingReported) {
            AppMethodBeat.o(61929);
            return;
        }

        pageCallTime = getIntent().getLongExtra("pagecall", -1);
        // "1" when HCDN is enabled in preferences, otherwise "0".
        PingbackItem hcdn = PingbackItems.HdcnParam.create(PreferenceHelper.isHcdnEnabled(this) ? "1" : "0");
        setItem("e", PingbackItems.EParam.create(getIntent().getStringExtra("eventId")));
        setItem("hcdn", hcdn);
        setItem("rpage", PingbackItems.RPageParam.player);
        // Example: pagecall 10000 and uptime 10450 give a Td of "450"; a missing or non-positive
        // pagecall gives "-1".
        long time = pageCallTime > 0L ? SystemClock.uptimeMillis() - pageCallTime : -1L;
        FeaturePingbackBuilder.getInstance()
                .createPingback(1)
                .addItem(getItem("e"))
                .addItem(PingbackItems.LocalTimeParam.create(FeaturePingbackHelper.getLocalTime()))
                .addItem(getItem("hcdn"))
                .addItem(PingbackItems.RPageParam.player)
                .addItem(PingbackItems.TdParam.create(String.valueOf(time)))
                .post();

        updatePageState2("playerLoading");

        loadingReported = true;
        AppMethodBeat.o(61929);
    }

    /**
     * Most listener callbacks below forward to PlayerStateDispatcher or ReleaseDispatcher with
     * this activity as source; this one, onScreenModeSwitched, onStartRending and onVideoCompleted
     * do nothing.
     */
    @Override
    public void onAdEnd(boolean isError, int source) {
    }

    @Override
    public void onAdPaused(IVideo video) {
        PlayerStateDispatcher.notifyAdPaused(this, video);
    }

    @Override
    public void onAdResumed(IVideo video) {
        PlayerStateDispatcher.notifyAdResumed(this, video);
    }

    /**
     * Returns the dispatcher's answer; the IPlayerError overload further down records the error
     * for the exit pingback instead.
     */
    @Override
    public boolean onError(IVideo video, ISdkError error) {
        return PlayerStateDispatcher.notifyError(this, video, error);
    }

    @Override
    public void onPrepared(IVideo video) {
        PlayerStateDispatcher.notifyPrepared(this, video);
    }

    @Override
    public void onRelease() {
        ReleaseDispatcher.notifyRelease(this);
    }

    @Override
    public void onScreenModeSwitched(ScreenMode mode) {
    }

    @Override
    public void onSleeped(IVideo video) {
        PlayerStateDispatcher.notifySleeped(this, video);
    }

    @Override
    public void onStartRending(IVideo video) {
    }

    @Override
    public void onVideoCompleted(IVideo video) {
    }

    @Override
    public void onVideoPaused(IVideo video) {
        PlayerStateDispatcher.notifyVideoPaused(this, video);
    }

    @Override
    public void onVideoResumed(IVideo video) {
        PlayerStateDispatcher.notifyVideoResumed(this, video);
    }

    @Override
    public void onVideoStopped(IVideo video) {
        PlayerStateDispatcher.notifyVideoStopped(this, video);
    }

    @Override
    public void onWakeUped(IVideo video) {
        PlayerStateDispatcher.notifyWakeUped(this, video);
    }


    /**
     * Example: with detailEpisode true, playlistChanged true and newType RECOMMEND, currentAlbum
     * becomes the new video's album; any other source type leaves it unchanged.
     */
    @Override
    public void onVideoSwitched(IVideo video, boolean playlistChanged, VideoSource oldType, VideoSource newType) {
        AppMethodBeat.i(61933);
        LogUtils.d(TAG, "onVideoSwitched playlistChanged=" + playlistChanged + ", oldType=" + oldType + ", newType=" + newType);
        if (detailEpisode && playlistChanged && (newType == VideoSource.RECOMMEND || newType == VideoSource.SUPER || newType == VideoSource.INTER_RECOMMEND)) {
            currentAlbum = video.getAlbum();
            LogUtils.d(TAG, "onVideoSwitched mNowAlbum" + currentAlbum);
        }
        AppMethodBeat.o(61933);
    }

    /**
     * After super.finish, when both the "from" extra and the current income source are "phone",
     * the previous income source is restored if it is not empty; without intent extras nothing is
     * restored.
     */
    @Override
    public void finish() {

        AppMethodBeat.i(61937);
        super.finish();

        Bundle bundle = null;
        if (getIntent() == null || getIntent().getExtras() == null) {
            LogUtils.w(TAG, "intent is null, return finish");
            AppMethodBeat.o(61937);
            return;
        } else {
            bundle = getIntent().getExtras();
            String from = bundle.getString("from");
            String preincomesrc = PingBackCollectionFieldUtils.getPreIncomeSrc();
            String curincomesrc = PingBackCollectionFieldUtils.getIncomeSrc();
            LogUtils.d(TAG, "finish, from = ", from);
            LogUtils.d(TAG, "finish, preincomesrc = ", preincomesrc);
            LogUtils.d(TAG, "finish, curincomesrc = ", curincomesrc);

            if ("phone".equals(from) && "phone".equals(curincomesrc)) {
                if (!StringUtils.isEmpty(preincomesrc)) {
                    PingBackCollectionFieldUtils.setIncomeSrc(preincomesrc);
                }
            }

            AppMethodBeat.o(61937);
        }
    }

    @Override
    public void onPlaybackFinished() {
        AppMethodBeat.i(61941);
        LogUtils.d(TAG, "onPlaybackFinished");
        finish();
        AppMethodBeat.o(61941);
    }

    /**
     * Records "playerError" only if playback has not started yet, stores the error code string in
     * errorMessage and returns false.
     */
    @Override
    public boolean onError(IVideo video, IPlayerError error) {
        AppMethodBeat.i(61947);
        updatePageState2("playerError");
        errorCode = "";
        errorMessage = PlayerErrorUtils2.getErrorCode(error);
        AppMethodBeat.o(61947);
        return false;
    }

    /**
     * Skipped entirely when finishRequested is set; otherwise it releases the player and posts
     * exit pingback type 14 with elapsed time, page state, error fields and "1" or "0" for whether
     * playback started.
     */
    @Override
    protected void onDestroy() {
        AppMethodBeat.i(61954);
        super.onDestroy();

        LogUtils.d(TAG, "onDestroy()");
        if (finishRequested) {
            AppMethodBeat.o(61954);
            return;
        }

        if (galaPlayer != null) {
            galaPlayer.release();
        }

        if (pingbackEnabled && !finishRequested) {
            long time = -1L;
            if (pageCallTime > 0L) {
                time = SystemClock.uptimeMillis() - pageCallTime;
            }
            // The loading report stores the "e", "rpage" and "hcdn" items that the exit pingback
            // reuses, so it is posted first if it never ran.
            if (!loadingReported) {
                reportLoading();
            }

            FeaturePingbackBuilder.getInstance()
                    .createPingback(14)
                    .addItem(PingbackItems.TdParam.create(String.valueOf(time)))
                    .addItem(PingbackItems.StParam.create(pageState))
                    .addItem(PingbackItems.LocalTimeParam.create(FeaturePingbackHelper.getLocalTime()))
                    .addItem(PingbackItems.EcParam.create(errorCode))
                    .addItem(PingbackItems.PfecParam.create(errorMessage))
                    .addItem(PingbackItems.IsPlayerStartParam.create(playStarted ? "1" : "0"))
                    .addItem(getItem("e"))
                    .addItem(getItem("rpage"))
                    .addItem(getItem("hcdn"))
                    .post();
        }

        AppMethodBeat.o(61954);
    }

    /**
     * updatePageState2 must run before firstPlay is cleared; otherwise "playerStart" would be
     * ignored and playStarted would stay false.
     */
    @Override
    public void onVideoStarted(IVideo video) {
        AppMethodBeat.i(61959);
        updatePageState2("playerStart");
        firstPlay = false;
        AppMethodBeat.o(61959);
    }

    /**
     * Acts only after a pause: without a player it builds one, after a result code or rights
     * change it replays, a sleeping player with no new intent is woken, and any other case
     * releases and rebuilds; a failed rebuild finishes the page.
     */
    @Override
    protected void onResume() {
        AppMethodBeat.i(61967);
        super.onResume();

        LogUtils.d(TAG, "onResume() mTargetSeekPos=" + targetSeekPos);
        if (pausedFlag) {
            long now = SystemClock.uptimeMillis();

            if (playerReleased) {
                // The current uptime becomes the new "pagecall" stamped into the intent before the
                // player is built.
                if (!initPlayer(getIntent(), now)) {
                    finishRequested = true;
                    finish();
                    AppMethodBeat.o(61967);
                    return;
                }
            } else {
                LogUtils.d(TAG, "onResume mResultCode=" + resultCode);
                // Short-circuit order means refreshUserState runs only when a player exists and
                // resultCode is not positive; when it reports a change it also replaces the cached
                // snapshot.
                if (galaPlayer != null && (resultCode > 0 || refreshUserState())
                        && !galaPlayer.isReleased()) {
                    galaPlayer.notifyUserRightsChanged();
                    galaPlayer.replay();
                } else if (galaPlayer != null && galaPlayer.isSleeping() && !newIntentFlag && !galaPlayer.isReleased()) {
                    galaPlayer.wakeUp();
                } else {
                    // Fallback for a new intent, a player that is not asleep or one already
                    // released internally: discard it and build a fresh one.
                    releasePlayer2();
                    if (!initPlayer(getIntent(), now)) {
                        finishRequested = true;
                        finish();
                        AppMethodBeat.o(61967);
                        return;
                    }
                }
            }
        }

        // Reset only on the non-failing paths; each flag is set again by onPause, onNewIntent or
        // onActivityResult.
        pausedFlag = false;
        newIntentFlag = false;
        resultCode = 0;
        AppMethodBeat.o(61967);
    }

    /**
     * Double-press exit: the first press shows the tip for 5000 ms and schedules ExitHandler to
     * clear exitPending after the same delay, and a second press within that window calls super;
     * when PlayerSettingConfig reports the feature disabled, one press exits.
     */
    @Override
    public void onBackPressed() {
        AppMethodBeat.i(61972);
        LogUtils.d(TAG, ">> onBackPressed");
        LogUtils.d(TAG, ">> onBackPressed isBaseActivity-->" + AlbumPlayerCounter.getInstance().isTopActivity(this));
        LogUtils.d(TAG, ">> onBackPressed mPreparedExit-->" + exitPending + "isPlayerExitWhenPressBackOnce-->" + (!PlayerSettingConfig.isFeatureDisabled()));

        if (exitPending || PlayerSettingConfig.isFeatureDisabled()) {
            super.onBackPressed();
        } else {
            exitPending = true;
            OverlayManager.getInstance().showTip(exitTip, 5000);
            if (exitHandler != null) {
                exitHandler.sendEmptyMessageDelayed(0, 5000L);
            }
        }

        LogUtils.d(TAG, "<< onBackPressed");
        AppMethodBeat.o(61972);
    }

    @Override
    public void onAdStarted(IVideo video, boolean isPreAd) {
        AppMethodBeat.i(61980);
        updatePageState2("playerAdPlayling");
        AppMethodBeat.o(61980);
    }

    /**
     * Records a state only before the first start; for example "playerLoading", then
     * "playerAdPlayling", then "playerStart", after which errors no longer overwrite pageState.
     */
    public void updatePageState2(String state) {
        AppMethodBeat.i(61985);
        LogUtils.d(TAG, "updatePageState() pageState= ", state, ", mIsFirstPlay=", Boolean.valueOf(firstPlay));
        if (firstPlay) {
            pageState = state;
            if (StringUtils.equals(state, "playerStart")) {
                playStarted = true;
            }
        }
        AppMethodBeat.o(61985);
    }

    /**
     * Finishes the page on stop when the project control says the player is released on stop.
     */
    @Override
    protected void onStop() {
        AppMethodBeat.i(61990);
        super.onStop();

        LogUtils.d(TAG, "onStop()");
        if (finishRequested) {
            AppMethodBeat.o(61990);
            return;
        }
        if (Project.getInstance().getControl().releasePlayerOnStop()) {
            finish();
        }
        AppMethodBeat.o(61990);
    }

    /**
     * getItem, setItem and setPingbackValueProvider all forward to pingbackContext.
     */
    @Override
    public PingbackItem getItem(String key) {
        AppMethodBeat.i(61995);
        PingbackItem item = pingbackContext.getItem(key);
        AppMethodBeat.o(61995);
        return item;
    }

    @Override
    public void setItem(String key, PingbackItem item) {
        AppMethodBeat.i(62000);
        pingbackContext.setItem(key, item);
        AppMethodBeat.o(62000);
    }

    @Override
    public void setPingbackValueProvider(IPingbackValueProvider provider) {
        AppMethodBeat.i(62005);
        pingbackContext.setPingbackValueProvider(provider);
        AppMethodBeat.o(62005);
    }

    /**
     * Only sets the inherited download-complete flag.
     */
    @Override
    protected void startInstallApplication() {
        mIsAppDownloadComplete = true;
    }

    /**
     * Stores the current intent extras under "KEY_BUNDLE", which onCreate puts back into the
     * intent in single-process builds.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        AppMethodBeat.i(62022);
        super.onSaveInstanceState(outState);
        Bundle bundle = getIntent().getExtras();
        outState.putBundle("KEY_BUNDLE", bundle);

        AppMethodBeat.o(62022);
    }

    /**
     * Extras are restored on the incoming intent before it replaces the current one; newIntentFlag
     * makes the next onResume rebuild the player rather than wake it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        AppMethodBeat.i(62028);
        LogUtils.d(TAG, "onNewIntent()");
        IntentExtrasUtils.restoreIntentExtras(intent);

        super.onNewIntent(intent);
        setIntent(intent);

        newIntentFlag = true;
        AppMethodBeat.o(62028);
    }

    /**
     * Unlike the Bundle overload, this requires non-empty extras with no URI fallback; it stamps
     * "pagecall" and then delegates with a null saved state, so targetSeekPos is reset to -1.
     */
    private boolean initPlayer(Intent intent, long pageCallTime) {
        AppMethodBeat.i(62032);
        Bundle bundle = intent.getExtras();

        if (bundle != null && !bundle.isEmpty()) {
            intent.putExtra("pagecall", pageCallTime);
            boolean inited = initPlayer(intent, null);
            AppMethodBeat.o(62032);
            return inited;
        }

        LogUtils.e(TAG, "init() bundle is null or empty");
        AppMethodBeat.o(62032);
        return false;
    }

    /**
     * Takes the bundle from the intent extras, or builds one from the data URI when there are
     * none; with neither it returns false and no player is built.
     */
    private boolean initPlayer(Intent intent, Bundle savedInstanceState) {
        AppMethodBeat.i(62036);
        if (savedInstanceState != null) {
            targetSeekPos = savedInstanceState.getInt("target_seek_pos", -1);
        } else {
            targetSeekPos = -1;
        }

        Bundle bundle = intent.getExtras();

        LogUtils.d(TAG, "init: get bundle=" + bundle);
        if (bundle == null || bundle.isEmpty()) {
            Uri playUri = intent.getData();
            LogUtils.d(TAG, "init: get playUri=" + playUri);

            if (playUri != null && playUri.getPath() != null) {
                // The URI-built bundle is passed only to the player builder; the intent itself
                // keeps no extras.
                bundle = createPlayBundleByUri(playUri);
                LogUtils.d(TAG, "init: get bundle after createPlayBundleByUri=" + bundle);
            } else {
                AppMethodBeat.o(62036);
                return false;
            }
        }

        sourceType = getSourceTypeFromBundle2(bundle);

        // Push sources always start with "open_for_oversea" set to false.
        if (SourceTypes.isAnyPushSource(sourceType)) {
            bundle.putBoolean("open_for_oversea", false);

            LogUtils.d(TAG, "PUSH VIDEO start, reset oversea flag!!!");
        }

        bundle.putInt("outpageresultcode", resultCode);

        // The player opens full screen with window mode switched off, and this activity is its
        // state listener.
        PlayerWindowParams params = new PlayerWindowParams(ScreenMode.FULLSCREEN);
        params.setSupportWindowMode(false);
        galaPlayer = PlayerSdkImpl.getInstance().getGalaVideoPlayerBuilder(sourceType)
                .setContext(this)
                .setViewGroup(rootLayout)
                .setBundle(bundle)
                .setOnPlayerStateChangedListener(this)
                .setPlayerWindowParams(params)
                .create();

        playerReleased = false;
        AppMethodBeat.o(62036);
        return true;
    }

    /**
     * A null bundle or a missing "videoType" gives VOD, a stored SourceType is used as is, and an
     * integer is mapped through getByInt, such as the OPEN_API ordinal written by
     * createPlayBundleByUri.
     */
    private SourceType getSourceTypeFromBundle2(Bundle bundle) {
        AppMethodBeat.i(62041);
        LogUtils.d(TAG, "getSourceTypeFromBundle(" + bundle + ")");
        if (bundle == null) {
            AppMethodBeat.o(62041);
            return SourceType.VOD;
        }

        SourceType sourceType;
        Object videoType = bundle.get("videoType");

        if (videoType == null) {
            sourceType = SourceType.VOD;
        } else if (videoType instanceof SourceType) {
            sourceType = (SourceType) videoType;
        } else {
            sourceType = SourceType.getByInt((Integer) bundle.get("videoType"));
        }

        AppMethodBeat.o(62041);
        return sourceType;
    }

    /**
     * Copies the "vrsAlbumId", "vrsTvId" and "history" query parameters, stored as null when
     * absent, marks the source as "openAPI" and stores videoType as the OPEN_API ordinal.
     */
    private Bundle createPlayBundleByUri(Uri playUri) {
        AppMethodBeat.i(62046);
        Bundle bundle = new Bundle();
        String albumId = playUri.getQueryParameter("vrsAlbumId");
        String tvId = playUri.getQueryParameter("vrsTvId");
        String history = playUri.getQueryParameter("history");
        bundle.putString("vrsAlbumId", albumId);
        bundle.putString("vrsTvId", tvId);
        bundle.putString("history", history);
        bundle.putString("from", "openAPI");
        bundle.putInt("videoType", SourceType.OPEN_API.ordinal());
        AppMethodBeat.o(62046);
        return bundle;
    }

    /**
     * Reads both flags from the account manager at call time.
     */
    private UserState getUserState() {
        AppMethodBeat.i(62051);
        boolean loggedIn = GetInterfaceTools.getIGalaAccountManager().isLogin(this);
        boolean vip = GetInterfaceTools.getIGalaAccountManager().isVip();
        UserState state = new UserState(loggedIn, vip);
        AppMethodBeat.o(62051);
        return state;
    }

    /**
     * With a cached snapshot, a change is any difference in either flag; without one, a change
     * means logged in or VIP. Example: cached (false, false) and now (true, false) return true and
     * replace the cache, which is replaced only on a change or when empty.
     */
    private boolean refreshUserState() {
        AppMethodBeat.i(62056);
        UserState newState = getUserState();
        boolean hasChanged = false;

        if (cachedUserState != null) {
            hasChanged = cachedUserState.loggedIn != newState.loggedIn
                    || cachedUserState.vip != newState.vip;
        } else {
            hasChanged = newState.loggedIn || newState.vip;
        }

        if (cachedUserState == null || hasChanged) {
            cachedUserState = newState;
        }

        AppMethodBeat.o(62056);
        return hasChanged;
    }

    /**
     * For a non-live, non-push player with a current video, the album and position are written
     * back into the intent as "albumInfo", so a rebuilt player resumes from them; VOD and BO_DAN
     * sources get extra handling first.
     */
    @Override
    protected void onPause() {
        AppMethodBeat.i(62061);
        super.onPause();
        if (SourceTypes.isAnyPushSource(sourceType)) {
            LogUtils.d(TAG, "PUSH VIDEO complete, clear oversea flag!!!");
        }

        LogUtils.d(TAG, "onPause()");
        if (galaPlayer != null
                && galaPlayer.getVideo() != null
                && !SourceTypes.isLive(galaPlayer.getSourceType())
                && !SourceTypes.isAnyPushSource(galaPlayer.getSourceType())) {
            Album album = galaPlayer.getVideo().getAlbum();
            Intent intent = getIntent();

            // Reset to -1 unless the history entry below supplies a play time.
            album.playTime = -1;
            if (galaPlayer.getSourceType() == SourceType.VOD) {
                if (galaPlayer.isCompleted()) {
                    HistoryInfo historyInfo = GetInterfaceTools.getIHistoryCacheManager().getAlbumHistory(album.qpId);
                    // Defaults to 1, and a history order below 1 is clamped to 1; for example a
                    // stored order of 0 becomes 1.
                    int order = 1;
                    LogUtils.d(TAG, "onRun: local history info=" + historyInfo);
                    if (historyInfo == null) {
                        // Without a history entry only the album time is cleared.
                        album.time = "";
                    } else {
                        if ((order = historyInfo.getPlayOrder()) < 1) {
                            order = 1;
                        }

                        String lastEpTitle = historyInfo.getAlbum().tvName;
                        album.order = order;

                        String tvQid = historyInfo.getTvId();
                        // The episode id, name, time and play time are taken from history only
                        // when its tvId passes VideoChecker; the order is applied either way.
                        if (VideoChecker.isValidTvId(tvQid)) {
                            album.tvQid = tvQid;
                            album.tvName = lastEpTitle;
                            album.time = historyInfo.getAlbum().time;
                            album.playTime = historyInfo.getAlbum().playTime;
                        }
                    }
                }
                LogUtils.d(TAG, "onPause() currentAlbum=" + DataUtils.albumToString(album));
                intent.putExtra("episodePlayOrder", album.order);
            } else if (galaPlayer.getSourceType() == SourceType.BO_DAN) {
                // BO_DAN: playIndex becomes the position of the first album with the same tvQid;
                // for example playing B in [A, B, C] stores 1, and with no match the extra is left
                // as it was.
                PlayParams playParams = (PlayParams) intent.getExtras().getSerializable("play_list_info");
                LogUtils.d(TAG, "onPause: sourceParams" + playParams);
                if (playParams != null) {
                    List<Album> continuePlayList = playParams.continuePlayList;
                    if (ListUtils.getCount(continuePlayList) > 0) {
                        for (int i = 0; i < continuePlayList.size(); ++i) {
                            Album a = continuePlayList.get(i);
                            if (StringUtils.equals(a.tvQid, album.tvQid)) {
                                playParams.playIndex = i;
                                LogUtils.d(TAG, "find and put" + playParams);
                                intent.putExtra("play_list_info", playParams);
                                break;
                            }
                        }
                    }
                }
            }

            intent.putExtra("albumInfo", album);
        }

        // Set before the finishRequested check so onResume still sees the pause.
        pausedFlag = true;
        if (finishRequested) {
            AppMethodBeat.o(62061);
            return;
        }

        // A finishing page releases the player; otherwise it only sleeps, so onResume can wake it.
        boolean isFinishing = isFinishing();
        LogUtils.d(TAG, "isFinishing = ", isFinishing);
        if (isFinishing) {
            releasePlayer2();
            if (galaPlayer != null) {
                galaPlayer.release();
            }
        } else if (galaPlayer != null) {
            galaPlayer.sleep();
        }

        AppMethodBeat.o(62061);
    }

    /**
     * Marking playerReleased makes the next onResume build a new player instead of trying to wake
     * this one.
     */
    private void releasePlayer2() {
        AppMethodBeat.i(62067);
        LogUtils.d(TAG, "releasePlayer()");
        if (galaPlayer != null) {
            playerReleased = true;
            galaPlayer.release();
        }
        AppMethodBeat.o(62067);
    }

    /**
     * Clears "open_pay" and keeps the result code for the next onResume; for request codes 1 and 2
     * any result other than 1 finishes the page, and other codes go to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(62072);
        LogUtils.d(TAG, "onActivityResult(resultCode=" + resultCode + ", requestCode=" + requestCode + ", data=" + data + ")");
        getIntent().putExtra("open_pay", false);

        this.resultCode = resultCode;
        if (requestCode == 1
                || requestCode == 2) {
            if (resultCode != 1) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        AppMethodBeat.o(62072);
    }

    /**
     * The player gets the key first, and super handles it only when there is no player or the
     * player declines it.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        AppMethodBeat.i(62077);
        LogUtils.d(TAG, "handleKeyEvent, key event=" + event);
        if (galaPlayer != null && galaPlayer.handleKeyEvent(event)) {
            AppMethodBeat.o(62077);
            return true;
        } else {
            LogUtils.d(TAG, "handleKeyEvent, super.handleKeyEvent  key event=" + event);
            boolean handleKeyEvent = super.handleKeyEvent(event);
            AppMethodBeat.o(62077);
            return handleKeyEvent;
        }
    }

    /**
     * This page draws no default background, and needCheckUpdate below turns off the update check.
     */
    @Override
    public boolean isShowDefaultBackground() {
        return false;
    }

    @Override
    protected boolean needCheckUpdate() {
        return false;
    }

}
