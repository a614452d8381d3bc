/*
 * Adds only the name that SourceLoader uses in its logs and toString; all loading is inherited
 * unchanged.
 */
package com.norlelor.video.app.player.base.data.loader;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Loads a trailer, related or inserted video.
 */
public class RelatedSourceLoader extends SourceLoader {
    public RelatedSourceLoader(LoaderFactory loaderFactory, IVideo video) {
        super(loaderFactory, video);
    }

    @Override
    public String getName() {
        return "RelatedSourceLoader";
    }
}
