/*
 * Drives a native renderer from GLSurfaceView's own render thread. Inititalize sets up OpenGL ES
 * 2.0 with continuous rendering and a translucent media-overlay surface. Each frame clears to
 * transparent. When a handle is set, the frame first sends the stored size once, then calls native
 * draw. Unitialize queues the renderer's release onto the GL thread, while Sleep and Wakeup call
 * native code directly on the caller's thread.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MctoPlayerGLSurfaceView extends GLSurfaceView {
	private MctoPlayerGLSurfaceViewRender  render_;
	private volatile long                  native_render_handle_ = 0;
    
    public MctoPlayerGLSurfaceView(Context context) {
        super(context);
    }
    
    public void Inititalize() {
    	native_render_handle_ = 0;
    	
        render_ = new MctoPlayerGLSurfaceViewRender(this.getContext());
    	
        // 创建OpenGL Es 2.0 context
        setEGLContextClientVersion(2);
        // 8 bits per RGBA channel, 16-bit depth and no stencil. The alpha channel, together with
        // the translucent holder format, lets cleared pixels stay see-through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(render_);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        
        setZOrderMediaOverlay(true); 
        
        requestRender();
    }
    
    /**
     * The release is queued so it runs on the GL thread where drawing happens. The handle is
     * zeroed there, so later frames skip native calls.
     */
    public void Unitialize() {
    	queueEvent(new Runnable(){
			@Override
			public void run() {
				retry_NativeUnitRender(native_render_handle_);
				native_render_handle_ = 0;
			}
    	});
    }
    
    /**
     * Requires Inititalize first, since it uses render_. A new handle clears the flag, so the next
     * frame sends the stored size to that renderer before drawing.
     */
    public void SetNativeRenderHandle(long handle) {
    	if (native_render_handle_ != handle) {
    		native_render_handle_ = handle;
    		render_.SetNotifySurfaceChanged(false);
    	}
    }
    
    /**
     * Runs on the caller's thread, not the GL thread; a zero handle is passed through unchanged.
     */
    public void Sleep() {
        retry_NativeSleep(native_render_handle_);
    }
    
    public void Wakeup() {
        retry_NativeWakeup(native_render_handle_);
    }

    private class MctoPlayerGLSurfaceViewRender implements GLSurfaceView.Renderer {
    	Context context_ = null;
    	volatile boolean notify_surface_changed = false;
        
        /**
         * Used only if a frame runs before onSurfaceChanged; onSurfaceChanged overwrites both
         * values.
         */
        int   width_  = 4;
        int   height_ = 4;  
        int   frame_count_ = 0;
        long  frame_count_time_ = System.currentTimeMillis();
        
        public MctoPlayerGLSurfaceViewRender(Context context) {
            this.context_ = context;
        }
       
        // 创建时被调用
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Log.d("MctoPlayerGLSurfaceViewRender", "onSurfaceCreated");
        }

        // 尺寸变化时被调用
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.d("MctoPlayerGLSurfaceViewRender", "onSurfaceChanged");

            // 设置视口(View Port)
            GLES20.glViewport(0, 0, width, height);
            
          	// Storing the size and clearing the flag makes the next frame send that size to native
          	// code on the GL thread.
          	this.width_ = width;
              this.height_ = height;  
              notify_surface_changed = false;
            
        }
        //call once for each frame drawn
        public void onDrawFrame(GL10 gl) {
            Log.d("onDrawFrame_enter:", "enter");
        	long cost = System.currentTimeMillis();
            
            // Clears to fully transparent every frame, so with no handle set the overlay shows
            // nothing.
            GLES20.glClearColor(0, 0, 0, 0);
            // 清除屏幕
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            
            // Example: a 1080x1920 surface stores that size and clears the flag. The first frame
            // with a handle calls surface-changed with 1080,1920 and sets the flag, and later
            // frames only draw.
            if (native_render_handle_ != 0) {
            	if (!notify_surface_changed) {
            		retry_NativeRenderSurfaceChanged(native_render_handle_,this.width_, this.height_);
            		notify_surface_changed = true;
            	}
            	
            	retry_NativeRenderDrawFrame(native_render_handle_); 
            }
            frame_count_ += 1;
            // Elapsed milliseconds covering the clear and the native draw, logged for every frame.
            cost = System.currentTimeMillis() - cost;
            Log.d("onDrawFrame_cost","cost:  "+cost);
        }
        
        public void SetNotifySurfaceChanged(boolean notify_surface_changed) {
        	this.notify_surface_changed = notify_surface_changed;
        }
    }

    private native long NativeInitRender(int width, int height);
    private native void NativeUnitRender(long handle);
    private native void NativeWakeup(long handle);
    private native void NativeSleep(long handle);
    private native void NativeRenderSurfaceChanged(long handle, int width, int height);
    private native void NativeRenderDrawFrame(long handle);
    
    /**
     * Each retry_ wrapper calls its native method again if the first call throws
     * UnsatisfiedLinkError; a second failure propagates to the caller.
     */
    private void retry_NativeRenderDrawFrame(long handle) {
    	try {
    		NativeRenderDrawFrame(handle);
    	}catch(java.lang.UnsatisfiedLinkError e){
    		NativeRenderDrawFrame(handle);
    	}
    }
    
    private void retry_NativeRenderSurfaceChanged(long handle, int width, int height) {
    	try {
    		NativeRenderSurfaceChanged(handle, width, height);
    	}catch(java.lang.UnsatisfiedLinkError e){
    		NativeRenderSurfaceChanged(handle, width, height);
    	}
    }
    
    private void retry_NativeSleep(long handle) {
    	try{
            NativeSleep(handle);
    	}catch(java.lang.UnsatisfiedLinkError e){
            NativeSleep(handle);
    	}
    }
    
    private void retry_NativeUnitRender(long handle) {
    	try{
    		NativeUnitRender(handle);
    	}catch (java.lang.UnsatisfiedLinkError e){
    		NativeUnitRender(handle);
    	}
    }
    
    private void retry_NativeWakeup(long handle) {
    	try{
    		NativeWakeup(handle);
    	}catch (java.lang.UnsatisfiedLinkError e){
    		NativeWakeup(handle);
    	}    	
    }
}
