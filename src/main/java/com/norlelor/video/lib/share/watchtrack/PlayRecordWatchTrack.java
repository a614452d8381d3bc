package com.norlelor.video.lib.share.watchtrack;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IAlbumOperator;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.modulemanager.api.IWatchTrackApi;

import java.util.List;

/**
 * Hands the play records (the history) on to the ToB watch track, the "WatchTrack" module's
 * operator (WatchTrackTobImpl), which tells the TV maker's launcher: a video played and left, a
 * record deleted, the records cleared. The operator's own names are WatchTrackTobImpl's: its
 * deleteAlbum reports an added play record, addAlbum a deleted one, setHistoryList a clear.
 */
public class PlayRecordWatchTrack {
    /** The watch track's operator; none where the module is not supported or not registered (other processes). */
    private static IAlbumOperator watchTrack() {
        IWatchTrackApi api = ModuleConfig.isSupportWatchTrack() ? ModuleManagerApiFactory.getWatchTrackApi() : null;
        return api == null ? null : api.getPlayRecordWatchTrack();
    }

    public static void onRecordAdded(Album album) {
        IAlbumOperator watchTrack = watchTrack();
        if (watchTrack != null) {
            watchTrack.deleteAlbum(album);
        }
    }

    public static void onRecordDeleted(Album album) {
        IAlbumOperator watchTrack = watchTrack();
        if (watchTrack != null) {
            watchTrack.addAlbum(album);
        }
    }

    public static void onRecordsCleared(List<HistoryInfo> historyList) {
        IAlbumOperator watchTrack = watchTrack();
        if (watchTrack != null) {
            watchTrack.setHistoryList(historyList);
        }
    }
}
