/*
 * A single shared instance forwards the host application's start-up to a binder.
 * onAttachBaseContext sets up PluginEnv, asks Selector for the "application" binder, keeps it, and
 * passes it the base context and then the application. onCreate passes on to that kept binder, so
 * onAttachBaseContext has to run first. When Selector's answer is not an IApplicationBinder,
 * mBinder stays null and onCreate forwards nothing.
 */
package com.norlelor.video.proxy;

import android.app.Application;
import android.content.Context;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.androidN.ApplicationLifeCycle;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.plugincenter.binder.IApplicationBinder;
import com.norlelor.video.plugincenter.binder.IBinderWrapper;
import com.norlelor.video.selector.Selector;

/**
 * The host application's life cycle, handed to the application binder that Selector picks for
 * "application" (the app module in one apk, the plugin centre otherwise).
 */
public class ApplicationProxy implements ApplicationLifeCycle {
    private static final String TAG = "ApplicationProxy";
    private static final ApplicationProxy sInstance = new ApplicationProxy();

    /**
     * Set only in onAttachBaseContext; it is null before that and whenever Selector gave no
     * application binder.
     */
    private IApplicationBinder mBinder;

    public static ApplicationProxy getInstance() {
        return sInstance;
    }

    @Override
    public void onAttachBaseContext(Context base, Application application) {
        LogUtils.d(TAG, "onAttachBaseContext");
        PluginEnv.init(application);
        IBinderWrapper binder = Selector.select("application", base);
        // This check also catches a null answer, because instanceof is false for null; the method
        // logs and returns, and the proxy stays inert.
        if (!(binder instanceof IApplicationBinder)) {
            LogUtils.e(TAG, "no application binder: ", binder);
            return;
        }
        mBinder = (IApplicationBinder) binder;
        mBinder.attachBaseContext(base);
        mBinder.attach(application);
    }

    @Override
    public void onCreate() {
        LogUtils.d(TAG, "onCreate");
        if (mBinder != null) {
            mBinder.onCreate();
        }
    }
}
