/*
 * Loads images and hands the results to callers on the main thread. Each public loadImage wraps
 * its callback, view or target in a Delivery and calls load. load answers from the memory
 * LruCache, keyed by URL and decode size, or submits a task. The task takes bytes from the disk
 * cache or over HTTP, decodes them with a power-of-two sample size and caches the Bitmap. Running
 * tasks are kept in two maps: by URL, to skip repeat requests, and by request, to cancel by tag.
 * Settings are volatile fields read at each load, and the disk cache works only after initialize.
 */
package com.norlelor.imageprovider.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.norlelor.imageprovider.target.Target;
import com.norlelor.tvapi.config.TvApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads images: fetches the request's URL (through the server TvApiConfig names, like the API
 * requests), decodes it to a Bitmap of the wanted size, keeps it in a memory cache and hands it to
 * the caller on the main thread.
 */
public class IImageProvider {
    private static final String TAG = "ImageProvider";
    /**
     * Applied to both connecting and reading, so one request can wait up to 15 s for each.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Every result, cache hit or error is posted here, so deliveries always run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Future<?>, String> tasks = new ConcurrentHashMap<>();
    private volatile ExecutorService executor = newExecutor(4);
    private volatile boolean memoryCacheEnable = true;
    private volatile LruCache<String, Bitmap> memoryCache = newCache(32 * 1024 * 1024);
    private volatile Bitmap.Config defaultDecodeConfig = Bitmap.Config.ARGB_8888;
    /**
     * Maps each running task to its request; used to cancel by tag and to honour isCancelable.
     */
    private final Map<Future<?>, ImageRequest> taskRequests = new ConcurrentHashMap<>();
    private volatile Context context;
    private volatile boolean enableScale;
    private volatile boolean enableAshmem;
    private volatile int bitmapPoolSize;
    private volatile boolean diskCacheEnable;
    private volatile boolean useUniApi;
    private volatile boolean memoryMonitor;
    private volatile String userAgent = "";
    /**
     * 0 means views are not tagged, and the staleness check in the ImageView load is skipped.
     */
    private volatile int tagId;
    /**
     * A LinkedHashSet keeps the formats in the order they were added, which is their order in the
     * Accept header.
     */
    private final java.util.Set<String> caplist = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());

    private static ExecutorService newExecutor(int threads) {
        return Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, "image-loader");
            t.setDaemon(true);
            return t;
        });
    }

    private static LruCache<String, Bitmap> newCache(int bytes) {
        // LruCache rejects a maximum of 0 or less, so the size is raised to 1 byte; any real
        // bitmap is then evicted at once, and the cache stays empty.
        return new LruCache<String, Bitmap>(Math.max(1, bytes)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void initialize(Context context) {
        // Only the application context is kept, so an Activity passed here is not held; until this
        // runs, the disk cache has no directory.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Logs the memory cache's size after each decoded image. */
    public void openMemoryMonitor() {
        memoryMonitor = true;
    }

    /** Decode to the wanted size (view or request size) instead of the image's own. */
    public void setEnableScale(boolean enable) {
        enableScale = enable;
    }

    public void setEnableAshmemInMemoryCache(boolean enable) {
        enableAshmem = enable;
    }

    public void setBitmapPoolSize(int size) {
        bitmapPoolSize = size;
    }

    public void setDiskCacheEnable(boolean enable) {
        diskCacheEnable = enable;
    }

    /** Deletes the downloaded images kept on disk. */
    public void clearImageDiskCache() {
        java.io.File dir = diskCacheDir();
        java.io.File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (java.io.File f : files) {
                f.delete();
            }
        }
    }

    public void setUserAgentVersion(String version) {
        // Until this is called, the string is empty and no User-Agent header is set.
        userAgent = "ImageProvider/" + version;
    }

    /** Image formats the device decodes besides the common ones, sent to the server in "Accept". */
    public void addCaplist(String format) {
        caplist.add(format);
    }

    public void setUseUniApi(boolean use) {
        useUniApi = use;
    }

    /** The view tag id under which views keep the request they show. */
    public void setTagId(int id) {
        tagId = id;
    }

    /** Cancels the running loads with the given tag. */
    public void stopTasksByTag(String reason, String tag) {
        Log.d(TAG, "stopTasksByTag: " + reason + ", tag=" + tag);
        // The ConcurrentHashMap iterator tolerates the removals below. A null tag matches no
        // request, and loads that are not cancelable keep running.
        for (Map.Entry<Future<?>, ImageRequest> e : taskRequests.entrySet()) {
            if (tag != null && tag.equals(e.getValue().getTag()) && e.getValue().isCancelable()) {
                // Interrupts a running task. A task still queued never runs, so neither of its
                // callbacks fires.
                e.getKey().cancel(true);
                taskRequests.remove(e.getKey());
                tasks.remove(e.getKey());
            }
        }
    }

    private java.io.File diskCacheDir() {
        Context c = context;
        return c == null ? null : new java.io.File(c.getCacheDir(), "image_cache");
    }

    public void setThreadSize(int size) {
        // Loads already submitted stay on the previous pool; a size below 1 becomes 1.
        executor = newExecutor(Math.max(1, size));
    }

    public int getBestThreadSize() {
        // The processor count is clamped to 2..6: 1 core gives 2, 4 cores give 4, and 8 cores give
        // 6.
        return Math.max(2, Math.min(6, Runtime.getRuntime().availableProcessors()));
    }

    public void setMemoryCacheEnable(boolean enable) {
        memoryCacheEnable = enable;
    }

    public void setMemoryCacheSize(int bytes) {
        memoryCache = newCache(bytes);
    }

    public void setDecodeConfig(Bitmap.Config config) {
        defaultDecodeConfig = config;
    }

    public void clearMemoryCache() {
        memoryCache.evictAll();
    }

    public void loadImage(ImageRequest request, Activity activity, IImageCallbackV2 callback) {
        // No view size is passed, so only the request's own target size can shrink the decode.
        load(request, 0, 0, new Delivery() {
            @Override
            public void success(Bitmap bitmap) {
                // A success that arrives after the activity has started finishing is dropped, but
                // a failure is still delivered.
                if (callback != null && (activity == null || !activity.isFinishing())) {
                    callback.onSuccess(request, bitmap);
                }
            }

            @Override
            public void failure(Exception e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    public void loadImage(ImageRequest request, ImageView view, IImageCallbackV2 callback) {
        final int viewTagId = tagId;
        if (view != null && viewTagId != 0) {
            // The view's tag now names its latest request, which the success check below compares
            // against.
            view.setTag(viewTagId, request);
        }
        // A view that has not been laid out yet has width and height 0, which turns off scaling by
        // view size.
        load(request, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight(), new Delivery() {
            @Override
            public void success(Bitmap bitmap) {
                // If the view has since been tagged with another request, as a reused list item
                // would be, the bitmap is not shown there; the callback still receives it.
                if (view != null && (viewTagId == 0 || view.getTag(viewTagId) == request)) {
                    view.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onSuccess(request, bitmap);
                }
            }

            @Override
            public void failure(Exception e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    public void loadImage(ImageRequest request, IImageCallback callback) {
        load(request, 0, 0, new Delivery() {
            @Override
            public void success(Bitmap bitmap) {
                if (callback != null) {
                    callback.onSuccess(request, bitmap);
                }
            }

            @Override
            public void failure(Exception e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    public void loadImages(List<ImageRequest> requests, IImageCallback callback) {
        for (ImageRequest request : requests) {
            loadImage(request, callback);
        }
    }

    public void loadImages(List<ImageRequest> requests, Activity activity, IImageCallbackV2 callback) {
        for (ImageRequest request : requests) {
            loadImage(request, activity, callback);
        }
    }

    /** Loads into a target (ImageProviderApi.get().load(..).into(..)). */
    public void loadImage(ImageRequest request, Target target, RequestListener listener) {
        load(request, target == null ? 0 : target.getWidth(), target == null ? 0 : target.getHeight(), new Delivery() {
            @Override
            public void success(Bitmap bitmap) {
                if (target != null) {
                    target.onBitmapLoaded(request, bitmap);
                }
                if (listener != null) {
                    // Built with the system Resources, so the drawable takes the system density.
                    listener.onResourceReady(request, new android.graphics.drawable.BitmapDrawable(
                        android.content.res.Resources.getSystem(), bitmap));
                }
            }

            @Override
            public void failure(Exception e) {
                if (target != null) {
                    target.onLoadFail(request, e);
                }
                if (listener != null) {
                    listener.onLoadFail(request, e);
                }
            }
        });
    }

    /** Cancels every load not yet finished. */
    public void stopAllTasks(String reason) {
        Log.d(TAG, "stopAllTasks: " + reason);
        for (Map.Entry<Future<?>, ImageRequest> e : taskRequests.entrySet()) {
            // Tasks whose request is not cancelable are left running and stay in both maps.
            if (e.getValue().isCancelable()) {
                e.getKey().cancel(true);
                taskRequests.remove(e.getKey());
                tasks.remove(e.getKey());
            }
        }
    }

    private interface Delivery {
        void success(Bitmap bitmap);

        void failure(Exception e);
    }

    private void load(ImageRequest request, int viewWidth, int viewHeight, Delivery delivery) {
        if (request == null || request.getUrl() == null || request.getUrl().isEmpty()) {
            Exception e = new IllegalArgumentException("empty image url");
            // Even this immediate failure is posted, so the callback never runs inside the
            // caller's own call.
            mainHandler.post(() -> delivery.failure(e));
            return;
        }
        // With scaling off, the request's target size is used as it is, and 0 means full size.
        // With scaling on, a 0x0 request for a 300x200 view decodes for 300x200, while a 100x100
        // request wins over the view.
        int w = !enableScale ? request.getTargetWidth() : request.getTargetWidth() > 0 ? request.getTargetWidth() : viewWidth;
        int h = !enableScale ? request.getTargetHeight() : request.getTargetHeight() > 0 ? request.getTargetHeight() : viewHeight;
        // While a task for the same URL runs, this request is dropped with no callback at all. A
        // finished task no longer counts, since it removes itself.
        if (request.isIgnoreSameRequest() && tasks.containsValue(request.getUrl())) {
            return;
        }
        // The size is part of the key, so url#300x200 and url#0x0 are separate entries.
        String key = request.getUrl() + "#" + w + "x" + h;
        IPingBackProvider pingBack = request.getPingBackProvider();
        if (pingBack != null) {
            // The load start is stamped before the cache lookup, so a memory hit is timed too.
            pingBack.setLoadStart();
        }
        Bitmap cached = memoryCacheEnable && request.isCacheInMemory() ? memoryCache.get(key) : null;
        if (cached != null) {
            if (pingBack != null) {
                pingBack.setDataFromMemoryCache();
                pingBack.setLoadEnd();
            }
            mainHandler.post(() -> delivery.success(cached));
            return;
        }
        // A one-slot array lets the task reach its own Future. Holding the lock while submitting
        // makes the task's cleanup wait until both puts are done. Without the lock, a fast task
        // could remove its entries first, and the later puts would leave a stale URL that blocks
        // requests that ignore repeats.
        final Future<?>[] self = new Future<?>[1];
        synchronized (self) {
            self[0] = executor.submit(() -> {
                try {
                    Bitmap bitmap = fetch(request, w, h, pingBack);
                    if (memoryCacheEnable && request.isCacheInMemory()) {
                        memoryCache.put(key, bitmap);
                        if (memoryMonitor) {
                            Log.d(TAG, "memory cache: " + memoryCache.size() + "/" + memoryCache.maxSize() + " bytes");
                        }
                    }
                    mainHandler.post(() -> delivery.success(bitmap));
                } catch (Exception e) {
                    Log.w(TAG, "load failed: " + request.getUrl() + ": " + e);
                    if (pingBack != null) {
                        pingBack.setThrowable(e);
                    }
                    mainHandler.post(() -> delivery.failure(e));
                } finally {
                    if (pingBack != null) {
                        pingBack.setLoadEnd();
                    }
                    synchronized (self) {
                        tasks.remove(self[0]);
                        taskRequests.remove(self[0]);
                    }
                }
            });
            tasks.put(self[0], request.getUrl());
            taskRequests.put(self[0], request);
        }
    }

    private Bitmap fetch(ImageRequest request, int w, int h, IPingBackProvider pingBack) throws IOException {
        // The disk cache is used only when it is enabled, the request allows it and initialize has
        // given a directory.
        java.io.File dir = diskCacheEnable && request.isCacheInDisk() ? diskCacheDir() : null;
        // The file is named by the hex hashCode of the URL, so the same URL at any decode size
        // shares one file.
        java.io.File cacheFile = dir == null ? null : new java.io.File(dir, Integer.toHexString(request.getUrl().hashCode()) + ".img");
        byte[] bytes;
        // A disk hit skips the network but is still decoded at this load's size.
        if (cacheFile != null && cacheFile.isFile()) {
            if (pingBack != null) {
                pingBack.setDataFromDiskCache();
            }
            bytes = java.nio.file.Files.readAllBytes(cacheFile.toPath());
        } else {
            bytes = download(request, pingBack);
            // The bytes are written only when the directory exists or can be made; a failing write
            // throws and fails the load.
            if (cacheFile != null && (dir.isDirectory() || dir.mkdirs())) {
                java.nio.file.Files.write(cacheFile.toPath(), bytes);
            }
        }
        return decode(request, bytes, w, h, pingBack);
    }

    private byte[] download(ImageRequest request, IPingBackProvider pingBack) throws IOException {
        if (pingBack != null) {
            pingBack.setCallStart();
            pingBack.setDataFromNet();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(TvApiConfig.get().resolveUrl(request.getUrl())).openConnection();
        URL original = new URL(request.getUrl());
        // When TvApiConfig has a server URL set, the host of the request's own URL is sent in
        // ORIGIN_HOST_HEADER alongside the resolved address.
        if (TvApiConfig.get().getServerUrl() != null) {
            connection.setRequestProperty(TvApiConfig.ORIGIN_HOST_HEADER, original.getHost());
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (!userAgent.isEmpty()) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        // String.join iterates the synchronized set, which requires holding the set's lock by
        // hand.
        synchronized (caplist) {
            if (!caplist.isEmpty()) {
                connection.setRequestProperty("Accept", "image/" + String.join(",image/", caplist) + ",image/*");
            }
        }
        byte[] bytes;
        try {
            int code = connection.getResponseCode();
            // Any status outside 200..299 becomes an IOException and fails the load.
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code + " for " + request.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                bytes = out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
        if (pingBack != null) {
            pingBack.setCallEnd();
        }
        return bytes;
    }

    private Bitmap decode(ImageRequest request, byte[] bytes, int w, int h, IPingBackProvider pingBack) throws IOException {
        if (pingBack != null) {
            pingBack.setOriginSize(bytes.length);
            pingBack.setDecodeStart();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass fills only outWidth and outHeight and reads no pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = request.getDecodeConfig() != null ? request.getDecodeConfig() : defaultDecodeConfig;
        int sample = 1;
        // The sample doubles while halving again still covers the wanted size. A 2000x1000 image
        // for 400x200 goes 1, 2, 4 and stops, since 2000/8 = 250 < 400, so it decodes at about
        // 500x250, never below the target. A width or height of 0 keeps the sample at 1.
        while (w > 0 && h > 0 && bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // decodeByteArray returns null for bytes it cannot decode.
        if (bitmap == null) {
            throw new IOException("not an image: " + request.getUrl());
        }
        if (pingBack != null) {
            pingBack.setDecodeEnd();
            pingBack.setOriginWidth(bounds.outWidth);
            pingBack.setOriginHeight(bounds.outHeight);
            pingBack.setSampleSize(sample);
            pingBack.setBitmapWidth(bitmap.getWidth());
            pingBack.setBitmapHeight(bitmap.getHeight());
            pingBack.setBitmapMemorySize(bitmap.getByteCount());
        }
        return bitmap;
    }
}
