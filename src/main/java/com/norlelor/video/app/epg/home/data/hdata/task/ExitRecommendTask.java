/*
 * Fetches the exit-retain recommendation list from the uni_general endpoint and stores the result
 * in the shared ExitAppData state. doWork decides whether to request. requestExitData builds the
 * request from device data and, when a user is logged in, from account data. The callback parses
 * the reply into the epg list and the source title. The parse and failure paths both end by
 * clearing the requested-exit-recommend flag. A parsed reply also posts update_exit_recommend when
 * that flag was set, and caches the title and list on disk when exit ad requests are enabled.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.request.BaseRequest;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.UserType;
import com.norlelor.video.app.epg.ads.exit.ExitAppData;
import com.norlelor.video.app.epg.ads.exit.operate.OperatePresenter;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.List;

public class ExitRecommendTask extends BaseTask {
    @Override
    public void doWork() {
        AppMethodBeat.i(64957);
        // The request is skipped only when both conditions hold: exit ad requests are enabled and
        // the requested flag is already set. Otherwise it always fetches, even if a list is
        // already held.
        if (OperatePresenter.isExitAdRequestEnabled() && ExitAppData.hasRequestedExitRecommend()) {
            LogUtils.i("exit/StartOperateDataRequestTask", "getHasRequestExitRecommendData,return");
            AppMethodBeat.o(64957);
            return;
        }
        requestExitData();
        AppMethodBeat.o(64957);
    }

    private void requestExitData() {
        AppMethodBeat.i(64959);
        // The request is built with async(false) and fixed ridBizArea and deviceId parameters.
        // Account parameters are added below only for logged-in users.
        BaseRequest req = HttpFactory.get(BaseUrlHelper.baseUrl() + "api/bi/uni/general").requestName("uni_general").async(false).param("ridBizArea", "r64/baseline_tv/exit_retain").param("deviceId", DeviceUtils.getDeviceId());
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            String vipType;
            UserType userType = GetInterfaceTools.getIGalaAccountManager().getUserType();
            // The VIP type maps silver to "2", gold to "3", litchi to "4" and any other type to
            // "1". Because the checks run in that order, a type reporting both silver and gold
            // gets "2". A null user type still sends vipType, as an empty value.
            if (userType != null) {
                if (userType.isSilver()) {
                    vipType = "2";
                } else if (userType.isGold()) {
                    vipType = "3";
                } else if (userType.isLitchi()) {
                    vipType = "4";
                } else {
                    vipType = "1";
                }
            } else {
                vipType = "";
            }
            req.param("passportId", GetInterfaceTools.getIGalaAccountManager().getUID()).param("vipType", vipType);
        }
        HttpCallBack callback = new HttpCallBack() {
            public void parseResponse(HttpResponse response) {
                AppMethodBeat.i(39833);
                String content = response.getContent();
                // Empty or missing content clears the epg list instead of keeping the previous
                // one.
                if (!StringUtils.isEmpty(content)) {
                    try {
                        List<EPGData> epg;
                        JSONObject item = JSON.parseObject(content);
                        // A reply with a non-null "code" field is treated as an error and clears
                        // the list. Only replies without that field are read.
                        if (item.getString("code") == null) {
                            JSONObject data = item.getJSONObject("data");
                            JSONObject exten = data.getJSONObject("extention");
                            // The title is stored as the source even when exit ad requests are
                            // disabled. The disk cache entry "operatorTitle" is written only when
                            // they are enabled.
                            if (exten != null) {
                                ExitAppData.setSource(exten.getString("title"));
                                if (OperatePresenter.isExitAdRequestEnabled()) {
                                    CacheHelper.getDiskCache().put("operatorTitle", exten.getString("title"));
                                }
                            }
                            // When "epg" is absent the parsed result is null, and the branch below
                            // clears the list.
                            epg = JSONObject.parseArray(data.getString("epg"), EPGData.class);
                            if (epg != null) {
                                ExitAppData.setEpgList(epg);
                                if (OperatePresenter.isExitAdRequestEnabled()) {
                                    CacheHelper.getDiskCache().put("EPGList", epg);
                                }
                            } else {
                                ExitAppData.setEpgList((List) null);
                            }
                        } else {
                            ExitAppData.setEpgList((List) null);
                        }
                    } catch (JSONException e) {
                        ExitAppData.setEpgList((List) null);
                    }
                } else {
                    ExitAppData.setEpgList((List) null);
                }
                // The update event is posted only if the flag was set when the reply arrived.
                // Resetting the flag afterwards means a later doWork call is not skipped.
                if (ExitAppData.hasRequestedExitRecommend()) {
                    ExtendDataBus.getInstance().postName("update_exit_recommend");
                }
                ExitAppData.setRequestedExitRecommend(false);
                AppMethodBeat.o(39833);
            }

            @Override
            public void onFailure(ApiException exception) {
                AppMethodBeat.i(39843);
                super.onFailure(exception);
                ExitAppData.setEpgList((List) null);
                ExitAppData.setRequestedExitRecommend(false);
                AppMethodBeat.o(39843);
            }

            @Override
            public void onResponse(Object httpResponse) {
                AppMethodBeat.i(39854);
                parseResponse((HttpResponse) httpResponse);
                AppMethodBeat.o(39854);
            }
        };
        req.execute(callback);
        AppMethodBeat.o(64959);
    }
}
