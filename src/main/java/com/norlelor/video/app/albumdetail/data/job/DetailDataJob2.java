/*
 * Loads EPGData for an album through a DetailShareDataManager, by two separate paths. In the Rx
 * path, createObservable resolves an id from DetailAlbumIdProvider on the DetailAlbumLoader
 * executor and calls requestData, which binds the loaded data to the provider and completes. The
 * observer for that path only logs timings and, on error, sets error code 64. In the onRun path,
 * an id is taken from the current album according to the launching intent, the result is cached,
 * and a DetailData pairing album and EPGData goes to the caller's observer, or null when anything
 * is missing. Both paths share the inherited startTime, and each logged duration measures from its
 * last reset.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.monitor.CpuInfo;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.albumdetail.data.model.DetailData;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.albumdetail.utils.debug.FakeExceptionConfig;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.detail.EPGData;
import com.norlelor.video.lib.share.detail.data.DetailAlbumLoader;
import com.norlelor.video.lib.share.detail.data.DetailShareDataManager;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;
import com.norlelor.video.lib.share.detail.utils.DetailDataCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DetailDataJob2 extends DetailDataJob<DetailData> {
    /**
     * Supplies the id the Rx path requests and receives the loaded EPGData through bindAlbum.
     */
    private DetailAlbumIdProvider albumIdProvider;
    /**
     * The most recent Observable built by createObservable; each call replaces it.
     */
    private Observable observable;
    /**
     * When null, both requestData and onRun log and return before any load starts.
     */
    private DetailShareDataManager shareDataManager;
    private final String tag;

    public DetailDataJob2(Activity activity, long albumId, DetailShareDataManager shareDataManager) {
        super(activity, albumId);
        AppMethodBeat.i(66509);
        this.tag = LogUtils2.createTag("RDetailDataJob", this);
        this.shareDataManager = shareDataManager;
        this.albumIdProvider = new DetailAlbumIdProvider(activity);
        AppMethodBeat.o(66509);
    }

    /**
     * At subscription the id is read on the executor; callbacks are observed on the main thread.
     */
    public Observable createObservable() {
        AppMethodBeat.i(66510);
        this.observable = Observable.create(new ObservableOnSubscribe<EPGData>() {

            @Override // io.reactivex.ObservableOnSubscribe
            public void subscribe(ObservableEmitter<EPGData> emitter) {
                AppMethodBeat.i(47456);
                LogUtils2.d(DetailDataJob2.this.tag, ">>RDetailDataJob subscribe");
                String albumId = DetailDataJob2.this.albumIdProvider.getAlbumId();
                // An empty id fails the stream before startTime is touched or any load begins.
                if (StringUtils.isEmpty(albumId)) {
                    emitter.onError(new NullPointerException("album error !!!"));
                    AppMethodBeat.o(47456);
                    return;
                }
                // Set just before the request, so the first result's log measures the load time.
                DetailDataJob2.this.startTime = System.currentTimeMillis();
                DetailDataJob2.this.requestData(albumId, emitter);
                AppMethodBeat.o(47456);
            }
        }).subscribeOn(Schedulers.from(DetailAlbumLoader.executor)).observeOn(AndroidSchedulers.mainThread());
        Observable createdObservable = this.observable;
        AppMethodBeat.o(66510);
        return createdObservable;
    }

    public RxDetailObserver createObserver() {
        AppMethodBeat.i(66512);
        RxDetailObserver<EPGData> observer = new RxDetailObserver<EPGData>() {

            @Override // com.norlelor.video.app.albumdetail.data.RxDetailObserver
            public void onSubscribeAccept(Disposable disposable) {
            }

            @Override
            public void onNextAccpet(EPGData result) {
                AppMethodBeat.i(36644);
                handleNext(result);
                AppMethodBeat.o(36644);
            }

            public void handleNext(EPGData result) {
                AppMethodBeat.i(36603);
                long time = System.currentTimeMillis() - DetailDataJob2.this.startTime;
                LogUtils2.i(DetailDataJob2.this.tag, ">>RDetailDataJob MAIN == onNext time ", time + "");
                AppMethodBeat.o(36603);
            }

            @Override
            public void onErrorAccpet(Throwable e) {
                AppMethodBeat.i(36615);
                // Elapsed time since startTime was last reset, which happens when a load result
                // arrives.
                long time = System.currentTimeMillis() - DetailDataJob2.this.startTime;
                LogUtils2.e(DetailDataJob2.this.tag, ">>RDetailDataJob MAIN == onError time ", time + "");
                if (!isDisposed()) {
                    dispose();
                }
                // Records error code 64 on the job after disposing, so other code can tell this
                // load failed.
                DetailDataJob2.this.setErrorCode(64);
                AppMethodBeat.o(36615);
            }

            @Override
            public void onCompleteAccpet() {
                AppMethodBeat.i(36629);
                long time = System.currentTimeMillis() - DetailDataJob2.this.startTime;
                LogUtils2.i(DetailDataJob2.this.tag, ">>RDetailDataJob MAIN == onComplete time ", time + "");
                if (!isDisposed()) {
                    dispose();
                }
                AppMethodBeat.o(36629);
            }
        };
        AppMethodBeat.o(66512);
        return observer;
    }

    private void requestData(String albumId, final ObservableEmitter<EPGData> emitter) {
        AppMethodBeat.i(66515);
        // The cache preference from DetailUtils.shouldUseCache is passed straight to loadData.
        boolean needGetCacheFirst = DetailUtils.shouldUseCache(this.activity);
        if (this.shareDataManager == null) {
            LogUtils2.i(this.tag, "mShareDataManage is null");
            AppMethodBeat.o(66515);
            return;
        }
        // Unlike onRun, this passes false as the third loadData argument and does not cache the
        // result.
        this.shareDataManager.loadData(albumId, needGetCacheFirst, false, new DetailDataObserver<EPGData>() {

            @Override
            public void onChange(EPGData result) {
                AppMethodBeat.i(23769);
                handleResult(result);
                AppMethodBeat.o(23769);
            }

            public void handleResult(EPGData result) {
                AppMethodBeat.i(23759);
                long endTime = System.currentTimeMillis();
                // Duration since the previous mark; the mark then moves to now, so later logs
                // measure from this result.
                long startPreNextTime = endTime - DetailDataJob2.this.startTime;
                DetailDataJob2.this.startTime = endTime;
                LogUtils2.d("Detail_Init_Level_2", "request EPGData used = ", Long.valueOf(startPreNextTime), " Thread ", Thread.currentThread().getName(), "cpu use ", CpuInfo.getCpuUsage());
                // Only a non-null result while a fake exception is configured fails the stream; a
                // null result is bound and completes even then. For example, a non-null result
                // with no fake exception is bound to the provider, and the stream completes
                // without onNext.
                if (result == null || FakeExceptionConfig.getFakeException() == null) {
                    DetailDataJob2.this.albumIdProvider.bindAlbum(result, DetailDataJob2.this.getCurrentAlbum());
                    emitter.onComplete();
                    AppMethodBeat.o(23759);
                    return;
                }
                emitter.onError(new NullPointerException("fakeException "));
                AppMethodBeat.o(23759);
            }
        });
        AppMethodBeat.o(66515);
    }

    @Override
    protected void onRun(final DetailDataObserver<DetailData> detailDataObserver) {
        AppMethodBeat.i(66516);
        LogUtils2.d(this.tag, ">>RDetailDataJob onRun");
        if (detailDataObserver == null) {
            LogUtils2.e(this.tag, "observer is null");
            AppMethodBeat.o(66516);
            return;
        }
        Album mCurrentAlbum = DetailDataManager.getViewModel(this.activity).getCurrentAlbum();
        if (mCurrentAlbum == null) {
            LogUtils2.e(this.tag, "album is null");
            // Without a current album the observer gets null at once, and no load is made.
            detailDataObserver.onChange(null);
            AppMethodBeat.o(66516);
            return;
        }
        String albumId;
        // The checks run in order: tv-id mode or tv source uses tvQid; otherwise not-online-single
        // uses positiveId as text; otherwise qpId is used.
        if (DetailUtils.isTvIdMode(this.activity.getIntent()) || DetailUtils.isTvSource(this.activity.getIntent())) {
            albumId = mCurrentAlbum.tvQid;
        } else if (DetailUtils.isNotOnlineSingle(this.activity.getIntent())) {
            albumId = mCurrentAlbum.positiveId + "";
            LogUtils2.i(this.tag, "album is notOnlineSingle positiveId is  ", albumId);
        } else {
            albumId = mCurrentAlbum.qpId;
        }
        // Reset before the load so the result log shows this load's duration.
        this.startTime = System.currentTimeMillis();
        boolean needGetCacheFirst = DetailUtils.shouldUseCache(this.activity);
        if (this.shareDataManager == null) {
            LogUtils2.i(this.tag, "mShareDataManage is null");
            AppMethodBeat.o(66516);
            return;
        }
        this.shareDataManager.loadData(albumId, needGetCacheFirst, true, new DetailDataObserver<EPGData>() {

            @Override
            public void onChange(EPGData result) {
                AppMethodBeat.i(45031);
                handleResult(result);
                AppMethodBeat.o(45031);
            }

            public void handleResult(EPGData result) {
                AppMethodBeat.i(45025);
                long endTime = System.currentTimeMillis();
                long startPreNextTime = endTime - DetailDataJob2.this.startTime;
                DetailDataJob2.this.startTime = endTime;
                LogUtils2.i(DetailDataJob2.this.tag, ">>RDetailDataJob onRun onSuccess time ", startPreNextTime + "");
                if (result == null) {
                    detailDataObserver.onChange(null);
                } else {
                    // Any non-null result is cached before the fake-exception check, so the cache
                    // is filled even when the observer receives null.
                    DetailDataCache.getInstance().cacheData(result);
                    if (FakeExceptionConfig.getFakeException() != null) {
                        detailDataObserver.onChange(null);
                    } else {
                        // The album is read again with getCurrentAlbum when the result arrives and
                        // paired with the loaded EPGData.
                        DetailData detailData = new DetailData();
                        detailData.album = DetailDataJob2.this.getCurrentAlbum();
                        detailData.shareData = result;
                        detailDataObserver.onChange(detailData);
                    }
                }
                AppMethodBeat.o(45025);
            }
        });
        AppMethodBeat.o(66516);
    }
}
