package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that passes its messages to a receiver it holds weakly, so a pending
 * message does not keep the receiver alive.
 */
public class MessageHandler extends Handler {
    private final WeakReference<MessageReceiver> receiver;

    public MessageHandler(MessageReceiver receiver) {
        super(Looper.getMainLooper());
        this.receiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver target = receiver.get();
        if (target != null) {
            target.onReceiveMessage(msg);
        }
    }
}
