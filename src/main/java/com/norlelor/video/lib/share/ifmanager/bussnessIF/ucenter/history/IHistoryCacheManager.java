package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history;

import java.util.List;

/**
 * The play history: a local copy for the signed-in user and one for no login, kept in step with
 * the history server. Login and logout switch between the two (LoginStateNotifier).
 */
public interface IHistoryCacheManager {
    void uploadHistory(HistoryInfo historyInfo, boolean isTimingRecord);

    HistoryInfo getAlbumHistory(String qpId);

    List<HistoryInfo> getLatestLongVideoHistory(int count);

    void deleteHistory(String videoId, String tvQid);

    void clear();

    void clearLoginUserDb();

    long getLastUploadTime();

    void synchronizeHistoryListFromCloud();

    void synchronizeHistoryListFromCloudDelay();

    void synchronizeHistoryListForNoLogin();

    void updateHistoryForHome();

    void onAppDestory();
}
