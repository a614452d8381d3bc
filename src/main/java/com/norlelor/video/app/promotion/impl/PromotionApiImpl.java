/*
 * Implements IPromotionApi as a lazily created singleton that owns one TargetPromotionManager and
 * one PromotionResRepository, and forwards lifecycle calls to them and to the shared
 * PromotionTaskManager. init starts the target manager and then the task manager, and release
 * tears them down in the same order. Key and screen-mode events go only to the task manager.
 * startTopBarPromotionTask chains the targeted top bar request with the resource promotion
 * request, replacing errors from either request with empty placeholder values instead of passing
 * them to subscribers.
 */
package com.norlelor.video.app.promotion.impl;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.promotion.api.interfaces.IPromotionApi;
import com.norlelor.video.app.promotion.res.PromotionResRepository;
import com.norlelor.video.app.promotion.res.ResPromotionModel;
import com.norlelor.video.app.promotion.target.TargetPromotionManager;
import com.norlelor.video.app.promotion.task.PromotionTaskManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.home.promotion.PromotionResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PromotionApiImpl implements IPromotionApi {

    /**
     * Created once in the constructor and used by init, release, checkLottery and all three
     * request methods.
     */
    private final TargetPromotionManager targetManager;

    /**
     * Holds the promotion message read by getPromotionMessage, refreshed from
     * startTopBarPromotionTask, and also issues the resource promotion request used as the top bar
     * fallback.
     */
    private final PromotionResRepository resRepository;

    /**
     * volatile makes the double-checked locking in getInstance publish the fully constructed
     * instance, including both final managers, to other threads.
     */
    private static volatile PromotionApiImpl instance;

    private static String logTag = "PromotionApi";

    private PromotionApiImpl() {
        AppMethodBeat.i(5415);
        targetManager = new TargetPromotionManager();
        resRepository = new PromotionResRepository();
        AppMethodBeat.o(5415);
    }

    public static PromotionApiImpl getInstance() {
        AppMethodBeat.i(5424);
        if (instance == null) {
            synchronized (PromotionApiImpl.class) {
                if (instance == null) {
                    instance = new PromotionApiImpl();
                }
            }
        }
        AppMethodBeat.o(5424);
        return instance;
    }

    @Override
    public void init(Context context) {
        AppMethodBeat.i(5436);
        targetManager.init(context);
        PromotionTaskManager.getInstance().init(context);
        AppMethodBeat.o(5436);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        AppMethodBeat.i(5445);
        // The task manager's answer is returned unchanged to the caller's key dispatch.
        boolean onAppKeyEvent = PromotionTaskManager.getInstance().onKeyEvent(keyEvent);
        AppMethodBeat.o(5445);
        return onAppKeyEvent;
    }

    @Override
    public void onScreenModeChanged(ScreenMode oldScreenMode, ScreenMode newScreenMode) {
        AppMethodBeat.i(5462);
        PromotionTaskManager.getInstance().onScreenModeChanged(oldScreenMode, newScreenMode);
        AppMethodBeat.o(5462);
    }

    @Override
    public void release() {
        AppMethodBeat.i(5473);
        // The target manager is released before the shared task manager, mirroring the order used
        // by init.
        targetManager.release();
        PromotionTaskManager.getInstance().release();
        AppMethodBeat.o(5473);
    }

    @Override
    public PromotionMessage getPromotionMessage() {
        AppMethodBeat.i(5482);
        // Delegates to the repository, which startTopBarPromotionTask refreshes after each top bar
        // result emitted before an error.
        PromotionMessage promotionMessage = resRepository.getPromotionMessage();
        AppMethodBeat.o(5482);
        return promotionMessage;
    }

    @Override
    public Observable<PromotionData> startTopBarPromotionTask() {
        AppMethodBeat.i(5492);
        LogUtils.i(logTag, "startTopBarPromotionTask");
        // The promotion message is refreshed only for real top bar items. doOnNext sits before
        // onErrorReturnItem, so the fallback PromotionResult.empty() emitted after a failed
        // request skips the refresh and goes straight to flatMap.
        Observable<PromotionData> observable = targetManager.requestTopBarData()
                .doOnNext(new Consumer<PromotionResult>() {
                    public void handleTopBarData(PromotionResult targetTopBarData) {
                        AppMethodBeat.i(6138);
                        resRepository.updatePromotionMessage();
                        AppMethodBeat.o(6138);
                    }

                    @Override
                    public void accept(PromotionResult topBarData) {
                        AppMethodBeat.i(6147);
                        handleTopBarData(topBarData);
                        AppMethodBeat.o(6147);
                    }
                }).onErrorReturnItem(PromotionResult.empty())
                .flatMap(new Function<PromotionResult, ObservableSource<PromotionData>>() {
                    public ObservableSource<PromotionData> toPromotionDataSource(PromotionResult targetTopBarData) {
                        AppMethodBeat.i(5627);
                        ObservableSource<IPromotionApi.PromotionData> emptyObservable;
                        // without a top bar target, fall back to the resource promotion
                        if ("none".equals(targetTopBarData.status)) {
                            // Errors in the resource request become ResPromotionModel.empty(),
                            // whose null resData maps to PromotionData.empty(), so a failed
                            // resource request still emits one empty PromotionData.
                            emptyObservable = resRepository.requestResPromotion()
                                    .onErrorReturnItem(ResPromotionModel.empty())
                                    .map(new Function<ResPromotionModel, PromotionData>() {
                                        public PromotionData toPromotionData(
                                                                    ResPromotionModel resPromotionModel) {
                                            AppMethodBeat.i(6034);
                                            // A model without EPG data, including the error
                                            // placeholder, becomes an empty PromotionData instead
                                            // of being passed to fromResData.
                                            if (resPromotionModel.resData == null) {
                                                PromotionData emptyData = IPromotionApi.PromotionData.empty();
                                                AppMethodBeat.o(6034);
                                                return emptyData;
                                            }
                                            PromotionData resData = IPromotionApi.PromotionData.fromResData(resPromotionModel.resData);
                                            AppMethodBeat.o(6034);
                                            return resData;
                                        }

                                        @Override
                                        public PromotionData apply(ResPromotionModel resPromotionModel) {
                                            AppMethodBeat.i(6043);
                                            PromotionData promotionData = toPromotionData(resPromotionModel);
                                            AppMethodBeat.o(6043);
                                            return promotionData;
                                        }
                                    });
                            AppMethodBeat.o(5627);
                            return emptyObservable;
                        }
                        // Any status other than "none", including null, wraps the top bar result
                        // in a single-item Observable.
                        emptyObservable
                                = Observable.just(IPromotionApi.PromotionData.fromTopBarData(targetTopBarData));
                        AppMethodBeat.o(5627);
                        return emptyObservable;
                    }

                    @Override
                    public ObservableSource<PromotionData> apply(PromotionResult topBarData) {
                        AppMethodBeat.i(5636);
                        ObservableSource<PromotionData> promotionDataSource = toPromotionDataSource(topBarData);
                        AppMethodBeat.o(5636);
                        return promotionDataSource;
                    }
                });
        AppMethodBeat.o(5492);
        return observable;
    }

    /**
     * Hands over to the target manager's normal dialog task (the inactive-user pop-up).
     */
    @Override
    public void checkLottery() {
        AppMethodBeat.i(5508);
        targetManager.startNormalDialogTask();
        AppMethodBeat.o(5508);
    }

    @Override
    public Observable<PromotionResult> getTopBarPromotionObservable() {
        AppMethodBeat.i(5537);
        Observable<PromotionResult> promoObservable
                = targetManager.requestTopBarData();
        AppMethodBeat.o(5537);
        return promoObservable;
    }

    /**
     * Returns the target manager's exit dialog request unchanged.
     */
    public Observable<PromotionResult> getPromotionCacheObservable() {
        AppMethodBeat.i(5542);
        Observable<PromotionResult> promoObservable
                = targetManager.requestExitDialogData();
        AppMethodBeat.o(5542);
        return promoObservable;
    }


}
