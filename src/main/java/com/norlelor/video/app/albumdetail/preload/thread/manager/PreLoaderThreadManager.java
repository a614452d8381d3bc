/*
 * Keeps a process-wide registry that gives each preloader class its own background worker thread
 * and routes runnables to it. register must run for a class before post or removePost, because
 * both look up the worker by class and use it directly. Registering the same class twice keeps the
 * first worker. The single instance is created lazily with double-checked locking.
 */
package com.norlelor.video.app.albumdetail.preload.thread.manager;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.preload.base.loader.PreLoader;
import com.norlelor.video.app.albumdetail.preload.thread.worker.PreLoadWorker;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class PreLoaderThreadManager {
    /**
     * volatile so the unlocked first check in getInstance only ever sees a fully constructed
     * instance.
     */
    private static volatile PreLoaderThreadManager instance;
    // one worker thread per registered preloader class
    private Map<Class<? extends PreLoader<?>>, PreLoadWorker> threadMap;
    public String tag;

    private PreLoaderThreadManager() {
        AppMethodBeat.i(63937);
        this.threadMap = new HashMap();
        this.tag = LogUtils2.createTag("PreLoaderThreadManager", this);
        this.threadMap.clear();
        AppMethodBeat.o(63937);
    }

    public static PreLoaderThreadManager getInstance() {
        AppMethodBeat.i(63941);
        if (instance == null) {
            synchronized (PreLoaderThreadManager.class) {
                try {
                    if (instance == null) {
                        instance = new PreLoaderThreadManager();
                    }
                } catch (Throwable e) {
                    AppMethodBeat.o(63941);
                    throw e;
                }
            }
        }
        PreLoaderThreadManager preLoaderThreadManager = instance;
        AppMethodBeat.o(63941);
        return preLoaderThreadManager;
    }

    public void register(Class<? extends PreLoader<?>> preLoaderClass) {
        AppMethodBeat.i(63945);
        // A repeated registration is ignored. Nothing in this class removes a worker, so each
        // class keeps its first thread.
        if (this.threadMap.containsKey(preLoaderClass)) {
            AppMethodBeat.o(63945);
            return;
        }
        PreLoadWorker worker = new PreLoadWorker(preLoaderClass.getSimpleName());
        this.threadMap.put(preLoaderClass, worker);
        AppMethodBeat.o(63945);
    }

    public void post(Class<? extends PreLoader<?>> preLoaderClass, Runnable runnable) {
        AppMethodBeat.i(63948);
        // A null runnable is logged and dropped before any worker lookup.
        if (runnable == null) {
            LogUtils2.debug("Detail_Init_RRE_LOAD", "post preLoaderClass ", preLoaderClass, " runnable is null");
            AppMethodBeat.o(63948);
            return;
        }
        // The runnable later runs on this class's thread, in posting order with the class's other
        // runnables.
        PreLoadWorker worker = this.threadMap.get(preLoaderClass);
        LogUtils2.debug(this.tag, "post preLoaderClass ", preLoaderClass, " runnable is null");
        worker.post(runnable);
        AppMethodBeat.o(63948);
    }

    public void removePost(Class<? extends PreLoader<?>> preLoaderClass, Runnable runnable) {
        AppMethodBeat.i(63952);
        if (runnable == null) {
            LogUtils2.debug("Detail_Init_RRE_LOAD", "removePost preLoaderClass ", preLoaderClass, " runnable is null");
            AppMethodBeat.o(63952);
            return;
        }
        // Removes only runs still queued for this exact runnable instance; one already running is
        // not stopped.
        PreLoadWorker worker = this.threadMap.get(preLoaderClass);
        LogUtils2.debug(this.tag, "removePost preLoaderClass ", preLoaderClass, " runnable is null");
        worker.removePost(runnable);
        AppMethodBeat.o(63952);
    }
}
