package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfo2;

/**
 * Failure carries an ApiException, while success carries the refreshed UserInfo2.
 */
public interface AccountCallback {
    public void onFailure(ApiException apiException);

    public void onSuccess(UserInfo2 result);
}
