/*
 * Contract between the player and one pingback channel. The do-prefixed hooks report player
 * lifecycle moments, and the set, get and remove methods manage the key-value parameters the
 * channel attaches. In the shown implementation, hooks that close a play send a vvend, and the
 * need-info, continue and switch hooks send a vv.
 */
package com.norlelor.video.app.player.framework.playerpingback

import android.view.ViewGroup
import com.norlelor.video.app.player.framework.GalaPlayerViewMode
import com.norlelor.video.lib.share.sdk.player.PlayParams
import com.norlelor.video.lib.share.sdk.player.data.IVideo

/**
 * One pingback channel of the player's pingback sender (LongYuan, Babel): it keeps the play
 * parameters its pingbacks carry and sends a play (vv) pingback when a video starts loading and a
 * play-end pingback when it is left.
 */
interface IPingbackSenderHandler {
    fun doInitParamsOnPlayerCreate(video: IVideo)
    fun doUpdateParamsOnInvokeVideoView(isFirst: Boolean, video: IVideo, isStartup: Boolean)
    fun doOnUserQuit()
    fun doOnReplay(video: IVideo)
    fun doOnVideoChange(oldVideo: IVideo?, newVideo: IVideo)
    fun doOnIVPlayblockChangeSendContinueVV(prevVideo: IVideo, newVideo: IVideo)
    fun doOnIVPlayblockChangeSendSwitchVideoVV(oldVideo: IVideo?, newVideo: IVideo)
    fun doOnViewModeChanged(from: GalaPlayerViewMode, to: GalaPlayerViewMode, layoutParams: ViewGroup.LayoutParams?, zoomRatio: Float)
    fun doOnPushUserInfoReady()
    fun doOnPlayListSwitched(prevVideo: IVideo?, newVideo: IVideo, params: PlayParams)
    fun doSwitchToLiveVideo(video: IVideo)
    fun doReset(video: IVideo, eventId: String)
    fun doOnSeekBegin(progress: Long)
    fun doOnSeekEnd(progress: Long)
    /**
     * Called when preparing needs video info; the base implementation sends a vv for newVideo
     * here.
     */
    fun doOnPreparingNeedInfo(oldVideo: IVideo?, newVideo: IVideo)
    fun doOnPlayNextNeedInfo(oldVideo: IVideo?, newVideo: IVideo)
    fun doSetTvS2(s2: String)
    fun setPlayerRequiredParams(key: String, value: String)
    /**
     * Unlike setPlayerRequiredParams, the base implementation drops such a value right after the
     * next vv.
     */
    fun setPlayerRequiredParamsNoCache(key: String, value: String)
    fun removePlayerRequiredParams(key: String)
    fun setPlayParams(key: String, value: String)
    fun getPlayParams(key: String): String
    fun doSetBIExt1PingbckList(ext1: Map<String, String>)
    fun doAppendBIExt1PingbckList(ext1: Map<String, String>)
    fun doSetStopReason(cause: String)
    /**
     * Pairs with doRestorePlaylocation; in the base implementation a second save overwrites the
     * first saved value.
     */
    fun doSavePlaylocation(playlocation: String)
    fun doRestorePlaylocation()
    fun doSetVVFrom(vvFrom: String, changeToNormalOnNewVV: Boolean)
    /**
     * Takes a JSON object string whose fields are merged into ext1;
     * doRestoreOriginalBIRecomParamsExt1 undoes all merges made since the first one.
     */
    fun doMergeBIRecomParamsExt1(jsonString: String)
    fun doRestoreOriginalBIRecomParamsExt1()
    fun fixStartupVideoPingbackParams(currentVideo: IVideo)
    fun setNextVVForceVVAuto(value: String)
}
