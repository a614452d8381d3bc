/*
 * Looks up the creator of the album shown in an activity and publishes it as a one-shot RxJava
 * stream. createObservable builds the stream, and each subscription runs loadCreatorInfo on
 * DetailAlbumLoader.EXECUTOR, with results delivered on the Android main thread. loadCreatorInfo
 * reads the upUser uid from the activity's DetailDataManager, asks the repository for that
 * creator, and writes the outcome back into the same DetailDataManager before emitting.
 * createObserver supplies a matching subscriber that ignores values and only disposes itself when
 * the stream ends. Nothing is requested until something subscribes.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.data.detail.DetailData;
import com.norlelor.video.lib.share.detail.repository.DetailRepository;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.repository.DetailResultListener;
import com.norlelor.video.lib.share.detail.data.DetailAlbumLoader;
import com.norlelor.video.lib.share.detail.data.entity.CreatorEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CreatorInfoJob extends ActivityDataJob {
    private final String tag = LogUtils2.buildTag("RAcmeCreatorInfoJob", this);
    /**
     * Holds the stream built by the latest createObservable call; each call replaces it.
     */
    private Observable<CreatorEntity> observable;

    public CreatorInfoJob(Activity activity) {
        super(activity);
        AppMethodBeat.i(17714);
        AppMethodBeat.o(17714);
    }

    public Observable createObservable() {
        AppMethodBeat.i(17720);
        // Observable.create defers the work, so loadCreatorInfo runs once per subscription and
        // subscribing twice starts two requests.
        observable = Observable.create(new ObservableOnSubscribe<CreatorEntity>() {
            @Override
            public void subscribe(ObservableEmitter<CreatorEntity> observableEmitter) {
                AppMethodBeat.i(67447);
                loadCreatorInfo(observableEmitter);
                AppMethodBeat.o(67447);
            }
        }).subscribeOn(Schedulers.from(DetailAlbumLoader.EXECUTOR)).observeOn(AndroidSchedulers.mainThread());
        Observable<CreatorEntity> observable2 = observable;
        AppMethodBeat.o(17720);
        return observable2;
    }

    /**
     * Ends in one value followed by completion, or in one error. On both paths the entity stored
     * in DetailDataManager is set first, so after a failure it reads null rather than an earlier
     * creator.
     */
    private void loadCreatorInfo(final ObservableEmitter<CreatorEntity> observableEmitter) {
        AppMethodBeat.i(17729);
        DetailData detailData = DetailDataManager.get(this.activity).getDetailData();
        // Both the detail data and its upUser are required; a missing user is handled the same way
        // as missing data.
        if (detailData == null || detailData.getData().upUser == null) {
            LogUtils2.error(this.tag, ">> request: invalid info!");
            // If the subscriber is already gone, this returns without clearing the stored entity
            // and without emitting an error.
            if (observableEmitter.isDisposed()) {
                LogUtils2.info(this.tag, new Object[]{" observableEmitter is disposed"});
                AppMethodBeat.o(17729);
                return;
            }
            DetailDataManager.get(this.activity).setCreatorEntity((CreatorEntity) null);
            observableEmitter.onError(new NullPointerException("invalid info!"));
        } else {
            DetailRepository repository = DetailRepositoryFactory.getRepository();
            LogUtils2.info(this.tag, new Object[]{"请求Acme号信息" + System.currentTimeMillis()});
            // The request is keyed by the creator's uid. The listener casts its untyped result to
            // CreatorEntity, so a result of any other type throws ClassCastException there.
            repository.requestCreatorInfo(detailData.getData().upUser.uid, new DetailResultListener() {
                @Override
                public void onResult(Object o) {
                    AppMethodBeat.i(64132);
                    handleResult((CreatorEntity) o);
                    AppMethodBeat.o(64132);
                }

                public void handleResult(CreatorEntity entity) {
                    AppMethodBeat.i(64127);
                    LogUtils2.info(CreatorInfoJob.this.tag, new Object[]{"Acme号信息返回" + System.currentTimeMillis()});
                    // A response that arrives after disposal is dropped without updating
                    // DetailDataManager, so the stored creator keeps its previous value.
                    if (observableEmitter.isDisposed()) {
                        LogUtils2.info(CreatorInfoJob.this.tag, new Object[]{" observableEmitter is disposed"});
                        AppMethodBeat.o(64127);
                        return;
                    }
                    if (entity == null) {
                        DetailDataManager.get(CreatorInfoJob.this.activity).setCreatorEntity((CreatorEntity) null);
                        observableEmitter.onError(new NullPointerException("acmeCreatorEntity is null"));
                    } else {
                        // The entity is stored before onNext, so code that reads DetailDataManager
                        // while handling the value already sees it.
                        DetailDataManager.get(CreatorInfoJob.this.activity).setCreatorEntity(entity);
                        observableEmitter.onNext(entity);
                        observableEmitter.onComplete();
                    }
                    AppMethodBeat.o(64127);
                }
            });
        }
        AppMethodBeat.o(17729);
    }

    /**
     * The returned observer does nothing with the value; it only releases its subscription when
     * the stream errors or completes.
     */
    public RxDetailObserver createObserver() {
        AppMethodBeat.i(17736);
        RxDetailObserver rxDetailObserver = new RxDetailObserver() {
            @Override
            public void onNextAccpet(Object o) {
                AppMethodBeat.i(66447);
                // Bridges the untyped callback to the typed overload below; the cast fails if the
                // stream emits anything but a CreatorEntity.
                onNextAccpet((CreatorEntity) o);
                AppMethodBeat.o(66447);
            }

            @Override
            public void onSubscribeAccept(Disposable disposable) {
            }

            public void onNextAccpet(CreatorEntity entity) {
            }

            @Override
            public void onErrorAccpet(Throwable throwable) {
                AppMethodBeat.i(66442);
                // Disposes only if still active; completion below is handled the same way.
                if (!isDisposed()) {
                    dispose();
                }
                AppMethodBeat.o(66442);
            }

            @Override
            public void onCompleteAccpet() {
                AppMethodBeat.i(66445);
                if (!isDisposed()) {
                    dispose();
                }
                AppMethodBeat.o(66445);
            }
        };
        AppMethodBeat.o(17736);
        return rxDetailObserver;
    }
}
