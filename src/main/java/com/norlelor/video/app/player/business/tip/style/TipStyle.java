package com.norlelor.video.app.player.business.tip.style;

/**
 * The look and content of one tip (text, keys, image, ...); each tip type names the style class it
 * takes, and the tip panel built for it reads the style's own getters.
 */
public interface TipStyle {
}
