/*
 * Receives the outcome of a VIP rights request: the parsed result, or the failure.
 */
package com.norlelor.video.lib.share.data.vipuser;

import com.norlelor.tvapi.api.ApiException;

public interface VipInfoCallback {
    void onResponse(VipInfoResult result);

    void onFailure(ApiException exception);
}
