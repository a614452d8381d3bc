package com.norlelor.video.app.epg.ui.immersive.play.common.data

import android.graphics.Bitmap
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.data.IVideo

/**
 * The immersive player's play list: the albums as player videos, which one plays, the first-frame
 * image of the playing one, and the listeners told when videos are deleted, appended, reset or
 * more are wanted.
 */
interface IPlayDataModel {
    var playingPos: Int

    val playingAlbum: Album?

    fun setSourceType(sourceType: SourceType?)

    fun setData(albumList: List<Album>)

    fun appendData(albumList: List<Album>)

    fun removeAt(position: Int)

    fun clear()

    fun getDataList(): List<IVideo>

    fun setVideSource(videoSource: VideoSource)

    fun setBitmapUrl(reqUrl: String, originalUrl: String)

    fun getBitmapReqUrl(): String?

    fun setBitmap(bm: Bitmap)

    fun trySetBitmapForPlayingVideo()

    fun setDeleteListener(deleteListener: (startPos: Int, count: Int) -> Unit)

    fun setLoadMoreListener(loadMoreListener: () -> Unit)

    fun setAppendDataListener(appendDataListener: (List<IVideo>) -> Unit)

    fun setOnDataResetListener(function: () -> Unit)

    fun onVideoSwitched(currentVideo: IVideo?, newVideoSource: VideoSource?)

    fun isAccurateAlbum(): Boolean
}
