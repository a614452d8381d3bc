/*
 * Binds a detail page's callbacks to preloaders held by the DetailPreLoaderImpl singleton, and
 * tracks the ones it bound so they can be torn down. setPreLoaderResponse2 looks up the shared
 * loader for a class. Only when that loader's album matches the caller's album by both qpId and
 * tvQid does it record the loader in a local map and forward the callback; every other case fails
 * the callback at once. destroy2 destroys the recorded loaders and then the singleton's, while
 * destroyLoader removes a single class.
 */
package com.norlelor.video.app.albumdetail.preload.manager;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.preload.base.callback.LoaderCallback;
import com.norlelor.video.app.albumdetail.preload.base.loader.PreLoader;
import com.norlelor.video.app.albumdetail.share.impl.DetailPreLoaderImpl;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class DetailLoaderManager
{
    public String tag;

    /**
     * Loaders bound by setPreLoaderResponse2, keyed by their class; an entry is added only after
     * an album match, so each class appears at most once.
     */
    private Map<Class<? extends PreLoader<?>>, PreLoader<?>> preLoaderMap;

    public DetailLoaderManager()
    {
        AppMethodBeat.i(59783);
        this.tag = LogUtils2.buildTag("DetailLoaderManager", this);

        this.preLoaderMap = new HashMap();
        this.preLoaderMap.clear();
        AppMethodBeat.o(59783);
    }

    public <D> void setPreLoaderResponse2(Album album, LoaderCallback<D> response, Class<? extends PreLoader<D>> iPreLoaderClass)
    {
        AppMethodBeat.i(59786);
        boolean enablePreLoader = DetailPreLoaderImpl.getInstance().isEnablePreLoader();

        LogUtils2.logInfo(this.tag, new Object[] { "setPreLoaderResponse enablePreLoader ", Boolean.valueOf(enablePreLoader), " response", response, "iPreLoaderClass ", iPreLoaderClass, " album ", album });
        // A null callback is ignored without any signal, since there is nothing to notify; after
        // this point every path ends by either forwarding the callback or calling onFail.
        if (response == null) {
            AppMethodBeat.o(59786);
            return;
        }

        if ((!enablePreLoader) || (album == null) || (iPreLoaderClass == null))
        {
            response.onFail();
            AppMethodBeat.o(59786);
            return;
        }

        PreLoader loader = DetailPreLoaderImpl.getInstance().findPreLoader(iPreLoaderClass);

        LogUtils2.logDebug(this.tag, new Object[] { "loader ", loader, " loader.getAlbum() ", ((loader != null) && (loader.getAlbum() != null)) ? loader.getAlbum() : " is null" });
        if ((loader != null) && (loader.getAlbum() != null))
        {
            LogUtils2.logDebug(this.tag, new Object[] { "setPreLoaderResponse album.qpId", album.qpId, " loader.getAlbum().qpId ", loader.getAlbum().qpId, " album.tvQid ", album.tvQid, " loader.getAlbum().tvQid ", loader.getAlbum().tvQid });
            // Both ids must match, so a loader preloaded for another album or episode is not
            // reused; album.qpId and album.tvQid must be non-null here because equals is called on
            // them.
            if ((album.qpId.equals(loader.getAlbum().qpId)) && (album.tvQid.equals(loader.getAlbum().tvQid)))
            {
                LogUtils2.logDebug(this.tag, new Object[] { "setPreLoaderResponse register album loader ", loader.getClass() });
                this.preLoaderMap.put(iPreLoaderClass, loader);
                DetailPreLoaderImpl.getInstance().setPreLoaderResponse(response, iPreLoaderClass);
            }
            else
            {
                response.onFail();
            }

        }
        else
        {
            response.onFail();
        }
        AppMethodBeat.o(59786);
    }

    public void destroy2()
    {
        AppMethodBeat.i(59789);
        LogUtils2.logInfo("Detail_Init_RRE_LOAD", new Object[] { "destroy " });
        // Loaders recorded by this manager are destroyed before the singleton's own teardown runs.
        destroyAll();
        DetailPreLoaderImpl.getInstance().destroy();
        AppMethodBeat.o(59789);
    }

    private void destroyAll() {
        AppMethodBeat.i(59793);
        if ((this.preLoaderMap == null) || (this.preLoaderMap.size() == 0)) {
            LogUtils2.logInfo(this.tag, new Object[] { "destroyMap mPreLoaderMap is null or mPreLoaderMap size <= 0" });
            AppMethodBeat.o(59793);
            return;
        }

        LogUtils2.logDebug("Detail_Init_RRE_LOAD", new Object[] { "destroyMap size ", Integer.valueOf(this.preLoaderMap.size()) });

        // Destroys each recorded loader, then clears the map, so a second destroy2 takes the
        // empty-map early return.
        for (Map.Entry entry : this.preLoaderMap.entrySet()) {
            PreLoader loader = (PreLoader)entry.getValue();

            loader.destroy();
        }

        this.preLoaderMap.clear();
        AppMethodBeat.o(59793);
    }

    public boolean isEnablePreLoader2()
    {
        AppMethodBeat.i(59798);
        boolean bool = DetailPreLoaderImpl.getInstance().isEnablePreLoader();
        AppMethodBeat.o(59798);
        return bool;
    }

    public void destroyLoader(Class<? extends PreLoader<?>> iPreLoaderClass)
    {
        AppMethodBeat.i(59801);
        // The singleton's loader is destroyed even if this manager never recorded it; the map
        // entry is removed only if it is present.
        PreLoader loader = DetailPreLoaderImpl.getInstance().findPreLoader(iPreLoaderClass);
        boolean isContainsKey = this.preLoaderMap.containsKey(iPreLoaderClass);

        LogUtils2.logInfo(this.tag, new Object[] { "destroyLoader loader ", loader, " isContainsKey ", Boolean.valueOf(isContainsKey) });

        if (loader != null) {
            loader.destroy();
        }

        if (isContainsKey) {
            this.preLoaderMap.remove(iPreLoaderClass);
        }
        AppMethodBeat.o(59801);
    }
}
