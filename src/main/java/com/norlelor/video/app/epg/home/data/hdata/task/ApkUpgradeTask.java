/*
 * Sends the device id and the running version string to the upgrade endpoint with async(false), so
 * doWork returns only after the answer is handled. An answer is an offer only when its "code" is
 * "0" and it carries a "data" object. The offer's fields are copied into an AppVersion and stored,
 * and HomeUpgradeModuleUtil.hasUpdate then decides whether the home event is posted. A failure is
 * reported through onRequestFailed under "upgrade".
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.AppVersion;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade.HomeUpgradeModuleUtil;
import com.norlelor.video.lib.share.project.Project;

/**
 * The app upgrade check of the application group (HomeDataTaskFactory.apkUpgradeRequest): asks the
 * server for the newest version of this app; when one is offered it is kept in
 * HomeUpgradeModuleUtil and the home screen is told ("start_up_upgrade_event"), which shows the
 * upgrade dialog.
 */
public class ApkUpgradeTask extends BaseTask {
    private static final String TAG = "ApkUpgradeTask";

    @Override
    public void doWork() {
        // The running version is sent so the server can tell whether a newer one exists.
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/upgrade").requestName("upgrade")
                .param("deviceId", DeviceUtils.getDeviceId())
                .param("version", Project.getInstance().getBuild().getVersionString())
                .async(false).execute(new HttpCallBack<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        JSONObject data = result == null ? null : result.getJSONObject("data");
                        // Three cases end here: a null result, a code other than "0" (a missing
                        // code too, since "0".equals(null) is false), or no data. For example,
                        // {"code":"1","data":{...}} offers nothing even though data is present.
                        if (result == null || !"0".equals(result.getString("code")) || data == null) {
                            LogUtils.i(TAG, "no upgrade offered");
                            return;
                        }
                        AppVersion version = new AppVersion();
                        version.setVersion(data.getString("version"));
                        version.setTip(data.getString("tip"));
                        version.setUrl(data.getString("url"));
                        version.setMd5(data.getString("md5"));
                        // getIntValue gives 0 for a missing upgradeType, while the getString
                        // fields above give null.
                        version.setUpgradeType(data.getIntValue("upgradeType"));
                        // The version is stored before the hasUpdate check, so that check reads
                        // this version.
                        HomeUpgradeModuleUtil.setAppVersion(version);
                        LogUtils.i(TAG, "upgrade offered: ", version.getVersion());
                        if (HomeUpgradeModuleUtil.hasUpdate()) {
                            // Posted by name as a sticky event, and only when hasUpdate agrees
                            // that the stored version is an update.
                            ExtendDataBus.getInstance().postStickyName("start_up_upgrade_event");
                        }
                    }

                    @Override
                    public void onFailure(com.norlelor.tvapi.api.ApiException apiException) {
                        super.onFailure(apiException);
                        // Same conversion as in ABTestTask: the error code is turned into a string
                        // and the throwable is wrapped in a new Exception.
                        ApkUpgradeTask.this.onRequestFailed(new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception(apiException.getThrowable())), "upgrade");
                    }
                });
    }
}
