package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;

/**
 * Rules of the top bar's entries that depend on the build and the account.
 */
public class ActionBarWidgetHelper {
    /**
     * The "get golden VIP" entry shows on builds that offer the golden VIP, to a user who is not a
     * VIP yet.
     */
    public static boolean shouldShowGoldenVip() {
        return Project.getInstance().getBuild().isSupportGoldenVip()
                && !GetInterfaceTools.getIGalaAccountManager().isVip();
    }
}
