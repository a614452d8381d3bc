/*
 * Hosts plugin service objects inside a real, manifest-declared service. Each start or bind intent
 * names a plugin service class in EXTRA_TARGET_SERVICE. The proxy creates one instance per name,
 * attaches its own base context, calls onCreate, then forwards onStartCommand, onBind and onUnbind
 * to it. Instances stay in mTargets until the proxy is destroyed, when each one gets onDestroy.
 */
package com.norlelor.video.plugincenter.sdk.delegate;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A proxy service that runs plugin services in its process (the one the manifest gives it): the
 * intent names the plugin service class in {@link #EXTRA_TARGET_SERVICE}; the proxy creates it
 * once and hands it the intent's starts and binds.
 */
public abstract class ServiceProxy extends Service {
    private static final String TAG = "ServiceProxy";
    public static final String EXTRA_TARGET_SERVICE = "target_service";

    /**
     * Keyed by plugin service class name, holding one instance per name for the life of this
     * proxy.
     */
    private final Map<String, Service> mTargets = new HashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Service target = getOrCreateTarget(intent);
        if (target == null) {
            // An intent with no usable target asks the system not to recreate the service after
            // its process is killed.
            return START_NOT_STICKY;
        }
        return target.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Service target = getOrCreateTarget(intent);
        return target == null ? null : target.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Only looks up an existing target, so an unbind for a name never created returns false.
        Service target = intent == null ? null : mTargets.get(intent.getStringExtra(EXTRA_TARGET_SERVICE));
        return target != null && target.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Targets are destroyed before the proxy itself, whose base context they share.
        for (Service target : mTargets.values()) {
            target.onDestroy();
        }
        mTargets.clear();
        super.onDestroy();
    }

    /**
     * Synchronized so two concurrent starts for the same name still create a single instance.
     */
    private synchronized Service getOrCreateTarget(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra(EXTRA_TARGET_SERVICE);
        if (TextUtils.isEmpty(name)) {
            PluginDebugLog.runtimeLog(TAG, getClass().getSimpleName() + ": no target service in " + intent);
            return null;
        }
        Service target = mTargets.get(name);
        if (target != null) {
            return target;
        }
        try {
            // Loaded and initialized through this service's class loader; the class needs an
            // accessible no-argument constructor.
            target = (Service) Class.forName(name, true, getClassLoader()).newInstance();
            // A Service made with newInstance has no context; attaching the proxy's base context
            // through ContextWrapper's protected method gives it one before onCreate runs.
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(target, getBaseContext());
            target.onCreate();
            // Stored only after onCreate returns, so a target whose creation threw is tried again
            // on the next intent.
            mTargets.put(name, target);
            PluginDebugLog.runtimeLog(TAG, getClass().getSimpleName() + " runs " + name);
            return target;
        } catch (Exception e) {
            PluginDebugLog.error(TAG, "create target service " + name + " failed: " + e);
            return null;
        }
    }
}
