package com.norlelor.video.module.extend.rx;

/**
 * Receives a module call's progress: subscribed, the action's result, an error (module missing or
 * the action failed), completion.
 */
public interface MmObserver<T> {
    void onSubscribe(MmDisposable disposable);

    void onNext(T result);

    void onError(Throwable throwable);

    void onComplete();
}
