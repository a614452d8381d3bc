package com.norlelor.video.app.epg.home.controller;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ngiantad.GiantAdStateManager;

/**
 * Follows the home page's giant-screen ad for the home controller: when the home screen comes back
 * while no giant ad is rendered, the ad is done with the screen.
 */
public class AdStateListener extends BaseLifeCycleController {
    private final HomeController homeController;

    public AdStateListener(HomeController homeController) {
        this.homeController = homeController;
        tag = "AdStateListener";
    }

    @Override
    public void onActivityResume() {
        LogUtils.d(tag, "giant ad show done = ", GiantAdStateManager.getInstance().isGiantAdShowDone());
    }
}
