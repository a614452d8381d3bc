/*
 * Carries the heavy preload's album and bid type, which PreloadDispatcher.dispatchHeavy reads and
 * passes on to HeavyPreloadManager.
 */
package com.norlelor.video.app.player.interfaces.preload;

import com.norlelor.tvapi.tv2.model.Album;

final class HeavyPreloadParameter extends PreloadParameterBase {
    Album album;
    int bidType;

    int getBidType() {
        return this.bidType;
    }

    Album getAlbum() {
        return this.album;
    }

    protected HeavyPreloadParameter() {
        super(0);
    }
}
