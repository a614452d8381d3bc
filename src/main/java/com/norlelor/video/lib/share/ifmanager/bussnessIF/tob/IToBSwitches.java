package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

/**
 * Returned by getBuildProviderInner in IToBFeatureCenter.
 */
public interface IToBSwitches {
    /**
     * Value is in milliseconds.
     */
    long getTimeoutMillis();

    int getRetryCount();
    boolean isCached();
    boolean isDebugMode();
    boolean isFirstLaunch();
    boolean isSwitchOn(String key);
    boolean isTestMode();
    boolean isUpgradeRequired();
}
