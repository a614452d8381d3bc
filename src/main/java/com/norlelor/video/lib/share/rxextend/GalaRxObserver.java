/*
 * Subclasses implement the four underscore callbacks. Each final Observer method calls its
 * callback inside a try block, which logs any exception under the class tag and then returns
 * normally to the stream.
 */
package com.norlelor.video.lib.share.rxextend;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An rx Observer whose callbacks (_onSubscribe, _onNext, _onError, _onComplete) never let an
 * exception escape into the stream: a throwing callback is logged.
 */
public abstract class GalaRxObserver<T> implements Observer<T> {
    private static final String TAG = "GalaRxObserver";

    public abstract void _onSubscribe(Disposable d);

    public abstract void _onNext(T t);

    public abstract void _onError(Throwable th);

    public abstract void _onComplete();

    /**
     * Only Exception is caught in each wrapper, so an Error such as OutOfMemoryError still
     * propagates.
     */
    @Override
    public final void onSubscribe(Disposable d) {
        try {
            _onSubscribe(d);
        } catch (Exception e) {
            LogUtils.e(TAG, "onSubscribe error: ", e);
        }
    }

    @Override
    public final void onNext(T t) {
        try {
            _onNext(t);
        } catch (Exception e) {
            LogUtils.e(TAG, "onNext error: ", e);
        }
    }

    /**
     * If _onError itself throws, that new exception is logged and the original error is not
     * reported again.
     */
    @Override
    public final void onError(Throwable th) {
        try {
            _onError(th);
        } catch (Exception e) {
            LogUtils.e(TAG, "onError error: ", e);
        }
    }

    @Override
    public final void onComplete() {
        try {
            _onComplete();
        } catch (Exception e) {
            LogUtils.e(TAG, "onComplete error: ", e);
        }
    }
}
