/*
 * Empty package-private marker interface, implemented by PreloadBuilderBase and extended by
 * PreloadParameterBuilder.
 */
package com.norlelor.video.app.player.interfaces.preload;

interface PreloadTag {
}
