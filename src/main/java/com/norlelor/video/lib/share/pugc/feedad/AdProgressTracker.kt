/*
 * Measures how long a feed ad video plays and reports its start, its periodic progress and its
 * stop through PugcAdHelper. onVideoStarted finds the album's card on the page, records the start
 * time and the player, and starts a main-thread callback that reschedules itself and reports the
 * player position about once a second. Switch, stop and release events all end in stopAdTracking,
 * and so does a start for an album without an ad. stopAdTracking reports the elapsed time once and
 * then clears the session state. A session is active only while currentAdCard is non-null and
 * startTime is non-zero.
 */
package com.norlelor.video.lib.share.pugc.feedad

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.uikit.page.Page
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer
import java.lang.ref.WeakReference

class AdProgressTracker(private val page: Page) {
    /**
     * Zero means no session is running; stopAdTracking checks this so it never sends a second
     * stop.
     */
    private var startTime: Long = 0
    private var currentAdCard: CardInfoModel? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The player is held weakly so the tracker does not keep it alive; once the player is
     * collected, the progress loop stops rescheduling itself.
     */
    private var playerRef: WeakReference<IGalaVideoPlayer>? = null

    private fun scheduleNextProgress() {
        AppMethodBeat.i(24942)
        PugcLog.debug("PugcAdTracker", "scheduleNextProgress")
        // All pending callbacks on this private handler are removed first, so at most one progress
        // loop is ever queued.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            {
                AppMethodBeat.i(19914)
                playerRef?.get()?.let {
                    // A position of zero or below is not reported, but the loop still schedules
                    // the next tick while the player exists.
                    if (it.currentPosition > 0) {
                        PugcAdHelper.sendAdProgressUpdate(
                            currentAdCard, it.currentPosition
                        )
                    }
                    scheduleNextProgress()
                }
                AppMethodBeat.o(19914)
            },
            1000
        )
        AppMethodBeat.o(24942)
    }

    private fun cancelNextProgress() {
        AppMethodBeat.i(24952)
        PugcLog.debug("PugcAdTracker", "cancelNextProgress")
        handler.removeCallbacksAndMessages(null)
        AppMethodBeat.o(24952)
    }

    fun onVideoStarted(album: Album?, player: IGalaVideoPlayer?) {
        AppMethodBeat.i(24961)
        PugcLog.info("PugcAdTracker", "onVideoStarted, hasAd", album?.ad != null)
        if (album == null) {
            PugcLog.warn("PugcAdTracker", "onVideoStarted, album is null")
            AppMethodBeat.o(24961)
            return
        }
        if (player == null) {
            PugcLog.warn("PugcAdTracker", "onVideoStarted, player is null")
            AppMethodBeat.o(24961)
            return
        }
        if (album.ad != null) {
            page.findCardInfoModelByAlbum(album)?.let {
                // A repeated start for the same card is ignored, so the session keeps its original
                // start time and no second start event is sent.
                if (currentAdCard != it) {
                    currentAdCard = it
                    startTime = SystemClock.uptimeMillis()
                    PugcAdHelper.sendAdStart(it)
                    playerRef = WeakReference(player)
                    scheduleNextProgress()
                }
            }
        } else {
            stopAdTracking()
        }
        AppMethodBeat.o(24961)
    }

    fun onVideoSwitched() {
        AppMethodBeat.i(24968)
        PugcLog.info("PugcAdTracker", "onVideoSwitched")
        stopAdTracking()
        AppMethodBeat.o(24968)
    }

    fun onVideoStopped(album: Album?) {
        AppMethodBeat.i(24975)
        PugcLog.info("PugcAdTracker", "onVideoStop, hasAd", album?.ad != null)
        stopAdTracking()
        AppMethodBeat.o(24975)
    }

    fun onVideoReleased() {
        AppMethodBeat.i(24982)
        PugcLog.info("PugcAdTracker", "onVideoRelease")
        stopAdTracking()
        AppMethodBeat.o(24982)
    }

    fun stopAdTracking() {
        AppMethodBeat.i(24990)
        PugcLog.info("PugcAdTracker", "stop: currentStartTime", startTime, "currentAdCardInfoModel", currentAdCard)
        // Without an active session there is nothing to report, so a stop event is sent only once
        // per started ad.
        if (currentAdCard == null || startTime == 0L) {
            AppMethodBeat.o(24990)
            return
        }

        // The duration is in uptime milliseconds; for example, a start at 10000 and a stop at
        // 25500 report 15500.
        val duration = (SystemClock.uptimeMillis() - startTime).toInt()
        PugcAdHelper.sendAdStop(currentAdCard, duration)

        currentAdCard = null
        startTime = 0
        cancelNextProgress()
        AppMethodBeat.o(24990)
    }
}
