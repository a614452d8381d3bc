/*
 * Supplies test-only player overrides read from system properties through a lazily created
 * singleton. Each getter first calls isTestConfigEnabled, which is true only for a debug app
 * version. Otherwise, or when the property is absent, the getter returns its default of false or
 * -1.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;

public class PlayerTestConfig {
    private static PlayerTestConfig instance;

    private PlayerTestConfig() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized PlayerTestConfig getInstance() {
        AppMethodBeat.i(64431);
        if (instance == null) {
            instance = new PlayerTestConfig();
        }
        PlayerTestConfig playerTestConfig = instance;
        AppMethodBeat.o(64431);
        return playerTestConfig;
    }

    private static boolean isTestConfigEnabled() {
        AppMethodBeat.i(64434);
        if (AppVersionHelper.isDebugVersion()) {
            AppMethodBeat.o(64434);
            return true;
        }
        AppMethodBeat.o(64434);
        return false;
    }

    public boolean isChangeVipStreamEnabled() {
        AppMethodBeat.i(64449);
        if (isTestConfigEnabled()) {
            boolean enabled = SysPropUtils.getBoolean("gala.test.change.vipstream", false);
            AppMethodBeat.o(64449);
            return enabled;
        }
        AppMethodBeat.o(64449);
        return false;
    }

    public int getPlayerBufferDelay() {
        AppMethodBeat.i(64562);
        if (isTestConfigEnabled()) {
            // -1 means no override, both when the property is missing and in non-debug builds, so
            // callers cannot tell these two cases apart.
            int bufferDelay = SysPropUtils.getInt("gala.test.player.buffer.delay", -1);
            AppMethodBeat.o(64562);
            return bufferDelay;
        }
        AppMethodBeat.o(64562);
        return -1;
    }

    public boolean isInvalidTvQidEnabled() {
        AppMethodBeat.i(64605);
        if (isTestConfigEnabled()) {
            boolean enabled = SysPropUtils.getBoolean("gala.test.invalid.tvQid", false);
            AppMethodBeat.o(64605);
            return enabled;
        }
        AppMethodBeat.o(64605);
        return false;
    }

    public int getDrmRootCheck() {
        AppMethodBeat.i(64645);
        if (isTestConfigEnabled()) {
            int rootCheck = SysPropUtils.getInt("gala.test.drm.rootcheck", -1);
            AppMethodBeat.o(64645);
            return rootCheck;
        }
        AppMethodBeat.o(64645);
        return -1;
    }
}
