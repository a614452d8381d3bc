/*
 * Subclasses supply only send; all parameter state is shared in this class and is guarded by the
 * instance lock where a method is marked synchronized. The interface hooks write entries into
 * playParams, and at video boundaries they call sendPlayEnd and then sendPlay. Because sendPlayEnd
 * clears playingVideo, each vv is followed by at most one vvend. Every pingback map is built fresh
 * by commonParams, which merges the parameter maps, adds ext1 as a JSON string plus the video ids,
 * and hands the result to the channel's send.
 */
package com.norlelor.video.app.player.framework.playerpingback

import android.os.Bundle
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.norlelor.video.app.player.framework.GalaPlayerViewMode
import com.norlelor.video.app.player.framework.IVideoProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.sdk.player.PlayParams
import com.norlelor.video.lib.share.sdk.player.PlayerSettings
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.sdk.player.data.IVideo

/**
 * The play parameters and the play/play-end flow both pingback channels share; a channel only says
 * how a pingback goes out (send).
 * - A play (vv) pingback goes out when the engine asks for the info of a video it prepares (first
 *   video, next video, replay); a play-end pingback when that video is left (another video, quit),
 *   with the stop reason set by the page.
 * - "vvfrom" tells why the play started; a one-shot value (set with changeToNormalOnNewVV, or the
 *   auto-play flag) falls back to "normal" after one play.
 */
