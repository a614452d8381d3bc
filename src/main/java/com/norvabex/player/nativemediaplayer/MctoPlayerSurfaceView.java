/*
 * Wraps a SurfaceView so that size changes of its drawing surface are passed to a native renderer
 * through NativeRenderSurfaceChanged. Inititalize must run first: it creates the holder callback
 * that every other method relies on and sets the surface format. surfaceChanged stores the new
 * width and height, raises a flag and calls native code at once with the view value from
 * SetNativeView. SetNativeRenderHandle then sends the stored size again if the flag is set, and
 * clears it.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class MctoPlayerSurfaceView extends SurfaceView {
    /**
     * Set to 0 by Inititalize and replaced by SetNativeRenderHandle.
     */
    private volatile long native_render_handle_;
    private volatile long native_view_;
    /**
     * Null until Inititalize runs, so calling SetNativeRenderHandle before Inititalize throws a
     * NullPointerException.
     */
    private MctoPlayerSurfaceViewCallback callback_;

    private class MctoPlayerSurfaceViewCallback implements SurfaceHolder.Callback {
        Context context_;
        /**
         * Set on every surfaceChanged and cleared only in SetNativeRenderHandle after the stored
         * size has been sent again.
         */
        volatile boolean surface_changed_;
        volatile boolean is_surface_valid_;
        int width_;
        int height_;
        int frame_count_;
        long frame_count_time_;

        public MctoPlayerSurfaceViewCallback(Context context) {
            AppMethodBeat.i(35669);
            this.surface_changed_ = false;
            this.is_surface_valid_ = false;
            // The 4x4 size holds only until the first surfaceChanged reports the real size.
            this.width_ = 4;
            this.height_ = 4;
            this.frame_count_ = 0;
            this.frame_count_time_ = System.currentTimeMillis();
            this.context_ = null;
            this.context_ = context;
            AppMethodBeat.o(35669);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Tracks whether the holder's surface exists, from surfaceCreated until
            // surfaceDestroyed.
            this.is_surface_valid_ = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            AppMethodBeat.i(35683);
            this.surface_changed_ = true;
            this.width_ = width;
            this.height_ = height;
            // Uses the value from the last SetNativeView call; if none was made yet, native code
            // receives 0.
            retry_NativeRenderSurfaceChanged(native_view_, this.width_, this.height_);
            AppMethodBeat.o(35683);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            this.is_surface_valid_ = false;
        }
    }

    public MctoPlayerSurfaceView(Context context) {
        super(context);
    }

    public void Inititalize() {
        AppMethodBeat.i(35702);
        this.native_render_handle_ = 0;
        this.callback_ = new MctoPlayerSurfaceViewCallback(getContext());
        // Without this registration the callbacks never fire, so native code would never learn the
        // surface size.
        getHolder().addCallback(callback_);
        // Places this surface above another SurfaceView's media layer but still below the window.
        // The translucent format keeps an alpha channel so content underneath can show through.
        setZOrderMediaOverlay(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        AppMethodBeat.o(35702);
    }

    public void Unitialize() {

    }

    private native void NativeRenderSurfaceChanged(long native_view, int width, int height);

    // Calls the native method a second time if the first attempt fails to link
    private void retry_NativeRenderSurfaceChanged(long native_view, int width, int height) {
        try {
            // If the second attempt also throws UnsatisfiedLinkError, the error reaches the
            // caller.
            NativeRenderSurfaceChanged(native_view, width, height);
        } catch (UnsatisfiedLinkError e) {
            NativeRenderSurfaceChanged(native_view, width, height);
        }
    }

    public void SetNativeRenderHandle(long native_render_handle) {
        AppMethodBeat.i(35714);
        this.native_render_handle_ = native_render_handle;
        // For example, if surfaceChanged reported 1920x1080 earlier, native code receives
        // 1920x1080 again here. Clearing the flag stops later handle changes from resending until
        // the next surfaceChanged.
        if (callback_.surface_changed_) {
            retry_NativeRenderSurfaceChanged(native_view_, callback_.width_, callback_.height_);
            callback_.surface_changed_ = false;
        }
        AppMethodBeat.o(35714);
    }

    public void SetNativeView(long native_view) {
        this.native_view_ = native_view;
    }

    /**
     * Returns the holder's Surface without checking is_surface_valid_, so before surfaceCreated
     * the returned surface may not be usable yet.
     */
    public Surface GetMctoSurface() {
        AppMethodBeat.i(35726);
        Surface retVal = this.getHolder().getSurface();
        AppMethodBeat.o(35726);
        return retVal;
    }
}
