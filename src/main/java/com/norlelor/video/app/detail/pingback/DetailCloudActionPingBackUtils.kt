/*
 * Builds a pingback for a subscribe-button action on the detail page and posts it to the mirror
 * endpoint through PingBack. The caller supplies the ids and the request outcome; the method adds
 * the fixed t and s3 values alongside them.
 */
package com.norlelor.video.app.detail.pingback

import android.text.TextUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.pingback.PingBackParams

/**
 * 详情页云端操作打点
 */
object DetailCloudActionPingBackUtils {

    /**
     * 订阅按钮动作打点
     * @param action 动作行为
     * @param positiveAlbumId 正片专辑id
     * @param isRequestSuccess 请求云端接口结果是否成功
     * @param positiveVideoId 正片视频id
     * @param trailerVideoId 预告片视频id
     */
    @JvmStatic
    fun sendSubscribeBtnActionPingBack(
        action: String,
        positiveAlbumId: String,
        positiveVideoId: String,
        trailerVideoId: String,
        chnId: String,
        isRequestSuccess: Boolean
    ) {
        AppMethodBeat.i(2190)
        val params = PingBackParams()
        params.add("a", action)
        // stat encodes the cloud request result: 999 on success, 0 on failure.
        if (isRequestSuccess) {
            params.add("stat", "999")
        } else {
            params.add("stat", "0")
        }

        // said is blank when the album id is empty or equals the video id; for example, album
        // "100" with video "100" gives "", while album "100" with video "200" gives "100".
        val said = if (StringUtils.isEmpty(positiveAlbumId)
            || TextUtils.equals(positiveAlbumId, positiveVideoId)
        ) {
            ""
        } else {
            positiveAlbumId
        }
        LogUtils.d(
            "DetailCloudActionPingBackUtils","sendSubscribeBtnActionPingBack: " +
                "r=",positiveAlbumId,", c1=",chnId,", action=",action,", isRequestSuccess=",
            isRequestSuccess,", aid=",positiveAlbumId,", sqpid=",trailerVideoId,", said=",said
        )
        // r and aid both carry positiveAlbumId; a and stat were added above, so these chained adds
        // complete the parameter set before build.
        params.add("t", "37")
            .add("r", positiveAlbumId)
            .add("c1", chnId)
            .add("aid", positiveAlbumId)
            .add("s3", "detail")
            .add("sqpid", trailerVideoId)
            .add("said", said)

        PingBack.getInstance().postQYPingbackToMirror(params.build())
        AppMethodBeat.o(2190)
    }
}
