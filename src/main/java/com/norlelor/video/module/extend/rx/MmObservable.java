package com.norlelor.video.module.extend.rx;

import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.ModuleManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A call of a module: on subscribe the module of the api is looked up (on the interceptor's
 * scheduler after proceedAll, else on the subscribing thread), then the action runs with it on
 * the scheduler given to proceed (else on the same thread), and the observer gets the result,
 * or an error when the module is missing or the action throws.
 */
public class MmObservable<T, R> {
    private static final String TAG = "MmObservable";
    private final Class<T> mApi;
    private final boolean mLocal;
    private final MmAction<T, R> mAction;
    private MmScheduler mScheduler;
    private MmScheduler mInterceptor;

    public MmObservable(Class<T> api, boolean local, MmAction<T, R> action) {
        mApi = api;
        mLocal = local;
        mAction = action;
    }

    /** The action and the observer's callbacks run on this scheduler. */
    public MmObservable<T, R> proceed(MmScheduler scheduler) {
        mScheduler = scheduler;
        return this;
    }

    /** The module lookup also goes through the interceptor registered for the module's calls. */
    public MmObservable<T, R> proceedAll() {
        mInterceptor = ModuleManager.getInterceptor(mApi);
        return this;
    }

    public MmDisposable subscribe() {
        return subscribe(null);
    }

    public MmDisposable subscribe(final MmObserver<R> observer) {
        final AtomicBoolean disposed = new AtomicBoolean();
        MmDisposable disposable = new MmDisposable() {
            @Override
            public void dispose() {
                disposed.set(true);
            }

            @Override
            public boolean isDisposed() {
                return disposed.get();
            }
        };
        if (observer != null) {
            observer.onSubscribe(disposable);
        }
        Runnable load = new Runnable() {
            @Override
            public void run() {
                final T module = mLocal ? ModuleManager.getLocalModule(mApi) : ModuleManager.getModule(mApi);
                runOn(mScheduler, new Runnable() {
                    @Override
                    public void run() {
                        if (disposed.get()) {
                            return;
                        }
                        if (module == null) {
                            LogUtils.e(TAG, "module of ", mApi, " not found");
                            if (observer != null) {
                                observer.onError(new IllegalStateException("module of " + mApi.getName() + " not found"));
                            }
                            return;
                        }
                        R result;
                        try {
                            result = mAction.execute(module);
                        } catch (Throwable e) {
                            LogUtils.e(TAG, "action on ", mApi, " failed: ", e);
                            if (observer != null) {
                                observer.onError(e);
                            }
                            return;
                        }
                        if (observer != null && !disposed.get()) {
                            observer.onNext(result);
                            observer.onComplete();
                        }
                    }
                });
            }
        };
        runOn(mInterceptor, load);
        return disposable;
    }

    private static void runOn(MmScheduler scheduler, Runnable task) {
        if (scheduler == null) {
            task.run();
        } else {
            scheduler.schedule(task);
        }
    }
}
