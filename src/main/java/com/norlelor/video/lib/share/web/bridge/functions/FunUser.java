package com.norlelor.video.lib.share.web.bridge.functions;

/**
 * User state functions of the JS bridge.
 */
public interface FunUser {
    void onBuyVipSuccess();

    void onTvodCashierRightsChanged(String param);

    void onPushMsg(String param);
}
