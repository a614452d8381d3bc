/*
 * Single-method listener that is handed the HistoryInfo entry that changed.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history;

public interface HistoryListener {
    public void onHistoryChanged(HistoryInfo historyInfo);
}
