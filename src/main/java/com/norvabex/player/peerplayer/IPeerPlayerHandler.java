/*
 * Receives the peer player's events through one callback with a string parameter.
 */
package com.norvabex.player.peerplayer;

public interface IPeerPlayerHandler {
    void OnPeerPlayerCallback(String param);
}
