/*
 * Declares the contract every preload parameter meets, which is reporting the level
 * PreloadDispatcher routes on. It also holds the builder factory interface that hands out a
 * PreloadParameterBuilder.
 */
package com.norlelor.video.app.player.interfaces.preload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PreloadParameter {

    /**
     * Source-only annotation meant to mark int level values. It has no members and no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreloadLevel {
    }

    /**
     * Source-only annotation meant to mark int preload types. It is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreloadType {
    }

    public interface BuilderFactory {
        PreloadParameterBuilder createBuilder();

        /** A new builder, as createBuilder. */
        default PreloadParameterBuilder init() {
            return createBuilder();
        }
    }

    int getPreloadLevel();
}
