/*
 * Keeps an in-memory set of followed user ids plus a set of ids whose follow state is still
 * unconfirmed, and broadcasts every change to registered listeners on the Android main thread.
 * Changes enter through addUpFollowedIds, addOrRemoveUpFollowedId and the logout handler. Each
 * change is pushed into one PublishSubject as (ids, followed, isUserAction). On login the
 * unconfirmed ids are queried through PugcFollowApi2, and the ids it returns are marked followed.
 * On logout every followed id becomes unconfirmed again and a matching unfollow event is emitted.
 */
package com.norlelor.video.pugc.sns

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.pugc.api.PugcFollowApi
import com.norlelor.video.app.pugc.api.PugcFollowApi2
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder
import com.norlelor.video.lib.share.pugc.util.PugcLog
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

object UpFollowManager : PugcFollowApi {

    val TAG: String = PugcLog.tagWithHash("PugcUpUserFollowManager", this)
    /**
     * Ids currently treated as followed. isUidFollowed, isAlbumFollowed and getFollowedUids read
     * only this set.
     */
    private val upFollowedIds = mutableSetOf<String>()
    /**
     * Ids whose follow state must be re-checked after the next login. It is filled by
     * addUnknownUpFollowedIds and by logout, and emptied after a successful query.
     */
    private val unknownUpFollowedIds = mutableSetOf<String>()
    /**
     * Payload is first = affected ids, second.first = followed flag, second.second = whether a
     * user action caused it. A PublishSubject replays nothing, so a listener added later misses
     * earlier events.
     */
    private val followStateSubject: PublishSubject<Pair<Set<String>, Pair<Boolean, Boolean>>> = PublishSubject.create()
    private val stateHolder = SnsDataRepository()
    /**
     * Holds one subscription per listener so that removeFollowListener can dispose exactly that
     * listener's subscription.
     */
    private val listenerDisposables = mutableMapOf<PugcFollowApi.FollowStateListener, Disposable>()

    private val loginListener = object : LoginCallbackRecorder.LoginCallbackRecorderListener {
        override fun onLogin(uid: String) {
            AppMethodBeat.i(14075)
            PugcLog.debug(TAG, "loginStateListener, login")
            queryUnknownUpFollowedIds()
            AppMethodBeat.o(14075)
        }

        override fun onLogout(uid: String) {
            AppMethodBeat.i(14061)
            // Clearing first means the unconfirmed set ends up holding exactly the ids that were
            // followed at logout. For example, followed {a,b} and unconfirmed {c} become followed
            // {} and unconfirmed {a,b}, and listeners receive ({a,b}, false, false).
            clearUnknownUpFollowedIds()
            // Snapshot, because the set is cleared before listeners receive it on the main thread
            followStateSubject.onNext(upFollowedIds.toSet() to (false to false))
            unknownUpFollowedIds += upFollowedIds
            PugcLog.debug(TAG, "loginStateListener, logout, unknownUpFollowedIds", unknownUpFollowedIds)
            upFollowedIds.clear()
            AppMethodBeat.o(14061)
        }
    }


    /**
     * The logging listener is subscribed like any other, so every follow event is also written to
     * the debug log.
     */
    init {
        AppMethodBeat.i(37218)
        LoginCallbackRecorder.getInstance().addListener(loginListener)
        addFollowListener(object : PugcFollowApi.FollowStateListener {
            override fun invoke(uidSet: Set<String>, followed: Boolean, isUserAction: Boolean) {
                AppMethodBeat.i(14915)
                PugcLog.debug(TAG, "FollowStateChangedListener invoke", uidSet, "followed", followed, "isUserTrigger", isUserAction)
                AppMethodBeat.o(14915)
            }

        })
        AppMethodBeat.o(37218)
    }

