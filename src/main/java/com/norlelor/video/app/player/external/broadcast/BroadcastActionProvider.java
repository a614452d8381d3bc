package com.norlelor.video.app.player.external.broadcast;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.action.ActionHolder;

/**
 * The open-play actions of the player module: "ACTION_PLAYVIDEO" plays the video a broadcast names.
 */
public class BroadcastActionProvider {

    public ActionHolder[] getActionHolder() {
        return new ActionHolder[]{new ActionHolder("ACTION_PLAYVIDEO", new PlayVideoAction())};
    }
}
