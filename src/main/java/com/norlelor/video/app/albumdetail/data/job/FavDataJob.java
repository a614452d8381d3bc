/*
 * Checks whether the current album is in the user's favorites, publishes the answer as a Boolean
 * RxJava stream, and records it in the activity's DetailDataManager. Subscribing to the stream
 * from createObservable stamps requestTime and runs loadFavorites on the loader executor.
 * loadFavorites resolves the album's ids and calls DetailRepository.checkFavorite, using the login
 * auth cookie when the user is logged in and the runtime's default user id otherwise. The
 * repository's listener ends the stream with onNext and onComplete, or with onError. On the main
 * thread, the observer from createObserver stores the flag with setFavored on a value and stores
 * null on an error. Every stage logs elapsed time measured from the shared requestTime field.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.detail.repository.DetailRepository;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.repository.DetailResultListener;
import com.norlelor.video.lib.share.detail.data.DetailAlbumLoader;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FavDataJob extends ActivityDataJob {
    private final String tag = LogUtils2.buildTag("RFavDataJob", this);
    /**
     * Holds the stream built by the latest createObservable call; each call replaces it.
     */
    private Observable<Boolean> observable;
    
    public FavDataJob(Activity activity) {
        super(activity);
        AppMethodBeat.i(6641);
        AppMethodBeat.o(6641);
    }

    public Observable createObservable() {
        AppMethodBeat.i(6654);
        observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                AppMethodBeat.i(66139);
                LogUtils2.info(FavDataJob.this.tag, new Object[]{"subscribe"});
                // requestTime is reset here on each subscription and again when the repository
                // answers, so the observer's timings run from the answer. For example, subscribing
                // at 1000 and an answer at 1300 logs 300 and sets requestTime to 1300; onNext at
                // 1320 then logs 20.
                FavDataJob.this.requestTime = System.currentTimeMillis();
                loadFavorites(observableEmitter);
                AppMethodBeat.o(66139);
            }
        }).subscribeOn(Schedulers.from(DetailAlbumLoader.EXECUTOR)).observeOn(AndroidSchedulers.mainThread());
        Observable<Boolean> observable = this.observable;
        AppMethodBeat.o(6654);
        return observable;
    }

    public RxDetailObserver createObserver() {
        AppMethodBeat.i(6666);
        RxDetailObserver rxDetailObserver = new RxDetailObserver() {
            @Override
            public void onNextAccpet(Object o) {
                AppMethodBeat.i(66257);
                onNextAccpet((Boolean) o);
                AppMethodBeat.o(66257);
            }

            @Override
            public void onSubscribeAccept(Disposable disposable) {
            }

            // Only this typed overload writes the flag; the Object overload above just casts to it
            // and calls here.
            public void onNextAccpet(Boolean result) {
                AppMethodBeat.i(66246);
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = currentTimeMillis - FavDataJob.this.requestTime;
                LogUtils2.info(FavDataJob.this.tag, ">>RFavDataJob MAIN== onNext user time", Long.valueOf(elapsed));
                DetailDataManager.get(FavDataJob.this.activity).setFavored(result);
                AppMethodBeat.o(66246);
            }

            @Override
            public void onErrorAccpet(Throwable throwable) {
                AppMethodBeat.i(66250);
                long currentTimeMillis = System.currentTimeMillis() - FavDataJob.this.requestTime;
                // Exceptions thrown while logging, disposing or storing are caught and printed, so
                // onErrorAccpet itself does not throw them. throwable.getMessage() may be null and
                // is passed to the logger as is.
                try {
                    LogUtils2.error(FavDataJob.this.tag, ">>RFavDataJob MAIN== onError user time :" + currentTimeMillis,
                            throwable.getMessage());
                    if (!isDisposed()) {
                        dispose();
                    }
                    // Storing null means DetailDataManager holds no favorite answer after a
                    // failure, rather than an earlier true or false.
                    DetailDataManager.get(FavDataJob.this.activity).setFavored((Boolean) null);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                AppMethodBeat.o(66250);
            }

            @Override
            public void onCompleteAccpet() {
                AppMethodBeat.i(66254);
                long currentTimeMillis = System.currentTimeMillis() - FavDataJob.this.requestTime;
                LogUtils2.info(FavDataJob.this.tag, ">>RFavDataJob MAIN== onComplete user time",
                        Long.valueOf(currentTimeMillis));
                if (!isDisposed()) {
                    dispose();
                }
                AppMethodBeat.o(66254);
            }
        };
        AppMethodBeat.o(6666);
        return rxDetailObserver;
    }

    /**
     * Ends with onError if the album is missing or no repository is available. Unlike
     * CreatorInfoJob, it does not write to DetailDataManager on those paths; the observer stores
     * null when the error reaches it.
     */
    private void loadFavorites(final ObservableEmitter<Boolean> observableEmitter) {
        AppMethodBeat.i(6682);
        Album album = DetailDataManager.get(this.activity).getAlbum();
        if (album == null) {
            LogUtils2.error(this.tag, ">> request: invalid info!");
            if (observableEmitter.isDisposed()) {
                LogUtils2.debug(this.tag, " observableEmitter is disposed");
                AppMethodBeat.o(6682);
                return;
            }
            observableEmitter.onError(new NullPointerException("invalid info!"));
            AppMethodBeat.o(6682);
            return;
        }
        // resolveIds writes its results to static fields of AlbumUtils2. They are read into final
        // locals right away, so the listener and the request use the values from this call.
        AlbumUtils2.resolveIds(album);
        final String qpId = AlbumUtils2.qpId;
        final String tvId = AlbumUtils2.tvId;
        // Logged-in users are checked with true and the auth cookie, guests with false and the
        // default user id. Both pass the album's channel id as a string.
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(this.activity)) {
            String authCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
            DetailRepository repository = DetailRepositoryFactory.getRepository();
            if (repository == null) {
                LogUtils2.debug(this.tag, "repository is null");
                observableEmitter.onError(new Exception("repository is null"));
                AppMethodBeat.o(6682);
                return;
            }
            repository.checkFavorite(true, tvId, qpId, authCookie, String.valueOf(album.chnId), new DetailResultListener() {
                @Override
                public void onResult(Object o) {
                    AppMethodBeat.i(55933);
                    handleResult((Boolean) o);
                    AppMethodBeat.o(55933);
                }

                public void handleResult(Boolean result) {
                    AppMethodBeat.i(55928);
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsed = currentTimeMillis - FavDataJob.this.requestTime;
                    FavDataJob.this.requestTime = currentTimeMillis;
                    LogUtils2.info(FavDataJob.this.tag, ">>RFavDataJob onSuccess user time :", Long.valueOf(elapsed));
                    // A subscriber that is already gone receives nothing, but requestTime has
                    // already moved forward by this point.
                    if (observableEmitter.isDisposed()) {
                        LogUtils2.debug(FavDataJob.this.tag, " observableEmitter is disposed");
                        AppMethodBeat.o(55928);
                        return;
                    }
                    // A null result becomes onError, which in turn makes the observer store null
                    // with setFavored.
                    if (result == null) {
                        observableEmitter.onError(new Exception("RFavDataJob error !!!"));
                    } else {
                        observableEmitter.onNext(result);
                        observableEmitter.onComplete();
                    }
                    AppMethodBeat.o(55928);
                }
            });
        } else {
            // This guest branch mirrors the logged-in one, except for the flag and the credential
            // it passes.
            String defaultUserId = AppRuntimeEnv.get().getDefaultUserId();
            DetailRepository repository = DetailRepositoryFactory.getRepository();
            if (repository == null) {
                LogUtils2.debug(this.tag, "repository is null");
                observableEmitter.onError(new Exception("repository is null"));
                AppMethodBeat.o(6682);
                return;
            }
            repository.checkFavorite(false, tvId, qpId, defaultUserId, String.valueOf(album.chnId), new DetailResultListener() {
                @Override
                public void onResult(Object o) {
                    AppMethodBeat.i(895);
                    handleResult((Boolean) o);
                    AppMethodBeat.o(895);
                }

                public void handleResult(Boolean result) {
                    AppMethodBeat.i(885);
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsed = currentTimeMillis - FavDataJob.this.requestTime;
                    FavDataJob.this.requestTime = currentTimeMillis;
                    LogUtils2.info(FavDataJob.this.tag, ">>RFavDataJob onSuccess user time :", Long.valueOf(elapsed));
                    // Same disposal and null handling as the logged-in listener above.
                    if (observableEmitter.isDisposed()) {
                        LogUtils2.debug(FavDataJob.this.tag, " observableEmitter is disposed");
                        AppMethodBeat.o(885);
                        return;
                    }
                    if (result == null) {
                        observableEmitter.onError(new Exception("RFavDataJob error !!!"));
                    } else {
                        observableEmitter.onNext(result);
                        observableEmitter.onComplete();
                    }
                    AppMethodBeat.o(885);
                }
            });
        }
        AppMethodBeat.o(6682);
    }
}
