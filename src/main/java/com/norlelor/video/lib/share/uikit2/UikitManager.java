/*
 * Contract for the shared UIKit manager that UikitManagerHolder supplies. It creates loaders from
 * job settings, routes navigation with a Postcard, installs builders, and collects action
 * listeners and route handlers. ShareUikitBuilder calls installBuilder with itself while it
 * installs its registry.
 */
package com.norlelor.video.lib.share.uikit2;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.video.lib.share.uikit2.action.handler.ActionRouteHandler;
import com.norlelor.video.lib.share.uikit2.action.listener.ActionListener;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

public interface UikitManager {
    /**
     * @param setting 详见JobSetting
     * @return LoaderEnvironment 对象
     */

    LoaderEnvironment createLoader(JobSetting setting);

    /**
     * 路由跳转接口
     */
    void routeTo(Context context, Postcard postcard, Object extras, boolean isCheckWindowFocus);

    /**
     * 安装注册UIKitBuilder
     */
    void installBuilder(UIKitBuilder builder);

    /**
     * 添加监听事件
     */
    void addActionListener(ActionListener listener);

    /** Registers the handler that prepares the routes of its path. */
    void registerAction(ActionRouteHandler handler);
}
