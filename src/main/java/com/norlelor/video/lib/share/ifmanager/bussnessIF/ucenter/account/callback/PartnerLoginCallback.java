/*
 * Reports a partner login outcome: a message string on failure, or the full PartnerLoginResult on
 * success.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback;

import com.norlelor.tvapi.tv3.result.PartnerLoginResult;

public interface PartnerLoginCallback {
    public void onFailure(String message);

    public void onSuccess(PartnerLoginResult partnerLoginResult);
}
