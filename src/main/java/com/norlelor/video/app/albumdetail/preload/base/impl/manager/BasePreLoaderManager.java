package com.norlelor.video.app.albumdetail.preload.base.impl.manager;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.preload.base.callback.LoaderCallback;
import com.norlelor.video.app.albumdetail.preload.base.loader.PreLoader;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the preloaders of one album (onCreatePreLoader) and hands their results to the page that
 * asks for them by preloader class.
 */
public abstract class BasePreLoaderManager {
    public String tag = LogUtils2.buildTag("BasePreLoaderManager", this);
    private final Map<Class<? extends PreLoader<?>>, PreLoader<?>> preLoaders = new HashMap<>();

    /** Creates and starts the preloaders for the album, by their class. */
    public abstract Map<Class<? extends PreLoader<?>>, PreLoader<?>> onCreatePreLoader(String fromSource, Album album);

    public void startPreLoader(String fromSource, Album album) {
        Map<Class<? extends PreLoader<?>>, PreLoader<?>> created = onCreatePreLoader(fromSource, album);
        synchronized (preLoaders) {
            if (created != null) {
                preLoaders.putAll(created);
            }
        }
        LogUtils2.logInfo(tag, "startPreLoader ", preLoaders.keySet());
    }

    public PreLoader<?> findPreLoader(Class<?> preLoaderClass) {
        synchronized (preLoaders) {
            return preLoaders.get(preLoaderClass);
        }
    }

    /** Attaches the response to the preloader of the class; onFail when there is none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <D> void setPreLoaderResponse(LoaderCallback<D> response, Class<? extends PreLoader<D>> preLoaderClass) {
        PreLoader loader = findPreLoader(preLoaderClass);
        if (loader == null) {
            response.onFail();
            return;
        }
        loader.setResponse(response);
    }

    public void destroy() {
        synchronized (preLoaders) {
            for (PreLoader<?> loader : preLoaders.values()) {
                loader.destroy();
            }
            preLoaders.clear();
        }
    }
}
