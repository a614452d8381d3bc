/*
 * Wraps one inner SurfaceView that registers itself as its own holder's callback. The outer object
 * and the view both accept surface listeners, and both feed one shared list, so a listener added
 * through either hears the same callbacks. Video size and ratio are kept in the outer object and
 * read by the view's onMeasure, so their setters request a layout to apply a new value.
 */
package com.norlelor.video.player.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.norlelor.sdk.player.IGalaSurfaceHolder;
import com.norlelor.sdk.player.OnGalaSurfaceListener;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The render surface a player draws into: one SurfaceView, whose holder's life is passed on to the
 * OnGalaSurfaceListeners (the surface object handed to them is the SurfaceHolder). While window
 * changes are ignored (the view is being moved to another parent), the surface's destroy and
 * re-create are not passed on, so the player keeps its surface. With video ratio 1 the view keeps the
 * video's aspect inside the space it is given; any other ratio fills that space.
 */
public class GalaVideoPlayer2 implements IGalaSurfaceHolder {
    private static final String TAG = "Player/GalaVideoPlayer2";
    private final RenderSurfaceView renderView;
    /**
     * Copy-on-write, so the holder callbacks can iterate while listeners are added or removed; a
     * loop sees the list as it was when the loop began.
     */
    private final CopyOnWriteArrayList<OnGalaSurfaceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a value set from another thread is seen by the holder callbacks.
     */
    private volatile boolean ignoreWindowChange;
    private int videoWidth;
    private int videoHeight;
    /**
     * Starts at 0, which fills the given space until setVideoRatio(1) is called.
     */
    private int videoRatio;

    public GalaVideoPlayer2(Context context) {
        renderView = new RenderSurfaceView(context);
    }

    public View getRenderSurfaceView() {
        return renderView;
    }

    public void setVideoSize(int width, int height) {
        LogUtils.d(TAG, "setVideoSize ", width, "x", height);
        videoWidth = width;
        videoHeight = height;
        // The new size takes effect only when onMeasure runs again, which this layout request
        // triggers.
        renderView.requestLayout();
    }

    public void setVideoRatio(int ratio) {
        videoRatio = ratio;
        renderView.requestLayout();
    }

    public void setIgnoreWindowChange(boolean ignore) {
        ignoreWindowChange = ignore;
    }

    public boolean getIgnoreWindowChange() {
        return ignoreWindowChange;
    }

    @Override
    public void addOnGalaSurfaceListener(OnGalaSurfaceListener listener) {
        if (listener != null) {
            // addIfAbsent makes a listener added twice hear each callback once; a null listener is
            // ignored.
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeOnGalaSurfaceListener(OnGalaSurfaceListener listener) {
        listeners.remove(listener);
    }

    private class RenderSurfaceView extends SurfaceView implements IGalaSurfaceHolder, SurfaceHolder.Callback {
        RenderSurfaceView(Context context) {
            super(context);
            // Without this registration none of the three surface callbacks below would run.
            getHolder().addCallback(this);
        }

        @Override
        public void addOnGalaSurfaceListener(OnGalaSurfaceListener listener) {
            GalaVideoPlayer2.this.addOnGalaSurfaceListener(listener);
        }

        @Override
        public void removeOnGalaSurfaceListener(OnGalaSurfaceListener listener) {
            GalaVideoPlayer2.this.removeOnGalaSurfaceListener(listener);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtils.i(TAG, "surfaceCreated ignoreWindowChange=", ignoreWindowChange);
            if (ignoreWindowChange) {
                return;
            }
            for (OnGalaSurfaceListener listener : listeners) {
                listener.OnCreate(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Size changes are passed on even while window changes are ignored.
            for (OnGalaSurfaceListener listener : listeners) {
                listener.OnChanged(holder, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtils.i(TAG, "surfaceDestroyed ignoreWindowChange=", ignoreWindowChange);
            if (ignoreWindowChange) {
                return;
            }
            for (OnGalaSurfaceListener listener : listeners) {
                listener.OnDestoryed(holder);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // For an exact or at-most spec this is the spec's size; an unspecified spec gives 0,
            // and any 0 side skips the aspect fit.
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            if (videoRatio == 1 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                // Compares the two aspects by cross-multiplying in long to avoid int overflow. For
                // example, a 1920x800 video in 1280x720 gives 1,382,400 > 1,024,000, so the height
                // becomes 1280*800/1920 = 533. A 1000x1000 video in 1920x1080 takes the else
                // branch, giving a width of 1080.
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
