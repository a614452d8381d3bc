/*
 * Runs tab-creation work on one lazily started background HandlerThread reached through a
 * holder-class singleton. postTask starts the thread on first use and queues the runnable on its
 * looper. destroy quits the thread and clears both fields, so a later postTask starts a fresh
 * thread.
 */
package com.norlelor.video.app.epg.home.tabbuild.builder2;

import android.os.Handler;
import android.os.HandlerThread;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * 创建多Tab的线程管理类
 */
class TabCreateThreadManager {
    private HandlerThread handlerThread;
    private Handler handler;

    static TabCreateThreadManager getInstance() {
        AppMethodBeat.i(62320);
        TabCreateThreadManager instance = SingletonHolder.instance;
        AppMethodBeat.o(62320);
        return instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once,
     * on demand.
     */
    private static class SingletonHolder {
        private static TabCreateThreadManager instance;

        static {
            AppMethodBeat.i(80262);
            instance = new TabCreateThreadManager();
            AppMethodBeat.o(80262);
        }
    }

    private TabCreateThreadManager() {
    }

    /**
     * Handler and thread are created together, so a non-null thread implies a handler bound to its
     * looper.
     */
    private void ensureThreadStarted() {
        AppMethodBeat.i(62327);
        if (handlerThread == null) {
            LogUtils.d("TabCreateHandlerThread", "init");
            handlerThread = new HandlerThread("TabCreateHandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        AppMethodBeat.o(62327);
    }

    void postTask(Runnable task) {
        AppMethodBeat.i(62330);
        ensureThreadStarted();
        LogUtils.d("TabCreateHandlerThread", "postTask");
        handler.post(task);
        AppMethodBeat.o(62330);
    }

    void destroy() {
        AppMethodBeat.i(62336);
        LogUtils.d("TabCreateHandlerThread", "destroy");
        if (handlerThread != null) {
            // quit drops queued tasks that have not yet started running.
            handlerThread.quit();
        }
        handlerThread = null;
        handler = null;
        AppMethodBeat.o(62336);
    }
}