abstract class BasePingbackSenderHandler(
    protected val profile: PlayerSettings,
    protected val bundle: Bundle,
    protected val sourceType: SourceType,
    protected val videoProvider: IVideoProvider?
) : IPingbackSenderHandler {
    /**
     * Class name plus identity hash in hex, used in log lines to tell channel instances apart.
     */
    protected val tag = javaClass.simpleName + "@" + Integer.toHexString(hashCode())
    /**
     * General parameters set by the hooks and by setPlayParams. commonParams adds them first, so
     * required entries with the same key override them.
     */
    private val playParams = LinkedHashMap<String, String>()
    /**
     * Persist across pingbacks until removePlayerRequiredParams drops them.
     */
    private val requiredParams = LinkedHashMap<String, String>()
    /**
     * Ride on every pingback up to and including the next vv, and sendPlay clears them right after
     * that send.
     */
    private val requiredParamsNoCache = LinkedHashMap<String, String>()
    /**
     * Serialised as a whole into the single ext1 parameter, which is left out entirely when the
     * map is empty.
     */
    private val biExt1 = LinkedHashMap<String, String>()
    /**
     * Snapshot of biExt1 taken before the first recommendation merge; null means there is nothing
     * to restore.
     */
    private var originalBiExt1: Map<String, String>? = null
    /**
     * The playlocation value replaced by doSavePlaylocation. It is null both when nothing was
     * saved and when the key was absent, and in either case a restore removes the key.
     */
    private var savedPlaylocation: String? = null
    private var resetVVFromAfterPlay = false
    /**
     * The video of the last vv that no vvend has closed yet; null means no play is open, so
     * sendPlayEnd does nothing.
     */
    private var playingVideo: IVideo? = null
    /**
     * Wall-clock time of the last vv, from which sendPlayEnd computes tm.
     */
    private var playStartMs = 0L

    /** Sends one pingback of this channel. */
    protected abstract fun send(event: String, params: Map<String, String>)

    @Synchronized
    private fun commonParams(video: IVideo?): MutableMap<String, String> {
        // Precedence grows with each later write: playParams, then requiredParams, then
        // requiredParamsNoCache, and finally ext1, r, aid, c1 and sourcetype override any map
        // entry with the same key.
        val map = LinkedHashMap<String, String>()
        map.putAll(playParams)
        map.putAll(requiredParams)
        map.putAll(requiredParamsNoCache)
        // With biExt1 holding a=1 and b=2, ext1 becomes the JSON object {"a":"1","b":"2"}.
        if (biExt1.isNotEmpty()) {
            map["ext1"] = JSON.toJSONString(biExt1)
        }
        if (video != null) {
            // A null tvId or albumId is sent as an empty string; with no video at all, r, aid and
            // c1 come only from the maps.
            map["r"] = video.tvId ?: ""
            map["aid"] = video.albumId ?: ""
            map["c1"] = video.channelId.toString()
        }
        // The enum constant's name, not any display label.
        map["sourcetype"] = sourceType.name
        return map
    }

    /**
     * Opens a play by recording the video and start time before sending, so a later sendPlayEnd
     * can close it and measure its length.
     */
    private fun sendPlay(video: IVideo) {
        playingVideo = video
        playStartMs = System.currentTimeMillis()
        send("vv", commonParams(video))
        // Clearing after the send means this vv still carries the no-cache values and the one-shot
        // vvfrom, while the next vv will not.
        synchronized(this) {
            requiredParamsNoCache.clear()
            if (resetVVFromAfterPlay) {
                playParams["vvfrom"] = "normal"
                resetVVFromAfterPlay = false
            }
        }
    }

    /**
     * Closes the open play with a vvend; does nothing when no vv is open.
     */
    private fun sendPlayEnd() {
        val video = playingVideo ?: return
        val params = commonParams(video)
        // Whole seconds, truncated: 125400 ms after the vv gives tm 125.
        params["tm"] = ((System.currentTimeMillis() - playStartMs) / 1000).toString()
        send("vvend", params)
        // A second call becomes a no-op, so hooks that call sendPlayEnd back to back, such as a
        // quit after a video change, produce only one vvend.
        playingVideo = null
        synchronized(this) {
            // Removed after the vvend so the reason does not carry over to later pingbacks.
            playParams.remove("stopreason")
        }
    }

    override fun doInitParamsOnPlayerCreate(video: IVideo) {
        setPlayParams("from", bundle.getString("from") ?: "")
        // vvfrom defaults to normal when the bundle lacks it; the ids default to empty strings.
        setPlayParams("vvfrom", bundle.getString("vvfrom") ?: "normal")
        setPlayParams("u", profile.deviceId ?: "")
        setPlayParams("pu", profile.userId ?: "")
    }

    override fun doUpdateParamsOnInvokeVideoView(isFirst: Boolean, video: IVideo, isStartup: Boolean) {
        setPlayParams("isfirst", if (isFirst) "1" else "0")
        setPlayParams("startup", if (isStartup) "1" else "0")
    }

    /**
     * The reason is set before the vvend so that pingback carries quit, and sendPlayEnd then
     * removes it.
     */
    override fun doOnUserQuit() {
        doSetStopReason("quit")
        sendPlayEnd()
    }

    /**
     * Closes the play but sends no vv itself; the vv that carries replay comes from whichever hook
     * next calls sendPlay, and the reset flag applies after that vv.
     */
    override fun doOnReplay(video: IVideo) {
        sendPlayEnd()
        setPlayParams("vvfrom", "replay")
        resetVVFromAfterPlay = true
    }

    /**
     * Only closes the current play; the vv for newVideo is left to the need-info hooks.
     */
    override fun doOnVideoChange(oldVideo: IVideo?, newVideo: IVideo) {
        sendPlayEnd()
    }

    /**
     * Unlike the replay and playlist hooks, this one sends the new vv at once, so that vv carries
     * continue and vvfrom returns to normal right after it.
     */
    override fun doOnIVPlayblockChangeSendContinueVV(prevVideo: IVideo, newVideo: IVideo) {
        sendPlayEnd()
        setPlayParams("vvfrom", "continue")
        resetVVFromAfterPlay = true
        sendPlay(newVideo)
    }

    /**
     * Same sequence as the continue hook, with vvfrom set to switch for this one vv.
     */
    override fun doOnIVPlayblockChangeSendSwitchVideoVV(oldVideo: IVideo?, newVideo: IVideo) {
        sendPlayEnd()
        setPlayParams("vvfrom", "switch")
        resetVVFromAfterPlay = true
        sendPlay(newVideo)
    }

    override fun doOnViewModeChanged(from: GalaPlayerViewMode, to: GalaPlayerViewMode, layoutParams: ViewGroup.LayoutParams?, zoomRatio: Float) {
        // Records only the target mode's enum name in lowercase; the old mode, the layout and the
        // zoom are not recorded.
        setPlayParams("screen", to.name.lowercase())
    }

    /**
     * Re-reads the user id once it becomes available after player creation.
     */
    override fun doOnPushUserInfoReady() {
        setPlayParams("pu", profile.userId ?: "")
    }

    /**
     * Closes the play and marks the next vv as coming from the playlist; the vv itself is left to
     * a later hook.
     */
    override fun doOnPlayListSwitched(prevVideo: IVideo?, newVideo: IVideo, params: PlayParams) {
        sendPlayEnd()
        setPlayParams("vvfrom", "playlist")
        resetVVFromAfterPlay = true
    }

    override fun doSwitchToLiveVideo(video: IVideo) {
        // Set to 1 here, and no code in this class sets it back.
        setPlayParams("live", "1")
    }

    override fun doReset(video: IVideo, eventId: String) {
        setPlayParams("e", eventId)
    }

    override fun doOnSeekBegin(progress: Long) {
        // Stays in playParams, so later pingbacks keep carrying it until the next seek overwrites
        // it.
        setPlayParams("seekfrom", progress.toString())
    }

    override fun doOnSeekEnd(progress: Long) {
        // playingVideo may be null, for example before any vv, and then the seek pingback has no
        // r, aid or c1 taken from a video.
        val params = commonParams(playingVideo)
        params["seekto"] = progress.toString()
        send("seek", params)
    }

    override fun doOnPreparingNeedInfo(oldVideo: IVideo?, newVideo: IVideo) {
        // A reference comparison: preparing the same video instance again skips the vvend but
        // still sends a fresh vv and restarts the timer.
        if (playingVideo != null && playingVideo !== newVideo) {
            sendPlayEnd()
        }
        sendPlay(newVideo)
    }

    override fun doOnPlayNextNeedInfo(oldVideo: IVideo?, newVideo: IVideo) {
        // Always closes the previous play first; that is a no-op when none is open.
        sendPlayEnd()
        sendPlay(newVideo)
    }

    override fun doSetTvS2(s2: String) {
        setPlayParams("tvs2", s2)
    }

    @Synchronized
    override fun setPlayerRequiredParams(key: String, value: String) {
        requiredParams[key] = value
    }

    @Synchronized
    override fun setPlayerRequiredParamsNoCache(key: String, value: String) {
        requiredParamsNoCache[key] = value
    }

    @Synchronized
    override fun removePlayerRequiredParams(key: String) {
        // Drops the key from both the persistent and the no-cache maps.
        requiredParams.remove(key)
        requiredParamsNoCache.remove(key)
    }

    @Synchronized
    override fun setPlayParams(key: String, value: String) {
        playParams[key] = value
    }

    @Synchronized
    override fun getPlayParams(key: String): String {
        // Looks in playParams first, then requiredParams, and never in the no-cache map. For a key
        // present in both maps this returns the playParams value, while pingbacks carry the
        // requiredParams one.
        return playParams[key] ?: requiredParams[key] ?: ""
    }

    @Synchronized
    override fun doSetBIExt1PingbckList(ext1: Map<String, String>) {
        // Replaces the whole map, whereas the append method below keeps existing keys and
        // overwrites only matching ones.
        biExt1.clear()
        biExt1.putAll(ext1)
    }

    @Synchronized
    override fun doAppendBIExt1PingbckList(ext1: Map<String, String>) {
        biExt1.putAll(ext1)
    }

    override fun doSetStopReason(cause: String) {
        setPlayParams("stopreason", cause)
    }

    @Synchronized
    override fun doSavePlaylocation(playlocation: String) {
        // Only one level is kept: with playlocation A, saving B and then C and restoring gives B,
        // not A.
        savedPlaylocation = playParams["playlocation"]
        playParams["playlocation"] = playlocation
    }

    @Synchronized
    override fun doRestorePlaylocation() {
        val saved = savedPlaylocation
        if (saved == null) {
            playParams.remove("playlocation")
        } else {
            playParams["playlocation"] = saved
        }
        savedPlaylocation = null
    }

    override fun doSetVVFrom(vvFrom: String, changeToNormalOnNewVV: Boolean) {
        setPlayParams("vvfrom", vvFrom)
        // Unlike the hooks, passing false here also cancels any reset that is still pending.
        resetVVFromAfterPlay = changeToNormalOnNewVV
    }

    @Synchronized
    override fun doMergeBIRecomParamsExt1(jsonString: String) {
        // The snapshot is taken only before the first merge, so a restore undoes every merge made
        // since then.
        if (originalBiExt1 == null) {
            originalBiExt1 = LinkedHashMap(biExt1)
        }
        // A null parse result leaves biExt1 unchanged, although the snapshot has already been
        // taken.
        val merged = JSON.parseObject(jsonString) ?: return
        for ((key, value) in merged) {
            // Each value becomes its string form and a null becomes empty: {"k":null,"n":3} merges
            // as k="" and n="3".
            biExt1[key] = value?.toString() ?: ""
        }
    }

    @Synchronized
    override fun doRestoreOriginalBIRecomParamsExt1() {
        // Without a prior merge there is nothing to restore, and the call returns.
        val original = originalBiExt1 ?: return
        biExt1.clear()
        biExt1.putAll(original)
        originalBiExt1 = null
    }

    override fun fixStartupVideoPingbackParams(currentVideo: IVideo) {
        // These entries show only on pingbacks built without a video, because commonParams
        // overwrites r and aid whenever a video is given.
        setPlayParams("r", currentVideo.tvId ?: "")
        setPlayParams("aid", currentVideo.albumId ?: "")
    }

    override fun setNextVVForceVVAuto(value: String) {
        // Stored like any other play parameter; sendPlay does not clear it.
        setPlayParams("vvauto", value)
    }

    /** Drops the BI parameters of the card and/or item the play was started from. */
    @Synchronized
    fun clearBiParams(card: Boolean, item: Boolean) {
        LogUtils.d(tag, "clearBiParams card=", card, " item=", item)
        // Iterates over a copy of the keys because removing from the map while iterating its own
        // key set would throw.
        val keys = ArrayList(playParams.keys)
        for (key in keys) {
            // A prefix match: card=true drops keys such as block and blocktype, and item=true
            // drops every key that starts with position.
            if ((card && key.startsWith("block")) || (item && key.startsWith("position"))) {
                playParams.remove(key)
            }
        }
    }
}
