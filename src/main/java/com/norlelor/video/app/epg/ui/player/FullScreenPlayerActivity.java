/*
 * Shows a full-screen video player in a bare FrameLayout, built from the launching intent's extras
 * once the player SDK is ready. onCreate captures the pingback s2/s3/s4 values and restores extras
 * when the player shares this process. initPlayer then builds the player at once or from the SDK
 * init callback. Lifecycle callbacks go to the player's lifecycle manager, and pendingResume lets
 * onResume rebuild a released player. Key events reach the player first, and its playback-finished
 * and exit-full-screen signals close the activity.
 */
package com.norlelor.video.app.epg.ui.player;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.detail.utils.IntentExtrasUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IActivityLifecycleManager;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

public class FullScreenPlayerActivity extends QMultiScreenActivity {
    private final static String TAG = "FullScreenPlayerActivity";

    /**
     * Of these callbacks only onPlaybackFinished acts, finishing the activity. onError returns
     * false for every error.
     */
    private OnPlayerStateChangedListener playerStateListener = new OnPlayerStateChangedListener() {
        @Override
        public void onStartRending(IVideo video) {
        }

        @Override
        public void onAdStarted(IVideo video, boolean isVip) {
            // noop
        }

        @Override
        public void onAdEnd(boolean interrupted, int position) {
            // noop
        }

        @Override
        public boolean onError(IVideo video, IPlayerError error) {
            return false;
        }

        @Override
        public void onVideoCompleted(IVideo video) {
        }

        @Override
        public void onVideoStarted(IVideo video) {
            // noop
        }

        @Override
        public void onPlaybackFinished() {
            LogUtils.d(TAG, "onPlaybackFinished");
            finish();
        }

        @Override
        public void onVideoSwitched(IVideo video, boolean isInitialize, VideoSource fromSource,
                VideoSource toSource) {
        }

        @Override
        public void onScreenModeSwitched(ScreenMode mode) {
            // noop
        }
    };

    /**
     * Null until createPlayer runs, which can happen after onCreate returns when the SDK
     * initializes asynchronously.
     */
    private IGalaVideoPlayer player;
    private ViewGroup container;
    /**
     * Set by every onPause and cleared at the end of onResume, so the first onResume after
     * onCreate skips the resume branch.
     */
    private boolean pendingResume;
    /**
     * Keeps a second SDK initialization from starting while one is in flight, for example if
     * onResume calls initPlayer again before the callback arrives.
     */
    private boolean sdkInitPending;
    /**
     * Read by the SDK init callback so that a late initialization builds no player for an activity
     * already destroyed.
     */
    private boolean destroyed;

    /**
     * Taken from the player in createPlayer. onResume uses it only when player is non-null, which
     * means createPlayer has set it.
     */
    private IActivityLifecycleManager lifecycleManager;
    private String pingbackS2, pingbackS3, pingbackS4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured at creation and handed to PingbackShare.savePlayerPageS234 each time
        // createPlayer builds a player.
        pingbackS2 = PingbackShare.getS2();
        pingbackS3 = PingbackShare.getS3();
        pingbackS4 = PingbackShare.getS4();
        LogUtils.i(TAG,"onCreate s2 ", pingbackS2, " s3 ", pingbackS3," s4 ",pingbackS4);

        initViews();

        // When the player runs in this process, a recreated activity reads its extras from the
        // saved "KEY_BUNDLE" entry. A fresh start asks IntentExtrasUtils for them and finishes if
        // that fails.
        if (!Project.getInstance().getBuild().supportPlayerMultiProcess()) {
            if(savedInstanceState != null){
                Bundle restoreIntentExtras = savedInstanceState.getBundle("KEY_BUNDLE");
                if (restoreIntentExtras != null) {
                    getIntent().putExtras(restoreIntentExtras);
                }
                LogUtils.d(TAG, "onCreate :  getIntent().getExtras() = " + getIntent().getExtras());
            } else {
                if( !IntentExtrasUtils.restoreIntentExtras(getIntent())){
                    LogUtils.d(TAG, "onCreate :  restoreIntentExtras is null");
                    finish();
                    return;
                }
            }
        }

