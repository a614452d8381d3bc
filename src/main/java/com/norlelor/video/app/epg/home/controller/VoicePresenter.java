package com.norlelor.video.app.epg.home.controller;

import android.widget.FrameLayout;

import com.norlelor.video.app.epg.home.voice.HomeVoiceRegister;

/**
 * The home AI voice's part of the home screen: the home page is registered with the voice service
 * each time the home screen comes to the front.
 */
public class VoicePresenter extends BaseLifeCycleController {
    private final HomeController homeController;
    private final FrameLayout layout;

    public VoicePresenter(HomeController homeController, FrameLayout layout) {
        this.homeController = homeController;
        this.layout = layout;
        tag = "VoicePresenter";
    }

    @Override
    public void onActivityResume() {
        HomeVoiceRegister.sendRegisterPage();
    }
}
