package com.norlelor.video.app.pugc.api.uikit

import com.norlelor.tvapi.tv2.model.Album

/**
 * An event of the PUGC lists, posted on ExtendDataBus: the followed uids changed, a video started
 * in full screen, a page's player may resume (4001, for [page]) or an album's feed ad should
 * refresh (4002, for [album]).
 */
class PugcEvent private constructor(
    val type: Int,
    val page: Any? = null,
    val album: Album? = null,
    val followedUids: Set<String> = emptySet()
) {
    companion object {
        const val TYPE_RESUME_PLAY = 4001
        const val TYPE_REFRESH_AD = 4002
        const val TYPE_FOLLOW = 4003
        const val TYPE_PLAY_START = 4004

        @JvmStatic
        fun createFollowEvent(followedUids: Set<String>): PugcEvent = PugcEvent(TYPE_FOLLOW, followedUids = followedUids)

        @JvmStatic
        fun createPlayStartEvent(): PugcEvent = PugcEvent(TYPE_PLAY_START)
    }
}
