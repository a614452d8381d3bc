/*
 * Calls onSubscribe on the observer first, then sends one passport request that carries the
 * account's auth cookie. The callback either turns a success into a LogoutWindowData and
 * completes, or reports an error through onError.
 */
package com.norlelor.video.app.epg.home.ucenter.data.loader;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.video.app.epg.home.ucenter.data.LogoutWindowData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.Observable;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * Asks the passport (apis/user/logout_notice.action, with the session's cookie) what to tell the
 * user of the logout pushed to this device. A request that fails, or an answer other than
 * A00000, reaches the observer as an error.
 */
public class LogoutDataLoader implements LogoutInfo {
    private static final String TAG = "LogoutDataLoader";

    @Override
    public void load(final Observer<LogoutWindowData, Exception> observer) {
        // onSubscribe is called before the request goes out, so the observer knows of the load
        // before any answer arrives.
        observer.onSubscribe(new Observable<LogoutWindowData, Exception>() {
        });
        HttpFactory.get(BaseUrlHelper.loginUrl() + "apis/user/logout_notice.action")
                .requestName("logoutNotice")
                .param("authcookie", GetInterfaceTools.getIGalaAccountManager().getAuthCookie())
                .execute(new HttpCallBack<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // A null answer and any code other than A00000 both take this path. The
                        // message carries the code, or reads "logout notice: no answer" when the
                        // body is null.
                        if (result == null || !"A00000".equals(result.getString("code"))) {
                            LogUtils.w(TAG, "logout notice refused: ", result);
                            observer.onError(new Exception("logout notice: " + (result == null ? "no answer" : result.getString("code"))));
                            return;
                        }
                        JSONObject data = result.getJSONObject("data");
                        LogoutWindowData windowData = new LogoutWindowData();
                        // A success without a data object still completes, with every field of the
                        // window data left null.
                        if (data != null) {
                            windowData.title = data.getString("title");
                            windowData.notice = data.getString("notice");
                            windowData.action = data.getString("action");
                            windowData.source = data.getString("source");
                            windowData.detail = data.getString("detail");
                        }
                        observer.onComplete(windowData);
                    }

                    @Override
                    public void onFailure(com.norlelor.tvapi.api.ApiException apiException) {
                        // The base callback's handling runs first, then the same exception goes to
                        // the observer unchanged.
                        super.onFailure(apiException);
                        observer.onError(apiException);
                    }
                });
    }
}
