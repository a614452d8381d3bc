package com.norlelor.video.module.extend.rx;

/**
 * An MmObserver that needs only some of the callbacks: the others do nothing.
 */
public abstract class MmResultObserver<T> implements MmObserver<T> {
    @Override
    public void onSubscribe(MmDisposable disposable) {
    }

    @Override
    public void onNext(T result) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }
}
