package com.norlelor.video.app.albumdetail.panel;

import android.view.View;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;

/**
 * A panel of the album detail page's basic information area, which the page's panel manager
 * drives through its life cycle and the video's changes.
 */
public interface DetailPanelCallback {
    void onCreate();

    void onStart();

    void onResume(int visibleTypeApi);

    void onPause();

    void onStop();

    void onDestroy();

    void notifyVideoDataCreated();

    void notifyVideoSwitchTotally();

    void showOrUpdateBasicInfo();

    void notifyScreenModeSwitched(ScreenMode screenMode);

    void notifyBaseContentVisible(boolean visible);

    boolean notifyVisibleChanged(boolean visible);

    void showTxtLine(Album album);

    void sendShowPingback(boolean isSendSystemCore, boolean isResumeActivity);

    void initAnthologyText();

    void showTheatreInfo();

    void updateDesc();

    View getDetailView();

    void setDetailView(View detailView);

    void updateNotOnLineTitle(boolean showPresale);
}
