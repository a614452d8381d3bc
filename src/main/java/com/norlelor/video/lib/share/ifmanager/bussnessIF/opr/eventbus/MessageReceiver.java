package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus;

import android.os.Message;

/**
 * Receives the messages of its MessageHandler.
 */
public interface MessageReceiver {
    void onReceiveMessage(Message msg);
}
