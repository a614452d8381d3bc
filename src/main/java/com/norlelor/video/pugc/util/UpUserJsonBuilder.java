/*
 * Builds a JSON string with every user's uid joined by commas into one string field, plus a fixed
 * type of 2. A null or empty list gives an empty string.
 */
package com.norlelor.video.pugc.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.data.UpUserModel;

import java.util.List;

public class UpUserJsonBuilder {
	public static String toUidJson(List<UpUserModel> follows) {
		AppMethodBeat.i(13005);
		if (follows == null || follows.isEmpty()) {
			AppMethodBeat.o(13005);
			return "";
		}

		StringBuilder sd = new StringBuilder();
		sd.append("{\"uid\":\"");
		for (UpUserModel model : follows) {
			sd.append(model.uid);
			sd.append(',');
		}
		sd.setLength(sd.length() - 1);
		sd.append("\",\"type\":2}");
		String json = sd.toString();
		AppMethodBeat.o(13005);
		return json;
	}
}
