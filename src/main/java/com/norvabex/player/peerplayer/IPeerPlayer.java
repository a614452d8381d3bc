package com.norvabex.player.peerplayer;

import android.view.Surface;

/**
 * A player of a stream shared by a peer device.
 */
public interface IPeerPlayer {
    boolean Initialize(IPeerPlayerHandler handler, String extInfo);

    boolean Release();

    int Start(Surface surface, String testParam);

    int Stop(String testParam);

    void CommonPlayAction(String param);
}
