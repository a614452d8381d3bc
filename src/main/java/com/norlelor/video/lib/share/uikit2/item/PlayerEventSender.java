package com.norlelor.video.lib.share.uikit2.item;

/**
 * An item that drives a player or a full-screen background of its own on the home, and so is told
 * at once when its tab is switched away from or back to.
 */
public interface PlayerEventSender extends TabImmediateListener {
}
