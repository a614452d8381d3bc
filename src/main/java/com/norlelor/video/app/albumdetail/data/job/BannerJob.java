/*
 * On subscription, running on DetailAlbumLoader.EXECUTOR, the stream picks between the
 * RBannerPreLoader result and the live request in loadBanner. The choice depends on loadType, the
 * preloader switch, whether anthology can show, and fullLoader. A preload failure falls back to
 * loadBanner, and when the preload path is not taken the preloader is destroyed first. Both result
 * callbacks call updateAlbumInfoTime, drop the result once the emitter is disposed, and stamp the
 * entity with this job's loadType before setTabInfo. startTime, inherited from the base job, is
 * set at subscription and read by both callbacks to log the request time.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.certif.utils.CertificationUtils;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.albumdetail.preload.base.callback.LoaderCallback;
import com.norlelor.video.app.albumdetail.mixpreload.RBannerPreLoader;
import com.norlelor.video.app.albumdetail.preload.manager.DetailLoaderManager;
import com.norlelor.video.app.albumdetail.utils.AlbumTypeUtils;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.lib.share.detail.data.DetailAlbumLoader;
import com.norlelor.video.lib.share.detail.data.model.BannerEntity;
import com.norlelor.video.lib.share.detail.repository.DetailRepository;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.repository.DetailResultListener;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the banner (tab info) for the detail page, either from a preloaded result or from a live
 * repository request. The result goes straight to the view model through setTabInfo.
 */
public class BannerJob extends BannerJobBase {
    private final String tag;
    /**
     * The load kind this job was created for; only the value 5 makes the preloaded result
     * eligible, and the value is copied onto each banner entity that is applied.
     */
    private long loadType;
    /**
     * Must be true, together with loadType 5, for the preloaded result to be considered.
     */
    private boolean fullLoader;

    public BannerJob(Activity activity, long loadType, boolean fullLoader) {
        super(activity);
        AppMethodBeat.i(48855);
        tag = LogUtils2.createTag("RBannerJob", this);
        // These defaults are overwritten by the constructor arguments just below.
        this.loadType = -1L;
        this.fullLoader = false;
        this.loadType = loadType;
        this.fullLoader = fullLoader;
        AppMethodBeat.o(48855);
    }

    /**
     * True only when loadType is exactly 5; the subscriber treats this as the first load.
     */
    private boolean isFiveType() {
        return 5L == loadType;
    }

