/*
 * Keeps the preload level for builders. The field is mutable so that setLevel can change it after
 * construction.
 */
package com.norlelor.video.app.player.interfaces.preload;

abstract class PreloadBuilderBase implements PreloadTag {
    int level;

    PreloadBuilderBase(int level) {
        this.level = level;
    }
}
