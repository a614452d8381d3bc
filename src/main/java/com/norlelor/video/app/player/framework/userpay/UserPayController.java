/*
 * Builds one purchase controller and one verify controller, both holding a reference back to this
 * object, and puts every cashier or verification request they make through the interceptor list
 * first. The interceptors are asked in the order they were added, and the first to return true
 * ends the loop, so the later ones are not asked. The caller opens its own page only when the
 * result is false.
 */
package com.norlelor.video.app.player.framework.userpay;

import android.content.Context;

import com.norlelor.video.app.player.framework.userpay.purchase.CashierTriggerType;
import com.norlelor.video.app.player.framework.userpay.purchase.PurchaseController;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyController;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyTriggerType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One player's paying: its purchase (cashier) and verify controllers, and the interceptors that
 * may take a cashier or a verification over, asked in the order they were added.
 */
public class UserPayController {
    /**
     * Copy-on-write: a request iterates over a snapshot, so adding or removing an interceptor
     * during that loop neither throws nor changes the current pass.
     */
    private final CopyOnWriteArrayList<IUserPayInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private final PurchaseController purchaseController;
    private final VerifyController verifyController;

    public UserPayController(Context context) {
        // Field initializers run before this body, so the interceptor list already exists when the
        // controllers receive this.
        this.purchaseController = new PurchaseController(context, this);
        this.verifyController = new VerifyController(this);
    }

    public PurchaseController getPurchaseController() {
        return purchaseController;
    }

    public VerifyController getVerifyController() {
        return verifyController;
    }

    public void addUserPayInterceptor(IUserPayInterceptor interceptor) {
        // Null and duplicate interceptors are ignored, so each interceptor is asked at most once
        // per request.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void removeUserPayInterceptor(IUserPayInterceptor interceptor) {
        // Removing a null interceptor, or one never added, leaves the list unchanged.
        interceptors.remove(interceptor);
    }

    public boolean interceptCashier(PayType payType, CashierTriggerType triggerType, IVideo video, UserPayParams.PurchaseExtraParams params) {
        for (IUserPayInterceptor interceptor : interceptors) {
            if (interceptor.interceptCashier(payType, triggerType, video, params)) {
                return true;
            }
        }
        // With no interceptors, or when none takes the request, the result is false and the caller
        // goes on to its default page.
        return false;
    }

    public boolean interceptVerify(PayType payType, VerifyTriggerType triggerType, IVideo video, UserPayParams.VerifyExtraParams params) {
        for (IUserPayInterceptor interceptor : interceptors) {
            if (interceptor.interceptVerify(payType, triggerType, video, params)) {
                return true;
            }
        }
        return false;
    }
}
