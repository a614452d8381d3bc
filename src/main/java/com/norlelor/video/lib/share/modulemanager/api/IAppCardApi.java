package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.uikit.ResolverRegistry;
import com.norlelor.video.IMMApi;

/**
 * The "AppCard" module: the recommended-app card and the download and install of its app.
 */
@ModuleApi(name = "AppCard")
public interface IAppCardApi extends IMMApi {
    void registerRcmdAppCard(ResolverRegistry registry);

    void downloadAndInstallApp(String packageName, String appUrl, String extra);
}
