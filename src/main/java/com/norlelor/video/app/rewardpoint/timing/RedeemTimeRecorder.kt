/*
 * Times named events with the monotonic elapsed-realtime clock, so changes to wall-clock time do
 * not affect results. onEventStart records a start per name and overwrites an earlier one;
 * onEventEnd logs milliseconds since that start, or -1 if none. Entries stay after logging, so
 * later ends measure from the same start.
 */
package com.norlelor.video.app.rewardpoint.timing

import android.os.SystemClock
import com.norlelor.video.lib.framework.core.utils.LogUtils

class RedeemTimeRecorder {
    private val tag = "RedeemTimeRecorder"
    private val eventStartTimes: MutableMap<String, Long> = mutableMapOf()

    fun onEventStart(eventType: String){
        val currentRealtime = getElapsedRealtime()
        eventStartTimes[eventType] = currentRealtime
    }

    fun onEventEnd(eventType: String){
        LogUtils.i(tag, "onEventEnd: [", eventType, "] use time ", getElapsedTime(eventType), " ms")

    }

    // 未记录开始时间时返回 -1
    private fun getElapsedTime(eventType: String): Long{
        val startTime = eventStartTimes[eventType]
        if(startTime != null && startTime > 0){
            val currentTime = getElapsedRealtime()
            return currentTime - startTime
        }
        return -1
    }

    private fun getElapsedRealtime(): Long{
        return SystemClock.elapsedRealtime()
    }


}
