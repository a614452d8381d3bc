/*
 * Names a subtitle track by id, as switchSubtitle takes it.
 */
package com.norlelor.sdk.player;

public interface ISubtitle {
    int getSubtitleId();
}
