package com.norlelor.video.app.albumdetail.panel;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.lib.share.sdk.player.content.ContentHolder;

/**
 * The episode panel of the detail page as the page drives it: its content, the episode data and
 * the album chosen or updated, the screen mode and the page's life cycle.
 */
public interface ChildrenPanelCallback {
    ContentHolder getPlayerContent();

    void onEpisodeDataChanged(AlbumEpisodeData data);

    void notifyBaseContentVisible(boolean visible);

    void onShow();

    void onHide();

    void onPause();

    void onResume();

    void onDestroy();

    void onStop();

    void onScreenModeChanged(ScreenMode screenMode);

    void onAlbumSelected(Album album);

    void onAlbumUpdated(Album album);

    void clearDefaultTextColor();

    void onEpisodeRefresh(int width);
}
