package com.norlelor.video.app.promotion.res;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The resource side of promotions: the app promotion message (PromotionRepository fetches it into
 * AppPromotionCache) and the resource promotion of the operation-config slot, read from the
 * content API as one EPG record.
 */
public class PromotionResRepository {
    private static final String TAG = "PromotionResRepository";

    /** The cached child-app promotion message, or null. */
    public PromotionMessage getPromotionMessage() {
        return AppPromotionCache.loadChildAppMessage();
    }

    /** Refreshes the cached promotion message off the main thread. */
    public void updatePromotionMessage() {
        JM.postAsync(new Runnable() {
            @Override
            public void run() {
                new PromotionRepository().handlePromotionAppInfo();
            }
        });
    }

    /**
     * The EPG record configured for the operation-config slot; an error when no resource is
     * configured or the content API has none.
     */
    public Observable<ResPromotionModel> requestResPromotion() {
        return Observable.create(new ObservableOnSubscribe<ResPromotionModel>() {
            @Override
            public void subscribe(final ObservableEmitter<ResPromotionModel> emitter) {
                IDynamicResult dynamic = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
                String resId = dynamic == null ? null : dynamic.getSpecifiedOperateImageResId(IDynamicResult.OperationImageType.OPERATION_CONFIG);
                LogUtils.i(TAG, "requestResPromotion, resId = ", resId);
                if (StringUtils.isEmpty(resId)) {
                    emitter.onError(new IllegalStateException("no resource promotion configured"));
                    return;
                }
                HttpFactory.get(BaseUrlHelper.baseUrl() + "api/epgInfo/" + resId).requestName("resPromotion").async(false)
                    .execute(new HttpCallBack<EpgInfoResult>() {
                        @Override
                        public void onResponse(EpgInfoResult result) {
                            if (result == null || result.data == null) {
                                emitter.onError(new IllegalStateException("no resource promotion " + resId));
                                return;
                            }
                            emitter.onNext(ResPromotionModel.create(result.data));
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            emitter.onError(e.getThrowable() != null ? e.getThrowable() : new IllegalStateException(String.valueOf(e)));
                        }
                    });
            }
        });
    }
}
