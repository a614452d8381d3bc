package com.norlelor.video.lib.share.uikit2.utils;

import android.graphics.Bitmap;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.base.RequestListener;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.tileui.TileUiState;
import com.norlelor.video.lib.share.uikit2.view.standard.ImageTileTarget;

/** Image helpers of the uikit2 tile views. */
public class UiKitUtils {
    private static final String TAG = "UiKitUtils";

    /** The URL of an item's main image (the "value" of its ID_IMAGE). */
    public static String getImageUrl(ItemInfoModel model) {
        return model == null ? "" : StringUtils.isEmpty(model.getCuteShowValue("ID_IMAGE", "value")) ? "" : model.getCuteShowValue("ID_IMAGE", "value");
    }

    /** Loads an image into an image tile, unless the tile asks for another image before it comes. */
    public static void loadImage(String url, final ImageTile imageTile, final TileUiState state) {
        if (StringUtils.isEmpty(url) || imageTile == null) {
            return;
        }
        final ImageRequest request = new ImageRequest(url);
        state.setRequest(imageTile, request);
        ImageProviderApi.get().loadImage(request, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                if (state.isCurrent(imageTile, request)) {
                    imageTile.setImage(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception exception) {
                LogUtils.w(TAG, "image load failed: ", imageRequest.getUrl(), ", ", exception);
            }
        });
    }

    /** As loadImage, and tells the listener how the load ended (a stale image is dropped untold). */
    public static void loadImage(String url, final ImageTile imageTile, final TileUiState state, final RequestListener listener) {
        if (StringUtils.isEmpty(url) || imageTile == null) {
            if (listener != null) {
                listener.onLoadFail(null, new IllegalArgumentException("no image url"));
            }
            return;
        }
        final ImageRequest request = new ImageRequest(url);
        state.setRequest(imageTile, request);
        ImageProviderApi.get().loadImage(request, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                if (state.isCurrent(imageTile, request)) {
                    imageTile.setImage(bitmap);
                    if (listener != null) {
                        listener.onResourceReady(imageRequest, imageTile.getImage());
                    }
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception exception) {
                LogUtils.w(TAG, "image load failed: ", imageRequest.getUrl(), ", ", exception);
                if (listener != null && state.isCurrent(imageTile, request)) {
                    listener.onLoadFail(imageRequest, exception);
                }
            }
        });
    }

    /**
     * As loadImage with a listener; the tile shows defaultDrawable while the image comes, and keeps
     * it when there is no URL or the load fails.
     */
    public static void loadImage(String url, final ImageTile imageTile, final TileUiState state, final RequestListener listener,
                                 android.graphics.drawable.Drawable defaultDrawable) {
        if (imageTile != null && defaultDrawable != null) {
            imageTile.setImage(defaultDrawable);
        }
        loadImage(url, imageTile, state, listener);
    }

    /** Forgets the image loads of a view (a recycled item), so images still on their way are not set. */
    public static void recycle(TileUiState state) {
        clearTileUiState(state);
    }

    /** Forgets the image loads of a view, so images still on their way are not set. */
    public static void clearTileUiState(TileUiState state) {
        if (state != null) {
            state.clear();
        }
    }

    /** Drops the main image of a view: the tile shows the request's place holder again. */
    public static void releaseImage(ImageTileTarget target) {
        if (target != null) {
            target.release();
        }
    }
}
