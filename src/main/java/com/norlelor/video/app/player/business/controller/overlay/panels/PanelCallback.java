package com.norlelor.video.app.player.business.controller.overlay.panels;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

/**
 * Told by the menu panel's cards what the user chose: a play rate, an episode, an item (e.g. an
 * audio track) or a function item by its id.
 */
public interface PanelCallback {
    void onRateChanged(String from, int rate);

    void onVideoSelected(IVideo oldVideo, List<IVideo> videoList, IVideo video, int index, int type);

    void onItemSelected(Object item);

    void onItemClicked(int itemId);
}
