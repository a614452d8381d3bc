package com.norlelor.video.app.albumdetail.share.impl;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.preload.base.callback.LoaderCallback;
import com.norlelor.video.app.albumdetail.preload.base.loader.PreLoader;
import com.norlelor.video.app.albumdetail.preload.manager.DetailPreLoaderManager;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.detail.interfaces.IDetailPreLoader;

/**
 * The detail module's preloader: at the start of an album's detail page it starts the page's
 * preloads (DetailPreLoaderManager) for that album, and hands their results to the page's jobs.
 * One preload runs at a time: a new start destroys the one before.
 */
public class DetailPreLoaderImpl implements IDetailPreLoader {
    private static final String TAG = "DetailPreLoaderImpl";
    private static final DetailPreLoaderImpl sInstance = new DetailPreLoaderImpl();
    private DetailPreLoaderManager manager;

    public static DetailPreLoaderImpl getInstance() {
        return sInstance;
    }

    /** Starts the preloads of the album of a page opened from fromSource. */
    public void startPreLoader(String fromSource, Album album) {
        DetailPreLoaderManager previous;
        DetailPreLoaderManager started = new DetailPreLoaderManager();
        synchronized (this) {
            previous = manager;
            manager = started;
        }
        if (previous != null) {
            previous.destroy();
        }
        LogUtils2.logInfo(TAG, "startPreLoader from ", fromSource, " album ", album);
        started.startPreLoader(fromSource, album);
    }

    /** Whether a preload is running whose results the page may take. */
    public synchronized boolean isEnablePreLoader() {
        return manager != null;
    }

    public synchronized PreLoader<?> findPreLoader(Class<?> preLoaderClass) {
        return manager == null ? null : manager.findPreLoader(preLoaderClass);
    }

    public <D> void setPreLoaderResponse(LoaderCallback<D> response, Class<? extends PreLoader<D>> preLoaderClass) {
        DetailPreLoaderManager current;
        synchronized (this) {
            current = manager;
        }
        if (current == null) {
            response.onFail();
            return;
        }
        current.setPreLoaderResponse(response, preLoaderClass);
    }

    public void destroy() {
        DetailPreLoaderManager current;
        synchronized (this) {
            current = manager;
            manager = null;
        }
        if (current != null) {
            current.destroy();
        }
    }
}
