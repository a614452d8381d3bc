/*
 * Loads a remote image into an ImageView through the shared image provider, showing a placeholder
 * background before the load and again on failure. Each call tags the view with the requested url,
 * and the callbacks apply a result only if the tag still holds that url. As a result, a view
 * reused for a newer url ignores late results for older requests. The two entry points differ only
 * in sizing: one requests the image uncropped, the other center-cropped to a target width and
 * height.
 */
package com.norlelor.video.app.player.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.base.WeakRefHolder;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.utils.TagKeyUtil;

public class ImageViewUtils {
    /**
     * Tag key produced once by TagKeyUtil in the static block and shared by both methods and their
     * callbacks.
     */
    private static final int TAG_KEY;

    static {
        AppMethodBeat.i(73247);
        TAG_KEY = TagKeyUtil.generateTagKey();
        AppMethodBeat.o(73247);
    }

    /**
     * A null view returns at once without touching anything. The activity argument may be any
     * Context; it is turned into an Activity for the load call.
     */
    public static void updateImageView(Context activity, ImageView imageView, String url, final int placeholder) {
        AppMethodBeat.i(73240);
        LogUtils.d("ImageViewUtils", new Object[]{"updateImageView: url:", url});
        if (imageView == null) {
            LogUtils.w("ImageViewUtils", "updateImageView: ImageView is null");
            AppMethodBeat.o(73240);
            return;
        }
        // 0 means no placeholder. The placeholder is set as the background, so a later
        // setImageBitmap draws over it without removing it.
        if (placeholder != 0) {
            imageView.setBackgroundResource(placeholder);
        }
        // A null or empty url stops here, so only the placeholder, if any, stays visible.
        if (TextUtils.isEmpty(url)) {
            LogUtils.w("ImageViewUtils", "updateImageView: url is null");
            AppMethodBeat.o(73240);
            return;
        }
        // The view travels with the request as its cookie, and both callbacks read it back through
        // getCookie.
        ImageRequest request = new ImageRequest(url, new WeakRefHolder(imageView));
        request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
        request.setScaleType(ImageRequest.ScaleType.NO_CROP);
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory, but it
        // drops the alpha channel.
        request.setDecodeConfig(Bitmap.Config.RGB_565);
        Activity hostActivity = GalaContextCompatHelper.toActivity(activity);
        // The tag marks which url the view currently waits for
        imageView.setTag(TAG_KEY, url);
        ImageProviderApi.getImageProvider().loadImage(request, hostActivity, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                AppMethodBeat.i(79516);
                WeakRefHolder holder = (WeakRefHolder) request.getCookie();
                LogUtils.d("ImageViewUtils", new Object[]{"ImageProviderApi onSuccess = ", request, "/", holder.get()});
                if (holder.get() != null) {
                    ImageView image = (ImageView) holder.get();
                    // Example: the view is tagged for url A and then reused for url B; when A's
                    // success arrives, the tag reads B, so A's bitmap is dropped.
                    if (TextUtils.equals((String) image.getTag(ImageViewUtils.TAG_KEY), request.getUrl())) {
                        LogUtils.d("ImageViewUtils", "ImageProviderApi setBitmap ");
                        image.setImageBitmap(bitmap);
                    }
                }
                AppMethodBeat.o(79516);
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                AppMethodBeat.i(79518);
                LogUtils.d("ImageViewUtils", new Object[]{"ImageProviderApi onFailure = ", request});
                WeakRefHolder holder = (WeakRefHolder) request.getCookie();
                if (holder != null && holder.get() != null) {
                    ImageView image = (ImageView) holder.get();
                    // The placeholder is re-applied only when this request is still the view's
                    // current one and a placeholder was given.
                    if (TextUtils.equals((String) image.getTag(ImageViewUtils.TAG_KEY), request.getUrl()) && placeholder != 0) {
                        image.setBackgroundResource(placeholder);
                    }
                }
                AppMethodBeat.o(79518);
            }
        });
        AppMethodBeat.o(73240);
    }

    /**
     * Same flow as updateImageView, including the tag and placeholder handling, but it asks the
     * provider to center-crop to targetWidth by targetHeight.
     */
    public static void updateImageViewSized(Context activity, ImageView imageView, String url, final int placeholder, int targetWidth, int targetHeight) {
        AppMethodBeat.i(73243);
        LogUtils.d("ImageViewUtils", new Object[]{"updateImageView: url:", url});
        if (imageView == null) {
            LogUtils.w("ImageViewUtils", "updateImageView: ImageView is null");
            AppMethodBeat.o(73243);
            return;
        }
        if (placeholder != 0) {
            imageView.setBackgroundResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            LogUtils.w("ImageViewUtils", "updateImageView: url is null");
            AppMethodBeat.o(73243);
            return;
        }
        ImageRequest request = new ImageRequest(url, new WeakRefHolder(imageView));
        request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
        request.setScaleType(ImageRequest.ScaleType.CENTER_CROP);
        request.setDecodeConfig(Bitmap.Config.RGB_565);
        request.setTargetWidth(targetWidth);
        request.setTargetHeight(targetHeight);
        Activity hostActivity = GalaContextCompatHelper.toActivity(activity);
        imageView.setTag(TAG_KEY, url);
        ImageProviderApi.getImageProvider().loadImage(request, hostActivity, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                AppMethodBeat.i(79115);
                WeakRefHolder holder = (WeakRefHolder) request.getCookie();
                LogUtils.d("ImageViewUtils", new Object[]{"ImageProviderApi onSuccess = ", request, "/", holder.get()});
                if (holder.get() != null) {
                    ImageView image = (ImageView) holder.get();
                    // A stale response is dropped here exactly as in updateImageView's success
                    // callback.
                    if (TextUtils.equals((String) image.getTag(ImageViewUtils.TAG_KEY), request.getUrl())) {
                        LogUtils.d("ImageViewUtils", "ImageProviderApi setBitmap ");
                        image.setImageBitmap(bitmap);
                    }
                }
                AppMethodBeat.o(79115);
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                AppMethodBeat.i(79117);
                LogUtils.d("ImageViewUtils", new Object[]{"ImageProviderApi onFailure = ", request});
                WeakRefHolder holder = (WeakRefHolder) request.getCookie();
                if (holder != null && holder.get() != null) {
                    ImageView image = (ImageView) holder.get();
                    if (TextUtils.equals((String) image.getTag(ImageViewUtils.TAG_KEY), request.getUrl()) && placeholder != 0) {
                        image.setBackgroundResource(placeholder);
                    }
                }
                AppMethodBeat.o(79117);
            }
        });
        AppMethodBeat.o(73243);
    }
}
