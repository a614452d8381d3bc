package com.norlelor.video.app.tob.mm;

import com.norlelor.video.lib.share.modulemanager.api.IToBApi;

/**
 * Base of the "ToB" module (IToBApi); ToBImpl supplies the feature centre. The module manager
 * (ModuleRegisters, by ToBImpl's @Module) hands the one instance to GetInterfaceTools.
 */
public abstract class BaseToBModule implements IToBApi {
}
