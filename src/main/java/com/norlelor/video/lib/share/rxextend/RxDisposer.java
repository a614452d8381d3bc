package com.norlelor.video.lib.share.rxextend;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Disposes subscriptions safely and gives the error consumer that home subscriptions use: errors
 * are logged, never thrown.
 */
public class RxDisposer {
    private static final String TAG = "RxDisposer";
    private static final Consumer<Throwable> ERROR_CONSUMER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            handleError(throwable);
        }
    };

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Disposes every subscription held and empties the container, which stays usable.
     */
    public static void disposeAll(CompositeDisposable disposables) {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public static void handleError(Throwable throwable) {
        LogUtils.e(TAG, "rx error: ", throwable);
    }

    public static Consumer<Throwable> errorConsumer() {
        return ERROR_CONSUMER;
    }

    public static Consumer<Throwable> errorHandler() {
        return ERROR_CONSUMER;
    }
}