    public Observable createObservable() {
        AppMethodBeat.i(48868);
        Observable observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {
                AppMethodBeat.i(55905);
                boolean isFirstLoad = isFiveType();
                DetailLoaderManager loaderManager = DetailUtils.getLoaderManager(getActivity());
                // enablePreLoader is false whenever there is no loader manager, so
                // setPreLoaderResponse2 is only reached with a non-null manager.
                boolean enablePreLoader = loaderManager != null && loaderManager.isEnablePreLoader2();
                Activity activity = getActivity();
                boolean canShowAnthology = activity != null && DetailUtils.canShowAnthology(activity);

                LogUtils2.d("Detail_Init", ">>RBannerJob subscribe isFirstLoad ", isFirstLoad,
                        " enablePreLoader ",
                        enablePreLoader,
                        "canShowAnthology ", canShowAnthology,
                        " isFullLoader ", fullLoader);
                startTime = System.currentTimeMillis();
                // All four conditions must hold for the preload path. For example, loadType 5 and
                // fullLoader true with anthology showable still goes to loadBanner, after the
                // preloader is destroyed.
                if (isFirstLoad && enablePreLoader && !canShowAnthology && fullLoader) {
                    final Album album = DetailDataManager.getViewModel(getActivity()).getCurrentAlbum();

                    final AlbumDetailViewModel mViewModel = DetailDataManager.getViewModel(activity);
                    final Album curAlbum = mViewModel.getCurrentAlbum();
                    boolean isTvSeries = curAlbum != null && AlbumTypeUtils.isTvSeries(curAlbum);
                    // The episode list counts as shown only for an episode-capable activity that
                    // was not opened from live or from history.
                    boolean showEpisodesList = (activity != null) && DetailUtils.isEpisodeCapable(activity) && !DetailUtils
                            .isIntentFromLive(activity.getIntent()) && !DetailUtils.isIntentFromHistory(activity.getIntent());
                    LogUtils2.d("Detail_Init_Level_4", "RBannerJob showEpisodesList ", showEpisodesList, " isTvSeries ", isTvSeries);
                    // For a TV series showing its episode list, the subscriber returns here with
                    // neither the preloaded result nor a live request.
                    if (isTvSeries && showEpisodesList) {
                        AppMethodBeat.o(55905);
                        return;
                    }

                    // The callback is registered for RBannerPreLoader: success applies the
                    // preloaded entity, and failure falls back to the live request.
                    loaderManager.setPreLoaderResponse2(album, new LoaderCallback() {

                        @Override
                        public void onSuccess(Object o) {
                            AppMethodBeat.i(7796);
                            handleSuccess((BannerEntity) o);
                            AppMethodBeat.o(7796);
                        }

                        public void handleSuccess(BannerEntity bannerEntity) {
                            AppMethodBeat.i(7769);
                            LogUtils2.d(tag, "DetailPreLoaderImpl detailBannerEntity ", bannerEntity);
                            LogUtils2.d("Detail_Init_Level_2", " DetailPreLoaderImpl request Banner used = ",
                                    (System.currentTimeMillis() - startTime));
                            //有预加载结果的情况下updateAlbumInfoTime，
                            // 没有预加载数据结果需要等实时拉取完成才算ok
                            Activity detailActivity = getActivity();
                            if (detailActivity != null) {
                                DetailDataManager.getViewModel(detailActivity).updateAlbumInfoTime();
                            }
                            if (observableEmitter.isDisposed()) {
                                LogUtils2.d("Detail_Init_RRE_LOAD", "  DetailPreLoaderImpl observableEmitter is disposed");
                                AppMethodBeat.o(7769);
                                return;
                            }
                            LogUtils2.d("Detail_Init_RRE_LOAD", "RBannerJob use pre loader success");
                            LogUtils2.d(tag, "getBannerInfo detailActivity ", detailActivity, " bannerEntity ",
                                    bannerEntity);
                            // The banner is set only for a non-null entity with a live activity, and
                            // the entity is stamped with this job's loadType. No onNext or
                            // onComplete is sent on this path.
                            if (null != bannerEntity) {
                                if (detailActivity != null) {
                                    bannerEntity.loadType = loadType;
                                    DetailDataManager.getViewModel(detailActivity).setTabInfo(bannerEntity);
                                }
                            }
                            AppMethodBeat.o(7769);
                        }

                        @Override
                        public void onFail() {
                            AppMethodBeat.i(7784);
                            LogUtils2.d("Detail_Init_RRE_LOAD", "RBannerJob use preload fail");
                            // Falls back to the live request with the same emitter, so the
                            // disposal check in loadBanner's listener still applies.
                            loadBanner(observableEmitter);
                            AppMethodBeat.o(7784);
                        }
                    }, RBannerPreLoader.class);
                } else {
                    // Outside the preload path the preloaded banner is not used, so its loader is
                    // destroyed before the live request.
                    if (null != loaderManager) {
                        LogUtils2.d(tag, "RBannerJob destroy RBannerPreLoader");
                        loaderManager.destroyLoader(RBannerPreLoader.class);
                    }
                    LogUtils2.d("Detail_Init_RRE_LOAD", "RBannerJob use local");
                    loadBanner(observableEmitter);
                }
                AppMethodBeat.o(55905);
            }
        })
                .subscribeOn(Schedulers.from(DetailAlbumLoader.EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(48868);
        return observable;
    }

    public RxDetailObserver createObserver() {
        AppMethodBeat.i(48876);
        // Items are ignored because results reach the page through setTabInfo. The observer only
        // disposes on error or completion.
        RxDetailObserver<Object> observer = new RxDetailObserver<Object>() {
            @Override
            public void onSubscribeAccept(Disposable disposable) {

            }

            @Override
            public void onErrorAccpet(Throwable throwable) {
                AppMethodBeat.i(35791);
                LogUtils2.d("Detail_Init_Level_2", "RBannerJob onErrorAccpet");
                if (!isDisposed()) {
                    this.dispose();
                }
                AppMethodBeat.o(35791);
            }

            @Override
            public void onCompleteAccpet() {
                AppMethodBeat.i(35796);
                LogUtils2.d("Detail_Init_Level_2", "RBannerJob onCompleteAccpet");
                if (!isDisposed()) {
                    this.dispose();
                }
                AppMethodBeat.o(35796);
            }

            @Override
            public void onNextAccpet(final Object o) {

            }
        };

        AppMethodBeat.o(48876);
        return observer;
    }

    /**
     * Builds the live banner request from the view model's album and sends it; the listener
     * applies the result in the same way as the preload path.
     */
    private void loadBanner(final ObservableEmitter<Object> emitter) {
        AppMethodBeat.i(48885);
        // The auth cookie is read before the activity check and is sent with the request.
        final String authCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        final Activity activity = getActivity();
        if (null == activity) {
            AppMethodBeat.o(48885);
            return;
        }

        final AlbumDetailViewModel viewModel = DetailDataManager.getViewModel(activity);
        Album album;
        // The album comes from the video data when that exists, and otherwise from the current
        // album.
        if (viewModel.getVideoData() == null) {
            album = viewModel.getCurrentAlbum();
        } else {
            album = viewModel.getVideoData().getAlbum();
        }
        LogUtils2.d("Detail_Init_Level_4", "viewMode.getDetailInfoData() ", viewModel.getVideoData());
        if (null == album) {
            LogUtils2.w(tag, "album is null");
            // Without an album no request is made, and the stream completes with no item.
            emitter.onComplete();
            AppMethodBeat.o(48885);
            return;
        }
        String albumQid = "";
        // albumQid is set only when the current album has a non-empty qpId that differs from its
        // tvQid; an empty or equal qpId leaves it empty.
        if (DetailDataManager.getViewModel(activity) != null) {
            Album albumdata = DetailDataManager.getViewModel(activity).getCurrentAlbum();
            if (albumdata == null || TextUtils.isEmpty(albumdata.qpId) || albumdata.qpId.equals(albumdata.tvQid)) {
                LogUtils2.d(tag, "this current detailInfoData not have album");
            } else { //有albumQid
                albumQid = albumdata.qpId;
            }
        }

        // A current album with unlockable 1 replaces the album chosen above, so its fields drive
        // the type code and the ids sent.
        Album curAlbum = viewModel.getCurrentAlbum();
        if (curAlbum != null) {
            if (curAlbum.unlockable == 1) {
                LogUtils2.d(tag, "cur album is unlockable");
                album = curAlbum;
            } else {
                LogUtils2.d(tag, "curAlbum : " + curAlbum.unlockable);
            }
        }

        // The first matching rule picks the type code: valid album info wins over all others, then
        // unlockable, VIP, feature, coupon and paid, with 1 otherwise. For example, an unlockable
        // VIP album with invalid info gets 5, not 8.
        String albumType;
        if (viewModel.isAlbumInfoValid()) {
            albumType = "7";
        } else if (album.unlockable == 1) {
            LogUtils2.d(tag, "the album is advance on demand");
            albumType = "5";
        } else if (AlbumUtils2.isVipType(album.vipCt)) {
            albumType = "8";
        } else if (AlbumUtils2.isFeatureAlbum(album)) {
            albumType = "2";
        } else if (album.isCoupon()) {
            albumType = "3";
        } else if (AlbumUtils2.isPaidAlbum(album)) {
            albumType = "4";
        } else {
            albumType = "1";
        }

        LogUtils2.d(tag, "cur album type is " + albumType);

        DetailRepository repository = DetailRepositoryFactory.create();
        // With no repository, the method returns without a request or completion.
        if (null == repository) {
            LogUtils2.w(tag, "repository is null");
            AppMethodBeat.o(48885);
            return;
        }

        boolean isSeriesThumbnailUpdate = DetailUtils.hasDetailIntent(activity.getIntent());
        boolean isDisplayspecialVideo = DetailUtils.canShowAnthology(activity);

        // authorRate is 1 when CertificationUtils reports that the album needs authorization, else
        // 0.
        String authorRate = CertificationUtils.isAuthRequired(album) ? "1" : "0";

        // The id argument depends on albumQid: with qpId A and tvQid B, albumQid is A and tvQid B
        // is sent, while an empty albumQid sends album.qpId instead.
        repository.requestBanner(isSeriesThumbnailUpdate, isDisplayspecialVideo, authCookie, TextUtils.isEmpty(albumQid) ? album.qpId : album.tvQid, albumType, String.valueOf(album.chnId), albumQid,
                authorRate, new DetailResultListener() {
                    @Override
                    public void onResult(Object o) {
                        AppMethodBeat.i(35066);
                        handleResult((BannerEntity) o);
                        AppMethodBeat.o(35066);
                    }

                    public void handleResult(BannerEntity bannerEntity) {
                        AppMethodBeat.i(35059);
                        LogUtils2.d(tag, ">>RBannerJob result entity ", bannerEntity);
                        // Elapsed time is measured from the startTime set at subscription, so
                        // after a failed preload it includes that attempt too.
                        LogUtils2.d("Detail_Init_Level_2", "request Banner used = ", (System.currentTimeMillis() - startTime)
                                , " Thread ", Thread.currentThread().getName());
                        //地址需要等实时拉取完成才算ok
                        Activity detailActivity = getActivity();
                        if (detailActivity != null) {
                            DetailDataManager.getViewModel(detailActivity).updateAlbumInfoTime();
                        }
                        // A disposed emitter means the stream was cancelled; updateAlbumInfoTime
                        // has already run, but setTabInfo is skipped.
                        if (emitter.isDisposed()) {
                            LogUtils2.d(tag, " observableEmitter is disposed");
                            AppMethodBeat.o(35059);
                            return;
                        }

                        LogUtils2.d(tag, "getBannerInfo detailActivity ", detailActivity, " bannerEntity ",
                                bannerEntity);
                        // As on the preload path, a non-null entity gets this job's loadType and
                        // goes to setTabInfo. The emitter is never completed here.
                        if (null != bannerEntity) {
                            if (detailActivity != null) {
                                bannerEntity.loadType = loadType;
                                DetailDataManager.getViewModel(detailActivity).setTabInfo(bannerEntity);
                            }
                        }
                        AppMethodBeat.o(35059);
                    }
                });
        AppMethodBeat.o(48885);
    }
}
