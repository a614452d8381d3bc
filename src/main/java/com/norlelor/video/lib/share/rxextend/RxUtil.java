package com.norlelor.video.lib.share.rxextend;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * RxJava helpers: the process-wide handler for errors no subscriber took (logged, not thrown), an
 * error consumer that logs under a tag, and a null-safe dispose.
 */
public class RxUtil {
    private static final String TAG = "RxUtil";

    public static final Consumer<Throwable> ERROR_HANDLER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            LogUtils.e(TAG, "undeliverable rx error: ", throwable);
        }
    };

    public static Consumer<Throwable> errorConsumer(final String tag) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.e(tag, "rx error: ", throwable);
            }
        };
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
