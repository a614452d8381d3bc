/*
 * Supplies the base preload manager with the loaders to run for an album: a single MixPreLoader,
 * created and started at once with this manager passed in. isCloudProxy classifies the album, but
 * here its result is only logged.
 */
package com.norlelor.video.app.albumdetail.preload.manager;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.preload.base.impl.manager.BasePreLoaderManager;
import com.norlelor.video.app.albumdetail.preload.base.loader.PreLoader;
import com.norlelor.video.app.albumdetail.mixpreload.MixPreLoader;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;
import com.norlelor.video.lib.share.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class DetailPreLoaderManager extends BasePreLoaderManager
{
    public DetailPreLoaderManager()
    {
        AppMethodBeat.i(56632);
        this.tag = LogUtils2.buildTag("DetailPreLoaderManager", this);
        AppMethodBeat.o(56632);
    }

    @Override
    public Map<Class<? extends PreLoader<?>>, PreLoader<?>> onCreatePreLoader(String fromSource, Album album)
    {
        AppMethodBeat.i(56638);
        // The map holds exactly one entry, keyed by MixPreLoader.class, and the loader is already
        // started by the time it is stored.
        Map preLoaderMap = new HashMap();
        preLoaderMap.put(MixPreLoader.class, createCloudPreLoader(fromSource, album));
        LogUtils2.logInfo("Detail_Init_Level_2", new Object[] { "onCreatePreLoader isCloud ", Boolean.valueOf(isCloudProxy(album)) });
        AppMethodBeat.o(56638);
        return preLoaderMap;
    }

    private boolean isCloudProxy(Album album)
    {
        AppMethodBeat.i(56644);
        if (album == null) {
            LogUtils2.logError("Detail_Init", new Object[] { "isCloudProxy album is null" });
            AppMethodBeat.o(56644);
            return false;
        }
        LogUtils2.logInfo("Detail_Init", new Object[] { "isCloudProxy album ", album });
        // An album whose ctt is "0" counts as cloud immediately; every other album needs all three
        // checks below to pass.
        if ("0".equals(album.ctt)) {
            LogUtils2.logInfo("Detail_Init", new Object[] { "isCloudProxy album.ctt is 0" });
            AppMethodBeat.o(56644);
            return true;
        }

        ContentTypeV2 contentTypeV2 = ContentTypeV2Utils.getContentTypeV2(album.contentTypeV2);
        boolean isPreheatAlbum = AlbumUtils2.isPreheatAlbum(album);
        boolean isPosiEpiCtt = (album.posiEpi != null) && ("0".equals(album.posiEpi.ctt));

        // True only when canSub is 1, the content type is one of the five listed, and
        // DataUtils.isNoEpg returns false for the album.
        boolean isNotOnLine = (album.canSub == 1) && ((contentTypeV2 == ContentTypeV2.PREVUE) || (contentTypeV2 == ContentTypeV2.TRAILER) || (contentTypeV2 == ContentTypeV2.TITBIT) || (contentTypeV2 == ContentTypeV2.CLIP) || (contentTypeV2 == ContentTypeV2.PROPAGANDA)) && (!DataUtils.isNoEpg(album));

        LogUtils2.logInfo(this.tag, new Object[] { "isCloudProxy isPreheatAlbum ", Boolean.valueOf(isPreheatAlbum), " isPosiEpiCtt ", Boolean.valueOf(isPosiEpiCtt), " isNotOnLine ", Boolean.valueOf(isNotOnLine), " contentTypeV2 ", contentTypeV2, " album.canSub ", Integer.valueOf(album.canSub) });
        // Example: ctt "1", a preheat album, posiEpi.ctt "0", canSub 1, type TRAILER and isNoEpg
        // false gives true; the same album with canSub 0 gives false, and a null posiEpi also
        // gives false.
        boolean isCloud = (isPreheatAlbum) && (isPosiEpiCtt) && (isNotOnLine);
        AppMethodBeat.o(56644);
        return isCloud;
    }

    private MixPreLoader createCloudPreLoader(String fromSource, Album album)
    {
        AppMethodBeat.i(56649);
        MixPreLoader loader = new MixPreLoader();
        // startPreload runs before the loader is returned and stored, so preloading begins while
        // the map is still being built.
        loader.startPreload(fromSource, album, this);
        AppMethodBeat.o(56649);
        return loader;
    }
}
