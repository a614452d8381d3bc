/*
 * Holds the light preload's album, optional album list, auto-play flag and preload type.
 * PreloadDispatcher.dispatchLight reads these through the package-private getters.
 */
package com.norlelor.video.app.player.interfaces.preload;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

final class LightPreloadParameter extends PreloadParameterBase {
    /**
     * When non-empty, the dispatcher preloads this list and ignores autoPlay.
     */
    List<Album> albumList;
    boolean autoPlay;
    Album album;
    int preloadType;

    int getPreloadType() {
        return this.preloadType;
    }

    List<Album> getAlbumList() {
        return this.albumList;
    }

    boolean isAutoPlay() {
        return this.autoPlay;
    }

    Album getAlbum() {
        return this.album;
    }

    LightPreloadParameter(int level) {
        super(level);
    }
}
