package com.norlelor.video.lib.share.bus;

import io.reactivex.disposables.Disposable;

/**
 * The home page's shared observables that other parts subscribe to (menu shown / hidden, replay),
 * and where they hand their subscriptions to be disposed with the home page's.
 */
public interface HomeObservableProvider {
    HomeObservable<Boolean> getMenuShowObservable();

    HomeObservable<Boolean> getMenuHideObservable();

    HomeObservable<Boolean> getReplayObservable();

    void addDisposable(Disposable disposable);
}
