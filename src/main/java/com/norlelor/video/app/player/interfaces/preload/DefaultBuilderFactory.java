package com.norlelor.video.app.player.interfaces.preload;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class DefaultBuilderFactory implements PreloadParameter.BuilderFactory {
    private PreloadTag builder;

    @Override
    public PreloadParameterBuilder createBuilder() {
        AppMethodBeat.i(77452);
        // Each call makes a new level-1 LightPreloadBuilder (the level PreloadDispatcher sends to
        // the light preload) and overwrites the stored one, so builders are never reused.
        PreloadParameterBuilder preloadParameterBuilder = (PreloadParameterBuilder) (this.builder = new LightPreloadBuilder(1));
        AppMethodBeat.o(77452);
        return preloadParameterBuilder;
    }
}
