package com.norlelor.video.app.detail.view;

import com.norlelor.video.app.detail.kernel.mvp.view.BaseView;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The album detail page as its data model drives it: loading while the album is completed, the
 * error when that fails, the panels once the video exists, and a resume once it is ready.
 */
public interface DetailView extends BaseView {
    void onSupplementAlbumData();

    void onSupplementAlbumFail(Object object);

    void onVideoDataCreated(IVideo video);

    void notifyResume(int type);
}
