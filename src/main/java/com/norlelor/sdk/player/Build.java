package com.norlelor.sdk.player;

/**
 * How this copy of the player SDK was built. Build type 0 is the SDK compiled into the app
 * itself; type 1 is the SDK loaded as a plugin, which reads its environment from the host's
 * plugin provider.
 */
public final class Build {
    public static final int BUILD_TYPE_APP = 0;
    public static final int BUILD_TYPE_PLUGIN = 1;
    private static final String VERSION = "1.0.0";

    private Build() {
    }

    public static int getBuildType() {
        return BUILD_TYPE_APP;
    }

    public static String getVersion() {
        return VERSION;
    }
}
