package com.norlelor.video.lib.share.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The home start's events as Rx streams: the home screen's first build is complete
 * (homeBuildEvent), the operator's start is ready (operatorReadyEvent). Both keep their last value
 * for later subscribers. Subscriptions handed to addDisposable end with clear.
 */
public class RxBus {
    private static final RxBus sInstance = new RxBus();
    public final HomeObservable<Boolean> homeBuildEvent = new HomeObservable<>(HomeObservable.SUBJECT_TYPE_BEHAVIOR);
    public final HomeObservable<Boolean> operatorReadyEvent = new HomeObservable<>(HomeObservable.SUBJECT_TYPE_BEHAVIOR);
    private CompositeDisposable disposables = new CompositeDisposable();

    public static RxBus getInstance() {
        return sInstance;
    }

    public synchronized void addDisposable(Disposable disposable) {
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public synchronized void clear() {
        disposables.clear();
    }
}
