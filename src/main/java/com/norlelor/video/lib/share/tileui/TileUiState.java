package com.norlelor.video.lib.share.tileui;

import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tileui.tile.ImageTile;

import java.util.HashMap;
import java.util.Map;

/**
 * The image loads a tile view has started for its image tiles: the latest request of each tile.
 * An image that arrives for a request no longer current (the view was rebound or cleared) is not
 * set.
 */
public class TileUiState {
    private final Map<ImageTile, ImageRequest> requests = new HashMap<>();

    public synchronized void setRequest(ImageTile tile, ImageRequest request) {
        requests.put(tile, request);
    }

    public synchronized boolean isCurrent(ImageTile tile, ImageRequest request) {
        return requests.get(tile) == request;
    }

    public synchronized void clear() {
        requests.clear();
    }
}
