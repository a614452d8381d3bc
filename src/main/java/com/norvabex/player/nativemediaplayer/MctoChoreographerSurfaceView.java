/*
 * Hosts a native renderer on a SurfaceView, with all EGL and draw work done on one private
 * HandlerThread. The surface callbacks turn into messages for that thread. On each size change it
 * builds a fresh EGL context for the current Surface, passes the size to the renderer and starts
 * Choreographer frame callbacks that draw once per frame. surfaceDestroyed blocks until the thread
 * has released the context. Unitialize releases the context and stops the thread.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.concurrent.CountDownLatch;

public class MctoChoreographerSurfaceView extends android.view.SurfaceView implements android.view.SurfaceHolder.Callback{
    /**
     * Set from any thread through SetNativeRenderHandle and read on the handler thread, hence
     * volatile. Zero means no renderer, and frames then skip drawing.
     */
    private volatile long     native_render_handle_ = 0;
    private HandlerThread     handler_thread_ = null;
    private Handler           mcto_draw_handler_ = null;
    private volatile boolean  update_draw_danmauku_ = false;
    /**
     * True once the current size has reached the renderer. Each surface change clears it, and it
     * is set either right away or by the first frame after a handle arrives.
     */
    private volatile boolean  notify_surface_changed_ = false;
    /**
     * Size and EGL context are written and read only on the handler thread, so they need no
     * locking.
     */
    private int               surface_width_ = 0;
    private int               surface_height_ = 0;
    private long              mcto_egl_context_ = 0;

    public static final int   Msg_ = 100;
    public static final int   Msg_SurfaceCreated    = 0;
    public static final int   Msg_SurfaceDestroyed    = 1;
    public static final int   Msg_SurfaceChanged    = 2;

    public MctoChoreographerSurfaceView(Context context) {
        super(context);

        // Every EGL and native render call runs on this one thread.
        handler_thread_ = new HandlerThread("");
        handler_thread_.start();

        mcto_draw_handler_ = new Handler(handler_thread_.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Msg_SurfaceCreated: {
                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceCreated");

                        break;
                    }
                    case Msg_SurfaceDestroyed: {
                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceDestroyed");

                        // Releasing the context here lets surfaceDestroyed return only after
                        // nothing uses the surface any more.
                        if (mcto_egl_context_ != 0) {
                            retry_UnInitEGLContext(mcto_egl_context_);
                        }
                        mcto_egl_context_ = 0;
                        // Only surfaceDestroyed attaches a latch; the message from Unitialize
                        // carries none.
                        if (msg.obj != null) {
                            ((CountDownLatch) msg.obj).countDown();
                        }
                        break;
                    }
                    case Msg_SurfaceChanged: {
                        surface_width_ = msg.arg1;
                        surface_height_ = msg.arg2;
                        Log.i("CLog", "MctoDrawHandler.Msg_SurfaceChanged:" + surface_width_ + "," + surface_height_);

                        // Each new size gets a fresh context: the old one is released first, then
                        // one is built for the holder's current Surface.
                        if (mcto_egl_context_ != 0) {
                            retry_UnInitEGLContext(mcto_egl_context_);
                        }

                        SurfaceHolder surface_holder = (SurfaceHolder)msg.obj;
                        mcto_egl_context_ = retry_InitEGLContext(surface_holder.getSurface());
                        // With no handle yet, the flag stays false and doFrame sends the size once
                        // a handle is set.
                        notify_surface_changed_ = false;
                        if (native_render_handle_ != 0) {
                            retry_NativeSurfaceChanged(native_render_handle_, surface_width_, surface_height_);
                            notify_surface_changed_ = true;
                        }

                        // Choreographer.getInstance() belongs to this thread's looper, so frame
                        // callbacks run here. Removing first leaves at most one callback pending.
                        // If context creation returned zero, none is posted and drawing stops
                        // until the next size change.
                        Choreographer.getInstance().removeFrameCallback(frameCallback);
                        if (mcto_egl_context_ != 0) {
                            Choreographer.getInstance().postFrameCallback(frameCallback);
                        }

                        break;
                    }
                    default: {
                        // An unknown message code throws on the handler thread.
                        throw new IllegalStateException("Unexpected value: " + msg.what);
                    }
                }
            }
        };

    }

    /**
     * Must run before the surface is created, or no surface messages ever reach the handler. The
     * media-overlay order and translucent format let transparent pixels show what lies beneath.
     */
    public void Inititalize() {
        getHolder().addCallback(this);

        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void Unitialize() {
        // The context is released on the handler thread before it quits, as a later
        // surfaceDestroyed no longer reaches it.
        mcto_draw_handler_.sendEmptyMessage(Msg_SurfaceDestroyed);
        handler_thread_.quitSafely();
    }

    /**
     * The handle is only stored; the handler thread picks it up on its next frame.
     */
    public void SetNativeRenderHandle(long handle) {
        if (native_render_handle_ != handle) {
            native_render_handle_ = handle;
        }
    }

    private native long NativeInitRender(int width, int height);
    private native void NativeUnitRender(long handle);
    private native void NativeWakeup(long handle);
    private native void NativeSleep(long handle);
    private native void NativeSurfaceChanged(long handle, int width, int height);
    private native void NativeRenderDrawFrame(long handle, long mcto_egl_surface);
    private native long InitEGLContext(Surface surface);
    private native void UnInitEGLContext(long mcto_egl_context);

    /**
     * Each retry_ wrapper calls its native method once more if the first call throws
     * UnsatisfiedLinkError; a second failure propagates to the caller.
     */
    private long retry_InitEGLContext(Surface surface) {
        long context = 0;

        try {
            context = InitEGLContext(surface);
        }catch (java.lang.UnsatisfiedLinkError e){
            context = InitEGLContext(surface);
        }

        return context;
    }

    private void retry_UnInitEGLContext(long mcto_egl_context) {

        try {
            UnInitEGLContext(mcto_egl_context);
        }catch (java.lang.UnsatisfiedLinkError e){
            UnInitEGLContext(mcto_egl_context);
        }

    }

    private void retry_NativeSurfaceChanged(long handle, int width, int height) {
        try {
            NativeSurfaceChanged(handle, width, height);
        }catch (java.lang.UnsatisfiedLinkError e){
            NativeSurfaceChanged(handle, width, height);
        }
    }

    private void retry_NativeRenderDrawFrame(long handle, long mcto_egl_context) {
        try {
            NativeRenderDrawFrame(handle, mcto_egl_context);
        }catch (java.lang.UnsatisfiedLinkError e){
            NativeRenderDrawFrame(handle, mcto_egl_context);
        }
    }

    private class FrameCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Drawing needs both a renderer and a context; otherwise the frame is skipped.
            if (native_render_handle_ != 0 && mcto_egl_context_ != 0) {

                if (!notify_surface_changed_) {
                    retry_NativeSurfaceChanged(native_render_handle_, surface_width_, surface_height_);
                    notify_surface_changed_ = true;
                }

                retry_NativeRenderDrawFrame(native_render_handle_, mcto_egl_context_);
            }

            // Re-posting unconditionally keeps one draw per frame on the handler thread, and
            // a surface change removes any pending callback before posting it again.
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    private FrameCallback frameCallback = new FrameCallback();

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("MctoChoreographerSurfaceView", "surfaceCreated");

        // Creation is only logged on the handler thread; the context is built on the size change
        // that follows.
        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = Msg_SurfaceCreated;
        msg.obj = holder;

        mcto_draw_handler_.sendMessage(msg);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("MctoChoreographerSurfaceView", "surfaceChanged");

        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = Msg_SurfaceChanged;
        msg.obj = holder;
        msg.arg1 = width;
        msg.arg2 = height;

        mcto_draw_handler_.sendMessage(msg);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("MctoChoreographerSurfaceView", "surfaceDestroyed");

        // Waits until the handler thread has released the EGL context, because the Surface must
        // not be used once this callback returns. If sendMessage fails because the looper has
        // quit, the wait is skipped so the caller cannot hang.
        CountDownLatch done = new CountDownLatch(1);
        Message msg = mcto_draw_handler_.obtainMessage();
        msg.what = Msg_SurfaceDestroyed;
        msg.obj = done;

        if (mcto_draw_handler_.sendMessage(msg)) {
            try {
                done.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the method returns without waiting any further.
                Thread.currentThread().interrupt();
            }
        }
    }
}
