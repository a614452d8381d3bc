package com.norlelor.video.account.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.base.apiprovider.IInterfaceFactory;

/**
 * The module API named "AccountInterface", the name AccountInterfaceProvider asks for.
 */
@ModuleApi(name = "AccountInterface")
public interface IAccountFactory extends IInterfaceFactory {
}
