package com.norlelor.video.lib.share.modulemanager;

import android.content.Context;

import com.norlelor.video.module.extend.rx.MmScheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The scheduler of module calls: one background thread that loads modules and runs the work done
 * with them, in order. AppInitializer registers it as the interceptor of every module's calls.
 */
public class ModuleSchedulers<T> implements MmScheduler {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ModuleScheduler");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static volatile MmScheduler sScheduler;
    private final Context mContext;

    public ModuleSchedulers(Context context) {
        mContext = context;
        sScheduler = this;
    }

    public static MmScheduler getScheduler() {
        MmScheduler scheduler = sScheduler;
        if (scheduler == null) {
            scheduler = new ModuleSchedulers<Object>(null);
        }
        return scheduler;
    }

    @Override
    public void schedule(Runnable task) {
        sExecutor.execute(task);
    }
}
