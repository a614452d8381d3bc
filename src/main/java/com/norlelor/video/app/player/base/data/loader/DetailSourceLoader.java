package com.norlelor.video.app.player.base.data.loader;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Loads a video of the album the detail page (or a launch) opened.
 */
public class DetailSourceLoader extends SourceLoader {
    public DetailSourceLoader(LoaderFactory loaderFactory, IVideo video) {
        super(loaderFactory, video);
    }

    @Override
    public String getName() {
        return "DetailSourceLoader";
    }
}
