package com.norlelor.video.lib.share.ifmanager.bussnessIF.action;

import android.content.Context;
import android.content.Intent;

/**
 * Carries out one external-launch action (a broadcast or intent from another app) through its
 * BaseAction; the callback may be null.
 */
public class ActionHandler {
    private final BaseAction action;

    public ActionHandler(BaseAction action) {
        this.action = action;
    }

    public void start(Context context, Intent intent, BaseAction.Callback callback) {
        action.handle(context, intent, callback);
    }
}
