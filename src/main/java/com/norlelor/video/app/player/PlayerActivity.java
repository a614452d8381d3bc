/*
 * Shows one full-screen video. onCreate restores the intent extras, waits for the player SDK if it
 * is not yet initialized, then builds the player into a bare FrameLayout that is the whole content
 * view. The activity's onResume, onPause and onStop are passed to the player's lifecycle manager.
 * The player is released as soon as the page is finishing, in onPause, and onDestroy releases it
 * again as a fallback.
 */
package com.norlelor.video.app.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.detail.utils.IntentExtrasUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IActivityLifecycleManager;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

/**
 * The player page (started by GalaPlayerPageProvider): a full-screen player for the video its
 * intent names (extras as the player's launch bundle, "videoType" the source type). Keys go to the
 * player first; leaving full screen leaves the page.
 */
public class PlayerActivity extends QMultiScreenActivity {
    private static final String TAG = "Player/PlayerActivity";
    private FrameLayout container;
    private IGalaVideoPlayer player;
    private IActivityLifecycleManager lifecycleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        // Keeps the display awake while this page's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Without restorable extras there is nothing to play, so the page closes before it touches
        // the SDK.
        if (!IntentExtrasUtils.restoreIntentExtras(getIntent())) {
            LogUtils.w(TAG, "onCreate no extras");
            finish();
            return;
        }
        final Bundle bundle = getIntent().getExtras();
        // If the SDK still has to initialize, creation waits for its callback, which captures the
        // same bundle.
        if (PlayerInterfaceProvider.getPlayerSdk().isInitialized()) {
            createPlayer(bundle);
        } else {
            PlayerInterfaceProvider.getPlayerSdk().initialize(this, () -> createPlayer(bundle), true);
        }
    }

    private void createPlayer(Bundle bundle) {
        // The SDK callback can come after the user has left. If onPause and onDestroy have already
        // run, a player built now would never be released.
        if (isFinishing()) {
            return;
        }
        Object type = bundle.get("videoType");
        // A missing or non-SourceType "videoType" extra falls back to VOD; for example, an absent
        // key gives null, which fails instanceof.
        SourceType sourceType = type instanceof SourceType ? (SourceType) type : SourceType.VOD;
        PlayerWindowParams windowParams = new PlayerWindowParams(ScreenMode.FULLSCREEN);
        windowParams.setSupportWindowMode(false);
        player = PlayerInterfaceProvider.getPlayerSdk().getGalaVideoPlayerBuilder(sourceType)
                .setContext(this)
                .setViewGroup(container)
                .setBundle(bundle)
                .setPlayerWindowParams(windowParams)
                .setMultiEventHelper(PlayerInterfaceProvider.getPlayUtil().createMultiEventHelper())
                .setExitFullScreenListener(exitListener)
                .build();
        // This is set only after build returns, so the null checks below skip lifecycle calls made
        // while the SDK is still initializing.
        lifecycleManager = player.getActivityLifecycleManager();
        LogUtils.i(TAG, "createPlayer sourceType=", sourceType);
    }

    /**
     * This is initialized with the activity object, before onCreate, so it is ready when
     * createPlayer hands it to the builder.
     */
    private final ExitFullScreenListener exitListener = new ExitFullScreenListener() {
        @Override
        public void onExitFullScreen() {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleManager != null) {
            lifecycleManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing page releases the player instead of pausing it. player then becomes null, so
        // the release in onDestroy does nothing.
        if (isFinishing()) {
            releasePlayer();
        } else if (lifecycleManager != null) {
            lifecycleManager.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped when finishing, because the player was already released in onPause and
        // lifecycleManager is never cleared.
        if (!isFinishing() && lifecycleManager != null) {
            lifecycleManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only replaces what getIntent returns; the player already built keeps the bundle it
        // was created with.
        setIntent(intent);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // The player sees each key first. Keys it does not consume go to the base activity, and so
        // does every key while no player exists.
        if (player != null && player.handleKeyEvent(event)) {
            return true;
        }
        return super.handleKeyEvent(event);
    }
}
