package com.norlelor.video.player.ads.paster.qr;

/**
 * Told when a view over an ad has new content (for example the click-through image has loaded) and
 * the ad's overlays should be laid out again; the argument names the cause.
 */
public interface RefreshListener {
    void onRefreshTrigger(int reason);
}
