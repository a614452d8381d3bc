/*
 * Module API, registered through ModuleApi, that only reports whether time shift is supported.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.annotation.module.v2.ModuleApi;

@ModuleApi(id = 1077936128, name = "PlayerSdkProvider")
@Deprecated
public interface IPlayerSdkProvider {
	public boolean isSupportTimeShift();
}
