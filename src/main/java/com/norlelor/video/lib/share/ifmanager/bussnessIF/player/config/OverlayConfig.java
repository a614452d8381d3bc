package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.config;

/**
 * The look of the player menu's episode list (item backgrounds, text sizes and colours, corner
 * icons, tips), as the app's configuration gives it. Its getters are added as the cards that read
 * them come in.
 */
public interface OverlayConfig {
}
