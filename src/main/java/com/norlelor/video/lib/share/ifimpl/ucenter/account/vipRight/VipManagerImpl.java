package com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight;

import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaVipManager;
import com.norlelor.video.lib.share.project.Project;

/**
 * VIP rights activation of builds that come with VIP rights to activate: the rights count as
 * activated (1) once the signed-in user has TV VIP in force, and as not activated (0) before;
 * builds without activation report -1. The activation page is due while they are not activated.
 */
public class VipManagerImpl extends IGalaVipManager.Wrapper {
    public static final int STATE_UNSUPPORTED = -1;
    public static final int STATE_NOT_ACTIVATED = 0;
    public static final int STATE_ACTIVATED = 1;

    @Override
    public boolean needShowActivationPage() {
        return getActivationState() == STATE_NOT_ACTIVATED;
    }

    @Override
    public int getActivationState() {
        if (!Project.getInstance().getBuild().isSupportVipRightsActivation()) {
            return STATE_UNSUPPORTED;
        }
        return GalaAccountManager.getInstance().isVip() ? STATE_ACTIVATED : STATE_NOT_ACTIVATED;
    }
}
