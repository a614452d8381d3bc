/*
 * Static helpers for dates and durations: day start and same-day checks on millisecond timestamps
 * through java.util.Calendar in the default time zone, and text for a duration built from hour,
 * minute and second parts. The millisecond formatters divide down and hand off to the seconds
 * formatter.
 */
package com.norlelor.video.lib.share.sdk.player.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    private static String TAG = "player/TimeUtils";

    public static long getDayStartTimeStamp(long timeStamp) {
        AppMethodBeat.i(79131);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeStamp);
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so zeroing
        // them gives local midnight of the same day.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        long dayStartTimeStamp = instance.getTimeInMillis();
        LogUtils.d(TAG, "<< getDayStartTimeStamp(), dayStartTimeStamp=", Long.valueOf(dayStartTimeStamp));
        AppMethodBeat.o(79131);
        return dayStartTimeStamp;
    }

    public static boolean isTimeStampTheSameDay(long firstTimeStamp, long secondTimeStamp) {
        AppMethodBeat.i(79132);
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        firstCalendar.setTime(new Date(firstTimeStamp));
        secondCalendar.setTime(new Date(secondTimeStamp));
        // Fields 1 and 6 are YEAR and DAY_OF_YEAR, so both must match; the same day of year in
        // different years gives false.
        boolean isSameDay = firstCalendar.get(1) == secondCalendar.get(1) && firstCalendar.get(6) == secondCalendar.get(6);
        LogUtils.d(TAG, "<< isTimeStampTheSameDay return " + isSameDay);
        AppMethodBeat.o(79132);
        return isSameDay;
    }

    /** A preview's length (milliseconds) as the purchase tips show it. */
    public static String formatPreviewTime(int millis) {
        return formatMillisDuration(millis);
    }

    public static String formatMillisDuration(int millis) {
        AppMethodBeat.i(79134);
        // Integer division drops the remainder: 1999 ms becomes 1 s, and anything under 1000 ms
        // formats as an empty string.
        String result = formatSecondsDuration(millis / 1000);
        AppMethodBeat.o(79134);
        return result;
    }

    public static String formatSecondsDuration(int totalSeconds) {
        AppMethodBeat.i(79136);
        // For 3725 s: hours = 1, minutes = (3725 - 3600) / 60 = 2, seconds = 3725 - (120 + 3600) =
        // 5, giving 1小时2分5秒.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - (hours * 3600)) / 60;
        int seconds = totalSeconds - ((minutes * 60) + (hours * 3600));
        StringBuffer stringBuffer = new StringBuffer();
        // A zero part is left out: 3605 s gives 1小时5秒, and 0 or a negative input gives an empty
        // string.
        if (hours > 0) {
            stringBuffer.append(hours + "小时");
        }
        if (minutes > 0) {
            // The minute suffix is the short 分 when seconds follow and the longer 分钟 otherwise, so
            // 120 s gives 2分钟.
            if (seconds > 0) {
                stringBuffer.append(minutes + "分");
            } else {
                stringBuffer.append(minutes + "分钟");
            }
        }
        if (seconds > 0) {
            stringBuffer.append(seconds + "秒");
        }
        LogUtils.d(TAG, stringBuffer.toString());
        String result = stringBuffer.toString();
        AppMethodBeat.o(79136);
        return result;
    }
}
