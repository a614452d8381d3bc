/*
 * Holds the playlist of IVideo objects for the immersive play page, built from Album lists,
 * together with the current play position and one pending first-frame bitmap. setData replaces the
 * list and appendData extends it: each added album is wrapped by createVideo using the current
 * sourceType and videoSource, duplicates already in the list are skipped, and onDataSizeChanged
 * may then trim the head for carousel sources. Moving playingPos, directly or through
 * onVideoSwitched, may ask for more data through the load-more listener when near the end. Callers
 * learn of changes only through the four lambda listeners they register, and setSourceType and
 * setVideSource should come before adding data, since they only affect videos built afterwards.
 */
package com.norlelor.video.app.epg.ui.immersive.play.data

import android.graphics.Bitmap

import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.epg.ui.immersive.play.common.data.IPlayDataModel
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.app.player.api.PlayerInterfaceProvider
import com.norlelor.video.lib.framework.core.utils.ListUtils
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.data.IVideo
import com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder

/**
 * 沉浸式播放页播放数据内部实现
 */
class ImmersiveDataModel(val businessType: String) : IPlayDataModel {

    /**
     * 实际播放位置
     */
    private var _playingPos = 0

    /**
     * 首帧图请求url
     */
    private var reqUrl: String? = null

    /**
     * 保存的原始url 由于reqUrl返回的bitmap是异步的，因此保存原始url, 再设置时判断和fstfrmcov是否一致
     */
    private var originalUrl: String? = null

    /**
     * 保存的Bitmap
     */
    private var bitmap: Bitmap? = null

    /**
     * 日志标签
     */
    private var logTag: String = ""

    /**
     * 是否需要删除头部
     */
    private var isDeleteList = false

    init {
        // Each instance logs under a tag that includes its businessType.
        logTag = "ImmersiveDataModel@$businessType"
    }

    /**
     * 数据源类型
     */
    private var sourceType: SourceType? = null

    /**
     * 设置数据的source type
     *
     * @param sourceType 设置的数据源的类型
     */
    override fun setSourceType(sourceType: SourceType?) {
        this.sourceType = sourceType
        initDeleteList()
    }

    /**
     * Both accessors fall back to 0 when ListUtils.isLegal rejects the index; the setter then
     * always runs playingPosChanged, so even a rejected position can trigger load-more.
     */
    override var playingPos: Int
        get() {
            if (!ListUtils.isLegal(_dataList, _playingPos)) {
                _playingPos = 0
                ImmersiveLogger.error(logTag, "getPlayingPos: reset playingPos =0")
            }
            return _playingPos
        }
        set(pos) {
            if (!ListUtils.isLegal(_dataList, pos)) {
                _playingPos = 0
                ImmersiveLogger.error(logTag, "setPlayingPos: reset playingPos=0, input position", pos)
            } else {
                _playingPos = pos
            }
            playingPosChanged()
        }

    /**
     * Unlike playingPos, this getter returns null for a rejected index instead of resetting
     * _playingPos.
     */
    override val playingAlbum: Album?
        get() {
            if (_dataList.isEmpty()) {
                return null
            }
            return if (ListUtils.isLegal(_dataList, _playingPos)) {
                _dataList[_playingPos].album
            } else null
        }

    /**
     * 设置数据
     *
     * @param albumList 专辑数据列表
     */
    override fun setData(albumList: List<Album>) {
        // Captured before clear() empties the list, so the reset listener fires only when
        // replacing earlier data, not on the first load.
        val hasOldData = _dataList.isNotEmpty()
        // 先清除老数据
        clear()
        // Passing false keeps the append listener silent, since the reset listener covers a full
        // replacement; head trimming still runs.
        appendData(albumList, false)
        // 已有旧数据时 通知数据被重置
        if (hasOldData) {
            ImmersiveLogger.info(logTag, "setData: notify data reset")
            mSetDataResetListener?.invoke()
        }
    }

    /**
     * 设置首帧缓存的bitmap的url信息
     *
     * @param reqUrl       用于请求图片的url
     * @param originalUrl  连接，用来判断引用时对应的bitmap是否是当前对象的（异步加载，有可能加载到该对象时，已经创建了一个新的对象）
     */
    override fun setBitmapUrl(reqUrl: String, originalUrl: String) {
        this.reqUrl = reqUrl
        this.originalUrl = originalUrl
    }

    /**
     * 读取之前调用设置过的bitmap 的url
     *
     * @return bitmap url
     */
    override fun getBitmapReqUrl(): String? = this.reqUrl

    /**
     * 设置bitmap
     *
     * @param bm 要设置的bitmap
     */
    override fun setBitmap(bm: Bitmap) {
        bitmap = bm
    }

