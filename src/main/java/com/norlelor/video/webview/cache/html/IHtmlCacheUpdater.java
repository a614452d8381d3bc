package com.norlelor.video.webview.cache.html;

import android.os.Bundle;

import java.util.List;

/**
 * Supplies the pages to cache (bundles of "url", "cookie" and "uniqueParams") and is told how
 * the update ended.
 */
public interface IHtmlCacheUpdater {
    List<Bundle> prepareHtmlData();

    void onUpdateFailed(Exception e);

    void onUpdateFinished();
}
