package com.norlelor.video.app.albumdetail.data;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Rx observer of a detail data job: keeps its subscription, so it can tell whether it is
 * disposed and dispose it, and hands each event to the job's accept methods.
 */
public abstract class RxDetailObserver<T> implements Observer<T>, Disposable {
    private Disposable mDisposable;

    public abstract void onSubscribeAccept(Disposable disposable);

    public abstract void onNextAccpet(T t);

    public abstract void onErrorAccpet(Throwable throwable);

    public abstract void onCompleteAccpet();

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
        onSubscribeAccept(d);
    }

    @Override
    public void onNext(T t) {
        onNextAccpet(t);
    }

    @Override
    public void onError(Throwable e) {
        onErrorAccpet(e);
    }

    @Override
    public void onComplete() {
        onCompleteAccpet();
    }

    @Override
    public void dispose() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return mDisposable != null && mDisposable.isDisposed();
    }
}
