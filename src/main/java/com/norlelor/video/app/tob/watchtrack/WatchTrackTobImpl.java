/*
 * Turns IAlbumOperator callbacks into watch-track notifications when the build supports the
 * TOB_WATCH_TRACK feature. bindContext picks one observer class from the build's customer name and
 * registers it with the shared WatchTrackNotifier. Each later callback forwards to one notifier
 * method, which then reaches that observer. Every callback first rechecks the feature flag and
 * returns with no effect when it is off. setPageHandler is separate: it reschedules a polling
 * message on the caller's Handler.
 */
package com.norlelor.video.app.tob.watchtrack;

import android.content.Context;
import android.os.Handler;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.watchtrack.observer.DefaultDeviceWatchTrackObserver;
import com.norlelor.video.app.tob.watchtrack.observer.DefaultDeviceWatchTrackObserver2;
import com.norlelor.video.app.tob.watchtrack.observer.BaseDeviceWatchTrackObserver;
import com.norlelor.video.app.tob.watchtrack.observer.TvLauncherWatchTrackObserver;
import com.norlelor.video.app.tob.watchtrack.observer.ThirdPlayRecordsWatchTrackObserver;
import com.norlelor.video.app.tob.watchtrack.observer.VendorDeviceWatchTrackObserver;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IAlbumOperator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.project.Project;

import java.util.List;

