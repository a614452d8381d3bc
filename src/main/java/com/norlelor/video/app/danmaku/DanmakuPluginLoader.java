/*
 * Loads the danmaku module implementation through ModuleManager in a job posted off the calling
 * thread, keeps it in a static field and tells listeners whether it arrived. load() posts the job
 * and then sets sdkLoaded, so later calls post nothing. Both the success and the error paths of
 * loadModule feed a Consumer that sets loaded, then finished, then runs notifyListeners.
 * addListener answers at once when the attempt is already over and otherwise queues a weak
 * reference to the listener, which is why a listener must be kept alive elsewhere to be called.
 */
package com.norlelor.video.app.danmaku;

import androidx.core.util.Consumer;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.danmaku.api.IDanmakuApi;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.module.extend.rx.MmAction;
import com.norlelor.video.module.extend.rx.MmResultObserver;
import com.norlelor.video.module.observables.MmObservables;
import com.norlelor.video.module.v2.ModuleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DanmakuPluginLoader {
    /**
     * Set only when the module arrives non-null, so getApi returns null before that or after a
     * failure.
     */
    private static IDanmakuApi danmakuApi;
    private static DanmakuPluginLoader instance;
    private final String logTag = "danmaku/DanmakuPluginLoader";
    /**
     * sdkLoaded means the job has been posted, loaded means a non-null module was received, and
     * finished means the attempt ended either way.
     */
    private AtomicBoolean sdkLoaded = new AtomicBoolean(false);
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Entries whose listener has been collected are skipped during notification but stay in the
     * list.
     */
    private List<WeakReference<DanmakuLoadListener>> listeners = new ArrayList();

    public interface DanmakuLoadListener {
        void isLoaded(boolean loaded);
    }

    private DanmakuPluginLoader() {
    }

    private void notifyListeners() {
        AppMethodBeat.i(175);
        // Each live listener receives the final loaded value, which is false when the module came
        // back null or the load failed.
        for (int i = 0; i < this.listeners.size(); i++) {
            if (this.listeners.get(i).get() != null) {
                this.listeners.get(i).get().isLoaded(this.loaded.get());
            }
        }
        AppMethodBeat.o(175);
    }

    public static DanmakuPluginLoader getInstance() {
        AppMethodBeat.i(188);
        // Created on first call without a lock.
        if (instance == null) {
            instance = new DanmakuPluginLoader();
        }
        DanmakuPluginLoader danmakuPluginLoader = instance;
        AppMethodBeat.o(188);
        return danmakuPluginLoader;
    }

    public void load() {
        AppMethodBeat.i(204);
        LogUtils.i("danmaku/DanmakuPluginLoader", "load mSdkLoaded = ", Boolean.valueOf(this.sdkLoaded.get()));
        if (!this.sdkLoaded.get()) {
            JM.postAsync(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(146);
                    DanmakuPluginLoader.this.loadModule(IDanmakuApi.class, new Consumer<IDanmakuApi>() {
                        @Override
                        public void accept(IDanmakuApi iDanmakuApi) {
                            AppMethodBeat.i(101);
                            LogUtils.i("danmaku/DanmakuPluginLoader", "startLoad accept ", iDanmakuApi);
                            // A null module is recorded as a failure: loaded stays false and
                            // danmakuApi keeps its previous value.
                            if (iDanmakuApi != null) {
                                DanmakuPluginLoader.danmakuApi = iDanmakuApi;
                                DanmakuPluginLoader.this.loaded.set(true);
                            } else {
                                DanmakuPluginLoader.this.loaded.set(false);
                            }
                            // finished is set before listeners are notified, so a listener added
                            // from here on is answered directly instead of being queued and never
                            // called.
                            DanmakuPluginLoader.this.finished.set(true);
                            DanmakuPluginLoader.this.notifyListeners();
                            AppMethodBeat.o(101);
                        }
                    });
                    AppMethodBeat.o(146);
                }
            });
            this.sdkLoaded.set(true);
        }
        AppMethodBeat.o(204);
    }

    public IDanmakuApi getApi() {
        return danmakuApi;
    }

    public boolean isLoaded() {
        AppMethodBeat.i(234);
        boolean pluginLoaded = this.loaded.get();
        AppMethodBeat.o(234);
        return pluginLoaded;
    }

    public void addListener(DanmakuLoadListener danmakuLoadListener) {
        AppMethodBeat.i(247);
        if (danmakuLoadListener != null) {
            // Once loading has succeeded, the listener is called at once with true and is not
            // stored. Once the single attempt has failed, it is called at once with false. Before
            // that, it waits for the single notifyListeners call, which may report false.
            if (isLoaded()) {
                danmakuLoadListener.isLoaded(true);
            } else if (this.finished.get()) {
                danmakuLoadListener.isLoaded(false);
            } else {
                this.listeners.add(new WeakReference<>(danmakuLoadListener));
            }
        }
        AppMethodBeat.o(247);
    }

    public void removeListener(DanmakuLoadListener danmakuLoadListener) {
        AppMethodBeat.i(260);
        if (danmakuLoadListener != null) {
            // the last matching entry is the one removed
            int index = -1;
            for (int i = 0; i < this.listeners.size(); i++) {
                if (this.listeners.get(i).get() == danmakuLoadListener) {
                    index = i;
                }
            }
            if (index != -1) {
                this.listeners.remove(index);
            }
        }
        AppMethodBeat.o(260);
    }

    /**
     * withLocalModule passes the resolved module to execute, which hands it to the consumer, while
     * onError hands the consumer null, so both outcomes reach the same completion code.
     */
    private <T> void loadModule(final Class<T> cls, final Consumer<T> consumer) {
        AppMethodBeat.i(270);
        LogUtils.i("danmaku/DanmakuPluginLoader", "load ", cls);
        ModuleManager.withLocalModule(cls, new MmAction<T, Object>() {
            @Override
            public Object execute(T module) {
                AppMethodBeat.i(14);
                try {
                    System.lineSeparator();
                } catch (Throwable th) {
                }
                LogUtils.i("danmaku/DanmakuPluginLoader", "load ", cls, " return=", module);
                // The module may be null here, and the consumer treats that the same as an error.
                consumer.accept(module);
                AppMethodBeat.o(14);
                return null;
            }
        }).proceed(MmObservables.subscribeMain(false)).proceedAll().subscribe(new MmResultObserver<Object>() {
            @Override
            public void onError(Throwable th) {
                AppMethodBeat.i(81);
                try {
                    System.lineSeparator();
                } catch (Throwable th2) {
                }
                LogUtils.e("danmaku/DanmakuPluginLoader", "load ", cls, " failed!");
                consumer.accept(null);
                AppMethodBeat.o(81);
            }
        });
        AppMethodBeat.o(270);
    }
}
