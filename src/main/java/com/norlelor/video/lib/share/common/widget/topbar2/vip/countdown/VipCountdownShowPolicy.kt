/*
 * Decides whether the VIP countdown may appear and builds its styled time-left text.
 * shouldShowCountdown needs the device, activity and experiment checks to pass, an A/B value other
 * than "false", and an end time 1 second to 24 hours ahead of server time. The two builders append
 * a label and hh:mm:ss cells, each cell with its own rounded-background span; button cells are
 * larger than card cells. Verbose logs share one five-minute throttle whose timestamp is refreshed
 * only while the time-left text is built.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip.countdown

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.norlelor.video.app.epg.api.topbar2.HomeActivityChecker
import com.norlelor.video.app.epg.api.topbar2.ITopBar2
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.span.MarginImageSpan
import com.norlelor.video.lib.share.common.widget.topbar2.vip.span.RoundBackgroundSpan
import com.norlelor.video.lib.share.database.AbTestStore
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.performance.api.PerformanceInterfaceProvider
import com.gitvvideo.letv.R

object VipCountdownShowPolicy {
    private const val TAG = "VipCountdownShowPolicy"

    // Time of the last throttled verbose log; it is refreshed when the time-left text is built.
    private var lastLogTimeMs: Long = 0

    @JvmStatic
    fun shouldShowCountdown(activityContext: Context, endTimeMs: Long, bar: ITopBar2?): Boolean {
        // Each failed check returns false before the next one runs, so the A/B store is read only
        // after support passes.
        if (!isSupportCountdown(activityContext, endTimeMs, bar)) {
            return false
        }
        // Only the exact value "false" hides the countdown. Any other value, including the empty
        // string returned for a missing result, leaves the decision to the window check.
        if ("false" == getAbTestResult()) {
            return false
        }
        return isWithinCountdownWindow(endTimeMs)
    }

    @JvmStatic
    fun isSupportCountdown(activityContext: Context, endTimeMs: Long, bar: ITopBar2?): Boolean {
        val isHighPerformanceDev = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation()
        val isHomeActivity = HomeActivityChecker.isHomeActivity(activityContext)
        // A null top bar counts as outside the experiment group.
        val isExperimentGroup = bar?.isExperimentGroup() ?: false
        if (isThrottleExpired()) {
            LogUtils.i(
                TAG,
                "iSupportCountDown: isHomeActivity = ",
                isHomeActivity,
                ", isExperimentGroup = ",
                isExperimentGroup,
                ", isHighPerformanceDev = ",
                isHighPerformanceDev,
                ", endTimeMs = ",
                endTimeMs
            )
        }
        // All three conditions must hold, and even then only a positive end time qualifies; 0 or
        // below never supports a countdown.
        return if (isHighPerformanceDev && isHomeActivity && isExperimentGroup) {
            endTimeMs > 0
        } else {
            false
        }
    }

    // Verbose logs are written at most once every five minutes.
    @JvmStatic
    fun isThrottleExpired(): Boolean {
        // Example: more than 300,000 ms must pass since the last refresh. While lastLogTimeMs is
        // still 0 the comparison is against boot time, so this is true once the device has been up
        // for more than five minutes.
        return SystemClock.elapsedRealtime() - lastLogTimeMs > 5 * 60 * 1000
    }

    @JvmStatic
    fun isWithinCountdownWindow(endTimeMs: Long): Boolean {
        // Integer division truncates toward zero, so an end time 500 ms ahead gives 0 and fails
        // the lower bound.
        val offset = (endTimeMs - DeviceUtils.getServerTimeMillis()) / 1000
        if (isThrottleExpired()) {
            LogUtils.i(TAG, "isVipItemShowCountDown: offset=", offset)
        }
        // The window is 1 to 86,400 seconds inclusive. For example, 90 minutes ahead gives 5400
        // and passes, while 25 hours ahead gives 90,000 and fails.
        return 1 <= offset && (offset <= 24 * 60 * 60)
    }

    @JvmStatic
    fun getAbTestResult(): String {
        val abResult = AbTestStore.getInstance().getTopBarVipCountdownAB(ResourceUtil.getContext()) ?: ""
        if (isThrottleExpired()) {
            LogUtils.i(TAG, "getTopBarVipCountdownAB: abResult=", abResult)
        }
        return abResult
    }

    @JvmStatic
    fun buildVipButtonText(configText: String, endTimeMs: Long): SpannableStringBuilder {
        if (isThrottleExpired()) {
            LogUtils.d(TAG, "getVipButtonShowText: configText=", configText)
        }
        val builder = newBuilder(configText)
        // With no positive end time, only the configured text is returned, with no divider, label
        // or countdown.
        if (endTimeMs <= 0L) {
            return builder
        }
        appendDivider(builder)
        appendEndTimeLabel(builder)
        appendCountdown(builder, endTimeMs)
        return builder
    }

    @JvmStatic
    fun buildVipCardCountdownText(endTimeMs: Long): CharSequence {
        LogUtils.d(TAG, "getVipCardCountdownText")
        if (endTimeMs <= 0L) {
            return ""
        }
        // Card text has no configured text or divider, only the label followed by the compact
        // cells.
        val builder = SpannableStringBuilder()
        appendEndTimeLabel(builder)
        appendCompactCountdown(builder, endTimeMs)
        return builder
    }

    private fun newBuilder(configText: String): SpannableStringBuilder {
        return SpannableStringBuilder(configText)
    }

    private fun appendDivider(builder: SpannableStringBuilder) {
        val dividerStartIndex = builder.length
        // This single "|" character anchors the divider span set below, which covers exactly that
        // character with the same getPx(15) margin on both sides.
        builder.append("|")
        val dividerSpan = MarginImageSpan(ResourceUtil.getContext(), R.drawable.epg_top_bar_vip_divider)
        val horizontalMargin = ResourceUtil.getPx(15)
        dividerSpan.apply {
            setMarginLeft(horizontalMargin)
            setMarginRight(horizontalMargin)
        }
        builder.setSpan(dividerSpan, dividerStartIndex, dividerStartIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun appendEndTimeLabel(builder: SpannableStringBuilder) {
        builder.append(ResourceUtil.getStr(R.string.top_bar_vip_end_time))
    }

    private fun appendCountdown(builder: SpannableStringBuilder, endTimeMs: Long) {
        // Button cells use getPx(39) by getPx(36) backgrounds and text size 27, larger than the
        // card's getPx(35) by getPx(30) and size 24.
        appendTimeLeft(
            builder,
            endTimeMs,
            Color.parseColor("#E6F2D1B0"),
            ResourceUtil.getColor(R.color.search_bg),
            ResourceUtil.getPx(39),
            ResourceUtil.getPx(36),
            27
        )
    }

    private fun appendCompactCountdown(builder: SpannableStringBuilder, endTimeMs: Long) {
        appendTimeLeft(
            builder,
            endTimeMs,
            Color.parseColor("#E6FFFFFF"),
            ResourceUtil.getColor(R.color.color_4D1E0C),
            ResourceUtil.getPx(35),
            ResourceUtil.getPx(30),
            24
        )
    }

    private fun appendTimeLeft(
        builder: SpannableStringBuilder,
        endTimeMs: Long,
        bgColor: Int,
        textColor: Int,
        bgWidth: Int,
        bgHeight: Int,
        textSize: Int
    ) {
        // Remaining time is measured against server time, so repeated calls count down as the
        // clock advances. Example: 3725 s gives hour 1, minute 2 and second 5, shown as
        // "01:02:05". Hours are not folded into days.
        val seconds = (endTimeMs - DeviceUtils.getServerTimeMillis()) / 1000
        val hour = seconds / 3600
        val minute = (seconds % 3600) / 60
        val second = seconds % 60

        // Values below 10 get a leading zero, so inside the 24-hour window every cell holds two
        // digits.
        val hourLeftStr = if (hour >= 10) {
            hour.toString()
        } else {
            "0$hour"
        }
        val minuteLeftStr = if (minute >= 10) {
            minute.toString()
        } else {
            "0$minute"
        }
        val secondLeftStr = if (second >= 10) {
            second.toString()
        } else {
            "0$second"
        }

        if (isThrottleExpired()) {
            LogUtils.d(
                TAG,
                "appendTimeLeftText: hourLeftStr=",
                hourLeftStr,
                ", minuteLeftStr=",
                minuteLeftStr,
                ", secondLeftStr=",
                secondLeftStr
            )
            // Only this path moves the throttle timestamp, so the logs from the other checks here
            // keep writing until a time-left text is built.
            lastLogTimeMs = SystemClock.elapsedRealtime()
        }

        // The hour cell gets a getPx(9) left margin and the seconds cell no right margin, so the
        // outer spacing differs from the getPx(3) gaps around the colons.
        appendTimeUnit(
            hourLeftStr,
            builder,
            bgWidth,
            bgHeight,
            ResourceUtil.getPx(9),
            ResourceUtil.getPx(3),
            bgColor,
            textColor,
            textSize
        )
        appendColon(builder)
        appendTimeUnit(
            minuteLeftStr,
            builder,
            bgWidth,
            bgHeight,
            ResourceUtil.getPx(3),
            ResourceUtil.getPx(3),
            bgColor,
            textColor,
            textSize
        )
        appendColon(builder)
        appendTimeUnit(
            secondLeftStr,
            builder,
            bgWidth,
            bgHeight,
            ResourceUtil.getPx(3),
            0,
            bgColor,
            textColor,
            textSize
        )
    }

    private fun appendTimeUnit(
        str: String,
        builder: SpannableStringBuilder,
        bgWidth: Int,
        bgHeight: Int,
        marginLeft: Int,
        marginRight: Int,
        bgColor: Int,
        textColor: Int,
        textSize: Int
    ) {
        // A new span is made for each cell because each one is attached to its own range.
        val roundBackgroundSpan = RoundBackgroundSpan(bgColor, textColor, 6)
        roundBackgroundSpan.apply {
            setBgWidth(bgWidth.toFloat())
            setBgHeight(bgHeight.toFloat())
            setMarginLeft(marginLeft)
            setMarginRight(marginRight)
            // textSize comes in raw and is converted with getPx here, unlike the widths, which the
            // callers convert.
            setTextSize(ResourceUtil.getPx(textSize))
        }
        val startIndex = builder.length
        // The span covers exactly the characters of str, from the builder's length before the
        // append to its length after.
        builder.append(str).setSpan(roundBackgroundSpan, startIndex, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun appendColon(builder: SpannableStringBuilder) {
        val colonStartIndex = builder.length
        builder.append(":")
        // Every colon gets a fixed getPx(27) size for both the button and the card. The false
        // argument means the size is in pixels, not dip.
        builder.setSpan(
            AbsoluteSizeSpan(ResourceUtil.getPx(27), false),
            colonStartIndex,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
}
