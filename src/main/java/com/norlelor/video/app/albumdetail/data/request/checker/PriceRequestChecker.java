/*
 * Waits for the single flag 2. The callback runs once that flag has been passed to check and then
 * to notifyIfReady.
 */
package com.norlelor.video.app.albumdetail.data.request.checker;

import android.app.Activity;

import com.norlelor.video.app.albumdetail.data.flag.FlagChecker;
import com.norlelor.video.lib.framework.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceRequestChecker extends RequestChecker {

	public PriceRequestChecker(Activity activity, ShowCallback callback) {
		super(activity, callback);
		
		List<Integer> flagList = new ArrayList<Integer>();
		flagList.add(2);
		
		if (!ListUtils.isEmpty(flagList)) {
			FlagChecker checker = new FlagChecker("DetailPriceRequest",flagList.toArray(new Integer[flagList.size()]));
			setChecker(checker);
		}
	}
}
