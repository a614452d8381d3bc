/*
 * Contract exposing string black and white lists plus enabled and supported flags.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

public interface IAppListConfig {
    String[] getBlackList();

    String[] getWhiteList();

    boolean isEnabled();

    boolean isSupported();
}
