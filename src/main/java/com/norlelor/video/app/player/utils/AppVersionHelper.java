package com.norlelor.video.app.player.utils;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.project.Project;

/**
 * The app's version as the player stores it next to its own module version.
 */
public class AppVersionHelper {
    /** The app's version name; empty when the build names none. */
    public static String getAppVersion() {
        String version = Project.getInstance().getBuild().getVersionName();
        return version == null ? "" : version;
    }

    /** Whether this is a test (debug) build of the app, where the player's test settings apply. */
    public static boolean isDebugVersion() {
        return Project.getInstance().getBuild().isApkTest();
    }

    /**
     * Whether the player asks for interactive marketing (purchase copy and pictures by position):
     * when the server's market info switch is on. Without it no marketing result comes.
     */
    public static boolean isInteractiveMarketingEnabled() {
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        return result != null && result.showMarketInfo();
    }
}
