/*
 * Keeps at most one pending request record per request type, each keyed by a unique millisecond
 * value. sendRequest builds the checker for the type, drops any earlier record of the same type
 * and stores the new one. getRecord then gives the caller that record's checker by the returned
 * key. When a checker's callback fires, its record is removed and the listener is told which data
 * is ready.
 */
package com.norlelor.video.app.albumdetail.data.request;

import android.app.Activity;

import com.norlelor.video.app.albumdetail.data.request.checker.FullDetailRequestChecker;
import com.norlelor.video.app.albumdetail.data.request.checker.PriceRequestChecker;
import com.norlelor.video.app.albumdetail.data.request.checker.RequestChecker;
import com.norlelor.video.app.albumdetail.data.request.checker.ResumeRequestChecker;
import com.norlelor.video.app.albumdetail.data.request.checker.UserRightRequestChecker;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DetailRequestManager {
	private Map<Long,RequestRecord> requests;
	private Activity activity;
	private final String logTag = LogUtils2.buildTag("DetailRequestManager", this);
	
	public interface Callback2{
		void onBasicInfoReady();
		void onUserRightReady();
		void onFullDetailReady();
	}
	
	/**
	 * The callbacks for types 0 to 3 use this without a null check, so it must be set before any
	 * of them fire.
	 */
	private Callback2 listener;
	
	
	public DetailRequestManager(Activity activity){
		this.activity = activity;
		requests = new HashMap<Long,RequestRecord>();
	}
	
	public void setListener(Callback2 listener) {
		this.listener = listener;
	}
	
	public long sendRequest(final int requestType){
		RequestChecker checker = null;
		
		// Types 0 and 1 share the full-detail checker. Type 2 maps to the user-right checker,
		// which reports onBasicInfoReady, and type 3 to the resume checker, which reports
		// onUserRightReady. Type 4 maps to the price checker, which only drops its record. Any
		// other type leaves checker null.
		switch (requestType) {
		case 0:
		case 1:
			checker = new FullDetailRequestChecker(activity, new RequestChecker.ShowCallback() {
				public void onShow() {
					LogUtils2.log(logTag, new Object[]{"onShow FULL_DETAIL_INFO_REQUEST_TYPE "});
					// Uses the captured requestType so that the record for 0 or 1, whichever was
					// sent, is removed.
					removeRecordByType(requestType);
					listener.onFullDetailReady();
				}
			});
			break;
			
		case 3:
			checker = new ResumeRequestChecker(activity, new RequestChecker.ShowCallback() {
				public void onShow() {
					removeRecordByType(3);
					listener.onUserRightReady();
				}
			});
			break;
			
		case 2:
			checker = new UserRightRequestChecker(activity, new RequestChecker.ShowCallback() {
				public void onShow() {
					LogUtils2.log(logTag, new Object[]{"onShow BASIC_USER_INGO_REQUEST_TYPE "});
					removeRecordByType(2);
					listener.onBasicInfoReady();
				}
			});
			break;
			
		case 4:
			checker = new PriceRequestChecker(activity, new RequestChecker.ShowCallback() {
				public void onShow() {
					removeRecordByType(4);
				}
			});
		}
		
		if (checker != null) {
			// Replacing the earlier record keeps at most one record per type, which
			// removeRecordByType relies on when it stops at the first match.
			removeRecordByType(requestType);
			long timestamp = System.currentTimeMillis();
			// Two requests in the same millisecond t get the keys t and t+1.
			while (requests.containsKey(timestamp)) {
				timestamp++;
			}
			RequestRecord record = new RequestRecord();
			record.timestamp = timestamp;
			record.requestType = requestType;
			record.checker = checker;
			requests.put(timestamp, record);
			return timestamp;
		}
		// 0 signals an unknown type, and no record is stored.
		return 0;
	}
	
	
	public RequestRecord getRecord(long timestamp){
		if (requests.containsKey(timestamp)) {
			return requests.get(timestamp);
		}
		return null;
	}
	
	private void removeRecordByType(int requestType) {
		if (requests.size() > 0) {
			Set<Long> keys = requests.keySet();
			Long toRemove = null;
			for (Long key : keys) {
				if (requests.get(key).requestType == requestType) {
					toRemove = key;
					break;
				}
			}
			if (toRemove != null) {
				requests.remove(toRemove);
			}
		}
	}
	
	public static class RequestRecord {
		public int requestType;
		public RequestChecker checker;
		public long timestamp;
	}
}
