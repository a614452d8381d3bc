package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

/**
 * Every setter returns the generator itself, so configuration calls can be chained on one
 * expression before the player is built.
 */
@Deprecated
public interface IGalaVideoPlayerGenerator {

	public IGalaVideoPlayerGenerator setWindowZoomRatio(WindowZoomRatio zoomRatio);

	/**
	 * 设置PlayerWindow参数
	 * @return IGalaVideoPlayerGenerator
	 */
	public IGalaVideoPlayerGenerator setPlayerWindowParams(PlayerWindowParams playerWindowParams);

	/**
	 * @return IGalaVideoPlayer
	 */
	public IGalaVideoPlayer createPlayerWithActivityLifecycleManager(IActivityLifecycleManager lifecycleManager);

	public IGalaVideoPlayerGenerator setOnPlayerStateChangedListener(OnPlayerStateChangedListener onPlayerStateChangedListener);

	/**
	 * 设置ViewGroup类
	 */
	public IGalaVideoPlayerGenerator setViewGroup(ViewGroup viewGroup);

	/**
	 * 设置Context
	 * @return IGalaVideoPlayerGenerator
	 */
	public IGalaVideoPlayerGenerator setContext(Context context);

	public IGalaVideoPlayerGenerator setBundle(Bundle bundle);

	public IGalaVideoPlayerGenerator setMultiEventHelper(IMultiEventHelper multiEventHelper);

	/**
	 * 设置播放特殊事件监听器
	 * @return IGalaVideoPlayerGenerator
	 */
	public IGalaVideoPlayerGenerator setOnSpecialEventListener(OnSpecialEventListener listener);

	/**
	 * The request interval is given in the same call as the listener, so the two are always set
	 * together.
	 */
	public IGalaVideoPlayerGenerator setOnPlayTimeArrivalListener(long requestIntervalTime, OnPlayTimeArrivalListener listener);

	public IActivityLifecycleManager getLifeActivityCycleManager();
}
