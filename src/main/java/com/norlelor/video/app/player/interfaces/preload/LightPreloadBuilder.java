/*
 * Fluent builder for LightPreloadParameter. Its setters store the album, album list, auto-play
 * flag, preload type and level, and build copies them into a new parameter.
 */
package com.norlelor.video.app.player.interfaces.preload;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

final class LightPreloadBuilder extends PreloadBuilderBase implements PreloadParameterBuilder {
    private List<Album> albumList;
    private boolean autoPlay;
    private Album curAlbum;
    private int preloadType;

    LightPreloadBuilder(int level) {
        super(level);
    }

    @Override
    public PreloadParameterBuilder setPreloadType(int preloadType) {
        this.preloadType = preloadType;
        return this;
    }

    @Override
    public PreloadParameterBuilder setLevel(int level) {
        // Overrides the level given to the constructor. The dispatcher routes on this value, and
        // only 1 reaches the light preload.
        this.level = level;
        return this;
    }

    @Override
    public PreloadParameterBuilder setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
        return this;
    }

    @Override
    public PreloadParameterBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    @Override
    public PreloadParameterBuilder setAlbum(Album curAlbum) {
        this.curAlbum = curAlbum;
        return this;
    }

    /**
     * Each call makes a new parameter. Unset fields stay at their defaults: a null album and list,
     * autoPlay false and preloadType 0. The album list reference is shared with the builder, not
     * copied.
     */
    @Override
    public PreloadParameter build() {
        AppMethodBeat.i(85524);
        LightPreloadParameter parameter = new LightPreloadParameter(this.level);
        parameter.album = this.curAlbum;
        parameter.autoPlay = this.autoPlay;
        parameter.albumList = this.albumList;
        parameter.preloadType = this.preloadType;
        AppMethodBeat.o(85524);
        return parameter;
    }
}