public class WatchTrackTobImpl implements IAlbumOperator
{
    @Override
    public void bindContext(Context context)
    {
        AppMethodBeat.i(36700);
        // When the feature is off, no observer is registered here, so later notifications reach no
        // observer added by this class.
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            LogUtils.i("PlayRecordWatchTrack", "NOT SUPPORT TOB_WATCH_TRACK");
            AppMethodBeat.o(36700);
            return;
        }
        BaseDeviceWatchTrackObserver observer;
        // Branches are tried in order and the first match wins. "tcl", "konka" and "huawei.tv" are
        // case-sensitive substring checks, while "skyworth.litchi" must equal the whole name
        // ignoring case. So a name containing both "tcl" and "konka" gets the vendor observer, and
        // any other name falls back to DefaultDeviceWatchTrackObserver.
        if (Project.getInstance().getBuild().getCustomerName().contains("tcl"))
        {
            observer = new VendorDeviceWatchTrackObserver(context);
        }
        else if (Project.getInstance().getBuild().getCustomerName().equalsIgnoreCase("skyworth.litchi"))
        {
            observer = new ThirdPlayRecordsWatchTrackObserver(context);
        }
        else if (Project.getInstance().getBuild().getCustomerName().contains("konka"))
        {
            observer = new DefaultDeviceWatchTrackObserver2(context);
        }
        else if (Project.getInstance().getBuild().getCustomerName().contains("huawei.tv"))
        {
            observer = new TvLauncherWatchTrackObserver(context);
        }
        else
        {
            observer = new DefaultDeviceWatchTrackObserver(context);
        }
        // Each call builds and registers another observer instance with the shared notifier.
        WatchTrackNotifier.getInstance().addObserver(observer);
        LogUtils.d("PlayRecordWatchTrack", "newObserverAndAdd, " + observer);
        AppMethodBeat.o(36700);
    }

    @Override
    public void addAlbum(Album album)
    {
        AppMethodBeat.i(36705);
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            AppMethodBeat.o(36705);
            return;
        }
        LogUtils.d("PlayRecordWatchTrack", "deleteSinglePlayRecord, " + album);
        // Sends a single play-record delete (type 0, operation 6) for the album; a null album
        // sends nothing.
        WatchTrackNotifier.getInstance().deletePlayRecord(album);
        AppMethodBeat.o(36705);
    }

    @Override
    public void setHistoryList(List<HistoryInfo> historyInfoList)
    {
        AppMethodBeat.i(36716);
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            AppMethodBeat.o(36716);
            return;
        }
        LogUtils.d("PlayRecordWatchTrack", "deleteAllPlayRecord");
        // Sends a play clear (type 0, operation 3) with the caller's history list attached.
        WatchTrackNotifier.getInstance().deleteAllPlayRecords(historyInfoList);
        AppMethodBeat.o(36716);
    }

    @Override
    public void removeAlbum(Album album)
    {
        AppMethodBeat.i(36722);
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            AppMethodBeat.o(36722);
            return;
        }
        LogUtils.d("PlayRecordWatchTrack", "deleteSingleFavRecord, " + album);
        // Sends a single favorite delete (type 1, operation 5); a null album sends nothing.
        WatchTrackNotifier.getInstance().deleteFavRecord(album);
        AppMethodBeat.o(36722);
    }

    @Override
    public void setDataList(List<IData> listData)
    {
        AppMethodBeat.i(36732);
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            AppMethodBeat.o(36732);
            return;
        }
        LogUtils.d("PlayRecordWatchTrack", "deleteAllPlayRecord");
        // Sends a favorite clear (type 1, operation 4) with the caller's data list attached.
        WatchTrackNotifier.getInstance().deleteAllFavRecords(listData);
        AppMethodBeat.o(36732);
    }

    @Override
    public void clear()
    {
        AppMethodBeat.i(36739);
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            AppMethodBeat.o(36739);
            return;
        }
        LogUtils.d("PlayRecordWatchTrack", "deleteAllFavRecord");
        // Sends a favorite clear (type 1, operation 4) with no list.
        WatchTrackNotifier.getInstance().clearAllFavRecords();
        AppMethodBeat.o(36739);
    }

    @Override
    public void release()
    {
        AppMethodBeat.i(36748);
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            AppMethodBeat.o(36748);
            return;
        }
        LogUtils.d("PlayRecordWatchTrack", "deleteAllPlayRecord");
        // Sends a play clear (type 0, operation 3) with no list.
        WatchTrackNotifier.getInstance().clearAllPlayRecords();
        AppMethodBeat.o(36748);
    }

    @Override
    public void updateAlbum(Album album)
    {
        AppMethodBeat.i(36756);
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            AppMethodBeat.o(36756);
            return;
        }
        LogUtils.d("PlayRecordWatchTrack", "addFavRecord");
        // Sends a favorite add (type 1, operation 2); a null album sends nothing.
        WatchTrackNotifier.getInstance().addFavRecord(album);
        AppMethodBeat.o(36756);
    }

    @Override
    public void deleteAlbum(Album album)
    {
        AppMethodBeat.i(36763);
        if (!GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().isFeatureSupported("TOB_WATCH_TRACK")) {
            AppMethodBeat.o(36763);
            return;
        }
        LogUtils.d("PlayRecordWatchTrack", "addPlayRecord");
        // Sends a play-record add (type 0, operation 1), which also logs the album's name, id,
        // order and play time.
        WatchTrackNotifier.getInstance().addPlayRecord(album);
        AppMethodBeat.o(36763);
    }

    /**
     * 按配置的轮询间隔（秒）重新发送轮询消息
     */
    @Override
    public void setPageHandler(Handler handler, int msgCode,int interval)
    {
        AppMethodBeat.i(36771);
        // The configured interval in seconds; it alone decides which of the three branches runs.
        int batchInterval = GetInterfaceTools.getToBFeatureCenter().getBuildProviderInner().getPageRefreshInterval();
        if(batchInterval <= 0)
        {
            // Zero or negative stops polling: pending messages with this code are removed and
            // nothing is rescheduled.
            handler.removeMessages(msgCode);
        }
        // 如果配置的轮询间隔不超过10秒，则走默认配置
        else if(batchInterval > 0 && batchInterval <= 10)
        {
            // Removing first makes the new send replace any pending message with this code; the
            // caller's interval is passed unchanged as the delay in milliseconds.
            handler.removeMessages(msgCode);
            handler.sendEmptyMessageDelayed(msgCode, interval);
        }
        else
        {
            handler.removeMessages(msgCode);
            // Converts seconds to milliseconds, e.g. a configured 30 gives a 30000 ms delay.
            handler.sendEmptyMessageDelayed(msgCode, batchInterval * 1000);
        }
        AppMethodBeat.o(36771);
    }
}
