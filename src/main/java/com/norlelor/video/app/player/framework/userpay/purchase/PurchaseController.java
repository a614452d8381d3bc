/*
 * Turns a cashier request into navigation to the common web page. The pay controller's
 * interceptors are asked first, and only when none takes the request does openCashier build the
 * page URL and route to "/web/common". Bit-stream and audio-stream requests follow the same path
 * with the VIP pay type. The fc code is the only request value written into the page parameters,
 * and the album is passed along as a serializable extra.
 */
package com.norlelor.video.app.player.framework.userpay.purchase;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.UserPayController;
import com.norlelor.video.app.player.framework.userpay.UserPayParams;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.HashMap;

/**
 * Opens the cashier from the player: for a video (VIP or cloud movie), a bit stream or an audio
 * stream. An interceptor of the pay controller may take the cashier over; otherwise the common
 * cashier web page opens with the pay page's fc code and the video's album.
 */
public class PurchaseController {
    private static final String TAG = "PurchaseController";
    private final Context context;
    private final UserPayController payController;

    public PurchaseController(Context context, UserPayController payController) {
        this.context = context;
        this.payController = payController;
    }

    public void showCashierForVideo(PayType payType, CashierTriggerType triggerType, IVideo video, UserPayParams.PurchaseExtraParams params) {
        // Interceptors receive the caller's params instance itself, so changes they make to it are
        // visible here and in openCashier.
        if (payController.interceptCashier(payType, triggerType, video, params)) {
            LogUtils.i(TAG, "showCashierForVideo intercepted, trigger=", triggerType);
            return;
        }
        openCashier(payType, triggerType, video, params);
    }

    public void showCashierForBitStream(CashierTriggerType triggerType, IVideo video, UserPayParams.PurchaseExtraParams params) {
        // The video's actual pay type is not checked here; a stream upgrade always goes through
        // VIP.
        showCashierForVideo(PayType.VIP, triggerType, video, params);
    }

    public void showCashierForAudioStream(CashierTriggerType triggerType, IVideo video, UserPayParams.PurchaseExtraParams params) {
        showCashierForVideo(PayType.VIP, triggerType, video, params);
    }

    private void openCashier(PayType payType, CashierTriggerType triggerType, IVideo video, UserPayParams.PurchaseExtraParams params) {
        HashMap<String, String> pageParams = new HashMap<>();
        // When params or its fc is null, the URL is built with no fc parameter at all, not with an
        // empty value.
        if (params != null && params.fc != null) {
            pageParams.put("fc", params.fc);
        }
        String url = WebUtils.generateCommonPageUrl(1, pageParams);
        LogUtils.i(TAG, "openCashier payType=", payType, ", trigger=", triggerType, ", params=", params, ", url=", url);
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build("/web/common").withString("pageUrl", url);
        // Without a video or an album, the page opens with only its URL.
        if (video != null && video.getAlbum() != null) {
            postcard.withSerializable("album", video.getAlbum());
        }
        // On Android, starting an activity from a context that is not an Activity, such as the
        // application context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Navigation uses the context given to the constructor, so that context decides whether
        // the new-task flag above was added.
        postcard.navigation(context);
    }
}
