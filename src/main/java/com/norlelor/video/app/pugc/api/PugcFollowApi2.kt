package com.norlelor.video.app.pugc.api

import com.norlelor.video.api.IApiCallback
import com.norlelor.video.app.pugc.api.data.FollowingListResult
import com.norlelor.video.pugc.sns.SnsDataRepository
import io.reactivex.Single

/**
 * Following uploaders through the server: follow or unfollow one, ask which of some uploaders the
 * user follows, and page through the uploaders the user follows. The companion is the app's one
 * repository (SnsDataRepository), which keeps UpFollowManager's follow cache up to date.
 */
interface PugcFollowApi2 {
    /** ps2/ps3 are the pingback's source and target of the follow click. */
    fun setFollowState(followUid: String, follow: Boolean, callback: DataCallback<Boolean>, ps2: String, ps3: String)

    /** The uids among followUid that the user follows. */
    fun getFollowInfoRx(followUid: Array<String>, async: Boolean): Single<Set<String>>

    fun requestFollowingList(uid: Long, page: Int, callback: IApiCallback<FollowingListResult?>)

    /** A request's answer: onSuccess with the result, or onFail when the request failed. */
    interface DataCallback<T> {
        fun onSuccess(result: T)

        fun onFail()
    }

    companion object {
        private val repository: PugcFollowApi2 by lazy { SnsDataRepository.create() }

        fun setFollowState(followUid: String, follow: Boolean, callback: DataCallback<Boolean>, ps2: String, ps3: String) {
            repository.setFollowState(followUid, follow, callback, ps2, ps3)
        }

        /** The uids among ids that the user follows, asked when subscribed. */
        @JvmStatic
        fun queryFollowedUids(vararg ids: String): Single<Set<String>> {
            return repository.getFollowInfoRx(arrayOf(*ids), true)
        }
    }
}
