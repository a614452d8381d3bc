/*
 * Decides which watch button an Album shows and which Album that button opens, based on its
 * spEpgPositive and spEpgAlbumV2 children. getWatchButtonType ranks watch-all (pHeat 1 on either
 * child) above watch-positive, and both above a CDN album. getJumpAlbumInner uses the same checks
 * to pick the jump target. When the album's notCheckHistory is set, the positive child is changed
 * in place, taking a start time in seconds that getPlayTime reads from recItemV2's extension
 * s_point.
 */
package com.norlelor.video.lib.share.pugc.util

import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.utils.JsonUtils

import kotlin.jvm.JvmStatic

/**
 * 观看按钮数据获取辅助类
 * @see [WatchButtonLogic]
 */
class PugcWatchButtonHelper {

    /**
     * 辅助判断的具体逻辑
     */
    companion object WatchButtonLogic {
        /**
         * 实际跳转[Album]实体
         */
        @JvmStatic
        fun getJumpAlbum(album: Album?): Album? {
            if (album == null) return null
            // When the inner lookup returns null (the watch-all case, or no spEpgPositive and no
            // spEpgAlbumV2), the album itself is used.
            return getJumpAlbumInner(album) ?: album
        }

        /**
         * 按钮跳转的Album实体
         *  @param album 跳转的
         *  @param playTime 播放起始进度
         */
        @JvmStatic
        fun getJumpAlbumInner(album: Album, playTime: Int = 0): Album? {
            // Without a positive child, the album-v2 child is the target, and that child may
            // itself be null.
            return if (album.spEpgPositive == null) {
                album.spEpgAlbumV2
            } else {
                // Watch-all wins here too: returning null makes getJumpAlbum open the album
                // itself.
                if (isWatchDetail(album)) {
                    null
                } else {
                    // The album's own flag decides this branch; the positive child's flag is then
                    // overwritten from the computed play time.
                    if (album.notCheckHistory) {
                        album.spEpgPositive.run {
                            LogUtils.d(
                                "PugcWatchButtonHelper",
                                "getJumpAlbumInner: spEpgPositive.notCheckHistory=", notCheckHistory
                            )
                            val mPlayTime = getPlayTime(album, playTime)
                            // getPlayTime returns -1 on any failure, so the child skips history
                            // only when an s_point start was found.
                            notCheckHistory = mPlayTime > -1
                            this.playTime = mPlayTime
                            LogUtils.d(
                                "PugcWatchButtonHelper",
                                "getJumpAlbumInner: spEpgPositive.notCheckHistory=",
                                notCheckHistory,
                                ", playTime=",
                                this.playTime
                            )
                        }
                    }
                    album.spEpgPositive
                }
            }
        }

        /**
         * 获得观看按钮类型.
         *
         * 看全集 > 看正片 > CDN专辑
         */
        @JvmStatic
        fun getWatchButtonType(album: Album?): PugcWatchButtonType {
            // Order matters: an album with both a watch-all child and a positive child reports
            // WATCH_DETAIL. WATCH_ALBUM is reached only when both children are null and
            // contentType is 1.
            return when {
                isWatchDetail(album) -> PugcWatchButtonType.WATCH_DETAIL
                isWatchPositive(album) -> PugcWatchButtonType.WATCH_POSITIVE
                isWatchAlbum(album) -> PugcWatchButtonType.WATCH_ALBUM
                else -> PugcWatchButtonType.NONE
            }
        }

        /**
         * 获取播放的起始进度
         */
        @JvmStatic
        internal fun getPlayTime(album: Album, playTime: Int): Int {
            LogUtils.i(
                "PugcWatchButtonHelper",
                "getPlayTime: album=", album.tvName,
                ", notCheckHistory=", album.notCheckHistory
            )
            // Each missing step along recItemV2, extension, s_point returns -1, meaning no start
            // point.
            if (album.recItemV2 == null) {
                LogUtils.e("PugcWatchButtonHelper", "getPlayTime: recItemV2  is null")
                return -1
            }
            if (!album.recItemV2.containsKey("extension")) {
                LogUtils.e(
                    "PugcWatchButtonHelper",
                    "getPlayTime: extension  is null, recItemV2=", album.recItemV2
                )
                return -1
            }
            val extensionJson = JsonUtils.getJSONObject(album.recItemV2, "extension", null as JSONObject?)
            if (extensionJson == null || !extensionJson.containsKey("s_point")) {
                LogUtils.e(
                    "PugcWatchButtonHelper",
                    "getPlayTime: s_point  is null, recItemV2=", album.recItemV2
                )
                return -1
            } else {
                LogUtils.i(
                    "PugcWatchButtonHelper",
                    "getPlayTime: extensionJson=", extensionJson
                )
                val pointMills =
                    extensionJson?.getIntValue("s_point") ?: -1// mills
                if (pointMills <= 0) return -1
                // s_point is in milliseconds and playTime is added before converting, e.g. 30000 +
                // 500 gives 30500 / 1000 = 30 seconds; zero or negative points already returned
                // -1.
                return (pointMills + playTime) / 1000// 秒
            }
        }

        /**
         * 是否是 cdn 专辑
         */
        private fun isWatchAlbum(album: Album?) =
            album != null && album.spEpgPositive == null && album.contentType == 1

        /**
         * 是否有看正片
         */
        private fun isWatchPositive(album: Album?) =
            album?.spEpgPositive != null || album?.spEpgAlbumV2 != null

        /**
         * 是否有看全集
         */
        private fun isWatchDetail(album: Album?) =
            (album?.spEpgPositive != null && album.spEpgPositive.pHeat == 1) ||
                    (album?.spEpgAlbumV2 != null && album.spEpgAlbumV2.pHeat == 1)
    }
}
