/*
 * Holds the shared data for an album detail page, looked up through BaseDataManager.obtain with
 * the activity or context, TAG and 100. It stores the album, sub album, current video and that
 * video's album, detail data, creator, episode data, favourite flag, a load monitor and a view
 * model. Setting the album also sets the sub album, passes the album to the holder from
 * PugcManagerProvider and updates pingback collection fields. Setting the video pushes its album
 * into the view model.
 */
package com.norlelor.video.app.detail.album;

import android.app.Activity;
import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.app.albumdetail.monitor.DetailLoadMonitor;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.app.detail.kernel.data.BaseDataManager;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.detail.DetailData;
import com.norlelor.video.lib.share.detail.data.entity.CreatorEntity;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class DetailDataManager extends BaseDataManager {
    public static final String TAG;
    private Album mAlbum;
    private DetailData mDataSource;
    private CreatorEntity mCreatorEntity;
    private Album mSubAlbum;
    private Album mVideoAlbum;
    private IVideo mVideo;
    private AlbumEpisodeData mEpisodeData;
    private Boolean mFavored;
    /**
     * Both objects are created with the manager and never replaced, so every lookup of the same
     * manager shares them.
     */
    private final DetailLoadMonitor mLoadMonitor = new DetailLoadMonitor();
    private final AlbumDetailViewModel mViewModel = new AlbumDetailViewModel();

    static {
        AppMethodBeat.i(60609);
        // TAG names the instance slot in the obtain calls, and also tags logs.
        TAG = LogUtils2.buildTag("DetailDataManager", DetailDataManager.class);
        AppMethodBeat.o(60609);
    }

    /**
     * Also resets the sub album to the same album, so setSubAlbum must be called afterwards to
     * make them differ.
     */
    public void setAlbum(Album album) {
        AppMethodBeat.i(60562);
        this.mAlbum = album;
        setSubAlbum(album);
        PugcManagerProvider.getPugcManager().getAlbumHolder().setAlbum(album);
        // A null album clears the album, sub album and holder, but leaves the earlier now_c1,
        // now_qpid and said values in place.
        if (album != null) {
            PingBackCollectionFieldUtils.setNow_c1(String.valueOf(album.chnId));
            PingBackCollectionFieldUtils.setNow_qpid(album.tvQid);
            // said is empty when qpId is empty or equals tvQid, and otherwise is qpId. For
            // example, qpId "x" with tvQid "y" gives "x", and qpId "y" with tvQid "y" gives "".
            if (StringUtils.isEmpty(album.qpId) || album.qpId.equals(album.tvQid)) {
                PingBackCollectionFieldUtils.setSaid("");
            } else {
                PingBackCollectionFieldUtils.setSaid(album.qpId);
            }
        }
        AppMethodBeat.o(60562);
    }

    public void setVideo(IVideo video) {
        AppMethodBeat.i(60566);
        this.mVideo = video;
        // A null video also clears the video album, and the view model then gets null.
        this.mVideoAlbum = video == null ? null : video.getAlbum();
        // The page's panels read the album they show from the view model.
        mViewModel.setCurrentAlbum(this.mVideoAlbum);
        AppMethodBeat.o(60566);
    }

    public IVideo getVideo() {
        return this.mVideo;
    }

    public Album getVideoAlbum() {
        return this.mVideoAlbum;
    }

    /**
     * With a null album, both sqpid and sc1 become the empty string. Otherwise they are the
     * album's tvQid and chnId as text.
     */
    public void setSubAlbum(Album album) {
        AppMethodBeat.i(60579);
        this.mSubAlbum = album;
        String sc1 = "";
        PingBackCollectionFieldUtils.setSqpid(album == null ? sc1 : album.tvQid);
        if (album != null) {
            sc1 = String.valueOf(album.chnId);
        }
        PingBackCollectionFieldUtils.setSc1(sc1);
        AppMethodBeat.o(60579);
    }

    public Album getAlbum() {
        return this.mAlbum;
    }

    public void setDataSource(DetailData dataSource) {
        this.mDataSource = dataSource;
    }

    public DetailData getDataSource() {
        return this.mDataSource;
    }

    /**
     * Returns the same field as getDataSource.
     */
    public DetailData getDetailData() {
        return this.mDataSource;
    }

    public void setCreatorEntity(CreatorEntity creatorEntity) {
        this.mCreatorEntity = creatorEntity;
    }

    public CreatorEntity getCreatorEntity() {
        return this.mCreatorEntity;
    }

    public Album getSubAlbum() {
        return this.mSubAlbum;
    }

    public void setEpisodeData(AlbumEpisodeData episodeData) {
        this.mEpisodeData = episodeData;
    }

    public AlbumEpisodeData getEpisodeData() {
        return this.mEpisodeData;
    }

    /** Whether the album is a favourite; null while unknown (not loaded, or the request failed). */
    public void setFavored(Boolean favored) {
        this.mFavored = favored;
    }

    public Boolean getFavored() {
        return this.mFavored;
    }

    public DetailLoadMonitor getLoadMonitor() {
        return this.mLoadMonitor;
    }

    /**
     * The state of the activity's detail page, one view model per page.
     */
    public static AlbumDetailViewModel getViewModel(Activity activity) {
        return getInstance(activity).mViewModel;
    }

    public static DetailDataManager get(Activity activity) {
        return getInstance(activity);
    }

    /**
     * Both overloads pass the same TAG and 100 to obtain. They differ only in whether they are
     * given an Activity or a Context.
     */
    public static DetailDataManager getInstance(Activity activity) {
        AppMethodBeat.i(60599);
        DetailDataManager detailDataManager = BaseDataManager.obtain(TAG, 100, activity, DetailDataManager.class);
        AppMethodBeat.o(60599);
        return detailDataManager;
    }

    public static DetailDataManager getInstance(Context context) {
        AppMethodBeat.i(60604);
        DetailDataManager detailDataManager = BaseDataManager.obtain(TAG, 100, context, DetailDataManager.class);
        AppMethodBeat.o(60604);
        return detailDataManager;
    }
}
