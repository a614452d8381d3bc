/*
 * Builds a new VipManagerImpl on every create() call and returns it as IGalaVipManager, so callers
 * never share one instance.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaVipManager;

public class GalaVipCreator {
    public static IGalaVipManager create() {
        AppMethodBeat.i(3395);
        VipManagerImpl mVipManagerImpl = new VipManagerImpl();
        AppMethodBeat.o(3395);
        return mVipManagerImpl;
    }
}
