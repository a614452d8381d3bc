package com.norlelor.video.app.epg.home.data.hdata.task;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.app.epg.home.data.provider.TabDataProvider;
import com.norlelor.video.app.epg.home.event.TabEvent;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.WidgetChangeStatus;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;

import java.util.List;

/**
 * Requests the home tab list ("tabInfo") and keeps it: in TabDataProvider for this run and in the
 * disk cache ("home/home_cache/home_tab_info.dem") that the next start and EpgEntry's My and VIP
 * tab entries read. isUpdate marks a refresh of a home page already built.
 */
public class TabInfoTask extends BaseTask {
    private static final String TAG = "TabInfoTask";
    static final String TAB_CACHE_KEY = "home/home_cache/home_tab_info.dem";
    private final boolean isUpdate;

    public TabInfoTask() {
        this(false);
    }

    public TabInfoTask(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    @Override
    public void doWork() {
        LogUtils.i(TAG, "request tab info, isUpdate=", this.isUpdate);
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/tabInfo").requestName("tabInfo").param("deviceId", DeviceUtils.getDeviceId()).async(false).execute(new HttpCallBack<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                String code = result == null ? null : result.getString("code");
                JSONArray data = result == null ? null : result.getJSONArray("data");
                if (!"0".equals(code) || data == null) {
                    String message = result == null ? "empty answer" : result.getString("msg");
                    TabInfoTask.this.onRequestFailed(new ApiException(200, code, new Exception(message)), "tabInfo");
                    return;
                }
                TabInfoTask.this.onTabs(data.toJavaList(TabModel.class));
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException apiException) {
                super.onFailure(apiException);
                TabInfoTask.this.onRequestFailed(new ApiException(apiException.getHttpCode(), String.valueOf(apiException.getErrorCode()), apiException.getUrl(), new Exception(apiException.getThrowable())), "tabInfo");
            }
        });
    }

    private void onTabs(List<TabModel> tabs) {
        LogUtils.i(TAG, "tab info received, count=", tabs.size());
        // the ToB launcher's Apps tab joins the server's tabs when its switch is on
        tabs = ModuleManagerApiFactory.getToBLauncherApi().getTabInfoList(tabs);
        TabDataProvider.getInstance().setTabList(tabs);
        CacheHelper.getDiskCache().put(TAB_CACHE_KEY, tabs);
        // The home tab builder (HomeBuildController) builds the tabs of a first list, or updates them.
        ExtendDataBus.getInstance().postStickyValue(new TabEvent(tabs, this.isUpdate ? WidgetChangeStatus.TabDataChange : WidgetChangeStatus.InitChange));
    }
}
