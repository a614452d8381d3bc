package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.video.lib.share.uikit2.UikitManager;

/** API of the "UikitInterfaceFactory" module: the UI kit manager (loaders, routes, builders). */
public interface IUiKitApi {
    String getModuleName();

    UikitManager getUiKitManager();
}