    override fun addFollowListener(listener: PugcFollowApi.FollowStateListener) {
        AppMethodBeat.i(37135)
        // Because of observeOn, the listener runs later on the main thread, not inside the call
        // that emitted the change.
        val observable = followStateSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FollowStateDispatcher(listener))
        listenerDisposables[listener] = observable
        PugcLog.debug(TAG, "addFollowStateChangedListener mListenerDisposableMap.size", listenerDisposables.size)
        AppMethodBeat.o(37135)
    }

    override fun removeFollowListener(listener: PugcFollowApi.FollowStateListener) {
        AppMethodBeat.i(37141)
        // Removing a listener that was never added finds no entry and does nothing.
        listenerDisposables.remove(listener)?.dispose()
        PugcLog.debug(TAG, "removeFollowStateChangedListener mListenerDisposableMap.size", listenerDisposables.size)
        AppMethodBeat.o(37141)
    }

    override fun setFollowed(followUid: String, followed: Boolean, callback: PugcFollowApi2.DataCallback<Boolean>?, s3: String?, ee: String?) {
        AppMethodBeat.i(37145)
        // Null arguments are replaced so that PugcFollowApi2.setFollowState always receives
        // non-null values.
        val finalCallback = callback ?: EmptyCallback()
        PugcFollowApi2.setFollowState(followUid,followed,finalCallback,s3 ?: "",ee ?: "")
        AppMethodBeat.o(37145)
    }

    @Synchronized
    fun addUnknownUpFollowedIds(list: List<Long>?) {
        AppMethodBeat.i(37151)
        if (list == null) {
            AppMethodBeat.o(37151)
            return
        }
        list.forEach { id ->
            val upUid = id.toString()
            if (!unknownUpFollowedIds.contains(upUid)) {
                unknownUpFollowedIds.add(upUid)
                PugcLog.debug(TAG, "addUnknownUpFollowedIds up follow id", upUid)
            }
        }
        AppMethodBeat.o(37151)
    }

    @Synchronized
    fun clearUnknownUpFollowedIds() {
        AppMethodBeat.i(37157)
        PugcLog.info(TAG, "clearUnknownUpFollowedIds")
        unknownUpFollowedIds.clear()
        AppMethodBeat.o(37157)
    }

    /**
     * Runs on login. An empty set skips the network query entirely.
     */
    private fun queryUnknownUpFollowedIds() {
        AppMethodBeat.i(37164)
        if (unknownUpFollowedIds.isEmpty()) {
            PugcLog.info(TAG, "queryUnknownUpFollowedIds is empty.")
            AppMethodBeat.o(37164)
            return
        }

        // The ids are copied into an array, so the query works on the set's contents as they were
        // at this moment.
        val ids = unknownUpFollowedIds.toTypedArray()
        PugcLog.info(TAG, "queryUnknownUpFollowedIds unknownUpFollowedIds size", ids.size)
        PugcFollowApi2.queryFollowedUids(*ids).subscribe(UnknownIdsQueryObserver())
        AppMethodBeat.o(37164)
    }

    @Synchronized
    fun addUpFollowedIds(set: Set<String?>?) {
        AppMethodBeat.i(37169)
        if (set == null) {
            AppMethodBeat.o(37169)
            return
        }
        // Only ids that are non-null and not yet followed are added and announced. For example,
        // followed {a} with input {a, b, null} adds {b} and emits ({b}, true, false). If nothing
        // new is added, no event is emitted.
        var isAdded = false
        val addedIds = mutableSetOf<String>()
        set.forEach {
            if (it != null && !upFollowedIds.contains(it)) {
                addedIds += it
                isAdded = true
            }
        }
        if (isAdded) {
            upFollowedIds.addAll(addedIds)
            PugcLog.debug(TAG, "addUpFollowedIds", addedIds)
            followStateSubject.onNext(addedIds to (true to false))
        }
        AppMethodBeat.o(37169)
    }

    override fun isUidFollowed(uid: String): Boolean {
        AppMethodBeat.i(37177)
        val contains = upFollowedIds.contains(uid)
        AppMethodBeat.o(37177)
        return contains
    }

    /**
     * An album id is looked up in the same uid set as a decimal string, so 42 is checked as "42".
     */
    override fun isAlbumFollowed(albumId: Long): Boolean {
        AppMethodBeat.i(37182)
        val isFollowed = isUidFollowed(albumId.toString())
        AppMethodBeat.o(37182)
        return isFollowed
    }

    @Synchronized
    fun addOrRemoveUpFollowedId(uid: String?, isFollowed: Boolean) {
        AppMethodBeat.i(37193)
        if (uid == null) {
            AppMethodBeat.o(37193)
            return
        }
        PugcLog.info(TAG, "addOrRemoveUpFollowedId up follow id", uid, "isFollowed", isFollowed)
        if (isFollowed) {
            if (!upFollowedIds.contains(uid)) {
                upFollowedIds.add(uid)
            }
        } else {
            if (upFollowedIds.contains(uid)) {
                upFollowedIds.remove(uid)
            }
        }
        followStateSubject.onNext(setOf(uid) to (isFollowed to true))
        AppMethodBeat.o(37193)
    }

    override fun getFollowedUids(): Set<String> {
        AppMethodBeat.i(37203)
        PugcLog.info(TAG, "getUpFollowedIds up follow ids size", upFollowedIds.size)
        // Returns a copy, so callers cannot change the internal set.
        val result= hashSetOf<String>().apply {
            addAll(upFollowedIds)
        }
        AppMethodBeat.o(37203)
        return result
    }

    @Synchronized
    override fun clearFollowCache() {
        AppMethodBeat.i(37209)
        PugcLog.info(TAG, "clear")
        clearUnknownUpFollowedIds()
        AppMethodBeat.o(37209)
    }


    /**
     * Receives the query result for the unconfirmed ids. It needs no subscription handle, so
     * onSubscribe keeps nothing.
     */
    private class UnknownIdsQueryObserver: SingleObserver<Set<String>>{
        override fun onSubscribe(d: Disposable) {
            AppMethodBeat.i(10918)
            AppMethodBeat.o(10918)

        }

        override fun onSuccess(t: Set<String>) {
            AppMethodBeat.i(10944)
            handleUnknownIds(t)
            AppMethodBeat.o(10944)

        }

        /**
         * Returned ids are first marked followed (emitting an event for any new ones). Then the
         * whole unconfirmed set is cleared, including ids added while the query was running.
         */
        private fun handleUnknownIds(idSet: Set<String>) {
            AppMethodBeat.i(10932)
            addUpFollowedIds(idSet)
            clearUnknownUpFollowedIds()
            AppMethodBeat.o(10932)
        }

        /**
         * On failure the unconfirmed ids are kept, so the next login queries them again.
         */
        override fun onError(e: Throwable) {
            AppMethodBeat.i(10958)
            PugcLog.warn(TAG, "queryUnknownUpFollowedIds error", e)
            AppMethodBeat.o(10958)

        }

    }


    /**
     * Unpacks the nested pair into the listener's three arguments: ids, followed and isUserAction.
     */
    private class FollowStateDispatcher(private val listener: PugcFollowApi.FollowStateListener): Consumer<Pair<Set<String>, Pair<Boolean, Boolean>>>{
        override fun accept(t: Pair<Set<String>, Pair<Boolean, Boolean>>) {
            AppMethodBeat.i(36609)
            dispatchFollowState(t)
            AppMethodBeat.o(36609)

        }

        private fun dispatchFollowState(state: Pair<Set<String>, Pair<Boolean, Boolean>>) {
            AppMethodBeat.i(36618)
            listener.invoke(state.first, state.second.first, state.second.second)
            AppMethodBeat.o(36618)

        }

    }

    /**
     * Used when setFollowed gets no callback. It ignores both success and failure.
     */
    class EmptyCallback : PugcFollowApi2.DataCallback<Boolean> {
        override fun onSuccess(result: Boolean) {
            AppMethodBeat.i(37732)
            onResult(result)
            AppMethodBeat.o(37732)
        }

        fun onResult(result: Boolean) {
        }

        override fun onFail() {
        }
    }
}
