package com.norlelor.video.lib.share.web.callback;

/** Told when the web view goes to a new page or back to the previous one. */
public interface WebPageListener {
    void onNewPage();

    void onGoBack();
}
