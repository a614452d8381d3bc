/*
 * A Handler that moves surface lifecycle events onto its looper's thread and passes them to native
 * code keyed by a view handle. SurfaceCreate, SurfaceDestroy and SurfaceChanged pack each event
 * into a message. handleMessage hands the message to HandleMessage, which picks the native call by
 * message code. The holder travels in obj and the size in arg1 and arg2.
 */
package com.norvabex.player.nativemediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;

public class MctoDrawHandler extends Handler {

    public static final int   Msg_                    = 100;
    public static final int   Msg_SurfaceCreated      = 0;
    public static final int   Msg_SurfaceDestroyed    = 1;
    public static final int   Msg_SurfaceChanged      = 2;
    private FrameCallback frameCallback;
    /**
     * Volatile because SetNativeViewHandler may run on a thread other than the looper's. Each
     * message uses the handle current when it is handled, not when it was sent.
     */
    private volatile long     native_view_handle_ = 0;

    public MctoDrawHandler(Looper looper) {
        super(looper);

        frameCallback = new FrameCallback();
    }

    /**
     * The native side receives the SurfaceHolder itself, not a Surface taken from it.
     */
    public void SurfaceCreate(SurfaceHolder surface_holder) {
        Message msg = obtainMessage();
        msg.what    = Msg_SurfaceCreated;
        msg.obj     = surface_holder;
        sendMessage(msg);
    }

    public void SurfaceDestroy() {
        Message msg = obtainMessage();
        msg.what    = Msg_SurfaceDestroyed;
        sendMessage(msg);
    }

    /**
     * format is accepted but not sent; only width and height reach native code.
     */
    public void SurfaceChanged(int width, int height, int format) {
        Message msg = obtainMessage();
        msg.what    = Msg_SurfaceChanged;
        msg.arg1    = width;
        msg.arg2    = height;
        sendMessage(msg);
    }

    public void SetNativeViewHandler(long view_handle) {
        native_view_handle_ = view_handle;
    }

    @Override
    public void handleMessage(Message msg) {
        HandleMessage(msg);
    }

    /**
     * Runs on whichever thread calls it; through handleMessage that is the looper thread. A zero
     * handle is passed on unchanged.
     */
    public void HandleMessage(Message msg) {
        switch (msg.what) {
            case Msg_SurfaceCreated: {
                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceCreated");

                SurfaceHolder holder = (SurfaceHolder)msg.obj;
                retry_NativeSurfaceCreated(native_view_handle_, holder);
                break;
            }
            case Msg_SurfaceDestroyed: {
                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceDestroyed");

                retry_NativeSurfaceDestroyed(native_view_handle_);
                break;
            }
            case Msg_SurfaceChanged: {
                int width  = msg.arg1;
                int height = msg.arg2;
                Log.i("CLog", "MctoDrawHandler.Msg_SurfaceChanged:" + width + "," + height);
                retry_NativeSurfaceChanged(native_view_handle_, width, height);
                break;
            }
            default: {
                // An unknown message code throws on the thread handling it.
                throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    }

    private native void NativeSurfaceCreated(long view_handle, SurfaceHolder surface_holder);
    private native void NativeSurfaceDestroyed(long view_handle);
    private native void NativeSurfaceChanged(long view_handle, int width, int height);
    private native void NativeDrawFrame(long view_handle);
    private native void NativeSleep(long handle);
    private native void NativeWakeup(long handle);

    /**
     * Each retry_ wrapper calls its native method again if the first call throws
     * UnsatisfiedLinkError; a second failure propagates.
     */
    private void retry_NativeSurfaceCreated(long view_handle, SurfaceHolder surface_holder) {
        try {
            NativeSurfaceCreated(view_handle, surface_holder);
        } catch (java.lang.UnsatisfiedLinkError e) {
            NativeSurfaceCreated(view_handle, surface_holder);
        }
    }

    private void retry_NativeSurfaceDestroyed(long view_handle) {
        try {
            NativeSurfaceDestroyed(view_handle);
        } catch (java.lang.UnsatisfiedLinkError e) {
            NativeSurfaceDestroyed(view_handle);
        }
    }

    private void retry_NativeSurfaceChanged(long view_handle, int width, int height) {
        try {
            NativeSurfaceChanged(view_handle, width, height);
        } catch (java.lang.UnsatisfiedLinkError e) {
            NativeSurfaceChanged(view_handle, width, height);
        }
    }

    private class FrameCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            Message msg = new Message();
            msg.what = Msg_SurfaceDestroyed;

            HandleMessage(msg);
        }
    }

}
