package com.norlelor.video.lib.share.web.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.web.bridge.functions.FunInsideJump;
import com.norlelor.video.lib.share.web.bridge.functions.FunSkip;
import com.norlelor.video.lib.share.web.bridge.functions.FunUser;

/**
 * The user's changes the page reports (a VIP bought, pay-per-view rights, a push message): the
 * page's activity returns them as its result; and the page's jump to the play page, which goes the
 * way of gotoDetailOrPlay.
 */
public class WebFunctionUser extends BaseWebFunction implements FunUser, FunInsideJump {
    private static final String TAG = "EPG/web/FunctionUser";
    private final FunSkip funSkip;

    public WebFunctionUser(Context context, FunSkip funSkip) {
        this.context = context;
        this.funSkip = funSkip;
    }

    @Override
    public void onBuyVipSuccess() {
        LogUtils.i(TAG, "onBuyVipSuccess");
        setResult(1, "buyVip");
    }

    @Override
    public void onTvodCashierRightsChanged(String param) {
        LogUtils.i(TAG, "onTvodCashierRightsChanged ", param);
        setResult(1, param);
    }

    @Override
    public void onPushMsg(String param) {
        LogUtils.i(TAG, "onPushMsg ", param);
    }

    @Override
    public void insideJumpToPlayPage(String paramJson) {
        if (funSkip != null) {
            funSkip.gotoDetailOrPlay(paramJson);
        }
    }

    private void setResult(int resultCode, String result) {
        if (context instanceof Activity) {
            ((Activity) context).setResult(resultCode, new Intent().putExtra("result", result));
        }
    }
}
