package com.norlelor.video.lib.share.web.core;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;

/**
 * Base of the web page's function handlers: the page's context and its web view data.
 */
public class BaseWebFunction {
    protected Context context;
    protected WebViewDataImpl webViewData;
    /** The web window (dialog) the page runs in, told of the page's jumps; null for a full page. */
    protected DialogHandler dialogHandler;

    /** A web window that hosts the page: told of jumps and gives the codes of the page opened from it. */
    public interface DialogHandler {
        void notifyCall(String method, String paramJson);

        int getResultCode();

        int getRequestCode();
    }
}
