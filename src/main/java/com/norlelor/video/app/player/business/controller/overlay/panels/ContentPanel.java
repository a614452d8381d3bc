package com.norlelor.video.app.player.business.controller.overlay.panels;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

/**
 * The menu panel that holds the cards: a card tells it what the user chose, and the panel carries
 * it out on the player (switch video, bit stream, adaptive stream, audio track, rate).
 */
public interface ContentPanel {
    void selectVideo(IVideo oldVideo, List<IVideo> videoList, IVideo video, int index, int type);

    void onBitStreamClick(IVideo video, ILevelBitStream bitStream, String options);

    void onAdaptiveStreamClick(IVideo video);

    void notifyItemClicked(IVideo video, IAudioStream audioStream);

    void onRateSelected(IVideo video, int rate);
}
