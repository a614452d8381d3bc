/*
 * Loads seek-bar preview thumbnail sheets and hands the bitmaps to registered callbacks. Each seek
 * position maps to a sheet URL covering 30 positions, and a two-entry LruCache holds recently
 * decoded sheets. On a cache miss, every SeekPreView waiting for that URL is queued in
 * seekRequestMap, so a later request for the same sheet joins the existing list instead of
 * starting another load. On success the bitmap is cached, then a background job drains the list
 * and posts one seekCallBack call per waiter to the UI thread. stopSeekPre sets a volatile flag
 * and empties the queue so in-flight results are released instead of delivered; the next
 * position-based loadImage clears the flag.
 */
package com.norlelor.video.share.player.ui.seekimage.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.share.player.ui.seekimage.IBitmapCallBack;
import com.norlelor.video.share.player.ui.seekimage.ISeekImageCallBack;
import com.norlelor.video.share.player.ui.seekimage.SeekPreView;
import com.norlelor.video.share.player.ui.seekimage.SeekViewRequestModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageUtils {
    private final int sliceSize = 30;
    /**
     * Thumbnail size that matches the "_220_124_" suffix written by getRequestUrl.
     */
    private final int thumbWidth = 220;
    private final int thumbHeight = 124;
    private ISeekImageCallBack seekCallBack;
    private IBitmapCallBack bitmapCallBack;
    boolean open = true;
    /**
     * Keyed by sheet URL with a capacity of two entries; bitmaps pushed out for space are released
     * through recycleEvictedBitmap.
     */
    private LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(2) {

        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            AppMethodBeat.i(83809);
            recycleEvictedBitmap(evicted, key, oldValue, newValue);
            AppMethodBeat.o(83809);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            AppMethodBeat.i(83808);
            int sizeOf = entrySize(key, value);
            AppMethodBeat.o(83808);
            return sizeOf;
        }

        // Only removals for space (evicted true) are released here; a bitmap replaced by put comes
        // back to the caller, which releases it itself in onSuccess. evictAll reports its removals
        // as evictions, so clear() releases every cached sheet through this path.
        protected void recycleEvictedBitmap(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            AppMethodBeat.i(83806);
            if (evicted && oldValue != null) {
                ImageUtils.recycleBitmap(oldValue);
            }
            AppMethodBeat.o(83806);
        }

        // Every entry counts as one, so the cache holds at most two bitmaps
        protected int entrySize(String key, Bitmap bitmap) {
            return 1;
        }
    };
    /**
     * Volatile because it is written on the caller's thread and read from provider callbacks and
     * the async delivery job.
     */
    private volatile boolean seekPreStopped;
    private IImageProvider imageProvider = ImageProviderApi.getImageProvider();
    /**
     * Maps a sheet URL to the views waiting for it; the key being present means a load is in
     * flight. The copy-on-write lists let loadImage append while the delivery job is reading.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<SeekViewRequestModel>> seekRequestMap = new ConcurrentHashMap<>();

    public void setOpen(boolean open2) {
        this.open = open2;
    }

    /**
     * Package-visible so the cache and callbacks can release bitmaps; a null bitmap is ignored.
     */
    static void recycleBitmap(Bitmap bitmap) {
        AppMethodBeat.i(39009);
        releaseBitmapReference(bitmap);
        AppMethodBeat.o(39009);
    }

    private static final void releaseBitmapReference(Bitmap bitmap) {
        AppMethodBeat.i(39002);
        if (bitmap != null) {
            com.norlelor.imageprovider.util.ImageUtils.releaseBitmapReference(bitmap);
        }
        AppMethodBeat.o(39002);
    }

    /**
     * With the map cleared, pending deliveries find no key, and the flag makes any onSuccess still
     * in flight release its bitmap instead of caching it.
     */
    public void stopSeekPre() {
        AppMethodBeat.i(38950);
        this.seekPreStopped = true;
        this.seekRequestMap.clear();
        AppMethodBeat.o(38950);
    }

    /**
     * Batch load of arbitrary URLs with no caching or queuing; a null or empty list does nothing.
     */
    public void loadImage(List<String> urlList) {
        AppMethodBeat.i(38953);
        if (urlList != null && urlList.size() > 0) {
            ArrayList<ImageRequest> imageRequests = new ArrayList<>();
            for (int i = 0; i < urlList.size(); i++) {
                ImageRequest request = new ImageRequest(urlList.get(i));
                request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
                imageRequests.add(request);
            }
            this.imageProvider.loadImages(imageRequests, GalaContextCompatHelper.toActivity(AppRuntimeEnv.get().getApplicationContext()), new IImageCallbackV2() {

                @Override
                public void onSuccess(ImageRequest request, Bitmap bitmap) {
                    AppMethodBeat.i(85673);
                    if (ImageUtils.this.bitmapCallBack != null) {
                        ImageUtils.this.bitmapCallBack.onLoadBitmapSuccess(request.getUrl(), bitmap);
                    } else {
                        // With no callback set nothing would ever release this bitmap, so it is
                        // released as soon as it arrives.
                        ImageUtils.recycleBitmap(bitmap);
                    }
                    AppMethodBeat.o(85673);
                }

                @Override
                public void onFailure(ImageRequest request, Exception e) {
                    AppMethodBeat.i(85674);
                    LogUtils.d("Player/Ui/ImageUtils", "loadBitmap >> onFailure ------- !! exception=", e != null ? e.toString() : "");
                    if (ImageUtils.this.bitmapCallBack != null) {
                        ImageUtils.this.bitmapCallBack.onLoadBitmapFailed(request.getUrl(), e);
                    }
                    AppMethodBeat.o(85674);
                }
            });
        }
        AppMethodBeat.o(38953);
    }

    public void loadImage(String baseurl, SeekPreView iv, long position, int loadStatus) {
        AppMethodBeat.i(38961);
        // Cleared on every call, so a new seek re-enables delivery after stopSeekPre.
        this.seekPreStopped = false;
        LogUtils.d("Player/Ui/ImageUtils", "loadBitmap noraml url = ", baseurl, " position=", Long.valueOf(position), "   now time=", Long.valueOf(System.currentTimeMillis()), " loadStatus=", Integer.valueOf(loadStatus));
        // A negative position, null view or empty base URL returns without any callback.
        if (position < 0 || iv == null || TextUtils.isEmpty(baseurl)) {
            AppMethodBeat.o(38961);
            return;
        }
        final long startTime = System.currentTimeMillis();
        final String splitUrl = getRequestUrl(baseurl, position);
        final Bitmap bitmap = this.memoryCache.get(splitUrl);
        LogUtils.d("Player/Ui/ImageUtils", "mMemoryCache.get  requestUrl= ", splitUrl, " pos=", Long.valueOf(position % 30), " bitmap=", bitmap);
        // Fast path: on a cache hit, or when loadStatus is 1, the callback runs synchronously,
        // possibly with a null bitmap. If seekCallBack is unset, a hit still falls through to a
        // network load.
        if (loadStatus == 1 || bitmap != null) {
            ISeekImageCallBack iSeekImageCallBack = this.seekCallBack;
            if (iSeekImageCallBack != null) {
                iSeekImageCallBack.callBack(position, iv, loadStatus, startTime, bitmap);
                AppMethodBeat.o(38961);
                return;
            }
        }
        SeekViewRequestModel request = new SeekViewRequestModel(iv, position);
        // The lookup and append share a lock with the removal in the delivery job, so a request
        // cannot be added to a list that has already been taken out for delivery.
        synchronized (this.seekRequestMap) {
            CopyOnWriteArrayList<SeekViewRequestModel> requestModels = this.seekRequestMap.get(splitUrl);
            if (requestModels != null) {
                LogUtils.d("Player/Ui/ImageUtils", "seekRequsetMap contains requestUrl=", splitUrl, " position=", Long.valueOf(position));
                requestModels.add(request);
                AppMethodBeat.o(38961);
                return;
            }
        }
        LogUtils.d("Player/Ui/ImageUtils", "seekRequsetMap not contains requestUrl=", splitUrl, " position=", Long.valueOf(position));
        // First request for this sheet: the list is registered before the load starts, so later
        // calls for the same URL join it.
        final CopyOnWriteArrayList<SeekViewRequestModel> requestModels2 = new CopyOnWriteArrayList<>();
        requestModels2.add(request);
        this.seekRequestMap.put(splitUrl, requestModels2);
        ImageRequest imageRequest = new ImageRequest(splitUrl);
        imageRequest.setPingBackProvider(new ImagePingBackProvider(imageRequest.getUrl()));
        // RGB_565 decodes at two bytes per pixel instead of four for ARGB_8888.
        imageRequest.setDecodeConfig(Bitmap.Config.RGB_565);
        this.imageProvider.loadImage(imageRequest, iv, new IImageCallbackV2() {

            @Override
            public void onSuccess(ImageRequest request, final Bitmap netBitmap) {
                AppMethodBeat.i(85525);
                LogUtils.d("Player/Ui/ImageUtils", "loadBitmap >> onSuccess mIsSeekPreStop=", Boolean.valueOf(ImageUtils.this.seekPreStopped));
                // After stopSeekPre the result is released and nothing is cached or delivered.
                if (ImageUtils.this.seekPreStopped) {
                    if (netBitmap != null) {
                        ImageUtils.recycleBitmap(netBitmap);
                    }
                    AppMethodBeat.o(85525);
                    return;
                }
                Bitmap preBitmap = null;
                if (netBitmap != null) {
                    final String splitUrl = request.getUrl();
                    // If another load already cached this URL, the new copy is released and the
                    // cached one is kept. A bitmap returned by put is released here because
                    // entryRemoved skips replacements.
                    if (ImageUtils.this.memoryCache.get(splitUrl) == null) {
                        preBitmap = ImageUtils.this.memoryCache.put(splitUrl, netBitmap);
                        if (preBitmap != null) {
                            LogUtils.d("Player/Ui/ImageUtils", "preBitmap != null");
                            ImageUtils.recycleBitmap(preBitmap);
                        }
                    } else {
                        LogUtils.d("Player/Ui/ImageUtils", "mMemoryBitmapCache.get(splitUrl) == null");
                        ImageUtils.recycleBitmap(netBitmap);
                    }
                    // Delivery runs as a background job. With the cache holding only two sheets
                    // this one may already be evicted, in which case the waiters are dropped
                    // without a callback.
                    JM.postAsync(new Runnable() {

                        public void run() {
                            AppMethodBeat.i(66309);
                            if (ImageUtils.this.seekPreStopped) {
                                ImageUtils.this.seekRequestMap.remove(splitUrl);
                                AppMethodBeat.o(66309);
                            } else if (!ImageUtils.this.seekRequestMap.containsKey(splitUrl)) {
                                LogUtils.d("Player/Ui/ImageUtils", "runOnUiThread seekRequsetMap not has  url=", splitUrl);
                                AppMethodBeat.o(66309);
                            } else {
                                Bitmap bitmap = ImageUtils.this.memoryCache.get(splitUrl);
                                LogUtils.d("Player/Ui/ImageUtils", "splitUrl=", splitUrl, "   bitmap=", bitmap);
                                if (bitmap == null) {
                                    ImageUtils.this.seekRequestMap.remove(splitUrl);
                                    AppMethodBeat.o(66309);
                                    return;
                                }
                                final CopyOnWriteArrayList<SeekViewRequestModel> requestModels;
                                // Taking the list out under the lock makes every later request for
                                // this URL start a fresh load.
                                synchronized (ImageUtils.this.seekRequestMap) {
                                    requestModels = (CopyOnWriteArrayList) ImageUtils.this.seekRequestMap.remove(splitUrl);
                                }
                                if (requestModels != null) {
                                    for (int i = 0; i < requestModels.size(); i++) {
                                        LogUtils.d("Player/Ui/ImageUtils", "runOnUiThread url=", splitUrl, " pos=", Long.valueOf(requestModels.get(i).position % 30), " bitmap=", bitmap, " createBitmapCallBack=", ImageUtils.this.seekCallBack);
                                        if (ImageUtils.this.seekCallBack != null) {
                                            final int index = i;
                                            // The posted task reads the cache again when it runs,
                                            // so the callback can receive null if the sheet was
                                            // evicted in the meantime.
                                            RunUtil.runOnUiThread(new Runnable() {

                                                public void run() {
                                                    AppMethodBeat.i(54894);
                                                    ImageUtils.this.seekCallBack.callBack(requestModels.get(index).position, requestModels.get(index).imageView, loadStatus, startTime, ImageUtils.this.memoryCache.get(splitUrl));
                                                    AppMethodBeat.o(54894);
                                                }
                                            });
                                        }
                                    }
                                }
                                AppMethodBeat.o(66309);
                            }
                        }
                    });
                } else {
                    LogUtils.d("Player/Ui/ImageUtils", "loadBitmap >> onSuccess-------  netBitmap = null !! ");
                    // A null bitmap drops all waiters for the URL without calling seekCallBack.
                    ImageUtils.this.seekRequestMap.remove(request.getUrl());
                }
                AppMethodBeat.o(85525);
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                AppMethodBeat.i(85526);
                LogUtils.d("Player/Ui/ImageUtils", "loadBitmap >> onFailure ------- !! exception=", e != null ? e.toString() : "");
                // On failure the waiters are dropped silently, and seekCallBack is never called
                // for them.
                if (!ImageUtils.this.seekRequestMap.isEmpty()) {
                    ImageUtils.this.seekRequestMap.remove(request.getUrl());
                }
                AppMethodBeat.o(85526);
            }
        });
        AppMethodBeat.o(38961);
    }

    /**
     * Picks the sheet as position / 30 + 1: position 65 gives 65 / 30 = 2, then 3, so "a/b.jpg"
     * becomes "a/b_220_124_3.jpg"; positions 0 to 29 share sheet 1. Every ".jpg" occurrence is
     * replaced, and a URL without one comes back unchanged for all positions.
     */
    public String getRequestUrl(String baseurl, long position) {
        AppMethodBeat.i(38965);
        String requestUrl = baseurl.replace(".jpg", "_220_124_" + ((position / 30) + 1) + ".jpg");
        AppMethodBeat.o(38965);
        return requestUrl;
    }

    /**
     * Adds the slot within the sheet to the sheet URL; position 65 gives "..._3.jpg" followed by
     * "5".
     */
    public String getKey(String baseurl, int position) {
        AppMethodBeat.i(38970);
        String key = getRequestUrl(baseurl, (long) position) + (position % 30);
        AppMethodBeat.o(38970);
        return key;
    }

    /**
     * Leaves seekRequestMap untouched, so pending deliveries still run and find the cache empty.
     */
    public void clear() {
        AppMethodBeat.i(38981);
        LruCache<String, Bitmap> lruCache = this.memoryCache;
        if (lruCache != null) {
            lruCache.evictAll();
        }
        AppMethodBeat.o(38981);
    }

    public void setSeekImageCallBack(ISeekImageCallBack iSeekImageCallBack) {
        this.seekCallBack = iSeekImageCallBack;
    }

    public void setBitmapCallBack(IBitmapCallBack iBitmapCallBack) {
        this.bitmapCallBack = iBitmapCallBack;
    }
}
