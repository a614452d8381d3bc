package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.sdk.player.interact.OnInteractBlockPredictionListener;
import com.norlelor.video.lib.share.data.listener.DataListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.sdk.event.ExitFullScreenListener;
import com.norlelor.video.lib.share.sdk.event.InteractMediaPlayListener;
import com.norlelor.video.lib.share.sdk.player.GalaVideoPlayerBuilder;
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

	/** The view the player's surface goes in: the same as setViewGroup. */
	default IGalaVideoPlayerGenerator setPlayContainer(ViewGroup playContainer) {
		return setViewGroup(playContainer);
	}

	/** The view the player's surface goes in: the same as setViewGroup. */
	default IGalaVideoPlayerGenerator setParentView(ViewGroup parentView) {
		return setViewGroup(parentView);
	}

	/** The view the player's surface goes in: the same as setViewGroup. */
	default IGalaVideoPlayerGenerator setParent(ViewGroup parent) {
		return setViewGroup(parent);
	}

	/** The player window's parameters: the same as setPlayerWindowParams. */
	default IGalaVideoPlayerGenerator setWindowParams(PlayerWindowParams playerWindowParams) {
		return setPlayerWindowParams(playerWindowParams);
	}

	/** Data task info for the player's video provider (the builder's data callback). */
	default IGalaVideoPlayerGenerator setDataListener(DataListener dataListener) {
		if (this instanceof GalaVideoPlayerBuilder) {
			((GalaVideoPlayerBuilder) this).setDataCallback(dataListener);
		}
		return this;
	}

	/** The interactive-video block prediction listener (the builder's setInteractBlockPredictionListener). */
	default IGalaVideoPlayerGenerator setOnInteractBlockPredictionListener(OnInteractBlockPredictionListener listener) {
		if (this instanceof GalaVideoPlayerBuilder) {
			((GalaVideoPlayerBuilder) this).setInteractBlockPredictionListener(listener);
		}
		return this;
	}

	public IGalaVideoPlayerGenerator setExitFullScreenListener(ExitFullScreenListener listener);

	public IGalaVideoPlayerGenerator setInteractMediaPlayListener(InteractMediaPlayListener listener);

	/** Builds the player with the values set (built by getLifeActivityCycleManager). */
	default IGalaVideoPlayer create() {
		getLifeActivityCycleManager();
		return createPlayerWithActivityLifecycleManager(null);
	}

	/** Builds the player with the values set: the same as create. */
	default IGalaVideoPlayer build() {
		return create();
	}
}
