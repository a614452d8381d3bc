package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "Voice" module of builds with a TV maker's voice assistant: what the app tells it about
 * itself, the user and the page on screen.
 */
@ModuleApi(name = "Voice")
public interface IVoiceExtendApi extends IMMApi {
    void initVoice();

    void sendAppInfo();

    void sendUserInfo(String openToken, String authCookie);

    void sendVoiceInfo(String type, String pageType, String content);

    String generateVoiceBarUploadContent(String pageName, String pageId, String pageType);

    /** The page leaves the voice assistant's view at once (the screen saver covers it). */
    void unregisterWithForceHide(String pageName);
}
