/*
 * Broadcasts play and favorite record changes to registered java.util.Observer instances through
 * one shared instance created when the class loads. Each public method builds a RecordInfo and
 * hands it to notifyRecord. The RecordInfo carries a record type (0 for the play methods, 1 for
 * the favorite methods), an operation code from 1 to 6, and sometimes an album or a list.
 * Observers receive that RecordInfo as the argument of update, on the caller's thread, as
 * java.util.Observable does. Methods that take an album do nothing when it is null.
 */
package com.norlelor.video.app.tob.watchtrack;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;

import java.util.List;
import java.util.Observable;

public class WatchTrackNotifier extends Observable
{
    private final String tag = "WatchTrack";
    /**
     * Assigned once in the static block and never reassigned, so getInstance does not return null.
     */
    private static WatchTrackNotifier instance;
    static {
        AppMethodBeat.i(36400);
        instance = new WatchTrackNotifier();
        AppMethodBeat.o(36400);
    }
    private WatchTrackNotifier(){}

    public static synchronized WatchTrackNotifier getInstance()
    {
        return instance;
    }

    private void notifyRecord(Object record)
    {
        AppMethodBeat.i(36341);
        // notifyObservers calls observers only when the changed flag is set, and it clears the
        // flag afterwards, so setChanged must come first on every notification.
        setChanged();
        notifyObservers(record);
        AppMethodBeat.o(36341);
    }

    public void addPlayRecord(Album album)
    {
        AppMethodBeat.i(36347);
        if(album != null)
        {
            LogUtils.i(tag, "albumName = " + album.name + ", qpId="  + album.qpId+",playOrder="+album.order+",playTime="+album.playTime);
            // The record is built from the album and then tagged as type 0, operation 1.
            RecordInfo recordInfo = new RecordInfo(album);
            recordInfo.setRecordType(0);
            recordInfo.setOperation(1);
            notifyRecord(recordInfo);
        }
        AppMethodBeat.o(36347);
    }

    public void addFavRecord(Album album)
    {
        AppMethodBeat.i(36354);
        if(album != null)
        {
            RecordInfo recordInfo = new RecordInfo(album);
            recordInfo.setRecordType(1);
            recordInfo.setOperation(2);
            notifyRecord(recordInfo);
        }
        AppMethodBeat.o(36354);
    }

    public void clearAllPlayRecords()
    {
        AppMethodBeat.i(36362);
        // Built without an album, since a clear-all record carries no per-item data.
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setRecordType(0);
        recordInfo.setOperation(3);
        notifyRecord(recordInfo);
        AppMethodBeat.o(36362);
    }

    public void clearAllFavRecords()
    {
        AppMethodBeat.i(36369);
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setRecordType(1);
        recordInfo.setOperation(4);
        notifyRecord(recordInfo);
        AppMethodBeat.o(36369);
    }

    public void deleteFavRecord(Album album)
    {
        AppMethodBeat.i(36378);
        if(album != null)
        {
            RecordInfo recordInfo = new RecordInfo(album);
            recordInfo.setRecordType(1);
            recordInfo.setOperation(5);
            notifyRecord(recordInfo);
        }
        AppMethodBeat.o(36378);
    }

    public void deletePlayRecord(Album album)
    {
        AppMethodBeat.i(36385);
        if(album != null)
        {
            RecordInfo recordInfo = new RecordInfo(album);
            recordInfo.setRecordType(0);
            recordInfo.setOperation(6);
            notifyRecord(recordInfo);
        }
        AppMethodBeat.o(36385);
    }

    /**
     * Sends the same type 0 and operation 3 as clearAllPlayRecords; the only difference in the
     * record is the attached history list, which is not checked for null.
     */
    public void deleteAllPlayRecords(List<HistoryInfo> historyInfoList)
    {
        AppMethodBeat.i(36390);
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setRecordType(0);
        recordInfo.setOperation(3);
        recordInfo.setMemoryCache(historyInfoList);
        notifyRecord(recordInfo);
        AppMethodBeat.o(36390);
    }

    /**
     * Sends the same type 1 and operation 4 as clearAllFavRecords, but also carries the caller's
     * data list, which is not checked for null.
     */
    public void deleteAllFavRecords(List<IData> dataList)
    {
        AppMethodBeat.i(36396);
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setRecordType(1);
        recordInfo.setOperation(4);
        recordInfo.setDataList(dataList);
        notifyRecord(recordInfo);
        AppMethodBeat.o(36396);
    }
}
