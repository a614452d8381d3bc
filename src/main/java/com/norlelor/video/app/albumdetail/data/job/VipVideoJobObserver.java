/*
 * Applies the outcome of a VipVideoJob's stream to the detail view model. An AlbumDetailInfo item
 * is given the job's album and passed to setAlbumInfo. An error disposes the observer and reports
 * code 16 through the job's notifyError. Each callback logs the time since the job's startTime
 * under the job's tag.
 */
package com.norlelor.video.app.albumdetail.data.job;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.albumdetail.data.model.AlbumDetailInfo;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import io.reactivex.disposables.Disposable;

/**
 * Observer for VipVideoJob. job is the one passed to the constructor, and its startTime, tag
 * and activity are read on every callback.
 */
class VipVideoJobObserver extends RxDetailObserver {
    final VipVideoJob job;

    VipVideoJobObserver(VipVideoJob vipVideoJob) {
        this.job = vipVideoJob;
    }

    @Override
    public void onNextAccpet(Object data) {
        AppMethodBeat.i(34712);
        handleNext((AlbumDetailInfo) data);
        AppMethodBeat.o(34712);
    }

    public void handleNext(AlbumDetailInfo albumDetailInfo) {
        AppMethodBeat.i(34696);
        long usedTime = System.currentTimeMillis() - this.job.startTime;
        LogUtils2.d(this.job.tag, ">>RAuthVipVideoJob Main == onNext end used time ", Long.valueOf(usedTime));
        // The item's album is overwritten with the job's album before setAlbumInfo, so the view
        // model receives the job's album whatever the item carried.
        albumDetailInfo.album = this.job.getAlbum();
        DetailDataManager.getViewModel(this.job.activity).setAlbumInfo(albumDetailInfo);
        AppMethodBeat.o(34696);
    }

    @Override
    public void onErrorAccpet(Throwable th) {
        AppMethodBeat.i(34699);
        long usedTime = System.currentTimeMillis() - this.job.startTime;
        LogUtils2.e(this.job.tag, ">>RAuthVipVideoJob Main == onError end used time ", Long.valueOf(usedTime));
        // The observer is disposed before the error is passed to the job through notifyError.
        if (!isDisposed()) {
            dispose();
        }
        this.job.notifyError(16);
        AppMethodBeat.o(34699);
    }

    @Override
    public void onCompleteAccpet() {
        AppMethodBeat.i(34706);
        long usedTime = System.currentTimeMillis() - this.job.startTime;
        LogUtils2.d(this.job.tag, ">>RAuthVipVideoJob Main == onComplete end used time ", Long.valueOf(usedTime));
        if (!isDisposed()) {
            dispose();
        }
        AppMethodBeat.o(34706);
    }

    @Override
    public void onSubscribeAccept(Disposable disposable) {
    }
}
