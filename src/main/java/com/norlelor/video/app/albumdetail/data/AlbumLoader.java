package com.norlelor.video.app.albumdetail.data;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.data.job.AdBannerJob;
import com.norlelor.video.app.albumdetail.data.job.BannerJob;
import com.norlelor.video.app.albumdetail.data.job.CloudPresaleInfoJob;
import com.norlelor.video.app.albumdetail.data.job.CreatorInfoJob;
import com.norlelor.video.app.albumdetail.data.job.DetailDataJob2;
import com.norlelor.video.app.albumdetail.data.job.EpisodeJob;
import com.norlelor.video.app.albumdetail.data.job.FavDataJob;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.app.albumdetail.data.model.DetailData;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.share.detail.data.DetailShareDataManager;
import com.norlelor.video.lib.share.detail.data.model.RankingEntity;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.repository.DetailResultListener;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Loads the album's further data for the detail page's panels once the page's video exists
 * (notifyVideoCreated): the album's detail data (DetailDataJob2, kept in the page's view model)
 * and then its creator (CreatorInfoJob), the episode list (EpisodeJob), whether the album is a
 * favourite (FavDataJob), its rank (the view model's detail tip), the buttons' banner (BannerJob),
 * the banner ad (AdBannerJob) and a cloud film's pre-sale
 * (CloudPresaleInfoJob), which the jobs store in the page's DetailDataManager and view model; the
 * panels' listeners are then told.
 */
public class AlbumLoader {
    private final String TAG = LogUtils2.buildTag("AlbumLoader", this);
    private final Activity mActivity;
    private final List<EpisodeListener> mEpisodeListeners = new ArrayList<>();
    private final List<FavListener> mFavListeners = new ArrayList<>();
    private boolean mVideoCreated;

    /** Told on the main thread when the album's episode list has been loaded. */
    public interface EpisodeListener {
        void onEpisodesLoaded(AlbumEpisodeData data);
    }

    /** Told on the main thread when the favourite state has been loaded (null: unknown). */
    public interface FavListener {
        void onFavLoaded(Boolean favored);
    }

    /** Told on the main thread when the album's creator has been loaded (DetailDataManager keeps it). */
    public interface CreatorListener {
        void onCreatorLoaded();
    }

    private CreatorListener mCreatorListener;

    public void setCreatorListener(CreatorListener listener) {
        mCreatorListener = listener;
        if (listener != null && DetailDataManager.get(mActivity).getCreatorEntity() != null) {
            listener.onCreatorLoaded();
        }
    }

    public void addFavListener(FavListener listener) {
        mFavListeners.add(listener);
    }

    public void removeFavListener(FavListener listener) {
        mFavListeners.remove(listener);
    }

    public AlbumLoader(Activity activity) {
        this.mActivity = activity;
    }

    public void addEpisodeListener(EpisodeListener listener) {
        mEpisodeListeners.add(listener);
        AlbumEpisodeData loaded = DetailDataManager.get(mActivity).getEpisodeData();
        if (loaded != null) {
            listener.onEpisodesLoaded(loaded);
        }
    }

    public void removeEpisodeListener(EpisodeListener listener) {
        mEpisodeListeners.remove(listener);
    }

    public boolean isVideoCreated() {
        return mVideoCreated;
    }

    public void notifyVideoCreated() {
        if (mVideoCreated) {
            return;
        }
        mVideoCreated = true;
        Album album = DetailDataManager.get(mActivity).getAlbum();
        long albumId = 0;
        try {
            albumId = album == null ? 0 : Long.parseLong(album.qpId);
        } catch (NumberFormatException e) {
            LogUtils2.warn(TAG, "album id ", album.qpId);
        }
        LogUtils2.info(TAG, "notifyVideoCreated, load episodes of ", Long.valueOf(albumId));
        new DetailDataJob2(mActivity, albumId, DetailShareDataManager.getInstance()).run(new DetailDataObserver<DetailData>() {
            @Override
            public void onChange(DetailData data) {
                DetailDataManager.getViewModel(mActivity).setDetailData(data);
                if (data != null && data.shareData != null) {
                    // The creator (uploader) of the album is read from its detail data.
                    DetailDataManager.get(mActivity).setDataSource(data.shareData);
                    CreatorInfoJob creatorJob = new CreatorInfoJob(mActivity);
                    creatorJob.createObservable().doOnNext(new Consumer<Object>() {
                        @Override
                        public void accept(Object creator) {
                            if (mCreatorListener != null) {
                                mCreatorListener.onCreatorLoaded();
                            }
                        }
                    }).subscribe(creatorJob.createObserver());
                }
            }
        });
        EpisodeJob job = new EpisodeJob(mActivity, albumId, DetailShareDataManager.getInstance());
        job.getObservable().doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object data) {
                for (EpisodeListener listener : new ArrayList<>(mEpisodeListeners)) {
                    listener.onEpisodesLoaded((AlbumEpisodeData) data);
                }
            }
        }).subscribe(job.createObserver());
        loadFavored();
        if (album != null) {
            // The album's rank in its charts, for the programme info's rank label.
            DetailRepositoryFactory.getRepository().requestRank(album.qpId, String.valueOf(album.chnId), new DetailResultListener<RankingEntity>() {
                @Override
                public void onResult(RankingEntity rank) {
                    if (rank != null) {
                        DetailDataManager.getViewModel(mActivity).setDetailTip(rank);
                    }
                }
            });
        }
        // The banner of the page's buttons: the first load (type 5) of the full page.
        BannerJob bannerJob = new BannerJob(mActivity, 5L, true);
        bannerJob.createObservable().subscribe(bannerJob.createObserver());
        AdBannerJob adJob = new AdBannerJob(mActivity);
        adJob.createObservable().subscribe(adJob.createObserver());
        if (AlbumUtils2.isTicketCloud(album)) {
            // A cloud film's pre-sale (reservations, tickets) for its purchase button.
            CloudPresaleInfoJob presaleJob = new CloudPresaleInfoJob(mActivity, albumId);
            presaleJob.createObservable().subscribe(presaleJob.createObserver());
        }
    }

    /** Reads the favourite state again (after it was changed on the page). */
    public void loadFavored() {
        FavDataJob favJob = new FavDataJob(mActivity);
        favJob.createObservable().doFinally(new Action() {
            @Override
            public void run() {
                Boolean favored = DetailDataManager.get(mActivity).getFavored();
                for (FavListener listener : new ArrayList<>(mFavListeners)) {
                    listener.onFavLoaded(favored);
                }
            }
        }).subscribe(favJob.createObserver());
    }
}
