/*
 * Window backgrounds go through show, which applies a drawable on the main thread and records per
 * activity what it now shows. The three setBackground variants feed it the default drawable, a
 * picture loaded by address, or a given drawable. The default comes from getDefaultDrawable, which
 * reads the picture that setCloudDefaultBackground stores after loading and that
 * clearDefaultDrawable drops. isDefaultBackground and getShowingUrl answer from the record in
 * mShowing, which is guarded by its own lock. A picture load that fails leaves both the window and
 * the record as they were.
 */
package com.norlelor.video.lib.share.ifimpl.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.background.IBackgroundManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sets the window background of the screens. The default background is the server's default
 * picture once it was loaded, else a plain dark gradient. Pictures by address come through the
 * image provider and are shown on the main thread; each activity remembers what it shows.
 */
public class BackgroundManager extends IBackgroundManager.Wrapper {
    private static final String TAG = "BackgroundManager";
    /**
     * Opaque ARGB colours (alpha 0xFF) for the plain default gradient, top then bottom;
     * getVipGradientDrawable uses the VIP pair the same way.
     */
    private static final int DEFAULT_TOP_COLOR = 0xFF1B2430;
    private static final int DEFAULT_BOTTOM_COLOR = 0xFF0B0F14;
    private static final int VIP_TOP_COLOR = 0xFF3A2C17;
    private static final int VIP_BOTTOM_COLOR = 0xFF121212;
    private static final BackgroundManager sInstance = new BackgroundManager();

    /**
     * Bound to the main looper so that show can move window changes from image-provider callback
     * threads onto the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Per activity: the address shown, "" for a drawable, null for the default. */
    private final Map<Activity, String> mShowing = new WeakHashMap<>();
    /**
     * Written by an image-provider callback and read by getDefaultDrawable on any thread; volatile
     * so a reader sees the latest picture or null without a lock.
     */
    private volatile Bitmap mCloudDefault;

    public static BackgroundManager getInstance() {
        return sInstance;
    }

    private Drawable getDefaultDrawable() {
        // Read once into a local, so a clearDefaultDrawable that runs between the check and the
        // use cannot produce a BitmapDrawable over null.
        Bitmap cloudDefault = mCloudDefault;
        if (cloudDefault != null) {
            return new BitmapDrawable(ResourceUtil.getResource(), cloudDefault);
        }
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{DEFAULT_TOP_COLOR, DEFAULT_BOTTOM_COLOR});
    }

    private void show(final Activity activity, final Drawable drawable, final String showing) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // An activity that is finishing, or has no window by the time the task runs, is
                // skipped and its record stays unchanged.
                if (activity.isFinishing() || activity.getWindow() == null) {
                    return;
                }
                activity.getWindow().setBackgroundDrawable(drawable);
                // The record is written only after the window changed, so mShowing never names a
                // background that was not applied.
                synchronized (mShowing) {
                    mShowing.put(activity, showing);
                }
            }
        };
        // On the main thread the change happens at once; from any other thread it is posted and
        // happens later, so the background may not be set yet when show returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    @Override
    public void setBackground(Context context) {
        if (context instanceof Activity) {
            // A non-activity context has no window and is ignored; the null record marks the
            // default, which isDefaultBackground tests for.
            show((Activity) context, getDefaultDrawable(), null);
        }
    }

    @Override
    public void setBackground(final Activity activity, final String url) {
        // A null activity or a null or empty address is ignored, and nothing is loaded.
        if (activity == null || url == null || url.length() == 0) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                show(activity, new BitmapDrawable(ResourceUtil.getResource(), bitmap), url);
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                LogUtils.w(TAG, "background ", url, " failed: ", exception);
            }
        });
    }

    @Override
    public void setBackground(Activity activity, Drawable drawable) {
        if (activity != null && drawable != null) {
            // Recorded as "" rather than null, so isDefaultBackground answers false while
            // getShowingUrl still returns "".
            show(activity, drawable, "");
        }
    }

    @Override
    public boolean isDefaultBackground(Activity activity) {
        synchronized (mShowing) {
            // True when this manager never set the activity's background and also when the last
            // one it set was the default (null record).
            return !mShowing.containsKey(activity) || mShowing.get(activity) == null;
        }
    }

    @Override
    public String getShowingUrl(Activity activity) {
        synchronized (mShowing) {
            String url = mShowing.get(activity);
            // A missing entry, the default and a drawable all come back as "".
            return url == null ? "" : url;
        }
    }

    @Override
    public void downloadBackground(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                // The loaded picture is not kept here; the method only logs success.
                LogUtils.d(TAG, "background ready: ", url);
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                LogUtils.w(TAG, "background ", url, " failed: ", exception);
            }
        });
    }

    @Override
    public void setCloudDefaultBackground(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                // Only windows set to the default after this point show the picture; windows
                // already showing the default keep what they have.
                mCloudDefault = bitmap;
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                LogUtils.w(TAG, "default background ", url, " failed: ", exception);
            }
        });
    }

    /**
     * Drops the server's default picture (to save memory); the plain default is used again.
     */
    @Override
    public void clearDefaultDrawable() {
        mCloudDefault = null;
    }

    @Override
    public Drawable getVipGradientDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{VIP_TOP_COLOR, VIP_BOTTOM_COLOR});
    }

    @Override
    public Drawable getRadialDrawable(int startColor, int endColor) {
        // Radial gradient centred at the middle of the top edge (fractions 0.5, 0.0) with a radius
        // of one screen width, so the start colour fades to the end colour downward and sideways.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        drawable.setColors(new int[]{startColor, endColor});
        drawable.setGradientRadius(ResourceUtil.getScreenWidth());
        drawable.setGradientCenter(0.5f, 0.0f);
        return drawable;
    }
}
