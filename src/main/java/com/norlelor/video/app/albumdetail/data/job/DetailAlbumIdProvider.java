package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.share.data.detail.EPGData;

/**
 * The id by which the detail page's album is loaded, and the place the loaded album goes: the
 * page's current album, keeping the play position of the album it replaces.
 */
public class DetailAlbumIdProvider {
    private final String tag = LogUtils2.buildTag("DetailAlbumIdProvider", this);
    private final Activity activity;

    public DetailAlbumIdProvider(Activity activity) {
        this.activity = activity;
    }

    /** tvQid for a single or a source, positiveId for a single not yet online, otherwise qpId. */
    public String getAlbumId() {
        Album album = DetailDataManager.getViewModel(activity).getCurrentAlbum();
        if (album == null) {
            album = DetailDataManager.getInstance(activity).getAlbum();
        }
        if (album == null) {
            return null;
        }
        if (DetailUtils.isTvIdMode(activity.getIntent()) || DetailUtils.isTvSource(activity.getIntent())) {
            return album.tvQid;
        }
        if (DetailUtils.isNotOnlineSingle(activity.getIntent())) {
            return album.positiveId + "";
        }
        return album.qpId;
    }

    public void bindAlbum(EPGData data, Album current) {
        Album loaded = data == null ? null : data.getAlbum();
        if (loaded == null) {
            LogUtils2.w(tag, "bindAlbum: nothing loaded");
            return;
        }
        if (current != null && loaded.playTime <= 0) {
            loaded.playTime = current.playTime;
        }
        DetailDataManager.getViewModel(activity).setCurrentAlbum(loaded);
    }
}
