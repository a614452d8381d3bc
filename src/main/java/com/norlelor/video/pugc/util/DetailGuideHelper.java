/*
 * Decides whether the detail-page guide may appear by combining two thresholds read from the
 * dynamic data model with an in-memory count of guides already shown. Nothing here raises the
 * count by itself, so callers must call incrementShownCount after each display. The count resets
 * only when the process restarts.
 */
package com.norlelor.video.pugc.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class DetailGuideHelper {
	//详情页引导已展示次数，仅在内存中累加
	private static int showCount;

	public static boolean canShowGuide(int position) {
		AppMethodBeat.i(13892);
		int videoNum = getGuideVideoNum();
		int showNum = getGuideShowNum();
		int count = getShownCount();
		// Example: with a video threshold of 3 and a show limit of 2, position 2 passes because 2
		// >= 2, but only while the count is 0 or 1.
		boolean canShow = (position >= videoNum - 1) && (count < showNum);
		AppMethodBeat.o(13892);
		return canShow;
	}

	public static boolean canFollowUp() {
		AppMethodBeat.i(13909);
		boolean canFollow = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isPUGCUpCanFollow();
		AppMethodBeat.o(13909);
		return canFollow;
	}

	private static int getGuideVideoNum() {
		AppMethodBeat.i(13926);
		int videoNum = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getPUGCDetailGuideVideoNum();
		AppMethodBeat.o(13926);
		return videoNum;
	}

	private static int getGuideShowNum(){
		AppMethodBeat.i(13941);
		int showNum = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getPUGCDetailGuideShowNum();
		AppMethodBeat.o(13941);
		return showNum;
	}

	private static int getShownCount(){
		return showCount;
	}

	public static void incrementShownCount() {
		showCount++;
	}

	public static int getMaxGuideCount() {
		return 70;
	}
}
