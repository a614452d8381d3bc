package com.norlelor.video.app.player.base.data.model;

import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyTriggerType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Error middle-page state of the immersive short-video players.
 */
public class ErrorMiddlePageDataModel implements DataModel {
    private final String TAG = "ErrorMiddlePageDataModel@" + Integer.toHexString(hashCode());
    private AbsParamsHolder errorMiddlePageParams;

    public ErrorMiddlePageDataModel() {
        LogUtils.d(TAG, "create");
    }

    /** The cashier or verify call the middle page makes when the user clicks it; null when none waits. */
    public AbsParamsHolder getErrorMiddlePageParams() {
        return errorMiddlePageParams;
    }

    public void setErrorMiddlePageParams(AbsParamsHolder params) {
        LogUtils.d(TAG, "setErrorMiddlePageParams ", params);
        errorMiddlePageParams = params;
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
    }

    /** The arguments of a held pay call: what to pay for and for which video. */
    public abstract static class AbsParamsHolder {
        public PayType payType;
        public IVideo video;

        AbsParamsHolder(PayType payType, IVideo video) {
            this.payType = payType;
            this.video = video;
        }
    }

    /** A held call of PurchaseController.showCashierForVideo. */
    public static class VipCashierParamsHolder extends AbsParamsHolder {
        public CashierTriggerType triggerType;
        public UserPayParams.PurchaseExtraParams extraParams;

        public VipCashierParamsHolder(PayType payType, CashierTriggerType triggerType, IVideo video, UserPayParams.PurchaseExtraParams extraParams) {
            super(payType, video);
            this.triggerType = triggerType;
            this.extraParams = extraParams;
        }
    }

    /** A held call of VerifyController.verify. */
    public static class VipVerifyParamsHolder extends AbsParamsHolder {
        public VerifyTriggerType triggerType;
        public UserPayParams.VerifyExtraParams extraParams;

        public VipVerifyParamsHolder(PayType payType, VerifyTriggerType triggerType, IVideo video, UserPayParams.VerifyExtraParams extraParams) {
            super(payType, video);
            this.triggerType = triggerType;
            this.extraParams = extraParams;
        }
    }
}
