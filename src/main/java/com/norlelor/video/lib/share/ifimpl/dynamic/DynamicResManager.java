package com.norlelor.video.lib.share.ifimpl.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.cache.DynamicCache;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of the image docs (logos, default covers ...): each image-doc key whose value is a
 * picture address is downloaded once to the app's files and looked up by that key. A file is named
 * after its key and address, so a changed address is downloaded again; the route-to-file map is
 * kept with the dynamic data. "dynamic_res_downloaded" is posted on the data bus after a download.
 */
public class DynamicResManager {
    private static final String TAG = "DynamicResManager";
    public static final String EVENT_RES_DOWNLOADED = "dynamic_res_downloaded";
    private static final String DIR = "dynamic_res";
    private static final DynamicResManager sInstance = new DynamicResManager();

    public static DynamicResManager get() {
        return sInstance;
    }

    /**
     * The address an image-doc key gives, null when it gives none.
     */
    public String getImageUrl(String key) {
        String value = DynamicCache.get().getString(key, null);
        return isPictureUrl(value) ? value : null;
    }

    private static boolean isPictureUrl(String value) {
        if (value == null || !(value.startsWith("http://") || value.startsWith("https://"))) {
            return false;
        }
        String path = value.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".webp") || path.endsWith(".gif");
    }

    private static File dir() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return context == null ? null : new File(context.getFilesDir(), DIR);
    }

    private static String fileName(String key, String url) {
        return key + "_" + Integer.toHexString(url.hashCode());
    }

    /**
     * Forgets the files of keys whose address changed or went away.
     */
    public synchronized void refresh() {
        DynamicResult result = DynamicResult.get();
        for (String key : new ArrayList<>(result.getDynamicResPaths().keySet())) {
            String path = result.getDynamicResPath(key);
            String url = getImageUrl(key);
            if (url == null || path == null || !new File(path).getName().equals(fileName(key, url))) {
                result.removeDynamicResPath(key);
                if (path != null) {
                    new File(path).delete();
                }
            }
        }
    }

    /**
     * Downloads the pictures of the image docs not yet on disk; blocking, for a background job.
     */
    public void downloadNeedCacheRes() {
        File dir = dir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            LogUtils.w(TAG, "no folder for dynamic resources");
            return;
        }
        Map<String, String> needed = new HashMap<>();
        synchronized (this) {
            refresh();
            for (Map.Entry<String, Object> entry : DynamicCache.get().getDynamicMap().entrySet()) {
                String key = entry.getKey();
                String url = entry.getValue() instanceof String ? (String) entry.getValue() : null;
                if (isPictureUrl(url) && DynamicResult.get().getDynamicResPath(key) == null) {
                    needed.put(key, url);
                }
            }
        }
        List<String> done = new ArrayList<>();
        for (Map.Entry<String, String> entry : needed.entrySet()) {
            File file = new File(dir, fileName(entry.getKey(), entry.getValue()));
            if (file.exists() || download(entry.getValue(), file)) {
                synchronized (this) {
                    DynamicResult.get().addDynamicResPath(entry.getKey(), file.getAbsolutePath());
                }
                done.add(entry.getKey());
            }
        }
        if (!done.isEmpty()) {
            DynamicResult.get().saveDataToLocal();
            LogUtils.i(TAG, "downloaded ", done);
            // Its listeners (the top bar's logo) touch their views: told on the main thread.
            RunUtil.runOnUiThread(() -> ExtendDataBus.getInstance().postName(EVENT_RES_DOWNLOADED));
        }
    }

    private static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        File tmp = new File(file.getPath() + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(TvApiConfig.get().resolveUrl(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.w(TAG, "download ", url, " answered ", connection.getResponseCode());
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return tmp.renameTo(file);
        } catch (Exception e) {
            LogUtils.w(TAG, "download ", url, " failed: ", e);
            tmp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The downloaded picture of the key, decoded no larger than needed for width x height; null
     * when it is not on disk.
     */
    public Bitmap loadByLocal(String key, int width, int height, Bitmap.Config config) {
        String path;
        synchronized (this) {
            path = DynamicResult.get().getDynamicResPath(key);
        }
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            LogUtils.w(TAG, "read ", path, " failed: ", e);
            return null;
        }
    }

    /**
     * Shows the default first, then the downloaded picture of the key (null when it is not
     * downloaded yet: the caller listens for "dynamic_res_downloaded" to try again).
     */
    public void loadByCloud(String key, ILoadCallback callback) {
        if (callback == null) {
            return;
        }
        callback.setDefaultUIPreRequest();
        callback.onResponse(loadByLocal(key, 0, 0, Bitmap.Config.ARGB_8888));
    }
}
