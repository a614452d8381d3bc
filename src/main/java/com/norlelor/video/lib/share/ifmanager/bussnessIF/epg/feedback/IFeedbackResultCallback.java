package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback;

/**
 * Feedback results as the feedback pages take them; SourceType says which page sent the
 * feedback.
 */
public interface IFeedbackResultCallback {
    enum SourceType {
        MENU,
        PLAYER,
        SETTING
    }
}
