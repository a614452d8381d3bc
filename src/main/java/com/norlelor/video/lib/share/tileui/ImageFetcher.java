/*
 * Starts image loads for tiles and sets a result on its tile only while that tile's last requested
 * URL is still the same. A reused tile that was given a newer URL is then never overwritten by a
 * late, older image.
 */
package com.norlelor.video.lib.share.tileui;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.utils.TileUi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Loads tile images through the app's image provider. */
public class ImageFetcher implements TileUi.ImageFetcher {
    /**
     * Weak keys let discarded tiles be collected, and the synchronized wrapper guards the map's
     * get and put calls.
     */
    private final Map<ImageTile, String> mCurrentUrls =
            Collections.synchronizedMap(new WeakHashMap<ImageTile, String>());

    @Override
    public void fetch(final String url, final ImageTile tile) {
        // The URL is recorded before the empty check, so an empty URL cancels an older load. For
        // example, fetch("a", t) then fetch("", t) leaves "" stored, and the image for "a" is
        // dropped.
        if (tile != null) {
            mCurrentUrls.put(tile, url);
        }
        if (StringUtils.isEmpty(url) || tile == null) {
            return;
        }
        ImageProviderApi.get().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                if (!url.equals(mCurrentUrls.get(tile))) {
                    return;
                }
                tile.setImage(bitmap);
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                // A failure is only logged, and the tile keeps whatever image it had.
                LogUtils.w("ImageFetcher", "image load failed: ", request.getUrl());
            }
        });
    }
}
