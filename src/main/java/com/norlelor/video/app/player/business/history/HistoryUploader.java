package com.norlelor.video.app.player.business.history;

import android.os.Bundle;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * Sends one play record of an album (play time in seconds, -1 just started, -2 played to the end).
 */
public interface HistoryUploader {
    void uploadHistory(Album album, Bundle bundle, boolean isTimeingRecord, String currentEventId, int savePlayTime);
}
