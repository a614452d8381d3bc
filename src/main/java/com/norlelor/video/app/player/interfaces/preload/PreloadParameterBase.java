/*
 * Stores the preload level fixed at construction. getPreloadLevel is final, so subclasses cannot
 * alter the value the dispatcher routes on.
 */
package com.norlelor.video.app.player.interfaces.preload;

abstract class PreloadParameterBase implements PreloadParameter {
    private final int level;

    PreloadParameterBase(int level) {
        this.level = level;
    }

    @Override
    public final int getPreloadLevel() {
        return this.level;
    }
}
