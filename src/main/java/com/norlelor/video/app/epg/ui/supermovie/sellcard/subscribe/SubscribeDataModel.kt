/*
 * Carries an activity plus page and content identifiers for a subscribe flow. Each string may be
 * set to null, and its getNonNull getter turns null into an empty string for callers that need a
 * String. As a data class, its equals, hashCode and copy cover only activity, because that is the
 * only constructor property.
 */
package com.norlelor.video.app.epg.ui.supermovie.sellcard.subscribe

import android.app.Activity

/**
 *@Description 订阅功能的数据依赖类
 */
data class SubscribeDataModel(
    var activity: Activity
) {
    var s1: String? = ""
    var pageSource: String? = ""
    var qpid: String? = ""
    var disPlayName: String? = ""
    var chnId: String? = ""
    var s3: String? = ""
    var fullMovieAlbumId: String? = ""
    var videoId: String? = ""

    fun getNonNullS1(): String {
        return s1 ?: ""
    }

    fun getNonNullPageSource(): String {
        return pageSource ?: ""
    }

    fun getNonNullQpid(): String {
        return qpid ?: ""
    }

    fun getNonNullDisplayName(): String {
        return disPlayName ?: ""
    }

    fun getNonNullChnId(): String {
        return chnId ?: ""
    }

    fun getNonNullS3(): String {
        return s3 ?: ""
    }

    fun getNonNullAlbumId(): String {
        return fullMovieAlbumId ?: ""
    }

    fun getNonNullVideoId(): String {
        return videoId ?: ""
    }
}
