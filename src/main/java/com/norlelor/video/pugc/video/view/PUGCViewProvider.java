/*
 * Declares what a PUGC page exposes: its video list view, its player list view, the containing
 * view group and a way to show or hide loading.
 */
package com.norlelor.video.pugc.video.view;

import android.view.ViewGroup;

import com.norlelor.video.pugc.video.list.player.PlayerListContract;
import com.norlelor.video.pugc.video.list.video.VideoListContract;

public interface PUGCViewProvider {

    VideoListContract.VideoView provideVideoView();

    PlayerListContract.PlayerView providePlayerView();

    ViewGroup providePUGCPage();

    void showLoading(boolean isLoading);
}
