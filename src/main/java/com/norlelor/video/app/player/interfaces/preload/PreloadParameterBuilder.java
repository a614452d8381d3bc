/*
 * Fluent builder contract. Each setter returns the builder for chaining, and build produces the
 * PreloadParameter that callers hand to PreloadDispatcher.
 */
package com.norlelor.video.app.player.interfaces.preload;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

public interface PreloadParameterBuilder extends PreloadTag {
    /**
     * Builds from whatever has been set so far. A setter left uncalled leaves its field at the
     * implementation's default.
     */
    PreloadParameter build();

    PreloadParameterBuilder setAlbum(Album album);

    PreloadParameterBuilder setAlbumList(List<Album> albumList);

    PreloadParameterBuilder setAutoPlay(boolean autoPlay);

    PreloadParameterBuilder setPreloadType(int preloadType);

    /** The preload level the parameter is built with (see PreloadParameter.PreloadLevel). */
    PreloadParameterBuilder setLevel(int level);
}
