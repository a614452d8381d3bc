package com.norlelor.video.pugc;

import com.norlelor.video.app.pugc.api.internal.IMMPugc;

/**
 * Base of the PUGC module class registered under "PUGCManager".
 */
public abstract class BasePUGCManagerModule implements IMMPugc {
}
