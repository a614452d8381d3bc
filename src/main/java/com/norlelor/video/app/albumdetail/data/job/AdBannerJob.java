/*
 * Fetches the ad entity for the current album and hands it to the detail view model. On
 * subscription, createObservable's stream runs emitAd on DetailAlbumLoader.EXECUTOR. emitAd asks
 * the repository for an ad keyed by the album's qpId, channel id and tvQid, and its listener emits
 * at most one entity and then completes the stream. createObserver's observer receives these
 * events on the main thread, passes the entity to setExtraInfo and disposes itself on error or
 * completion. startTime, inherited from the base job, is shared by both sides so that each stage
 * can be timed.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.lib.share.detail.data.DetailAlbumLoader;
import com.norlelor.video.lib.share.detail.data.entity.AdEntity;
import com.norlelor.video.lib.share.detail.repository.DetailRepository;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.repository.DetailResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdBannerJob extends ActivityDataJob {
    private final String tag;
    /**
     * Holds the last stream built by createObservable; each call replaces it with a new one.
     */
    private Observable observable;
    /**
     * Set to false by the constructor; when true, emitAd skips the repository and emits a fixed
     * entity instead.
     */
    private boolean debugMode;

    public AdBannerJob(Activity activity) {
        super(activity);
        AppMethodBeat.i(22883);
        tag = LogUtils2.createTag("RAdBannerJob", this);
        debugMode = false;
        AppMethodBeat.o(22883);
    }

    public Observable createObservable() {
        AppMethodBeat.i(22892);
        this.observable =
                Observable.create(new ObservableOnSubscribe<AdEntity>() {
                    @Override
                    public void subscribe(ObservableEmitter<AdEntity> observableEmitter) {
                        AppMethodBeat.i(48199);
                        LogUtils2.i(tag, ">>RAdBannerJob subscribe");
                        // Marks the start of the request stage; the repository listener reads it
                        // to log the request time and then resets it.
                        startTime = System.currentTimeMillis();
                        emitAd(observableEmitter);
                        AppMethodBeat.o(48199);
                    }
                })
                .subscribeOn(Schedulers.from(DetailAlbumLoader.EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(22892);
        return observable;
    }

    public RxDetailObserver createObserver() {
        AppMethodBeat.i(22900);
        RxDetailObserver observer = new RxDetailObserver() {
            @Override
            public void onSubscribeAccept(Disposable disposable) {
            }

            @Override
            public void onNextAccpet(Object o) {
                AppMethodBeat.i(45126);
                handleNext((AdEntity) o);
                AppMethodBeat.o(45126);
            }

            public void handleNext(AdEntity entity) {
                AppMethodBeat.i(45096);
                // startTime was reset when the result arrived, so this measures only the hop to
                // the main thread: a result at 1300 ms and delivery at 1310 ms logs 10.
                long used_time = System.currentTimeMillis() - startTime;
                LogUtils2.i(tag, ">>RAdBannerJob MAIN onNext==  end used time ",  used_time);
                AlbumDetailViewModel viewModel = DetailDataManager.getViewModel(activity);
                viewModel.setExtraInfo(entity);
                AppMethodBeat.o(45096);
            }

            @Override
            public void onErrorAccpet(Throwable throwable) {
                AppMethodBeat.i(45105);
                long used_time = System.currentTimeMillis() - startTime;
                LogUtils2.e(tag, ">>RAdBannerJob MAIN onError==  end used time ", used_time);
                // Ends this subscription once the stream has failed, so the observer does not stay
                // attached.
                if (!isDisposed()) {
                    this.dispose();
                }
                AppMethodBeat.o(45105);
            }

            @Override
            public void onCompleteAccpet() {
                AppMethodBeat.i(45115);
                long used_time = System.currentTimeMillis() - startTime;
                LogUtils2.i(tag, ">>RAdBannerJob MAIN onComplete==  end used time ", used_time);
                if (!isDisposed()) {
                    this.dispose();
                }
                AppMethodBeat.o(45115);
            }
        };

        AppMethodBeat.o(22900);
        return observer;
    }

    private void emitAd(ObservableEmitter<AdEntity> emitter) {
        AppMethodBeat.i(22908);
        // With no current album, the ad request goes out with the three initial strings unchanged.
        Album album = DetailDataManager.getViewModel(activity).getCurrentAlbum();
        String id = "";
        String chnId = "";
        String qid = "";
        if (null != album) {
            chnId = String.valueOf(album.chnId);
            id = album.qpId;
            qid = album.tvQid;
        }

        // This branch makes no request; it emits a fixed entity with hasAd true, completes, and
        // returns.
        if (debugMode) {
            AdEntity adEntity = new AdEntity();
            adEntity.imageUrl = "http://images.example/common/20180130/11fa736768e14b4292f887785c99a5bb.jpg";
            adEntity.hasAd = true;
            emitter.onNext(adEntity);
            emitter.onComplete();
            LogUtils2.w(tag, "debug, set ad imageUrl: " + adEntity.imageUrl);
            AppMethodBeat.o(22908);
            return;
        }

        // With no repository, the method returns without emitting or completing.
        DetailRepository repository = DetailRepositoryFactory.create();
        if (null == repository) {
            LogUtils2.w(tag, "repository is null");
            AppMethodBeat.o(22908);
            return;
        }

        repository.requestAd(id, chnId, qid, new DetailResultListener() {
            @Override
            public void onResult(Object o) {
                AppMethodBeat.i(42267);
                handleResult((AdEntity) o);
                AppMethodBeat.o(42267);
            }

            public void handleResult(AdEntity adEntity) {
                AppMethodBeat.i(42254);
                long current_time = System.currentTimeMillis();
                long used_time = current_time - startTime;
                // Resetting startTime lets the observer log the delivery time separately:
                // subscribe at 1000 ms and a result at 1300 ms logs 300, and startTime becomes
                // 1300.
                startTime = current_time;
                LogUtils2.i(tag, ">>RAdBannerJob onSuccess " + " end used time ", used_time);

                // A disposed emitter means the subscriber has gone, so the result is dropped
                // instead of emitted.
                if (emitter.isDisposed()) {
                    LogUtils2.d(tag, " observableEmitter is disposed");
                    AppMethodBeat.o(42254);
                    return;
                }

                // A null result completes the stream with no item, so setExtraInfo runs only for a
                // real entity.
                if (null == adEntity) {
                    emitter.onComplete();
                } else {
                    emitter.onNext(adEntity);
                    emitter.onComplete();
                }
                AppMethodBeat.o(42254);
            }
        });
        AppMethodBeat.o(22908);
    }
}
