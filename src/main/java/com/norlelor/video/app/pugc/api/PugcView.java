package com.norlelor.video.app.pugc.api;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.home.tabpage.TabPageInfo;

import java.util.Map;

/**
 * A PUGC video page (list plus small-window player) as a host tab page drives it. The PUGC module
 * builds it through PugcManager.createPugcView.
 */
public interface PugcView {
    View getView();

    void setTabInfo(TabPageInfo tabInfo);

    /** The identity of the hosting tab page. */
    void setHostId(int hostId);

    void setListener(Listener listener);

    /** The host's pingback values the page adds to its own pingbacks. */
    void setPingbackParams(Map<String, String> params);

    void loadData();

    void startPlayer(ViewGroup playerContainer);

    void stopPlayer();

    void switchToWindowMode();

    boolean dispatchKeyEvent(KeyEvent event);

    void onLoginStateChanged(String truthPingback, boolean login);

    void onFollowStateChanged(UpUserModel upUserModel);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onCreate();

    void onPageIn();

    void onShow();

    void prepareLeave();

    void onLeavePage();

    void onPageOut();

    void onActivityIn();

    void onActivityPause();

    void release();

    /** Creation values of a page. */
    class Params {
        public boolean supportSmallWindow;
        public String pageType;
        public String entryType;
        public boolean fromTab;
        public String pingbackPage;
        public String tabName;
    }

    /** What the page reports to its host. */
    interface Listener {
        void onScreenModeChange(boolean isFullscreen);

        void onDataRequestFinish();
    }
}