    /**
     * 尝试设置第一帧封面图到播放的视频中
     */
    override fun trySetBitmapForPlayingVideo() {
        ImmersiveLogger.info(logTag, "trySetBitmapForPlayingVideo: start")
        if (_dataList.isEmpty() || !ListUtils.isLegal(_dataList, _playingPos)) {
            ImmersiveLogger.info(logTag, "trySetBitmapForPlayingVideo failed , dataList is empty !")
            return
        }

        val video = _dataList[_playingPos]
        val album: Album? = video.getAlbum()
        val originalUrl = this.originalUrl
        // The bitmap is applied only when it was requested for the cover of the video now at
        // playingPos; on a mismatch the pending bitmap and urls are kept for a later call.
        if (originalUrl == null || album?.spEpgClip?.fstFrmCov != originalUrl) {
            ImmersiveLogger.info(logTag, "trySetBitmapForPlayingVideo: failed , first video's fstFrmCov doesn't match originalUrl, originalUrl="
                    ,  this.originalUrl, " , fstFrmCov="
                    , album?.spEpgClip?.fstFrmCov)
            return
        }

        if (bitmap != null) {
            ImmersiveLogger.debug(logTag, "createVideo : set first frame image bitmap successfully for first video , bitmap = ", bitmap)
            // Stored on the video under key 10001, which readers of the video must use to find the
            // first-frame image.
            video.setValue(10001, bitmap) // 设置对应video的bitmap数据
        } else {
            ImmersiveLogger.debug(logTag, "createVideo : set first frame image bitmap failed for first video , bitmap hasn't preload finished.")
        }
        //设置后就丢弃对应数据，
        bitmap = null
        // Once the urls matched, state is cleared even if the bitmap had not arrived, so a later
        // setBitmap cannot be applied until setBitmapUrl is called again.
        reqUrl = null
        this.originalUrl = null
    }

    /**
     * 末尾添加数据
     *
     * @param albumList 数据列表
     */
    override fun appendData(albumList: List<Album>) {
        appendData(albumList, true)
    }

    private fun appendData(albumList: List<Album>, toListener: Boolean) {
        ImmersiveLogger.info(logTag, "appendData: total size",_dataList.size, "append size", albumList.size, "playingPos", _playingPos)
        val appendList: MutableList<IVideo> = ArrayList<IVideo>()
        for (album in albumList) {
            val video = createVideo(album)
            // contains relies on IVideo equality and checks only videos already in _dataList, not
            // earlier entries of the same albumList.
            if (_dataList.contains(video)) {
                // 去重 暂时保证数据没有重复的
                ImmersiveLogger.warn(logTag, "Duplicate data found, video", video.albumName)
                continue
            }
            appendList.add(video)
        }

        // If every album was a duplicate, neither the listener nor trimming runs.
        if (appendList.isEmpty()) { // 没有有效数据
            return
        }

        // 全量数据
        _dataList.addAll(appendList)

        // 视图数据
        if (toListener) {
            // The listener gets only the newly added videos, not the full list.
            mAppendDataListener?.invoke(appendList)
        }

        // 有效的数据更新之后 检查是否需要刷新数据
        onDataSizeChanged()
    }

    /**
     * 指定位置删除数据
     *
     * @param position 要删除的位置
     */
    override fun removeAt(position: Int) {
        // Positions at or past the end are ignored; neither _playingPos nor the delete listener is
        // touched here.
        if (_dataList.size > position) {
            _dataList.removeAt(position)
        }
    }

    /**
     * 清除
     */
    override fun clear() {
        // Resets the pending bitmap, list and position without notifying any listener; setData
        // adds its own reset notice.
        reqUrl = null
        originalUrl = null
        bitmap = null
        _dataList.clear()
        _playingPos = 0
    }

    /**
     * 获取列表数据
     *
     * @return 列表数据
     */
    override fun getDataList(): List<IVideo> {
        // Returns the live backing list, so later appends and trims are visible to the holder.
        return _dataList
    }

    /**
     * 视频来源
     */
    private var videoSource: VideoSource? = null

    /**
     * 设置视频来源
     *
     * @param videoSource 视频来源
     */
    override fun setVideSource(videoSource: VideoSource) {
        this.videoSource = videoSource
    }

    /**
     * 创建video
     */
    private fun createVideo(album: Album): IVideo {
        val videoBuilder: IVideoBuilder.CommonVideoBuilder = PlayerInterfaceProvider.getPlayUtil().createCommonVideoBuilder()
        // Each video captures sourceType and videoSource as they are now; later calls to their
        // setters here do not reach videos already built.
        val video: IVideo = videoBuilder.sourceType(sourceType).album(album).build()
        video.setVideoSource(videoSource)
        return video
    }

    // region==========================事件回调=============================

    /**
     * 数据删除通知
     */
    private var mDeleteListener: ((Int, Int) -> Unit)? = null

