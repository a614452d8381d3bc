package com.norlelor.video.lib.share.basetools;

import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.SysPropUtils;

/**
 * What the device asks of the player's process: the system property "persist.gala.player.multiproc"
 * (1 to play in a process of its own, 2 to play in the app's process, anything else: no wish).
 */
public class PlayerProcConfig {
    public static final String KEY_MULTI_PROC = "persist.gala.player.multiproc";

    public static int getMultiProcMode() {
        return StringUtils.parseInt(SysPropUtils.get(KEY_MULTI_PROC, "0"));
    }
}
