/*
 * Application class that, on creation, wires the ToB module into the shared framework through
 * initialize. It registers the ToB service factory and adds an auth init task when the third-party
 * auth switch is on. It listens for a configurable broadcast that kills the process. It registers
 * a package receiver for home builds whose extra switch holds a given token. It also subscribes
 * PlayerManager's listener to player lifecycle events.
 */
package com.norlelor.video.app.tob;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.tob.player.PlayerManager;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.app.tob.startup.InitTaskFactory;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.InterfaceFactoryRegistry;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

public class ToBApplication extends Application {
    private static final String TAG = "ToBApplication";

    @Override
    public void onCreate() {
        AppMethodBeat.i(34326);
        super.onCreate();
        LogUtils.i(TAG, "onCreate()");
        initialize(getApplicationContext());
        AppMethodBeat.o(34326);
    }

    public void initialize(Context context) {
        AppMethodBeat.i(34333);
        LogUtils.i(TAG, "initialize() start 7");
        InterfaceFactoryRegistry.getInstance().register("ToBInterfaceFactory", new ToBInterfaceFactory());
        if (ToBBuildProvider.getInstance().isSwitchOn("TOB_IS_SUPPORT_THIRD_AUTH")) {
            GetInterfaceTools.getIInit().addInitTask(InitTaskFactory.createAuthInitTask());
        }
        // The action comes from build configuration; when it is empty no receiver is registered,
        // so no broadcast can end the process.
        String action = ToBBuildProvider.getInstance().getCustomValue("TOB_PROCESS_SUICIDE_BY_BROADCAST_ACTION");
        if (!StringUtils.isEmpty(action)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            LogUtils.d(TAG, "register action KillProcess Receiver:" + action);
            // The receiver is registered on the passed context and is not unregistered here, so it
            // stays active as long as that context, which is the application context when called
            // from onCreate.
            context.registerReceiver(new KillProcessReceiver(), intentFilter);
        }
        // Both conditions must hold: the build must be a home version and TOB_EXTRA_SWITCH must
        // contain the substring sharp_LCH_app_tab.
        if (Project.getInstance().getBuild().isHomeVersion() && ToBBuildProvider.getInstance().getCustomValue("TOB_EXTRA_SWITCH").contains("sharp_LCH_app_tab")) {
            ModuleManagerApiFactory.getToBLauncherApi().registerPackageReceiver(context);
        }
        // Lifecycle callbacks for IGalaVideoPlayer instances go to PlayerManager's listener;
        // AudioFocusManager reads PlayerManager's player status when deciding whether a focus loss
        // should pause playback.
        PlayerInterfaceProvider.getPlayerSdk().registerPlayerLifecycleCallback(IGalaVideoPlayer.class, PlayerManager.getInstance().getPlayerListener());
        LogUtils.i(TAG, "initialize() end");
        AppMethodBeat.o(34333);
    }
}
