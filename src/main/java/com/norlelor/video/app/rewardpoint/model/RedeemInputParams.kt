/*
 * Carries the input for a redeem page: the album object plus its name, ids, poster and activity
 * background URLs, and a list of integers recording what is already redeemed. The string setters
 * turn null into an empty string, so every string getter returns a non-null value. getOrder reads
 * the order from the album and falls back to -1 when no album is set.
 */
package com.norlelor.video.app.rewardpoint.model

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * @Description : 输入参数
 */
class RedeemInputParams {

    var album: Album? = null
    private val logTag = "RedeemInputParams"

    //影片名
    private var albumName = ""

    //影片id
    private var albumId = ""

    //影片videoId
    private var videoId = ""

    //影片海报图url
    private var posterUrl = ""

    // 活动背景图url
    private var activityBgUrl = ""

    //兑换情况
    private val redeemedList: MutableList<Int> = ArrayList()

    fun setAlbumName(curAlbumName: String?) {
        this.albumName = curAlbumName ?: ""
    }

    fun getAlbumName(): String {
        return albumName
    }

    fun setAlbumId(curAlbumId: String?) {
        this.albumId = curAlbumId ?: ""
    }

    fun getAlbumId(): String {
        return albumId
    }

    fun setVideoId(curVideoId: String?) {
        this.videoId = curVideoId ?: ""
    }

    fun getVideoId(): String {
        return videoId
    }

    fun setPosterUrl(imageUrl: String?) {
        this.posterUrl = imageUrl ?: ""
    }

    /**
     * Replaces the contents rather than the list object, so a list obtained earlier from
     * getRedeemedList sees the new values.
     */
    fun setRedeemedList(list: List<Int>) {
        AppMethodBeat.i(49574)
        LogUtils.i(logTag, "setRedeemedList: list=", list)
        redeemedList.clear()
        redeemedList.addAll(list)
        AppMethodBeat.o(49574)
    }

    /**
     * Returns the internal list typed as read-only, not a copy.
     */
    fun getRedeemedList(): List<Int> {
        return redeemedList
    }

    fun getOrder(): Int {
        AppMethodBeat.i(49586)
        // Every exit calls AppMethodBeat.o with the same id as the entry call, including this
        // early return.
        if (album == null) {
            LogUtils.e(logTag, "getOrder: album is null")
            AppMethodBeat.o(49586)
            return -1
        }
        val order = album?.order ?: -1
        AppMethodBeat.o(49586)
        return order
    }

    fun setActivityBgPosterUrl(imageUrl: String) {
        AppMethodBeat.i(49596)
        activityBgUrl = imageUrl
        AppMethodBeat.o(49596)
    }

    fun getActivityBgPosterUrl(): String {
        return activityBgUrl
    }

    override fun toString(): String {
        AppMethodBeat.i(49613)
        val sb = StringBuilder().apply {
            append("{")
            append("\"albumName\":").append(albumName)
            append(",\"albumId\":").append(albumId)
            append(",\"videoId\":").append(videoId)
            append(",\"posterUrl\":").append(posterUrl)
            append(",\"redeemedList\":").append(redeemedList)
            // getOrder logs an error when album is null, so printing an instance with no album
            // also writes that error log.
            append(",\"order\":").append(getOrder())
            append(",\"album\":").append(album)
            append("}")
        }
        AppMethodBeat.o(49613)
        return sb.toString()
    }

    fun getPosterUrl(): String {
        AppMethodBeat.i(49622)
        // An empty URL is only logged. The empty string is still returned for the caller to
        // handle.
        if (posterUrl.isEmpty()) {
            LogUtils.e(logTag, "getPosterUrl: posterUrl is empty")
        }
        AppMethodBeat.o(49622)
        return posterUrl
    }
}
