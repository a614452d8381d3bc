/*
 * Decides, for one key code, whether it is accepted.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface KeyCodeFilter {

    boolean accept(int keyCode);
}
