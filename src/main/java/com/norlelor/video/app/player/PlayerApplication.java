package com.norlelor.video.app.player;

import android.content.Context;

import com.norlelor.video.app.player.broadcast.BroadcastFeatures;
import com.norlelor.video.app.player.external.feature.NetNiagnosePlayerParamsSupplier;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.OpenPlayBroadcastManager;
import com.norlelor.video.lib.share.network.netdiagnose.NetDiagnoseHelper;
import com.norlelor.video.lib.share.startup.StartupEventHolder;

/**
 * Start of the player module in the main process: AppInitializer creates it by name and calls
 * initialize(Context) once the application has set itself up. The player's modules (PlayerSdk,
 * PlayerUtil, PlayerProvider) are registered by ModuleRegisters and made at their first lookup; a new
 * device authorization is passed on to the engine (AuthorChangeListener). The player's open-play
 * actions join the shared ones (the receiver, registered at start, is registered again so it hears
 * them too), and the network diagnosis gets the stream it plays from the player's settings.
 */
public class PlayerApplication {
    private static final String TAG = "PlayerApplication";

    public void initialize(Context context) {
        LogUtils.i(TAG, "initialize()");
        StartupEventHolder.get().addOnAuthorChangeListener(new AuthorChangeListener());
        BroadcastFeatures.getInstance().initBroadcastFeatures();
        OpenPlayBroadcastManager.getInstance().registerReceiver();
        NetDiagnoseHelper.setPlayerParamsSupplier(new NetNiagnosePlayerParamsSupplier());
    }
}
