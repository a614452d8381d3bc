/*
 * Formats times for display in two ways: a playback progress string made of two mm:ss values, and
 * a relative label for a "yyyy-MM-dd HH:mm:ss" string parsed in the default locale and time zone.
 * formatRelativeTime runs ordered checks from coarsest to finest: a different year, before
 * yesterday, yesterday, and then hours, minutes or just now within today.
 */
package com.norlelor.video.pugc.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.pugc.util.PugcLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
	private static final String TAG;

	static {
		AppMethodBeat.i(23675);
		TAG = PugcLog.tagWithHash("PUGCTimeFormatUtils", TimeFormatUtils.class);
		AppMethodBeat.o(23675);
	}

	public static String formatProgress(long currentDuration, long duration) {
		AppMethodBeat.i(23617);
		// Clamping keeps the left side from exceeding the total, so 95 of 90 seconds shows
		// 01:30/01:30.
		if (currentDuration > duration) {
			PugcLog.warn(TAG, "currentDuration is bigger than duration: currentDuration", currentDuration, "duration", duration);
			currentDuration = duration;
		}

		String progress = formatDuration(currentDuration) + "/" + formatDuration(duration);
		AppMethodBeat.o(23617);
		return progress;
	}

	private static String formatDuration(long sec) {
		AppMethodBeat.i(23627);
		StringBuilder buffer = new StringBuilder();
		// Minutes are not wrapped into hours: 3725 seconds gives 62:05.
		long minute = sec / 60;
		long second = sec % 60;

		if (minute < 10) {
			buffer.append("0");
		}
		buffer.append(minute).append(":");
		if (second < 10) {
			buffer.append("0");
		}
		buffer.append(second);

		String formatDuration = buffer.toString();
		AppMethodBeat.o(23627);
		return formatDuration;
	}

	public static String formatRelativeTime(String time_str) {
		AppMethodBeat.i(23645);
		Date time = parseTime(time_str);
		// Null or unparseable input yields an empty string, because parseTime catches the
		// exception.
		if (time == null) {
			AppMethodBeat.o(23645);
			return "";
		}

		Calendar cd = Calendar.getInstance();
		cd.setTime(time);
		long goal_sec = System.currentTimeMillis() / 1000;
		long time_sec = cd.getTime().getTime() / 1000;

		//先判定年份，如果和当前不一致则返回yyyy-MM-dd
		int current_year = Calendar.getInstance().get(Calendar.YEAR);
		int year = cd.get(Calendar.YEAR);
		if (current_year != year) {
			String y_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
				cd.getTime());
			AppMethodBeat.o(23645);
			return y_date;
		}

		//判定是否早于昨天
		Calendar yd = Calendar.getInstance();
		yd.add(Calendar.DAY_OF_MONTH, -1);
		resetToStartOfDay(yd);

		// yd is now the start of yesterday, so any earlier time in the current year prints as
		// month-day.
		if (yd.getTime().getTime() > cd.getTime().getTime()) {
			String y_date = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(
				cd.getTime());
			AppMethodBeat.o(23645);
			return y_date;
		}

		//判定是否是昨天
		Calendar td = Calendar.getInstance();
		resetToStartOfDay(td);
		// Because cd is at or after the start of yesterday, anything before the start of today
		// falls on yesterday.
		if (td.getTime().getTime() > cd.getTime().getTime()) {
			AppMethodBeat.o(23645);
			return "昨天";
		}

		//今天内
		long past = goal_sec - time_sec;
		// Hours are truncated, so 7199 seconds ago gives 1小时前. A future time later this year gives
		// a negative past and ends at 刚刚.
		if (past >= 3600) {
			String date = String.valueOf(past / 60 / 60).concat("小时前");
			AppMethodBeat.o(23645);
			return date;
		}

		// Exactly 60 seconds still counts as 刚刚, while 61 seconds gives 1分钟前.
		if (past > 60) {
			String date = String.valueOf(past / 60).concat("分钟前");
			AppMethodBeat.o(23645);
			return date;
		}

		AppMethodBeat.o(23645);
		return "刚刚";
	}

	private static Date parseTime(String time_str) {
		AppMethodBeat.i(23656);
		Date time;
		try{
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			time = df.parse(time_str);
		}catch (Exception e) {
			AppMethodBeat.o(23656);
			return null;
		}
		AppMethodBeat.o(23656);
		return time;
	}

	private static void resetToStartOfDay(Calendar cd){
		AppMethodBeat.i(23666);
		cd.set(Calendar.HOUR_OF_DAY, 0);
		cd.set(Calendar.MINUTE, 0);
		cd.set(Calendar.SECOND, 0);
		cd.set(Calendar.MILLISECOND, 0);
		AppMethodBeat.o(23666);
	}
}
