package com.norlelor.video.app.albumdetail.preload.base.loader.core;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.preload.base.callback.LoaderCallback;
import com.norlelor.video.app.albumdetail.preload.base.impl.manager.BasePreLoaderManager;
import com.norlelor.video.app.albumdetail.preload.base.loader.PreLoader;
import com.norlelor.video.app.albumdetail.preload.thread.manager.PreLoaderThreadManager;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * A preloader of one kind of detail data, started for an album before the detail page asks for it.
 * Its requests run on the worker thread of its class (PreLoaderThreadManager); the result it posts
 * is kept until the page attaches its response (setResponse), which is then told on the main
 * thread. A preload that requested nothing, or was destroyed, answers onFail.
 *
 * @param <D> the data it loads
 * @param <T> the preloader's own class
 */
public abstract class AbstractPreLoader<D, T extends PreLoader<D>> implements PreLoader<D> {
    protected String tag = LogUtils2.buildTag("AbstractPreLoader", this);
    private final List<Runnable> posted = new ArrayList<>();
    private Album album;
    private BasePreLoaderManager owner;
    private LoaderCallback<D> response;
    private D result;
    private boolean hasResult;
    private boolean started;
    private boolean destroyed;

    /** The class the worker thread and the manager know this preloader by. */
    protected abstract Class<T> getPreLoaderClass();

    /** Starts the requests for the album; false when nothing was requested. */
    protected abstract boolean startPreload(String from, Album album);

    /** The name of the switch that gates this preloader (it goes into the log of each start). */
    protected abstract String getSwitchName();

    /** Starts the preload for the album of a page opened from "from", on behalf of the manager. */
    public void startPreload(String from, Album album, BasePreLoaderManager owner) {
        this.album = album;
        this.owner = owner;
        PreLoaderThreadManager.getInstance().register(getPreLoaderClass());
        synchronized (this) {
            started = startPreload(from, album);
        }
        LogUtils2.logInfo(tag, "startPreload ", getSwitchName(), " from ", from, " started ", Boolean.valueOf(started));
        if (!started) {
            deliver();
        }
    }

    /** Runs the runnable on this preloader's worker thread. */
    protected void runOnWorkThread(Runnable runnable) {
        synchronized (posted) {
            posted.add(runnable);
        }
        PreLoaderThreadManager.getInstance().post(getPreLoaderClass(), runnable);
    }

    /** Keeps the loaded data and hands it to the response if one is attached. */
    protected void postResult(D data) {
        synchronized (this) {
            if (destroyed) {
                return;
            }
            result = data;
            hasResult = true;
        }
        deliver();
    }

    @Override
    public void setResponse(LoaderCallback<D> response) {
        synchronized (this) {
            this.response = response;
        }
        deliver();
    }

    private void deliver() {
        final LoaderCallback<D> callback;
        final D data;
        final boolean success;
        synchronized (this) {
            if (response == null || (!hasResult && started && !destroyed)) {
                return;
            }
            callback = response;
            response = null;
            data = result;
            success = hasResult && !destroyed;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(data);
                } else {
                    callback.onFail();
                }
            }
        });
    }

    @Override
    public synchronized boolean isValid() {
        return started && !destroyed;
    }

    @Override
    public Album getAlbum() {
        return album;
    }

    /** The manager that started this preload. */
    public BasePreLoaderManager getOwner() {
        return owner;
    }

    @Override
    public void destroy() {
        synchronized (posted) {
            for (Runnable runnable : posted) {
                PreLoaderThreadManager.getInstance().removePost(getPreLoaderClass(), runnable);
            }
            posted.clear();
        }
        synchronized (this) {
            destroyed = true;
            result = null;
            hasResult = false;
        }
        deliver();
    }
}
