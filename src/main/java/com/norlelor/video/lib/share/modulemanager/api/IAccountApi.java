package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * The "OprAccount" module of operator builds: the operator's own account set-up.
 */
@ModuleApi(name = "OprAccount")
public interface IAccountApi extends IMMApi {
    void initAccount();
}
