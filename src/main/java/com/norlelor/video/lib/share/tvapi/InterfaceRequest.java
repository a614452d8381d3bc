package com.norlelor.video.lib.share.tvapi;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.request.BaseRequest;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

import java.util.Map;

/**
 * The combined interface request of the operating slots (VIP tips, theatre, remind content, VIP
 * centre activities): sends the parameters on the calling thread and returns the answer's body,
 * or null when the request failed.
 */
public class InterfaceRequest {
    private static final String TAG = "InterfaceRequest";

    public String request(Map<String, String> params) {
        BaseRequest request = HttpFactory.get(BaseUrlHelper.baseUrl() + "api/interface").requestName("interface");
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.param(entry.getKey(), entry.getValue());
            }
        }
        try {
            HttpResponse response = request.executeSync();
            if (response.getHttpCode() == 200) {
                return response.getContent();
            }
            LogUtils.w(TAG, "interface request failed, http code = ", response.getHttpCode());
        } catch (ApiException e) {
            LogUtils.w(TAG, "interface request failed: ", e);
        }
        return null;
    }
}
