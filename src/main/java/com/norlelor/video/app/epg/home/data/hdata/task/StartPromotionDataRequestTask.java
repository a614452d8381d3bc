/*
 * Requests a promotion record over HTTP and publishes the outcome through
 * ExitAppData.setPromotionData. doWork starts the request, and the anonymous callback parses the
 * response body with fastjson. Each handled path stores one PromotionData: success, empty body,
 * error code, parse error, missing field and transport failure. Only a body with no "code" field
 * and an object under data."004" yields a record marked as having data. Every other handled case
 * stores a fresh empty PromotionData, so readers of ExitAppData are not left without a value.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.video.app.epg.ads.exit.ExitAppData;
import com.norlelor.video.app.epg.ads.exit.promotion.PromotionData;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class StartPromotionDataRequestTask extends BaseTask {
    @Override
    public void doWork() {
        AppMethodBeat.i(13026);
        requestPromotionData();
        AppMethodBeat.o(13026);
    }

    private void requestPromotionData() {
        AppMethodBeat.i(13032);
        // The same key is sent as positionKey and later used to pick the entry out of the
        // response's data object, so both uses must change together.
        String positionKeys = "004";
        LogUtils.i("exit/StartPromotionDataRequestTask", "positionKeys: ", positionKeys);
        // The uid and auth cookie are read from the account manager when the request is built, and
        // deviceId and deviceNo are read from device and runtime state at the same moment.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/targetActivity").requestName("targetActivity").async(false).param("uid", GetInterfaceTools.getIGalaAccountManager().getUID()).param("deviceId", DeviceUtils.getDeviceId()).param("positionKey", positionKeys).param("deviceNo", AppRuntimeEnv.get().getDefaultUserId()).param("P00001", GetInterfaceTools.getIGalaAccountManager().getAuthCookie()).execute(new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                AppMethodBeat.i(73514);
                handleResponse((HttpResponse) response);
                AppMethodBeat.o(73514);
            }

            public void handleResponse(HttpResponse httpResponse) {
                AppMethodBeat.i(73509);
                String content = httpResponse.getContent();
                // An empty or null body is treated as no promotion rather than as an error.
                if (TextUtils.isEmpty(content)) {
                    ExitAppData.setPromotionData(new PromotionData());
                    AppMethodBeat.o(73509);
                    return;
                }
                JSONObject jSONObject;
                try {
                    jSONObject = JSON.parseObject(content);
                    if (jSONObject == null) {
                        ExitAppData.setPromotionData(new PromotionData());
                    } else if (jSONObject.getString("code") == null) {
                        PromotionData promotionData = JSONObject.toJavaObject(jSONObject.getJSONObject("data").getJSONObject("004"), PromotionData.class);
                        promotionData.setHasData(true);
                        ExitAppData.setPromotionData(promotionData);
                    } else {
                        ExitAppData.setPromotionData(new PromotionData());
                    }
                } catch (JSONException e) {
                    ExitAppData.setPromotionData(new PromotionData());
                } catch (NullPointerException e) {
                    ExitAppData.setPromotionData(new PromotionData());
                }
                AppMethodBeat.o(73509);
            }

            @Override
            public void onFailure(ApiException apiException) {
                AppMethodBeat.i(73512);
                // Stores an empty record before delegating, so a failed request still leaves a
                // value for later readers.
                ExitAppData.setPromotionData(new PromotionData());
                super.onFailure(apiException);
                AppMethodBeat.o(73512);
            }
        });
        AppMethodBeat.o(13032);
    }

    @Override
    public void doAfterJob() {
        AppMethodBeat.i(13039);
        super.doAfterJob();
        AppMethodBeat.o(13039);
    }
}
