package com.norlelor.video.app.pugc.api;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.home.tabpage.TabPageInfo;

import java.util.Map;

/**
 * The PUGC video page as the PUGC module implements it (PugcVideoPage). It is the PugcView the
 * home's tab page drives: the PugcView members below pass on to the page's own.
 */
public interface PugcPageApi extends PugcView {
    ViewGroup getPageView();

    void setPageListener(PageListener listener);

    void startRequestData();

    boolean isPageIn();

    void startPlayVideo(ViewGroup container);

    void pausePlayVideo();

    void stopPlayVideo();

    void switchToWindow();

    void updateItemImage();

    void onLoginStateChange(String uid, boolean isSuccess);

    void recycle();

    void requestFullScreenButtonFocus();

    /** The tab page holding this page (a ParentTabPage, or null). */
    void setParentTabPage(Object tab);

    void setParentTabIndex(int tabIndex);

    void onPagePingback(String pageTag);

    void onActivityResume();

    @Override
    default View getView() {
        return getPageView();
    }

    /** The tab info names the tab, which the page already has in its config. */
    @Override
    default void setTabInfo(TabPageInfo tabInfo) {
    }

    /** The host's identity is the index the page reports its loading state under. */
    @Override
    default void setHostId(int hostId) {
        setParentTabIndex(hostId);
    }

    @Override
    default void setListener(Listener listener) {
        setPageListener(listener == null ? null : new PageListener() {
            @Override
            public void onDataLoaded() {
                listener.onDataRequestFinish();
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                listener.onScreenModeChange(isFullScreen);
            }
        });
    }

    /** The page's pingbacks take their values from its config. */
    @Override
    default void setPingbackParams(Map<String, String> params) {
    }

    @Override
    default void loadData() {
        startRequestData();
    }

    @Override
    default void startPlayer(ViewGroup playerContainer) {
        startPlayVideo(playerContainer);
    }

    @Override
    default void stopPlayer() {
        stopPlayVideo();
    }

    @Override
    default void switchToWindowMode() {
        switchToWindow();
    }

    @Override
    default void onLoginStateChanged(String truthPingback, boolean login) {
        onLoginStateChange(truthPingback, login);
    }

    @Override
    default void onCreate() {
    }

    @Override
    default void onShow() {
    }

    @Override
    default void prepareLeave() {
    }

    @Override
    default void onActivityIn() {
        onActivityResume();
    }

    @Override
    default void release() {
        recycle();
    }

    /** What the page reports to its host. */
    interface PageListener {
        void onDataLoaded();

        void onFullScreenChanged(boolean isFullScreen);
    }

    /**
     * How a page shows and plays: its pingback tag and S2, the follow source, small-window play
     * and autoplay without it, and the feed request's sub-station and EPG data.
     */
    class PageConfig {
        public String tag = "";
        public String pageS2 = "";
        public String followSource = "";
        public boolean supportSmallWindow;
        public boolean autoPlayInNotSupportSmallWindow;
        public String subStationId = "";
        public String videoEpgData = "";

        /**
         * The config of a tab's page: the tab name ("tab_X") tags the pingbacks, the pingback page
         * ("pt_tab_X") is S2, the page type is the follow source.
         */
        public static PageConfig from(PugcView.Params params) {
            PageConfig config = new PageConfig();
            if (params != null) {
                config.tag = params.tabName == null ? "" : params.tabName;
                config.pageS2 = params.pingbackPage == null ? "" : params.pingbackPage;
                config.followSource = params.pageType == null ? "" : params.pageType;
                config.supportSmallWindow = params.supportSmallWindow;
            }
            return config;
        }
    }
}
