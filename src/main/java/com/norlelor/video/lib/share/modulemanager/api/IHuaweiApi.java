package com.norlelor.video.lib.share.modulemanager.api;

import android.app.Activity;
import android.content.Context;

import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;

/**
 * API of the "Huawei" module (Huawei device builds): sign-in with the Huawei account, and the
 * check for purchases left undelivered that runs when the first activity of the app opens.
 */
public interface IHuaweiApi extends IMMApi {
    void accountLogin(Context context, IHuaweiLoginCallback callback);

    /** Unbinds the Huawei account from the app's account. */
    void accountUnbind(Context context, IHuaweiLoginCallback callback);

    void trySupply(Activity activity, Object callback, boolean showResult);

    /** Asks the Huawei store for the discount information (a DiscountInfoModel to the callback). */
    void requestDiscountInfo(com.norlelor.tvapi.http.callback.HttpCallBack callback);

    /** The Huawei purchase page the home screen opened returned its result. */
    void onHuaweiPurchaseActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data);

    /** The Huawei build's pingback of the login window shown after a logout. */
    void postLogoutShowPingback();

    /** The Huawei build's pingback of a click (rseat) in the login window shown after a logout. */
    void postLogoutClickPingback(String rseat);
}
