package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfoBean;

/**
 * Outcome of a sign-in: the signed-in account, or the failure (which may be null).
 */
public interface ILoginCallback {
    void onLoginSuccess(UserInfoBean userInfoBean);

    void onLoginFail(ApiException apiException);
}
