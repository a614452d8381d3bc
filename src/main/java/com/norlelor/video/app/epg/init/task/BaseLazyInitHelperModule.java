package com.norlelor.video.app.epg.init.task;

import com.norlelor.video.lib.share.modulemanager.api.ILazyInitHelper;

/**
 * Base of the "LazyInitHelper" module: the module object is the ILazyInitHelper its callers look up.
 */
public abstract class BaseLazyInitHelperModule implements ILazyInitHelper {
}
