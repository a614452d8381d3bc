/*
 * Declares follow-state queries keyed by album id or uid, listener registration and a cache clear;
 * setFollowed reports through an optional PugcFollowApi2 DataCallback of Boolean.
 */
package com.norlelor.video.app.pugc.api

import com.norlelor.video.app.pugc.api.PugcFollowApi2.DataCallback

public interface PugcFollowApi {
    public fun addFollowListener(followStateListener: FollowStateListener)

    public fun removeFollowListener(followStateListener: FollowStateListener)

    public fun isAlbumFollowed(albumId: Long): Boolean

    public fun isUidFollowed(uid: String): Boolean

    public fun getFollowedUids(): Set<String>

    public fun setFollowed(
        uid: String,
        follow: Boolean,
        callback: DataCallback<Boolean>?,
        ps2: String?,
        ps3: String?,
    )

    public fun clearFollowCache()

    /**
     * Listeners get the set of affected uids, the new followed flag and whether the user triggered
     * the change.
     */
    public interface FollowStateListener {
        public fun invoke(uidSet: Set<String>, followed: Boolean, isUserTrigger: Boolean)
    }
}