        // initPlayer returns false only for missing or empty extras. It still returns true while
        // SDK initialization is pending.
        if (!initPlayer()) {
            finish();
        }
    }

    /**
     * Needs player to be non-null, so it is always called right after createPlayer. Absent keys
     * read as false or 0. Only a bundle with super_movie_use_ticket set sends event 21, carrying
     * the rights flag, enter type and an empty consume info.
     */
    private void handleCloudTicket(Bundle bundle) {
        boolean cloudTicket = bundle.getBoolean("super_movie_use_ticket");
        if (cloudTicket) {
            boolean hasRights = bundle.getBoolean("super_movie_empower");
            int enterType = bundle.getInt("super_movie_enter_type");
            String consumeInfo = "";
            Bundle cloudTicketData = new Bundle();
            cloudTicketData.putBoolean("key_cloud_ticket_has_rights", hasRights);
            cloudTicketData.putInt("key_cloud_ticket_enter_type", enterType);
            cloudTicketData.putString("key_cloud_ticket_consume_info", consumeInfo);
            player.notifyPlayerEvent(21, cloudTicketData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");

        // After a pause, a missing or released player is released again and rebuilt from the
        // current intent. A live player is only resumed through its lifecycle manager.
        if(pendingResume){
            IGalaVideoPlayer player = FullScreenPlayerActivity.this.player;
            if( player == null || player.isReleased()){
                LogUtils.d(TAG,"onResume re-create player");

                releasePlayer();

                if( !initPlayer()){
                    finish();
                    return;
                }

            } else {
                lifecycleManager.onResume();
            }

        }

        // Reached on every path except the finish after a failed rebuild.
        pendingResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        boolean isFinishing = isFinishing();
        LogUtils.d(TAG, "onPause, isFinishing = ", isFinishing);

        // A finishing activity frees the player here rather than waiting for onDestroy.
        // pendingResume is set either way.
        if (isFinishing) {
            releasePlayer();
        } else {
            if (lifecycleManager != null) {
                lifecycleManager.onPause();
            }
        }

        pendingResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        boolean isFinishing = isFinishing();
        LogUtils.d(TAG, "onStop, isFinishing = ", isFinishing);

        // Skipped when finishing, because onPause has already released the player.
        if(!isFinishing){
            if( lifecycleManager != null){
                lifecycleManager.onStop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before releasing, so an SDK callback still pending returns without building a
        // player.
        destroyed = true;

        releasePlayer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.d(TAG, "onNewIntent");
        // The new intent's extras are restored and it becomes the current intent. A later rebuild
        // in onResume then reads these extras, while the player already built is left as it is.
        IntentExtrasUtils.restoreIntentExtras(intent);
        super.onNewIntent(intent);

        setIntent(intent);
    }

    private void initViews(){
        container = new FrameLayout(this);
        setContentView(container);

        // Translucent format plus keep-screen-on for the length of playback.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private boolean initPlayer(){
        final Bundle bundle = getIntent().getExtras();
        LogUtils.i("initPlayer, get bundle="+bundle);

        if( bundle == null || bundle.isEmpty()){
            return false;
        }

        // The bundle is captured as final, so the asynchronous path builds with the extras read at
        // call time. The callback clears sdkInitPending before checking destroyed.
        if (PlayerInterfaceProvider.getPlayerSdk().isInitialized()) {
            createPlayer(bundle);
            handleCloudTicket(bundle);
        } else if (!sdkInitPending) {
            sdkInitPending = true;
            PlayerInterfaceProvider.getPlayerSdk().initialize(this,new PlayerSdkInitCallback() {
                @Override
                public void onSuccess() {
                    sdkInitPending = false;
                    if (destroyed) {
                        return;
                    }
                    createPlayer(bundle);
                    handleCloudTicket(bundle);
                }
            },false);
        }

        return true;
    }

    private void createPlayer(Bundle bundle) {
        // Hand the page's s2, s3, s4 over to the player page pingback.
        LogUtils.i(TAG,"createPlayer s2 ", pingbackS2, " s3 ", pingbackS3," s4 ",pingbackS4);
        PingbackShare.savePlayerPageS234(pingbackS2, pingbackS3, pingbackS4);
        // A missing or empty playlocation becomes "normal_full" in the bundle passed to the
        // builder.
        if(StringUtils.isEmpty(bundle.getString("playlocation"))) {
            bundle.putString("playlocation", "normal_full");
        }

        SourceType sourceType = getSourceType(bundle);

        IMultiEventHelper helper = PlayerInterfaceProvider.getPlayUtil().createMultiEventHelper();
        // Fixed to full-screen mode with window mode turned off.
        PlayerWindowParams windowParams = new PlayerWindowParams(ScreenMode.FULLSCREEN);
        windowParams.setSupportWindowMode(false);
        // Connects the container, the extras and the three listeners declared in this class. The
        // builder is chosen by the source type resolved above.
        player = PlayerInterfaceProvider.getPlayerSdk().getGalaVideoPlayerBuilder(sourceType)
                .setContext(this)
                .setParentView(container)
                .setBundle(bundle)
                .setOnPlayerStateChangedListener(playerStateListener)
                .setOnSpecialEventListener(specialEventListener)
                .setMultiEventHelper(helper)
                .setWindowParams(windowParams)
                .setExitFullScreenListener(backPressListener)
                .build();

        lifecycleManager = player.getActivityLifecycleManager();
    }

    private void releasePlayer(){
        LogUtils.d(TAG, "releasePlayer");
        // The field keeps the released player. onResume detects it through isReleased. A finishing
        // activity reaches this twice, from onPause and from onDestroy.
        if(player!=null){
            player.release();
        }
    }

    private OnSpecialEventListener specialEventListener = new OnSpecialEventListener() {
        @Override
        public void onSpecialEvent(SpecialEventConstants event, Object data) {
            // Only CONSUME_TICKET_SUCCESS is handled, posted by name on ExtendDataBus. Other
            // events are ignored.
            if(event == SpecialEventConstants.CONSUME_TICKET_SUCCESS){
                LogUtils.i(TAG,"onSpecialEvent, CONSUME_TICKET_SUCCESS");
                ExtendDataBus.getInstance().postName("consume_cloud_ticket_success");
            }
        }
    };

    private ExitFullScreenListener backPressListener = new ExitFullScreenListener() {
        @Override
        public void onExitFullScreen() {
            exitOnBack();
        }
    };

    /**
     * The anonymous listener cannot call the activity's super method itself, so it goes through
     * this method to run the base back handling.
     */
    private void exitOnBack() {
        super.onBackPressed();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // The player gets the key first. Only keys it does not consume fall through to the base
        // handling.
        if( player!=null && player.handleKeyEvent(event)){
            return true;
        }
        return super.handleKeyEvent(event);
    }

    private SourceType getSourceType(Bundle bundle) {
        // createPlayer never passes null here, because initPlayer rejects a null bundle first.
        if(bundle == null){
            return SourceType.VOD;
        }

        SourceType sourceType;
        // An absent videoType means VOD, and a SourceType value is used as it is. Any other value
        // is cast to Integer and mapped through SourceType.getByInt.
        Object videoType = bundle.get("videoType");
        if ( videoType == null) {
            sourceType = SourceType.VOD;
        } else if(videoType instanceof SourceType) {
            sourceType = (SourceType) videoType;
        } else {
            sourceType = SourceType.getByInt((Integer)bundle.get("videoType"));
        }
        return sourceType;
    }
}
