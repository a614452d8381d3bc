package com.norlelor.video.app.player.framework.userpay;

import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyTriggerType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Asked before the player opens a cashier or verifies rights; returning true takes it over (e.g.
 * an immersive page shows its own middle page instead).
 */
public interface IUserPayInterceptor {
    boolean interceptCashier(PayType payType, CashierTriggerType cashierTriggerType, IVideo video, UserPayParams.PurchaseExtraParams purchaseExtraParams);

    boolean interceptVerify(PayType payType, VerifyTriggerType verifyTriggerType, IVideo video, UserPayParams.VerifyExtraParams verifyExtraParams);
}
