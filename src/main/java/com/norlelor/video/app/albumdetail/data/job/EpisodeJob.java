/*
 * Loads the episode list of the current album in two ways: as an RxJava stream through
 * getObservable, loadEpisodes and emitResult, or through the callback path loadData from
 * DetailDataJob. Both read the album from the activity's DetailDataManager, treat non-album types
 * separately, and ask DetailShareDataManager.requestEpisodes for a page keyed by album.qpId. They
 * differ in the first boolean flag they pass (false on the stream path, true in loadData). Only
 * the stream path records the request start time and stores its result in DetailDataManager. On
 * the stream path a missing page becomes an empty AlbumEpisodeData value rather than an onError.
 * If the stream does fail, the observer from createObserver sets the job's error code.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.app.albumdetail.utils.AlbumTypeUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.detail.data.DetailAlbumLoader;
import com.norlelor.video.lib.share.detail.data.DetailShareDataManager;
import com.norlelor.video.lib.share.detail.data.entity.EpisodePage;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EpisodeJob extends DetailDataJob<AlbumEpisodeData> {
    private final String tag = LogUtils2.buildTag("REpisodeJob", this);
    /**
     * Source of episode pages. If it is null, both load paths return without emitting anything or
     * notifying their observer.
     */
    private DetailShareDataManager shareDataManager;

    public EpisodeJob(Activity activity, long albumId, DetailShareDataManager shareDataManager) {
        super(activity, albumId);
        AppMethodBeat.i(69099);
        this.shareDataManager = shareDataManager;
        AppMethodBeat.o(69099);
    }

    /**
     * A new stream is built on every call and is not kept in a field.
     */
    public Observable getObservable() {
        AppMethodBeat.i(69103);
        Observable observable = Observable.create(new ObservableOnSubscribe<AlbumEpisodeData>() {
            @Override
            public void subscribe(ObservableEmitter<AlbumEpisodeData> observableEmitter) {
                AppMethodBeat.i(68527);
                LogUtils2.debug(EpisodeJob.this.tag, ">>REpisodeJob subscribe");
                loadEpisodes(observableEmitter);
                AppMethodBeat.o(68527);
            }
        }).subscribeOn(Schedulers.from(DetailAlbumLoader.EXECUTOR)).observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(69103);
        return observable;
    }

    public RxDetailObserver createObserver() {
        AppMethodBeat.i(69107);
        RxDetailObserver rxDetailObserver = new RxDetailObserver() {
            @Override
            public void onSubscribeAccept(Disposable disposable) {
            }

            @Override
            public void onNextAccpet(Object data) {
                AppMethodBeat.i(63510);
                onNextAccpet((AlbumEpisodeData) data);
                AppMethodBeat.o(63510);
            }

            public void onNextAccpet(AlbumEpisodeData albumEpisodeData) {
            }

            @Override
            public void onErrorAccpet(Throwable throwable) {
                AppMethodBeat.i(63500);
                if (!isDisposed()) {
                    dispose();
                }
                // The error code is set only on the error path, after the observer disposes
                // itself; completion leaves it unchanged.
                EpisodeJob.this.setErrorCode(128);
                AppMethodBeat.o(63500);
            }

            @Override
            public void onCompleteAccpet() {
                AppMethodBeat.i(63504);
                if (!isDisposed()) {
                    dispose();
                }
                AppMethodBeat.o(63504);
            }
        };
        AppMethodBeat.o(69107);
        return rxDetailObserver;
    }

    /**
     * For non-album items this emits an empty AlbumEpisodeData and completes, so subscribers still
     * receive a value. Unlike the results of emitResult, that value is not stored in
     * DetailDataManager and carries no requestTime.
     */
    private void loadEpisodes(final ObservableEmitter<AlbumEpisodeData> observableEmitter) {
        AppMethodBeat.i(69110);
        Album album = DetailDataManager.get(this.activity).getAlbum();
        if (!AlbumTypeUtils.isAlbum(album)) {
            LogUtils2.debug(this.tag, "album type is not album !!!");
            observableEmitter.onNext(new AlbumEpisodeData(this.activity, 0));
            observableEmitter.onComplete();
            AppMethodBeat.o(69110);
            return;
        }
        System.currentTimeMillis();
        // The episode request timer starts at getRequestTime(), the same value emitResult later
        // stamps on the emitted data, so both measure from one reference point.
        DetailDataManager.get(this.activity).getLoadMonitor().getEpisodeMonitor().getRequest().getTimer()
                .setStartTime(getRequestTime());
        // Returns without calling onNext, onError or onComplete, so subscribers get no terminal
        // event from this path.
        if (this.shareDataManager == null) {
            LogUtils2.debug(this.tag, "mShareDataManage is null");
            AppMethodBeat.o(69110);
            return;
        }
        // Passes false as the first flag; the listener hands each page, or null, to emitResult.
        this.shareDataManager.requestEpisodes(album.qpId, false, false, new DetailDataObserver() {
            @Override
            public void onChange(Object data) {
                AppMethodBeat.i(66508);
                handleResult((EpisodePage) data);
                AppMethodBeat.o(66508);
            }

            public void handleResult(EpisodePage episodePage) {
                AppMethodBeat.i(66506);
                EpisodeJob.this.emitResult(episodePage, observableEmitter);
                AppMethodBeat.o(66506);
            }
        });
        AppMethodBeat.o(69110);
    }

    /**
     * Turns one page into a single onNext followed by onComplete. A response that arrives after
     * disposal is dropped without touching DetailDataManager.
     */
    private void emitResult(EpisodePage episodePage, ObservableEmitter<AlbumEpisodeData> observableEmitter) {
        AppMethodBeat.i(69113);
        if (observableEmitter.isDisposed()) {
            LogUtils2.debug(this.tag, " observableEmitter is disposed");
            AppMethodBeat.o(69113);
            return;
        }
        // A null page becomes an empty AlbumEpisodeData, built with 0 just like the non-album
        // case, but it still carries requestTime and is stored. Subscribers therefore see a normal
        // completion even when the request failed.
        if (episodePage == null) {
            LogUtils2.debug(this.tag, "request error !!!");
            AlbumEpisodeData albumEpisodeData = new AlbumEpisodeData(this.activity, 0);
            albumEpisodeData.requestTime = getRequestTime();
            DetailDataManager.get(this.activity).setEpisodeData(albumEpisodeData);
            observableEmitter.onNext(albumEpisodeData);
            observableEmitter.onComplete();
        } else {
            Object[] logArgs = new Object[4];
            logArgs[0] = "onResult data.isLast";
            logArgs[1] = Boolean.valueOf(episodePage.isLast);
            logArgs[2] = " data.mData.size() ";
            // When mData is null, the text " is 0 " is logged in place of a size.
            logArgs[3] = episodePage.mData == null ? " is 0 " : Integer.valueOf(episodePage.mData.size());
            LogUtils2.debug(this.tag, logArgs);
            AlbumEpisodeData episodeData = new AlbumEpisodeData(this.activity, 0);
            // setData receives the page list, the total count and the last-page flag; mData may be
            // null here.
            episodeData.setData(episodePage.mData, episodePage.total, episodePage.isLast);
            episodeData.requestTime = getRequestTime();
            // The data is stored before onNext, so DetailDataManager already holds it while
            // subscribers handle the value.
            DetailDataManager.get(this.activity).setEpisodeData(episodeData);
            observableEmitter.onNext(episodeData);
            observableEmitter.onComplete();
        }
        AppMethodBeat.o(69113);
    }

    @Override
    protected void loadData(final DetailDataObserver<AlbumEpisodeData> detailDataObserver) {
        AppMethodBeat.i(69117);
        if (detailDataObserver == null) {
            LogUtils2.debug(this.tag, "observer is null!!!");
            AppMethodBeat.o(69117);
            return;
        }
        Album album = DetailDataManager.get(this.activity).getAlbum();
        if (!AlbumTypeUtils.isAlbum(album)) {
            LogUtils2.debug(this.tag, "album type is not album !!!");
            detailDataObserver.onChange(null);
            AppMethodBeat.o(69117);
            return;
        }
        if (this.shareDataManager == null) {
            LogUtils2.debug(this.tag, "mShareDataManage is null");
            AppMethodBeat.o(69117);
        } else {
            // Passes true as the first flag, where the stream path passes false; the other
            // arguments are the same.
            this.shareDataManager.requestEpisodes(album.qpId, true, false, new DetailDataObserver() {
                @Override
                public void onChange(Object data) {
                    AppMethodBeat.i(5973);
                    handleResult((EpisodePage) data);
                    AppMethodBeat.o(5973);
                }

                public void handleResult(EpisodePage episodePage) {
                    AppMethodBeat.i(5965);
                    if (episodePage == null) {
                        LogUtils2.debug(EpisodeJob.this.tag, "request error !!!");
                        detailDataObserver.onChange(null);
                    } else {
                        AlbumEpisodeData albumEpisodeData = new AlbumEpisodeData(EpisodeJob.this.activity, 0);
                        albumEpisodeData.setData(episodePage.mData, episodePage.total, episodePage.isLast);
                        detailDataObserver.onChange(albumEpisodeData);
                    }
                    AppMethodBeat.o(5965);
                }
            });
            AppMethodBeat.o(69117);
        }
    }
}
