/*
 * Hosts a screen whose behaviour is supplied by an ActivityProxy built from the name given by
 * getProxyName(). onCreate sets up a full-screen, untitled, translucent window and inflates the
 * host layout. It then creates the proxy, registers it with AppLifeCycleManager and attaches it to
 * this activity and the root FrameLayout. From then on, each lifecycle callback, key and touch
 * event, focus change, activity result and permission result is forwarded to that proxy. The proxy
 * only exists after onCreate, so every forwarding method relies on onCreate having run first.
 */
package com.norlelor.video.app.epg;

import com.norlelor.video.lib.share.data.windowfocus.WindowFocusDispatcher;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norlelor.video.lifecycle.AppLifeCycleManager;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.proxy.ActivityProxy;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public abstract class BaseActivity extends Activity {
    /**
     * Container with id host_root from host_activity_launch, passed to the proxy in attach so it
     * can place its views there.
     */
    protected FrameLayout rootLayout;
    /**
     * Set once in onCreate and used by every later callback without a null check.
     */
    protected ActivityProxy proxy;
    /**
     * Per-instance flag that limits the configuration reset in getResources to the first call.
     */
    protected boolean configApplied = false;

    /**
     * 设置log的tag
     */
    protected abstract String getLogTag();

    /**
     * 设置对应的Proxy
     */
    protected abstract String getProxyName();

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or the platform rejects it once
        // content has been added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 透明
        getWindow().setFormat(android.graphics.PixelFormat.TRANSPARENT);
        LogUtils.d(getLogTag(), "onCreate = ", savedInstanceState);

        // Inflation happens before the proxy is created so that rootLayout already exists when the
        // proxy is attached.
        setContentView(R.layout.host_activity_launch);
        rootLayout = (FrameLayout) findViewById(R.id.host_root);

        String proxyName = getProxyName();
        proxy = new ActivityProxy(proxyName);
        // The proxy is registered, attached and then given onCreate, so it has its activity and
        // container before it handles any callback.
        AppLifeCycleManager.getInstance().registerLifeCycle(proxy);
        proxy.attach(this, rootLayout);
        proxy.onCreate(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#getResources()
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // On the first call, the configuration is replaced with setToDefaults() values, applied
        // with the current display metrics. Later calls return the resources unchanged.
        if (!configApplied) {
            // 只在第一次获取时重置为默认配置
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            configApplied = true;
        }
        return resources;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.d(getLogTag(), "onNewIntent intent = ", intent);
        super.onNewIntent(intent);
        // super runs before the proxy, so getIntent() semantics follow the platform and the proxy
        // sees the new intent afterwards.
        proxy.onNewIntent(intent);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(getLogTag(), "onStart");
        proxy.onStart();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(getLogTag(), "onResume");
        proxy.onResume();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(getLogTag(), "onPause");
        proxy.onPause();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(getLogTag(), "onStop");
        proxy.onStop();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(getLogTag(), "onDestroy");
        proxy.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(getLogTag(), "onRestart");
        proxy.onRestart();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        LogUtils.d(getLogTag(), "onBackPressed");
        // super is not called, so the default back handling runs only if the proxy triggers it
        // itself.
        proxy.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d(getLogTag(), "dispatchKeyEvent,code=" + event.getKeyCode() + ",action=" + event
                .getAction());
        // The proxy gets the first chance at each key event; returning true consumes it and skips
        // normal view dispatch.
        if (proxy.dispatchKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.d(getLogTag(), "dispatchTouchEvent, action=", ev.getAction());
        // Same first-refusal rule as for key events: a true result from the proxy stops the normal
        // touch dispatch.
        if (proxy.dispatchTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.d(getLogTag(), "onTouchEvent, action=", event.getAction());
        if (proxy.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        proxy.onWindowFocusChanged(hasFocus);
        // The proxy is notified first, then the shared WindowFocusDispatcher, with this activity
        // as the source.
        WindowFocusDispatcher.getInstance().dispatch(this, hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so the result is handled only by the proxy.
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onTrimMemory(int level) {
        // API 15 及以下时捕获父类调用抛出的异常
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                super.onTrimMemory(level);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            super.onTrimMemory(level);
        }
    }

    /**
     * DESCRIPTION: 动态权限申请请求结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(getLogTag(), "onRequestPermissionsResult");
        proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
