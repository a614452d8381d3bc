package com.norlelor.video.webview.cache.common;

/** Told how a check-and-update of the common cache ended. */
public interface ICommonCacheUpdater {
    void onUpdateFinished(int status, String version);

    void onUpdateFailed(Exception e);
}
