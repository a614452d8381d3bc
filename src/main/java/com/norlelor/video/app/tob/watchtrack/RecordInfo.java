/*
 * Carries one watch-record change from the notifier to its observers: the album it concerns, or
 * the history and data lists, plus the type and operation codes. The fields are plain holders with
 * no checks.
 */
package com.norlelor.video.app.tob.watchtrack;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;

import java.util.List;

/**
 * What WatchTrackNotifier hands its observers: the album (or the lists) a record change is about,
 * the record type (0 play, 1 favourite) and the operation code WatchTrackObserver dispatches on.
 */
public class RecordInfo {
    /**
     * Null after the no-argument constructor; only the one-argument constructor sets it, and there
     * is no setter.
     */
    private Album album;
    private int recordType;
    private int operation;
    private List<HistoryInfo> memoryCache;
    private List<IData> dataList;

    public RecordInfo() {
    }

    public RecordInfo(Album album) {
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public List<HistoryInfo> getMemoryCache() {
        return memoryCache;
    }

    public void setMemoryCache(List<HistoryInfo> memoryCache) {
        this.memoryCache = memoryCache;
    }

    public List<IData> getDataList() {
        return dataList;
    }

    public void setDataList(List<IData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // The two lists are left out of the text, so a log line shows only the codes and the
        // album.
        return "RecordInfo{recordType=" + recordType + ", operation=" + operation + ", album=" + album + '}';
    }
}
