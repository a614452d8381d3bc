/*
 * Static entry points for operator-extension player behavior, each forwarding to the IPTV helpers.
 * The two checks return IptvConfig's answers. The two parameter methods log and call their helper
 * with no arguments, so the Parameter passed in is not read here.
 */
package com.norlelor.video.app.player.common.opext;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.iptv.IptvConfig;
import com.norlelor.video.app.iptv.IptvOpextHelper;
import com.norlelor.video.app.iptv.IptvPlayerHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class OpextManager {
    /**
     * Reports whether IPTV mode is on, as IptvConfig gives it; isIptvFlagEnabled reads a separate
     * flag from the same class.
     */
    public static boolean isIptvEnabled() {
        AppMethodBeat.i(78714);
        boolean iptvEnabled = IptvConfig.isIptvEnabled();
        AppMethodBeat.o(78714);
        return iptvEnabled;
    }

    public static boolean isIptvFlagEnabled() {
        AppMethodBeat.i(78716);
        boolean iptvFlagEnabled = IptvConfig.isIptvFlagEnabled();
        AppMethodBeat.o(78716);
        return iptvFlagEnabled;
    }

    public static void applyOpextPlayerParams2(Parameter params) {
        AppMethodBeat.i(78718);
        LogUtils.d("player/OpextManager", "applyOpextPlayerParams()");
        IptvPlayerHelper.applyParams();
        AppMethodBeat.o(78718);
    }

    public static void changePlayerParams2(Parameter playerParams) {
        AppMethodBeat.i(78720);
        LogUtils.d("player/OpextManager", "changePlayerParams()");
        IptvOpextHelper.changeParams();
        AppMethodBeat.o(78720);
    }
}
