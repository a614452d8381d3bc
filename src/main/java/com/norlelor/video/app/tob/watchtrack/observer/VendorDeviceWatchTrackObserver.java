/*
 * Reports favorite additions and removals of history or favorites to ShareHelper by video id,
 * instead of sending broadcasts. Adding a play record only logs, and both clear methods are empty.
 * For clear operations, the whole-list removal happens in deleteHistoryList and deleteFavList,
 * which the base dispatcher calls right after the clear. Single-record ids come from
 * buildVideoInfo, and list ids come from each entry's qpId. History removals go to clearItems and
 * favorite removals go to removeItems.
 */
package com.norlelor.video.app.tob.watchtrack.observer;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.watchtrack.BaseVideoInfo;
import com.norlelor.video.app.tob.watchtrack.RecordInfo;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper2.ShareHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.project.Project;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VendorDeviceWatchTrackObserver extends BaseDeviceWatchTrackObserver {

    private String detailAction;
    protected String playType = "history";


    public VendorDeviceWatchTrackObserver(Context context) {
        super(context);
        AppMethodBeat.i(36231);
        detailAction = Project.getInstance().getBuild().getPackageName() + ".action.ACTION_DETAIL";
        AppMethodBeat.o(36231);
    }

    @Override
    public void onAddPlayRecord(RecordInfo recordInfo) {
        // Play additions are only logged; nothing is reported for them.
        AppMethodBeat.i(36269);
        LogUtils.i("HuaweiDeviceWatchTrackObserver", "onAddPlayRecord");
        AppMethodBeat.o(36269);
    }

    @Override
    public void onAddFavRecord(RecordInfo recordInfo) {
        AppMethodBeat.i(36295);
        LogUtils.i("HuaweiDeviceWatchTrackObserver", "onAddFavRecord");
        // A null recordInfo and a null built info each log their own message and skip the report.
        if (recordInfo != null) {
            BaseVideoInfo info = buildVideoInfo(recordInfo);
            if (info != null) {
                String vodId = info.getVideoId();
                String volumeId = info.getEpisodeId();

                LogUtils.i("HuaweiDeviceWatchTrackObserver", "addFavorite, album info to be added, vodId:", vodId, ", volumeId:", volumeId);

                // The ids passed here are the album's qpId and tvQid, as copied by buildVideoInfo.
                ShareHelper.getInstance().report(vodId, volumeId);
            } else {
                LogUtils.i("HuaweiDeviceWatchTrackObserver", "addFavorite, album info is null");
            }
        } else {
            LogUtils.i("HuaweiDeviceWatchTrackObserver", "addFavorite, recordInfo info is null");
        }
        AppMethodBeat.o(36295);
    }

    /**
     * Left empty because operation 3 goes on to call deleteHistoryList, which does the actual
     * removal.
     */
    @Override
    public void clearPlayRecords() {

    }

    @Override
    public void clearFavRecords() {

    }

    @Override
    public void deleteHistoryList(List<HistoryInfo> memoryCache) {
        AppMethodBeat.i(36302);
        LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteAllPlayRecord");
        // A null or empty cache only logs. Otherwise each entry adds its qpId in order, and
        // duplicates are kept.
        if (!ListUtils.isEmpty(memoryCache)) {
            List<String> vodIdList = new LinkedList<String>();
            for (HistoryInfo info : memoryCache) {
                vodIdList.add(info.getQpId());
            }
            if (!ListUtils.isEmpty(vodIdList)) {
                LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteAllPlayRecord, vodIdList to be deleted:" + Arrays.toString(vodIdList.toArray()));
                ShareHelper.getInstance().clearItems(vodIdList);
            } else {
                LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteAllPlayRecord, vodIdList to be deleted is empty");
            }
        } else {
            LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteAllPlayRecord, historyInfos to be deleted is empty");
        }
        AppMethodBeat.o(36302);
    }

    @Override
    public void deleteFavList(List<IData> dataList) {
        AppMethodBeat.i(36309);
        LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteAllFavRecord");
        if (!ListUtils.isEmpty(dataList)) {
            List<String> vodIdList = new LinkedList<String>();
            for (IData data : dataList) {
                // Every IData must have a non-null album here, or the loop throws before anything
                // is removed.
                vodIdList.add(data.getAlbum().qpId);
            }
            if (!ListUtils.isEmpty(vodIdList)) {
                LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteAllFavRecord, vodIdList to be deleted:" + Arrays.toString(vodIdList.toArray()));
                ShareHelper.getInstance().removeItems(vodIdList);
            } else {
                LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteAllFavRecord, vodIdList to be deleted is empty");
            }
        } else {
            LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteAllFavRecord, historyInfos to be deleted is empty");
        }
        AppMethodBeat.o(36309);
    }

    @Override
    public void deleteSingleFavRecord(final RecordInfo recordInfo) {
        AppMethodBeat.i(36316);
        LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteSingleFavRecord");
        // Anonymous LinkedList subclass whose initializer runs at construction, so the list holds
        // zero or one id before the check below.
        List<String> vodIdList = new LinkedList<String>() {
            {
                AppMethodBeat.i(35671);
                if (recordInfo  != null) {
                    BaseVideoInfo info = buildVideoInfo(recordInfo);
                    if (info != null) {
                        String vodId = info.getVideoId();
                        add(vodId);
                    }
                }
                AppMethodBeat.o(35671);
            }
        };
        // The list is empty when recordInfo is null or buildVideoInfo returned null; in that case
        // only a log line is written.
        if (!ListUtils.isEmpty(vodIdList)) {
            LogUtils.i("HuaweiDeviceWatchTrackObserver", "deleteFavorite, vodIdList to be deleted:" + Arrays.toString(vodIdList.toArray()));
            ShareHelper.getInstance().removeItems(vodIdList);
        } else {
            LogUtils.i("HuaweiDeviceWatchTrackObserver", "deleteFavorite, vodIdList to be deleted is empty");
        }

        AppMethodBeat.o(36316);
    }

    @Override
    public void deleteSinglePlayRecord(final RecordInfo recordInfo) {
        AppMethodBeat.i(36323);
        LogUtils.i("HuaweiDeviceWatchTrackObserver", "onDeleteSinglePlayRecord");
        List<String> vodIdList = new LinkedList<String>() {
            {
                AppMethodBeat.i(37170);
                if (recordInfo  != null) {
                    BaseVideoInfo info = buildVideoInfo(recordInfo);
                    if (info != null) {
                        String vodId = info.getVideoId();
                        add(vodId);
                    }
                }
                AppMethodBeat.o(37170);
            }
        };
        if (!ListUtils.isEmpty(vodIdList)) {
            LogUtils.i("HuaweiDeviceWatchTrackObserver", "deletePlayHistory, vodIdList to be deleted:" + Arrays.toString(vodIdList.toArray()));
            // Play-history ids go to clearItems, while favorite ids go to removeItems.
            ShareHelper.getInstance().clearItems(vodIdList);
        } else {
            LogUtils.i("HuaweiDeviceWatchTrackObserver", "deletePlayHistory, vodIdList to be deleted is empty");
        }
        AppMethodBeat.o(36323);
    }

    @Override
    protected String getAddPlayRecordAction() {
        // Only the add-play action has a value; the rest are empty strings. None of these getters
        // is called within this class.
        return "coocaa.intent.action.broadcast.thirdplayrecords";
    }

    @Override
    protected String getAddFavRecordAction() {
        return "";
    }

    @Override
    protected String getClearPlayRecordAction() {
        return "";
    }

    @Override
    protected String getClearFavRecordAction() {
        return "";
    }

    @Override
    protected String getDeleteFavRecordAction() {
        return "";
    }

    @Override
    protected String getDeletePlayRecordAction() {
        return "";
    }
}
