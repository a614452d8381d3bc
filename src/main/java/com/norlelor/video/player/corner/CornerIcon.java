/*
 * A call to load either returns the ready icon at once or queues its callback; only the first
 * caller while nothing is loading starts a fetch, so concurrent callers share one request. The
 * fetch tries the source URL through the image provider and falls back to the local drawable. done
 * wraps the bitmap at the fixed width and height and notifies everyone queued. The bitmap, loading
 * flag and queue are guarded by this object's lock, while fetching and callbacks run outside it.
 */
package com.norlelor.video.player.corner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.widget.episode.EpisodeBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One corner icon of the episode list: loaded once from its source's URL (the server setting) or,
 * without a URL or when that fails, from its local drawable; callers waiting meanwhile get it when
 * it is ready, later callers at once.
 */
public class CornerIcon {
    private static final String TAG = "Player/CornerIcon";

    /** Where the icon comes from. */
    public interface CornerIconSource {
        String getUrl();

        int getIconRes();
    }

    private final String name;
    private final int width;
    private final int height;
    private final CornerIconSource source;
    /**
     * Callbacks waiting for the icon; it is emptied only after a successful load, so after a
     * failure they keep waiting for the next attempt.
     */
    private final List<EpisodeBitmapCallback> waiting = new ArrayList<>();
    private EpisodeBitmap bitmap;
    private boolean loading;

    public CornerIcon(String name, int width, int height, CornerIconSource source) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.source = source;
    }

    /** Loads the icon if not yet done; the callback (may be null) gets it once it is ready. */
    public void load(EpisodeBitmapCallback callback) {
        EpisodeBitmap ready;
        synchronized (this) {
            ready = bitmap;
            if (ready == null) {
                if (callback != null) {
                    waiting.add(callback);
                }
                // Another caller is already fetching; this one just waits in the queue.
                if (loading) {
                    return;
                }
                loading = true;
            }
        }
        if (ready != null) {
            if (callback != null) {
                callback.onBitmapReady(ready);
            }
            return;
        }
        String url = source.getUrl();
        if (TextUtils.isEmpty(url)) {
            // Without a URL, done runs right away on the calling thread.
            done(decodeLocal());
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap result) {
                done(result != null ? result : decodeLocal());
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                LogUtils.w(TAG, name, " load failed: ", exception);
                done(decodeLocal());
            }
        });
    }

    private Bitmap decodeLocal() {
        int res = source.getIconRes();
        // An icon resource of 0 means there is no local fallback, and the load counts as failed.
        return res == 0 ? null : BitmapFactory.decodeResource(AppRuntimeEnv.get().getApplicationContext().getResources(), res);
    }

    private void done(Bitmap result) {
        List<EpisodeBitmapCallback> callbacks;
        EpisodeBitmap ready = result == null ? null : new EpisodeBitmap(width, height, result);
        synchronized (this) {
            loading = false;
            bitmap = ready;
            // The queue is copied under the lock so callbacks run without holding it; a null
            // result leaves loading false and bitmap null, so the next load call retries.
            callbacks = new ArrayList<>(waiting);
            if (ready != null) {
                waiting.clear();
            }
        }
        LogUtils.d(TAG, name, " ready=", ready != null);
        if (ready != null) {
            for (EpisodeBitmapCallback callback : callbacks) {
                callback.onBitmapReady(ready);
            }
        }
    }
}
