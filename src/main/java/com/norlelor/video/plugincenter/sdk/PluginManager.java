package com.norlelor.video.plugincenter.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.plugincenter.ipc.MultiProcessServiceDistributor;
import com.norlelor.video.plugincenter.sdk.delegate.ServiceProxy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The plugins of this process: which are loaded, how one is launched (its service through the
 * process's proxy service, its activity directly), and what runs when the app exits.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private static volatile PluginManager sInstance;

    private final Context mContext;
    private final Set<String> mLoadedPlugins = Collections.synchronizedSet(new HashSet<String>());
    private volatile IAppExitStuff mExitStuff;

    /** Work a process does when the app exits. */
    public interface IAppExitStuff {
        void doExitStuff(String appKey);
    }

    private PluginManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PluginManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isPluginLoadedAndInit(String packageName) {
        return packageName != null && mLoadedPlugins.contains(packageName);
    }

    public void setExitStuff(IAppExitStuff exitStuff) {
        mExitStuff = exitStuff;
    }

    /** Runs the exit work registered in this process. */
    public void exitApp(String appKey) {
        IAppExitStuff stuff = mExitStuff;
        PluginDebugLog.runtimeLog(TAG, "exitApp appKey = " + appKey + ", stuff = " + stuff);
        if (stuff != null) {
            stuff.doExitStuff(appKey);
        }
    }

    /**
     * Marks the plugin loaded in this process and starts the component the intent names, if any.
     * Returns false when that component can't be started.
     */
    public boolean launchPlugin(Context context, String packageName, Intent intent) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        mLoadedPlugins.add(packageName);
        ComponentName component = intent == null ? null : intent.getComponent();
        PluginDebugLog.runtimeLog(TAG, "launchPlugin " + packageName + ", component = " + component);
        if (component == null) {
            return true;
        }
        try {
            Class<?> cls = Class.forName(component.getClassName(), false, mContext.getClassLoader());
            if (Service.class.isAssignableFrom(cls)) {
                Intent proxy = new Intent(intent);
                proxy.setClass(mContext, MultiProcessServiceDistributor.getCurrentProcessProxyService());
                proxy.putExtra(ServiceProxy.EXTRA_TARGET_SERVICE, component.getClassName());
                mContext.startService(proxy);
            } else if (Activity.class.isAssignableFrom(cls)) {
                Intent start = new Intent(intent);
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                (context != null ? context : mContext).startActivity(start);
            }
            return true;
        } catch (ClassNotFoundException e) {
            PluginDebugLog.error(TAG, "launchPlugin: no class " + component.getClassName());
            return false;
        }
    }
}
