/*
 * Module API registered under the ModuleApi id and name; it is initialized with a context
 * (optionally with an SDK init callback) and then hands out player generators per SourceType, the
 * page provider, the AI recognize manager and the video item factory.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.app.player.api.PlayerSdkInitCallback;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideoItemFactory;

@ModuleApi(id = 1073741824, name = "PlayerProvider")
@Deprecated
public interface IPlayerProvider {

    public void initialize(Context applicationContext, PlayerSdkInitCallback listener, boolean flag2);

	public void initialize(Context applicationContext);

	public boolean isInitialized();

	public IGalaVideoPlayerGenerator getGalaVideoPlayerGenerator(SourceType sourceType);

	public IGalaPlayerPageProvider getPlayerPageProvider();

	/**
	 * T is inferred only from the caller's target type, so a wrong target fails with
	 * ClassCastException at the call site.
	 */
	@Deprecated
	public <T extends IMultiEventHelper> T createMultiEventHelper();

	public IAIRecognizeManager getAIRecognizeManager();

	@Deprecated
	public IVideoItemFactory getVideoItemFactory();

}
