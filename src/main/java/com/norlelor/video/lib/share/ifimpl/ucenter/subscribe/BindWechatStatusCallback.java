package com.norlelor.video.lib.share.ifimpl.ucenter.subscribe;

import com.norlelor.tvapi.tv3.ApiException;

/**
 * Whether the signed-in user has bound the WeChat official account.
 */
public interface BindWechatStatusCallback {
    void onBind();

    void onNotBind();

    void onException(ApiException e);
}
