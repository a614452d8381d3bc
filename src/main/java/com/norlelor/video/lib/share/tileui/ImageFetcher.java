package com.norlelor.video.lib.share.tileui;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.utils.TileUi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

/** Loads tile images through the app's image provider. */
public class ImageFetcher implements TileUi.ImageFetcher {
    @Override
    public void fetch(String url, final ImageTile tile) {
        if (StringUtils.isEmpty(url) || tile == null) {
            return;
        }
        ImageProviderApi.get().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                tile.setImage(bitmap);
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                LogUtils.w("ImageFetcher", "image load failed: ", request.getUrl());
            }
        });
    }
}
