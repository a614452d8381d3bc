package com.norlelor.video.app.epg.ui.search.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the search page's view models: the view it drives, a handler of the main thread for
 * work on the view, and a lock for values handed over from other threads.
 */
public abstract class SearchBaseViewModel<V> {
    protected final V mView;
    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());
    protected final Object mMutex = new Object();

    public SearchBaseViewModel(V view) {
        this.mView = view;
    }

    public void onCreate(Bundle bundle) {
    }

    /** Pending work on the view is dropped. */
    public void onDestroy() {
        mUiHandler.removeCallbacksAndMessages(null);
    }
}
