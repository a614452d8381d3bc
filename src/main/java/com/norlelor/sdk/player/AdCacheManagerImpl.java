/*
 * Singleton ad cache manager that keeps cache strategies in Java, passes strategies and
 * JSON-encoded tasks to native methods, and relays cache info strings to a single listener.
 * Strategies added through addCacheStrategy are stored locally for path lookup by getRootPath, and
 * they are also handed to native code. The listener is installed once, and at that point a weak
 * reference to this manager is given to native code. Native calls are retried once after
 * UnsatisfiedLinkError.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.ads.cache.AbsAdCacheManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdCacheManagerImpl extends AbsAdCacheManager {
    private static final String TAG = "AdCacheManagerImpl@";
    private static AdCacheManagerImpl mInstance;
    private IAdCacheManager.OnAdCacheInfoListener mInfoListener;
    /**
     * CopyOnWriteArrayList lets getRootPath iterate over a snapshot while strategies are being
     * added.
     */
    private List<IAdCacheManager.IAdCacheStrategy> mAdCacheStrategies = new CopyOnWriteArrayList<>();
    /**
     * Becomes true after the first non-null listener is set, and guards the one-time native setup.
     */
    private AtomicBoolean isInitializedListener = new AtomicBoolean(false);

    private native void native_addAdCacheStrategy(IAdCacheManager.IAdCacheStrategy iAdCacheStrategy);

    private native void native_addCacheTask(String taskJson);

    private native void native_setupAdCacheInfoListener(WeakReference<AdCacheManagerImpl> weakReference);

    private AdCacheManagerImpl() {
        AppMethodBeat.i(876);
        AppMethodBeat.o(876);
    }

    public static synchronized AdCacheManagerImpl getInstance() {
        AppMethodBeat.i(882);
        if (mInstance == null) {
            mInstance = new AdCacheManagerImpl();
        }
        AdCacheManagerImpl adCacheManagerImpl = mInstance;
        AppMethodBeat.o(882);
        return adCacheManagerImpl;
    }

    @Override
    public synchronized String getRootPath(int type) {
        String rootPath;
        rootPath = "";
        AppMethodBeat.i(893);
        if (this.mAdCacheStrategies != null) {
            Iterator<IAdCacheManager.IAdCacheStrategy> it = this.mAdCacheStrategies.iterator();
            while (it.hasNext()) {
                IAdCacheManager.IAdCacheStrategy iAdCacheStrategy = it.next();
                // Type is a bit mask. The first strategy in insertion order that shares any bit
                // with it wins, so a strategy of type 6 matches a request of type 2 or type 4.
                // With no match, the result is an empty string.
                if ((iAdCacheStrategy.getAdCacheType() & type) != 0) {
                    rootPath = iAdCacheStrategy.getCachePath();
                    break;
                }
            }
        }
        AppMethodBeat.o(893);
        return rootPath;
    }

    @Override
    public synchronized void setOnAdCacheInfoListenter(IAdCacheManager.OnAdCacheInfoListener l) {
        AppMethodBeat.i(905);
        LogUtils.i(TAG, ">>setOnAdCacheInfoListenter isInitializedListener = :" + this.isInitializedListener.get());
        // Only the first non-null listener is kept. A null listener or any later one is ignored,
        // and the native setup never runs twice.
        if (l != null && !this.isInitializedListener.get()) {
            this.mInfoListener = l;
            // A WeakReference is handed over, so native code holding it does not by itself keep
            // this manager reachable.
            retry_native_setupAdCacheInfoListener(new WeakReference<>(this));
            this.isInitializedListener.set(true);
        }
        AppMethodBeat.o(905);
    }

    @Override
    public synchronized void addCacheStrategy(IAdCacheManager.IAdCacheStrategy stragety) {
        AppMethodBeat.i(915);
        LogUtils.i(TAG, ">>addAdCacheStrategy stragety = :" + stragety);
        // Duplicates are detected with equals and kept out of the local list. Every call,
        // duplicates included, still passes the strategy to native code.
        if (!this.mAdCacheStrategies.contains(stragety)) {
            this.mAdCacheStrategies.add(stragety);
        }
        retry_native_addAdCacheStrategy(stragety);
        AppMethodBeat.o(915);
    }

    @Override
    public void addTask(IAdCacheManager.AdCacheTaskInfo taskInfo) {
        AppMethodBeat.i(925);
        // A null task is skipped. Otherwise the task is serialized to JSON once for the log and
        // again for native code.
        if (taskInfo != null) {
            LogUtils.i(TAG, ">>addTask task = :" + taskInfo.toJsonString());
            retry_native_addCacheTask(taskInfo.toJsonString());
        }
        AppMethodBeat.o(925);
    }

    @Override
    public String getRenameFileName(String oldName, int fileType) {
        AppMethodBeat.i(936);
        // Only type 8 is renamed, with every .mp4 replaced by _mp4, so clip.mp4 becomes clip_mp4.
        // Names of other types are returned unchanged.
        if (fileType == 8) {
            oldName = oldName.replace(".mp4", "_mp4");
        }
        AppMethodBeat.o(936);
        return oldName;
    }

    /**
     * Synchronized with the listener setter, so this method sees the listener that was set. With
     * no listener set, the JSON is only logged.
     */
    private synchronized void notifyAdCacheInfoFromNative(String json) {
        AppMethodBeat.i(946);
        LogUtils.i(TAG, ">>notifyAdCacheInfoFromNative infoJson = :" + json);
        if (this.mInfoListener != null) {
            this.mInfoListener.onAdCacheInfo(json);
        }
        AppMethodBeat.o(946);
    }

    private void retry_native_addCacheTask(String taskJsonStr) {
        try {
            native_addCacheTask(taskJsonStr);
        } catch (UnsatisfiedLinkError e) {
            native_addCacheTask(taskJsonStr);
        }
    }

    private void retry_native_addAdCacheStrategy(IAdCacheManager.IAdCacheStrategy stragety) {
        try {
            native_addAdCacheStrategy(stragety);
        } catch (UnsatisfiedLinkError e) {
            native_addAdCacheStrategy(stragety);
        }
    }

    private void retry_native_setupAdCacheInfoListener(WeakReference<AdCacheManagerImpl> weakRfInfo) {
        try {
            native_setupAdCacheInfoListener(weakRfInfo);
        } catch (UnsatisfiedLinkError e) {
            native_setupAdCacheInfoListener(weakRfInfo);
        }
    }
}
