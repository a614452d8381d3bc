package com.norlelor.video.lib.share.tvapi;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.HttpUtil;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.project.Project;

/**
 * Plain requests shared by several parts. requestUpgradeApp asks the upgrade host for the versions
 * newer than the given one and answers on the caller's thread before it returns: the body (a JSON
 * array of modules) to onResponse, an empty answer to onFailure with HTTP code 204.
 */
public class CommonRequest {
    private static final String TAG = "CommonRequest";

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void requestUpgradeApp(boolean isManual, HttpCallBack callback, String version) {
        HttpUtil httpUtil = new HttpUtil(BaseUrlHelper.apkUpgradeUrl() + "apis/upgrade");
        httpUtil.addParams("ver", version);
        httpUtil.addParams("pkg", Project.getInstance().getBuild().getPackageName());
        httpUtil.addParams("manual", isManual ? "1" : "0");
        HttpUtil.Response response = httpUtil.getRequest();
        LogUtils.d(TAG, "requestUpgradeApp ", httpUtil.getUrl(), " code=", response == null ? -1 : response.code);
        if (callback == null) {
            return;
        }
        if (response == null || response.code != 200 || StringUtils.isEmpty(response.body)) {
            int code = response == null ? 0 : (response.code == 200 ? 204 : response.code);
            callback.onFailure(new ApiException(code, 0, "", "no upgrade info", null, response == null ? "" : response.body));
        } else {
            callback.onResponse(response.body);
        }
    }

    /**
     * The full information of one video (api/epgInfo/{tvId}) as an EpgInfoResult, handed to the
     * callback; noCache asks the server for a fresh answer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void requestEpgInfoApi(boolean noCache, String requestName, String tvId, final HttpCallBack callback) {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/epgInfo/" + tvId).requestName(requestName)
                .header("Cache-Control", noCache ? "no-cache" : "max-age=600")
                .execute(new HttpCallBack<EpgInfoResult>() {
                    @Override
                    public void onResponse(EpgInfoResult result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }
                });
    }

    /**
     * The full information of one video (api/epgInfo/{tvId}) as its JSON text, handed to the
     * callback; async false answers on the calling thread, refresh (like noCache) asks the server
     * for a fresh answer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void requestEpgInfo(boolean noCache, final HttpCallBack callback, String tvId, boolean async, boolean refresh) {
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/epgInfo/" + tvId).requestName("playerEpgInfo")
                .header("Cache-Control", noCache || refresh ? "no-cache" : "max-age=600")
                .async(async)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }
                });
    }
}
