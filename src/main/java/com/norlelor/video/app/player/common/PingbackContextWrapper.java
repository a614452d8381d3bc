package com.norlelor.video.app.player.common;

import android.content.Context;
import android.content.ContextWrapper;

import com.norlelor.video.lib.share.pingback.PingbackContext;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackValueProvider;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem;

/**
 * Gives a player built on a context that is not a pingback page (IPingbackContext) a pingback
 * context of its own, while every other call goes to the wrapped context.
 */
public class PingbackContextWrapper extends ContextWrapper implements IPingbackContext {
    private final PingbackContext pingbackContext = new PingbackContext();

    public PingbackContextWrapper(Context base) {
        super(base);
    }

    @Override
    public PingbackItem getItem(String key) {
        return pingbackContext.getItem(key);
    }

    @Override
    public void setItem(String key, PingbackItem item) {
        pingbackContext.setItem(key, item);
    }

    @Override
    public void setPingbackValueProvider(IPingbackValueProvider provider) {
        pingbackContext.setPingbackValueProvider(provider);
    }
}
