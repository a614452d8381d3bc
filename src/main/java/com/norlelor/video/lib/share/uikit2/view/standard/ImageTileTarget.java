package com.norlelor.video.lib.share.uikit2.view.standard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

/**
 * The main image (ID_IMAGE) of an item view: the current request, the image set into the tile
 * when it arrives (an image of an older request is dropped), and the view told of the result.
 */
public class ImageTileTarget {
    private final UKItemView view;
    private ImageRequest request;

    public ImageTileTarget(UKItemView view) {
        this.view = view;
    }

    public ImageRequest getRequest() {
        return request;
    }

    public void load(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        final ImageRequest current = new ImageRequest(url);
        request = current;
        ImageProviderApi.get().loadImage(current, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                if (current != request) {
                    return;
                }
                Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                ImageTile tile = view.getImageTile("ID_IMAGE");
                if (tile != null) {
                    tile.setImage(drawable);
                }
                view.onResourceReady(current, drawable);
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception exception) {
                if (current == request) {
                    view.onLoadFail(current, exception);
                }
            }
        });
    }

    /** Drops the image: the tile shows the request's place holder, and a late image is not set. */
    public void release() {
        if (request == null) {
            return;
        }
        ImageTile tile = view.getImageTile("ID_IMAGE");
        if (tile != null) {
            tile.setImage(request.getPlaceHolder());
        }
        request = null;
    }
}
