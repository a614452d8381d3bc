/*
 * Loads a DetailAlbumInfo for the current album's positiveId through a DetailRepository and writes
 * it into the activity's AlbumDetailViewModel. createObservable wraps requestPresale so that the
 * request starts on the DetailAlbumLoader executor at subscription, and results arrive on the
 * Android main thread. requestPresale signals an error when there is no album, no repository or a
 * null result. Otherwise it emits exactly one value and completes. The observer from
 * createObserver stores that value and updates VIP info when the stored info is valid; on error it
 * clears the album info and marks the view model as not loaded.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel;
import com.norlelor.video.lib.share.detail.data.DetailAlbumLoader;
import com.norlelor.video.lib.share.detail.data.model.DetailAlbumInfo;
import com.norlelor.video.lib.share.detail.repository.DetailRepository;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.repository.DetailResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CloudPresaleInfoJob extends DetailDataJob {
    /**
     * Per-instance log tag that LogUtils2.createTag builds from "RCloudPresaleInfoJob" and this
     * job.
     */
    private final String tag;

    public CloudPresaleInfoJob(Activity activity, long millis) {
        super(activity, millis);
        AppMethodBeat.i(48624);
        this.tag = LogUtils2.createTag("RCloudPresaleInfoJob", this);
        AppMethodBeat.o(48624);
    }

    /**
     * Builds the consumer for createObservable's stream, which delivers its callbacks on the main
     * thread, so view model updates happen there.
     */
    public RxDetailObserver createObserver() {
        AppMethodBeat.i(48638);
        RxDetailObserver<DetailAlbumInfo> observer = new RxDetailObserver<DetailAlbumInfo>() {

            @Override // com.norlelor.video.app.albumdetail.data.RxDetailObserver
            public void onSubscribeAccept(Disposable disposable) {
            }

            @Override
            public void onNextAccpet(DetailAlbumInfo t) {
                AppMethodBeat.i(23005);
                handleNext(t);
                AppMethodBeat.o(23005);
            }

            public void handleNext(DetailAlbumInfo result) {
                AppMethodBeat.i(22983);
                AlbumDetailViewModel viewModel = DetailDataManager.getViewModel(CloudPresaleInfoJob.this.activity);
                viewModel.setAlbumInfo(result);
                // The check runs after setAlbumInfo, so it judges the result just stored; VIP info
                // is updated only when that result is valid.
                if (viewModel.isAlbumInfoValid()) {
                    DetailDataManager.getViewModel(CloudPresaleInfoJob.this.activity).updateVipInfo(result.vipInfo);
                }
                AppMethodBeat.o(22983);
            }

            @Override
            public void onErrorAccpet(Throwable e) {
                AppMethodBeat.i(22990);
                try {
                    LogUtils2.e(CloudPresaleInfoJob.this.tag, "request cloud presale error", e.getMessage());
                    // Disposes only if not already disposed, so a repeated terminal call does
                    // nothing extra.
                    if (!isDisposed()) {
                        dispose();
                    }
                    // On failure the view model is left with no album info and a not-loaded flag,
                    // rather than data from an earlier request.
                    DetailDataManager.getViewModel(CloudPresaleInfoJob.this.activity).setAlbumInfo((DetailAlbumInfo) null);
                    DetailDataManager.getViewModel(CloudPresaleInfoJob.this.activity).setLoaded(false);
                } catch (Exception e1) {
                    ThrowableExtension.printStackTrace(e1);
                }
                AppMethodBeat.o(22990);
            }

            @Override
            public void onCompleteAccpet() {
                AppMethodBeat.i(22998);
                if (!isDisposed()) {
                    dispose();
                }
                AppMethodBeat.o(22998);
            }
        };
        AppMethodBeat.o(48638);
        return observer;
    }

    /**
     * Nothing is requested until subscription, and each subscription starts a new request on the
     * executor.
     */
    public Observable createObservable() {
        AppMethodBeat.i(48631);
        Observable observable = Observable.create(new ObservableOnSubscribe<DetailAlbumInfo>() {

            @Override // io.reactivex.ObservableOnSubscribe
            public void subscribe(ObservableEmitter<DetailAlbumInfo> e) {
                AppMethodBeat.i(61666);
                LogUtils2.d(CloudPresaleInfoJob.this.tag, "subscribe");
                CloudPresaleInfoJob.this.requestPresale(e);
                AppMethodBeat.o(61666);
            }
        }).subscribeOn(Schedulers.from(DetailAlbumLoader.executor)).observeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(48631);
        return observable;
    }

    private void requestPresale(final ObservableEmitter<DetailAlbumInfo> observableEmitter) {
        AppMethodBeat.i(48645);
        // Reads the current album on the executor thread; without one, the stream fails right away
        // and the repository is not created.
        Album album = DetailDataManager.getViewModel(this.activity).getCurrentAlbum();
        if (album == null) {
            observableEmitter.onError(new NullPointerException("album == null"));
            AppMethodBeat.o(48645);
            return;
        }
        // The numeric positiveId becomes the request id as text, e.g. 123 becomes "123".
        String qpId = String.valueOf(album.positiveId);
        DetailRepository repository = DetailRepositoryFactory.create();
        if (repository == null) {
            // A missing repository ends the stream with an error, so the observer's error path
            // clears the view model.
            observableEmitter.onError(new Exception("repository is null"));
        } else {
            repository.requestData(qpId, new DetailResultListener<DetailAlbumInfo>() {

                @Override
                public void onResult(DetailAlbumInfo result) {
                    AppMethodBeat.i(22139);
                    handleResult(result);
                    AppMethodBeat.o(22139);
                }

                public void handleResult(DetailAlbumInfo result) {
                    AppMethodBeat.i(22131);
                    // If the subscriber has already gone, the result is dropped with only a log
                    // line and no terminal event.
                    if (observableEmitter.isDisposed()) {
                        LogUtils2.i(CloudPresaleInfoJob.this.tag, "observableEmitter is disposed");
                    } else if (result == null) {
                        observableEmitter.onError(new Exception("result is null"));
                    } else {
                        // A single onNext followed by onComplete, so the observer handles one
                        // value and then disposes.
                        observableEmitter.onNext(result);
                        observableEmitter.onComplete();
                    }
                    AppMethodBeat.o(22131);
                }
            });
        }
        AppMethodBeat.o(48645);
    }
}
