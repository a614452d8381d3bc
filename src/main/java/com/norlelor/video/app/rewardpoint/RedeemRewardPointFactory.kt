/*
 * Checks the album and poster inputs, packs them into a RedeemInputParams and opens the redeem
 * screen through ARouter. gotoRedeemRewardPointActivity checks the required values in turn and, on
 * the first failure, only logs and returns, so no screen opens. The fill extension functions then
 * set the album name and poster URLs, using PosterUrlUtils to turn targetTracksVid into sized
 * poster URLs.
 */
package com.norlelor.video.app.rewardpoint

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.tclp.PosterUrlUtils
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.albumdetail.program.model.getAlbumName
import com.norlelor.video.app.rewardpoint.model.RedeemInputParams
import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * 入口类
 */
object RedeemRewardPointFactory {
    private const val TAG = "RedeemRewardPointFactory"

    /**
     * @param activityContext 上下文
     * @param album 专辑
     * @param redeemedList 已兑换的集
     * @param requestCode 请求码
     */
    @JvmStatic
    fun gotoRedeemRewardPointActivity(
        activityContext: Context?,
        album: Album?,
        activityBgPosterUrl: String?,
        activityRightBtnPosterUrl: String?,
        targetTracksVid: String?,
        redeemedList: List<Int>?,
        requestCode: Int
    ) {
        if (activityContext == null) {
            LogUtils.e(TAG, "gotoRedeemRewardPointActivity: activityContext is null")
            return
        }
        if (album == null) {
            LogUtils.e(TAG, "gotoRedeemRewardPointActivity: album is null")
            return
        }

        // activityBgPosterUrl must be non-empty for the launch to go on; the background URL set
        // later comes from targetTracksVid.
        if (activityBgPosterUrl.isNullOrEmpty()) {
            LogUtils.e(TAG, "gotoRedeemRewardPointActivity: albumName isNullOrEmpty")
            return
        }

        val inputParams = RedeemInputParams()
        inputParams.album = album
        //albumId
        if (album.qpId.isNullOrEmpty()) {
            LogUtils.e(TAG, "gotoRedeemRewardPointActivity: albumId is null or empty")
            return
        }
        inputParams.setAlbumId(album.qpId)
        //videoId
        if (album.tvQid.isNullOrEmpty()) {
            LogUtils.e(TAG, "gotoRedeemRewardPointActivity: videoId is null or empty")
            return
        }
        inputParams.setVideoId(album.tvQid)
        //albumName
        inputParams.fillAlbumName(album)
        //posterUrl
        inputParams.fillPosterUrl(activityRightBtnPosterUrl, targetTracksVid)
        //activityBgPosterUrl
        inputParams.fillBackgroundPosterUrl(targetTracksVid)
        //redeemedList
        if (redeemedList.isNullOrEmpty()) {
            // A null or empty list is passed on as an empty list, so the screen receives a
            // non-null list either way.
            inputParams.setRedeemedList(emptyList())
        } else {
            inputParams.setRedeemedList(redeemedList)
        }

        LogUtils.i(TAG, "gotoRedeemRewardPointActivity: inputParams=", inputParams)

        // Opens the route for a result with requestCode; the params travel under the key
        // input_params, and ARouter's withObject needs a registered SerializationService to
        // serialize them.
        ARouter.getInstance()
            .build("/rewardPoint/redeem_activity")
            .withObject("input_params", inputParams)
            .navigation(activityContext, requestCode)
    }

    @JvmStatic
    fun RedeemInputParams.fillAlbumName(album: Album) {
        val albumName = album.getAlbumName()
        // The name is stored even when null or empty; only an error log marks that case.
        if (albumName.isNullOrEmpty()) {
            LogUtils.e(TAG, "gotoRedeemRewardPointActivity: albumName is empty")
        }

        this.setAlbumName(albumName)
    }

    @JvmStatic
    fun RedeemInputParams.fillPosterUrl(
        betterPosterUrl: String?,
        rawNormalPosterUrl: String?
    ) {
        // Preference order is betterPosterUrl as given, then rawNormalPosterUrl passed through
        // PosterUrlUtils with the "_900_368" suffix, then an empty string; null with "abc" yields
        // the PosterUrlUtils result for "abc", and null with null yields "".
        val posterUrl =
            if (betterPosterUrl.isNullOrEmpty()) {
                LogUtils.e(
                    TAG,
                    "gotoRedeemRewardPointActivity: betterPosterUrl is null or empty"
                )
                if (rawNormalPosterUrl.isNullOrEmpty()) {
                    LogUtils.e(
                        TAG,
                        "gotoRedeemRewardPointActivity: rawNormalPosterUrl is null or empty"
                    )
                    ""
                } else {
                    PosterUrlUtils.getPosterUrl(rawNormalPosterUrl, "_900_368")
                }
            } else {
                betterPosterUrl
            }

        this.setPosterUrl(posterUrl)
    }

    @JvmStatic
    fun RedeemInputParams.fillBackgroundPosterUrl(rawNormalPosterUrl: String?) {
        // Empty input stores an empty background URL instead of leaving the earlier value;
        // otherwise the URL comes from the same PosterUrlUtils call with the "_480_270" suffix.
        if (rawNormalPosterUrl.isNullOrEmpty()) {
            LogUtils.e(
                TAG,
                "setBackgroundPosterUrl: rawNormalPosterUrl is empty"
            )
            this.setActivityBgPosterUrl("")
            return
        }
        this.setActivityBgPosterUrl(PosterUrlUtils.getPosterUrl(rawNormalPosterUrl, "_480_270"))
    }
}
