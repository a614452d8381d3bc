package com.norlelor.video.player.corner;

import com.norlelor.video.player.widget.episode.EpisodeBitmap;

/**
 * 角标bitmap回调
 *
 */
public interface EpisodeBitmapCallback {
    /**
     * 加载图片回调
     *
     * @param icon 角标图片对象
     */
    void onBitmapReady(EpisodeBitmap icon);
}
