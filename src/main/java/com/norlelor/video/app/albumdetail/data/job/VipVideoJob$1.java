package com.norlelor.video.app.albumdetail.data.job;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.albumdetail.data.RxDetailObserver;
import com.norlelor.video.app.albumdetail.data.model.AlbumDetailInfo;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import io.reactivex.disposables.Disposable;

/**
 * Observer for VipVideoJob. this$0 is the job passed to the constructor, and its startTime, tag
 * and activity are read on every callback.
 */
class VipVideoJob$1 extends RxDetailObserver {
    final VipVideoJob this$0;

    VipVideoJob$1(VipVideoJob vipVideoJob) {
        this.this$0 = vipVideoJob;
    }

    @Override
    public void onNextAccpet(Object data) {
        AppMethodBeat.i(34712);
        handleNext((AlbumDetailInfo) data);
        AppMethodBeat.o(34712);
    }

    public void handleNext(AlbumDetailInfo albumDetailInfo) {
        AppMethodBeat.i(34696);
        long usedTime = System.currentTimeMillis() - this.this$0.startTime;
        LogUtils2.d(this.this$0.tag, ">>RAuthVipVideoJob Main == onNext end used time ", Long.valueOf(usedTime));
        // The info's album is overwritten with the job's getAlbum() before it is handed to the
        // view model.
        albumDetailInfo.album = this.this$0.getAlbum();
        DetailDataManager.getViewModel(this.this$0.activity).setAlbumInfo(albumDetailInfo);
        AppMethodBeat.o(34696);
    }

    @Override
    public void onErrorAccpet(Throwable th) {
        AppMethodBeat.i(34699);
        long usedTime = System.currentTimeMillis() - this.this$0.startTime;
        LogUtils2.e(this.this$0.tag, ">>RAuthVipVideoJob Main == onError end used time ", Long.valueOf(usedTime));
        if (!isDisposed()) {
            dispose();
        }
        // Only the error path reports to the job, with code 16. Completion only disposes.
        this.this$0.notifyError(16);
        AppMethodBeat.o(34699);
    }

    @Override
    public void onCompleteAccpet() {
        AppMethodBeat.i(34706);
        long usedTime = System.currentTimeMillis() - this.this$0.startTime;
        LogUtils2.d(this.this$0.tag, ">>RAuthVipVideoJob Main == onComplete end used time ", Long.valueOf(usedTime));
        if (!isDisposed()) {
            dispose();
        }
        AppMethodBeat.o(34706);
    }

    @Override
    public void onSubscribeAccept(Disposable disposable) {
    }
}
