/*
 * Receives RecordInfo notifications from a java.util.Observable and dispatches them by operation
 * code to abstract handlers that subclasses implement. Arguments that are not a RecordInfo are
 * only logged. For the two clear operations, the clear method runs first and then the matching
 * list delete, so a subclass can act in either one.
 */
package com.norlelor.video.app.tob.watchtrack.observer;

import android.content.Context;
import android.util.Log;

import com.norlelor.video.app.tob.watchtrack.RecordInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class WatchTrackObserver implements Observer {
    /**
     * Kept for subclasses, which use it to send broadcasts.
     */
    protected Context context;

    protected WatchTrackObserver(Context context) {
        this.context = context;
    }

    @Override
    public void update(Observable o, Object arg) {
        RecordInfo recordInfo;
        // instanceof already rejects null, so the null test adds nothing to the outcome.
        if (arg != null && arg instanceof RecordInfo) {
            Log.i("IWatchTrackObserver", "update");
            recordInfo = (RecordInfo) arg;
            // operation codes: 1 add play, 2 add fav, 3 clear play, 4 clear fav, 5 delete fav, 6 delete play
            switch (recordInfo.getOperation()) {
                case 1 -> {
                    onAddPlayRecord(recordInfo);
                }
                case 2 -> {
                    Log.i("IWatchTrackObserver", "update onAddFavRecord");
                    onAddFavRecord(recordInfo);
                }
                case 3 -> {
                    // Always runs before deleteHistoryList, with the record's memory cache passed
                    // as the list.
                    clearPlayRecords();
                    deleteHistoryList(recordInfo.getMemoryCache());
                }
                case 4 -> {
                    // Always runs before deleteFavList, with the record's data list passed in.
                    clearFavRecords();
                    deleteFavList(recordInfo.getDataList());
                }
                case 5 -> deleteSingleFavRecord(recordInfo);
                case 6 -> deleteSinglePlayRecord(recordInfo);
                // Unknown operation codes are ignored without a log.
                default -> {}
            }
        } else {
            Log.e("IWatchTrackObserver", "data is invalid!!, data=" + arg);
        }
    }

    public abstract void onAddPlayRecord(RecordInfo recordInfo);

    public abstract void deleteHistoryList(List<HistoryInfo> memoryCache);

    public abstract void onAddFavRecord(RecordInfo recordInfo);

    public abstract void deleteFavList(List<IData> dataList);

    public abstract void deleteSingleFavRecord(RecordInfo recordInfo);

    public abstract void deleteSinglePlayRecord(RecordInfo recordInfo);

    public abstract void clearPlayRecords();

    public abstract void clearFavRecords();
}
