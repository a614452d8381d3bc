package com.norlelor.video.app.player.base.data.loader;

import com.norlelor.video.app.player.base.data.VideoLoaderConfig;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Loads a video another app asked to play (open API), with the launcher's loader configuration.
 */
public class OpenApiSourceLoader extends SourceLoader {
    private final VideoLoaderConfig loaderConfig;

    public OpenApiSourceLoader(LoaderFactory loaderFactory, IVideo video, VideoLoaderConfig loaderConfig) {
        super(loaderFactory, video);
        this.loaderConfig = loaderConfig;
    }

    public VideoLoaderConfig getLoaderConfig() {
        return loaderConfig;
    }

    @Override
    public String getName() {
        return "OpenApiSourceLoader";
    }
}
