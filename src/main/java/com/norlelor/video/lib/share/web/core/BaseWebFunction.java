package com.norlelor.video.lib.share.web.core;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;

/**
 * Base of the web page's function handlers: the page's context and its web view data.
 */
public class BaseWebFunction {
    protected Context context;
    protected WebViewDataImpl webViewData;
}
