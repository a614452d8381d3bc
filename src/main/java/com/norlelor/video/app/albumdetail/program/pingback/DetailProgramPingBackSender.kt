/*
 * Sends exposure pingbacks for the ranking, theatre and description blocks of the detail page.
 * Ranking and description data are looked up from the detail view model tied to the activity; the
 * theatre name is passed through as given.
 */
package com.norlelor.video.app.albumdetail.program.pingback

import android.app.Activity

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.detail.album.DetailDataManager
import com.norlelor.video.app.albumdetail.halfwindow.description.FullDescPanelPingback
import com.norlelor.video.app.albumdetail.pingback.DetailKeyPingback
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext

object DetailProgramPingBackSender {
/**
 * 排行榜位曝光
 */
fun sendShowRankingList(
    activity: Activity,
    pingBackContext: IPingbackContext
) {
    AppMethodBeat.i(15764)
    val albumDetailViewModel = DetailDataManager.getViewModel(activity)
    val entity = albumDetailViewModel.detailTip
    LogUtils.d("DetailProgramPingBackSender", "sendShowRankingList: entity=", entity)
    // When the view model has no detail tip, an empty rank name is still sent rather than skipping
    // the pingback.
    DetailKeyPingback.sendRankingListShowPingback(activity, pingBackContext, entity?.rankName ?: "")
    AppMethodBeat.o(15764)
}

/**
 * 阵营位曝光
 */
fun sendShowTheater(
    activity: Activity,
    pingBackContext: IPingbackContext,
    theaterName: String
) {
    AppMethodBeat.i(15772)
    LogUtils.d("DetailProgramPingBackSender", "sendShowTheater: theaterName=", theaterName)
    DetailKeyPingback.sendTheaterShowPingback(activity, pingBackContext, theaterName)
    AppMethodBeat.o(15772)
}

/**
 * 简介位曝光
 */
fun sendShowDetailDescription(
    activity: Activity,
    pingBackContext: IPingbackContext
) {
    AppMethodBeat.i(15785)
    val albumDetailViewModel = DetailDataManager.getViewModel(activity)
    // The album of videoData is used when videoData exists, and currentAlbum only when videoData
    // is null.
    val album = if (albumDetailViewModel.videoData == null) {
        albumDetailViewModel.currentAlbum
    } else {
        albumDetailViewModel.videoData.album
    }
    // With no album from either source, no description pingback is sent.
    if (album != null) {
        FullDescPanelPingback.sendBlockPingback(
            activity, pingBackContext,
            "detail", album, false
        )
    }
    AppMethodBeat.o(15785)
}
}
