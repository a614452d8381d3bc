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

    private static final String SESSION_ID = java.util.UUID.randomUUID().toString();

    /** A release build (not a test build). */
    public static boolean isLive() {
        return !isDebugVersion();
    }

    /** The build's customer (distribution channel) name. */
    public static String getChannelId() {
        String name = Project.getInstance().getBuild().getCustomerName();
        return name == null ? "" : name;
    }

    public static String getLanguage() {
        return java.util.Locale.getDefault().toLanguageTag();
    }

    /** The app facts the engine passes on with its requests. */
    public static java.util.Map<String, String> getExtras() {
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        extras.put("app_version", getAppVersion());
        extras.put("channel", getChannelId());
        return extras;
    }

    /** The app's name as the system shows it. */
    public static String getTitle() {
        android.content.Context context = com.norlelor.video.lib.framework.core.env.AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** A new id for one request. */
    public static String getRequestId() {
        return java.util.UUID.randomUUID().toString();
    }

    /** The id of this run of the app. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    /** The bit stream config URL of on-demand videos, from the dynamic (server) settings. */
    public static String getVodBitStreamConfigUrl() {
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        return result == null ? "" : result.getVodBitStreamConfigURL();
    }

    /** The bit stream config URL of live videos, from the dynamic (server) settings. */
    public static String getLiveBitStreamConfigUrl() {
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        return result == null ? "" : result.getLiveBitStreamConfigURL();
    }

    /** The bit stream config URL of videos cast from a phone, from the dynamic (server) settings. */
    public static String getMultiScreenBitStreamConfigUrl() {
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        return result == null ? "" : result.getMultiScreenBitStreamConfigURL();
    }
}
