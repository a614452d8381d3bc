/*
 * Base for the request checkers. A subclass supplies a FlagChecker with its required flags, check
 * records a reported flag, and notifyIfReady runs the ShowCallback when that flag is required and
 * the whole set is complete. For the same flag, check must come before notifyIfReady.
 */
package com.norlelor.video.app.albumdetail.data.request.checker;

import android.app.Activity;

import com.norlelor.video.app.albumdetail.data.flag.FlagChecker;

public class RequestChecker {

	private Activity activity;
	private FlagChecker checker;
	private ShowCallback callback;
	
	public interface ShowCallback {
		void onShow();
	}
	
	public RequestChecker(Activity activity,ShowCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	public void setChecker(FlagChecker checker) {
		this.checker = checker;
	}
	
	public boolean check(int flag){
		if (checker != null) {
			return checker.check(flag);
		}
		// Without a FlagChecker, every flag counts as satisfied.
		return true;
	}
	
	public void notifyIfReady(int flag){
		if (checker != null && checker.isMyFlag(flag)) {
			// Nothing latches the notification: another call with a required flag after completion
			// runs onShow again.
			if (checker.isFlagOk()) {
				if (callback != null) {
					callback.onShow();
				}
			}
		}
	}
	
	/**
	 * True when the flag is among the required ones, whether or not it has arrived yet.
	 */
	public boolean isFlagSet(int flag){
		if (checker != null && checker.isMyFlag(flag)) {
			return true;
		}
		return false;
	}
}
