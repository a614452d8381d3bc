package com.norlelor.video.app.player.base.data;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.feedback.FeedBackModel;

/**
 * The feedback of a player error: a feedback model with the QR message the error panel shows.
 */
public class PlayerFeedbackModel extends FeedBackModel {
    private String qrMessage;

    public String getQrMessage() {
        return qrMessage;
    }

    public void setQrMessage(String qrMessage) {
        this.qrMessage = qrMessage;
    }
}
