/*
 * Told when a player of type T, an IPlayer, is attached or detached.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.lib.share.sdk.player.IPlayer;

public interface PlayerLifecycleListener<T extends IPlayer> {
	void onPlayerDetached(T player);

	void onPlayerAttached(T player);
}
