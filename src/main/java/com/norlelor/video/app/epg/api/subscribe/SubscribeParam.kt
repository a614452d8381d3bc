/*
 * Holds a subscribe request: the activity, which alone drives data class equality and copy, plus
 * text fields whose getters return an empty string for a stored null.
 */
package com.norlelor.video.app.epg.api.subscribe

import android.app.Activity

/**
 * 订阅参数
 *
 * @param activity 不可为null
 */
data class SubscribeParam(
          val activity: Activity) {
    /**
     * 视频id
     */
    var subscribeId: String? = ""
        get() = field ?: ""

    /**
     * 视频标题
     */
    var subscribeTitle: String? =  ""
        get() = field ?: ""

    /**
     * 渠道
     */
    var source: String? = ""
        get() = field ?: ""

    var channel: String? = ""
        get() = field ?: ""
}
