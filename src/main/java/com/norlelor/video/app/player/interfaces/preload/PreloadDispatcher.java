/*
 * Routes a built preload parameter by its level. Level 1 must be a LightPreloadParameter and goes
 * to LightPreloadManager. Level 5 must be a HeavyPreloadParameter and goes to HeavyPreloadManager.
 * Any other level, or a type that does not match its level, is only logged as an error. A null
 * parameter throws IllegalArgumentException when the runtime is an APK test, and is only logged
 * otherwise.
 */
package com.norlelor.video.app.player.interfaces.preload;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.extra.preload.HeavyPreloadManager;
import com.norlelor.video.app.player.extra.preload.LightPreloadManager;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.app.player.utils.PlayerInfoFormatter;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;

public final class PreloadDispatcher {
    private final String tag;

    public PreloadDispatcher() {
        AppMethodBeat.i(77910);
        // The log tag is derived once per dispatcher instance.
        this.tag = LogTagUtils.getTag(this);
        AppMethodBeat.o(77910);
    }

    public void dispatch(PreloadParameter parameter) {
        AppMethodBeat.i(77912);
        if (parameter == null) {
            if (AppRuntimeEnv.get().isApkTest()) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Invalid PreloadParameter value is null !!!");
                AppMethodBeat.o(77912);
                throw illegalArgumentException;
            }
            LogUtils.e(this.tag, "Invalid PreloadParameter value is null !!!");
        } else if (parameter.getPreloadLevel() == 1) {
            if (parameter instanceof LightPreloadParameter) {
                dispatchLight((LightPreloadParameter) parameter);
            } else {
                LogUtils.e(this.tag, "Why does this case happen ??? ");
            }
        } else if (parameter.getPreloadLevel() != 5) {
            LogUtils.e(this.tag, " Invalid preloadLevel : ", Integer.valueOf(parameter.getPreloadLevel()));
        } else if (parameter instanceof HeavyPreloadParameter) {
            dispatchHeavy((HeavyPreloadParameter) parameter);
        } else {
            LogUtils.e(this.tag, "Why does this case happen ??? ");
        }
        AppMethodBeat.o(77912);
    }

    /**
     * Passes the album and bid type to the heavy preload unchanged, after logging both.
     */
    private void dispatchHeavy(HeavyPreloadParameter parameter) {
        AppMethodBeat.i(77915);
        Album album = parameter.getAlbum();
        int bidType = parameter.getBidType();
        LogUtils.d(this.tag, "preloadHeavy , ", PlayerInfoFormatter.getAlbumBriefString(album), " , highestBidType = ", Integer.valueOf(bidType));
        HeavyPreloadManager.getInstance().preload(album, bidType);
        AppMethodBeat.o(77915);
    }

    /**
     * Picks one of two LightPreloadManager calls from the album list alone. A list of three albums
     * goes to preloadAlbumList with the current album and type, and autoPlay is ignored. An empty
     * list preloads just the single album and passes autoPlay on.
     */
    private void dispatchLight(LightPreloadParameter parameter) {
        AppMethodBeat.i(77917);
        int preloadType = parameter.getPreloadType();
        List<Album> albumList = parameter.getAlbumList();
        Album album = parameter.getAlbum();
        LogUtils.d(this.tag, "preloadLight , ", PlayerInfoFormatter.getAlbumBriefString(album), " , preloadType = ", Integer.valueOf(preloadType), " , albumList.size = ", Integer.valueOf(ListUtils.getCount(albumList)));
        if (!ListUtils.isEmpty(albumList)) {
            LightPreloadManager.getInstance().preloadAlbumList(albumList, album, preloadType);
        } else {
            LightPreloadManager.getInstance().preloadAlbum(album, preloadType, parameter.isAutoPlay());
        }
        AppMethodBeat.o(77917);
    }
}
