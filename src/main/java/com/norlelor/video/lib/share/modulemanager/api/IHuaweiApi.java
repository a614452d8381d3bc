package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;

/** API of the "Huawei" module (Huawei device builds): sign-in with the Huawei account. */
public interface IHuaweiApi extends IMMApi {
    void accountLogin(Context context, IHuaweiLoginCallback callback);
}
