package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account;

import android.content.Context;

import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.ApiResultData;

import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfo2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback.SimpleCallback;

/**
 * The account operations that go to the passport server: refreshing the user, logging out, the
 * partner bind token, and the derived account type and last-login record they update.
 */
public interface IGalaAccountCloud {
    UserInfo2 updateUserInfo(String loginFrom, boolean forceUpdate);

    void logOut(Context context);

    void logOut(Context context, String logOutFromWhat, String logoutType);

    void logOut(Context context, String logOutFromWhat, String logoutType, SimpleCallback callback);

    String genOttbindToken(String openId, IHuaweiLoginCallback callback);

    /**
     * Asks the passport for a new cookie for the stored one; a refusal reaches onException.
     */
    void renewCookie(IApiCallback<ApiResultData> callback);

    void setAccountType();

    void deleteAndUpdateInfo();
}
