/*
 * Jumps from the page to native pages; most take the page's parameter string and four take none.
 * IGaLaWebView installs a WebFunctionSkip built over the page's web view data as this set, and
 * WebFunctionUser hands insideJumpToPlayPage on to its gotoDetailOrPlay.
 */
package com.norlelor.video.lib.share.web.bridge.functions;

/**
 * Page jumps of the JS bridge.
 */
public interface FunSkip {
    void gotoDetailOrPlay(String params);

    void gotoAlbumDetail(String params);

    /**
     * The one jump that takes two strings: a data type alongside the parameters.
     */
    void handleMessageToNative(String dataType, String params);

    void startPlayForLive(String params);

    void gotoAlbumList(String param);

    void gotoSubject(String param);

    void gotoMemberPackage(String paramJson);

    void startMemberRightsPage(String paramJson);

    void gotoMoreDailyNews(String params);

    void gotoSearchResult(String param);

    void gotoKeyboardLoginPage(String paramJson);

    void gotoActivation(String param);

    void gotoVip();

    void gotoHistory();

    void gotoFavorite();

    void gotoSearch();

    void gotoCommonWeb(String param);

    void downloadApp(String params);

    void gotoQRLoginPage(String paramJson);

    void gotoQRCodePushPlayer(String paramJson);

    void gotoMyTab(String paramJson);

    void gotoVipTab(String paramJson);

    void gotoCommonFullScreenWebPage(String paramJson);
}