    /**
     * 设置数据删除的通知事件
     *
     * @param deleteListener listener
     */
    override fun setDeleteListener(deleteListener: (startPos: Int, count: Int) -> Unit) {
        this.mDeleteListener = deleteListener
    }

    /**
     * 加载更多通知
     */
    private var mLoadMoreListener: (() -> Unit)? = null

    /**
     * 设置加载更多的通知回调
     *
     * @param loadMoreListener listener
     */
    override fun setLoadMoreListener(loadMoreListener: () -> Unit) {
        this.mLoadMoreListener = loadMoreListener
    }

    /**
     * 数据变化追加通知
     */
    private var mAppendDataListener: ((List<IVideo>) -> Unit)? = null

    /**
     * 数据追加回调
     *
     * @param appendDataListener listener
     */
    override fun setAppendDataListener(appendDataListener: (List<IVideo>) -> Unit) {
        this.mAppendDataListener = appendDataListener
    }

    /**
     * 数据整体设置 通知回调
     */
    private var mSetDataResetListener: (() -> Unit)? = null

    /**
     * 设置数据重置的回调
     */
    override fun setOnDataResetListener(function: () -> Unit) {
        this.mSetDataResetListener = function
    }

    // endregion

    // region==========================状态变化=============================


    /**
     * 数据总量变化：是否需要剔除头部数据
     */
    private fun onDataSizeChanged() {
        ImmersiveLogger.info(logTag, "onDataSizeChanged: isDeleteList", isDeleteList, "dataList.size", _dataList.size,"maxSize",  maxSize)
        if (!isDeleteList) {
            return
        }
        // Example with maxSize 30: 35 videos and playingPos 10 give delSize 5, leaving 30 videos
        // and playingPos 5; with playingPos 2, delSize shrinks to 2, leaving 33 videos and
        // playingPos 0, so the playing video is never removed.
        if (_dataList.size > maxSize) { // 触发剔除逻辑
            var delSize = _dataList.size - maxSize
            if (_playingPos < delSize) { // 保证当前播放的数据有效
                delSize = _playingPos
            }
            if (delSize <= 0) {
                return
            }
            ImmersiveLogger.info(logTag, "onDataSizeChanged: delete data [0,",  delSize, "), total size", _dataList.size,  ", maxSize", maxSize, ", playingPos",  _playingPos)
            // Notified before the removal, with start 0 and the count, so a view can drop the same
            // head range.
            mDeleteListener?.invoke(0, delSize)
            _dataList.subList(0, delSize).clear() // 清除数据
            _playingPos -= delSize
            ImmersiveLogger.info(logTag, "onDataSizeChanged: after delete:total size", _dataList.size, ", playingPos", _playingPos)
        }
    }


    /**
     * 播放视频切换
     */
    private fun playingPosChanged() {
        // With 10 videos and threshold 3, positions 7 to 9 request more; an empty list gives 0 >=
        // -3, so it also requests.
        if (_playingPos >= _dataList.size - loadMoreThreshold) {
            ImmersiveLogger.info(logTag, "onPlayPosChanged: load more data: playingPos", _playingPos, ", dataList.size", _dataList.size,  ", loadMoreThreshold", loadMoreThreshold)
            mLoadMoreListener?.invoke()
        }
    }

    /**
     * 视频切换时使用 播放器内部自动切换下一个
     *
     * @param currentVideo 新的视频的对象数据
     */
    override fun onVideoSwitched(currentVideo: IVideo?, newVideoSource: VideoSource?) {
        // A null video leaves both position and accurateAlbum untouched; a video not in the list
        // sets accurateAlbum to false and keeps the old position.
        if (currentVideo != null) {
            val index = _dataList.indexOf(currentVideo)
            ImmersiveLogger.debug(logTag, "onVideoSwitched: index", index)
            if (index >= 0) {
                accurateAlbum = true
                // Goes through the playingPos setter, so the load-more check runs for the new
                // index.
                playingPos = index //准确定位切换的视频
            } else {
                accurateAlbum = false
            }
        }
    }

    /**
     * 自动切换视频 是否准确找到了Album
     */
    private var accurateAlbum = true
    /**
     * Reports the result of the last onVideoSwitched that had a non-null video; true before any
     * switch.
     */
    override fun isAccurateAlbum(): Boolean {
        return accurateAlbum
    }

    // endregion
    private val maxSize = 30 //动态数据源 数据最多存储条数

    /**
     * 距离末尾多少开始加载更多
     */
    private val loadMoreThreshold = 3

    private val _dataList: MutableList<IVideo> = ArrayList<IVideo>()

    private fun initDeleteList() {
        // Only IMMERSIVE_CAROUSEL sources get head trimming; any other or null source type keeps
        // every appended video.
        isDeleteList = (SourceType.IMMERSIVE_CAROUSEL == sourceType)
    }
}
