/*
 * Callback contract for code that reacts to each PlayerStatus change.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;

public interface PlayerStatusListener {
    void onPlayerStatusChanged(PlayerStatus status);
}
