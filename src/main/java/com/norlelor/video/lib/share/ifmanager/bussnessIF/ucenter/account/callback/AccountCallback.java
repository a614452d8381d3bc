package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.AccountResult;

/**
 * Failure carries an ApiException, while success carries an AccountResult.
 */
public interface AccountCallback {
    public void onFailure(ApiException apiException);

    public void onSuccess(AccountResult result);
}
