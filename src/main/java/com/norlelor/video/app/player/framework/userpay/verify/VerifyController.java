/*
 * Runs a rights check in three steps: the interceptors via interceptVerify, then the video's VIP
 * authorization, and only if both pass it on, the cashier of the same pay controller. The verify
 * trigger and extra params are converted into cashier ones for that hand-off. On the way,
 * showCashierForVideo asks the same interceptors a second time through interceptCashier.
 */
package com.norlelor.video.app.player.framework.userpay.verify;

import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.UserPayController;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Verifies the user's rights to a video from the player. An interceptor may take it over; a
 * video the user has the rights to needs nothing more, otherwise the cashier opens for it.
 */
public class VerifyController {
    private static final String TAG = "VerifyController";
    private final UserPayController payController;

    public VerifyController(UserPayController payController) {
        this.payController = payController;
    }

    public void verify(PayType payType, VerifyTriggerType triggerType, IVideo video, UserPayParams.VerifyExtraParams params) {
        if (payController.interceptVerify(payType, triggerType, video, params)) {
            LogUtils.i(TAG, "verify intercepted, trigger=", triggerType);
            return;
        }
        // A null video skips the rights check and still leads to the cashier.
        if (video != null && video.isVipAuthorized()) {
            LogUtils.i(TAG, "verify: rights present for ", video.getTvId());
            return;
        }
        // A new holder, not a copy: verifyType becomes purchaseType, fc is copied, and the
        // marketing data is shared on the next line. Null params give null purchase params, so the
        // cashier URL then has no fc.
        UserPayParams.PurchaseExtraParams purchaseParams = params == null ? null : new UserPayParams.PurchaseExtraParams(params.verifyType, params.fc);
        if (purchaseParams != null) {
            purchaseParams.interactiveMarketingData = params.interactiveMarketingData;
        }
        payController.getPurchaseController().showCashierForVideo(payType, toCashierTrigger(triggerType), video, purchaseParams);
    }

    /**
     * Maps each verify trigger to the cashier trigger of the same name. Null, CLICK_TIPS and any
     * other value all become CLICK_TIPS, so CLICK_OPEN_VIP_ITEM is never produced here.
     */
    private static CashierTriggerType toCashierTrigger(VerifyTriggerType triggerType) {
        if (triggerType == null) {
            return CashierTriggerType.CLICK_TIPS;
        }
        switch (triggerType) {
            case START_PLAY_AUTH_ERROR:
                return CashierTriggerType.START_PLAY_AUTH_ERROR;
            case PREVIEW_END_ERROR:
                return CashierTriggerType.PREVIEW_END_ERROR;
            case CLICK_IMMERSIVE_VIP_MIDDLE_PAGE:
                return CashierTriggerType.CLICK_IMMERSIVE_VIP_MIDDLE_PAGE;
            default:
                return CashierTriggerType.CLICK_TIPS;
        }
    }
}
