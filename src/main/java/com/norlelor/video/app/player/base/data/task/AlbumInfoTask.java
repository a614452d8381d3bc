/*
 * Looks up one album by id through a DataServer and reports the outcome to a single callback.
 */
package com.norlelor.video.app.player.base.data.task;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.server.DataServer;

/**
 * Fetches the full info of an album's video (by its video id, else the album id) from the content
 * server and hands it to the callback.
 */
public class AlbumInfoTask {
    private static final String TAG = "Player/AlbumInfoTask";

    public interface AlbumInfoCallback {
        void onSuccess(Album album);

        void onFailed(ApiException exception);

        void onFailed(String errMsg);
    }

    private final Album album;
    private final DataServer dataServer;
    private AlbumInfoCallback callback;

    public AlbumInfoTask(Album album) {
        this(album, new DataServer());
    }

    public AlbumInfoTask(Album album, DataServer dataServer) {
        this.album = album;
        this.dataServer = dataServer;
    }

    public void setCallback(AlbumInfoCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        // The video id tvQid is preferred; qpId is used only when tvQid is null or empty.
        final String id = !TextUtils.isEmpty(album.tvQid) ? album.tvQid : album.qpId;
        // With neither id set, failure is reported at once through the String variant and no
        // request goes out.
        if (TextUtils.isEmpty(id)) {
            if (callback != null) {
                callback.onFailed("album has no id");
            }
            return;
        }
        LogUtils.d(TAG, "execute id=", id);
        dataServer.requestAlbum(id, result -> {
            // The callback is read when the answer arrives, so the one set last wins; with none
            // set, the answer is dropped.
            AlbumInfoCallback cb = callback;
            if (cb == null) {
                return;
            }
            if (result != null) {
                cb.onSuccess(result);
            } else {
                // A null answer becomes an ApiException that names the id.
                cb.onFailed(new ApiException("no album info for " + id));
            }
        });
    }
}
