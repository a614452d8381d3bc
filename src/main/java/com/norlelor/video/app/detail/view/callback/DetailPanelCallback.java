package com.norlelor.video.app.detail.view.callback;

/**
 * What the detail page's panels ask of the page: to open the full description, and to send the
 * pingback of a click on a block of the page.
 */
public interface DetailPanelCallback {
    void showDescription(String content);

    void sendClickPingback(String block, String rseat);
}
