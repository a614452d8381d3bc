/*
 * Tracks which completion flags have arrived for one request group. check ORs a reported flag into
 * a bitmask when it is one of the required values, then tests whether every required value has a
 * bit set. Once that succeeds, passed latches the result, so later calls return true at once.
 */
package com.norlelor.video.app.albumdetail.data.flag;

import com.norlelor.video.app.albumdetail.utils.LogUtils2;

public class FlagChecker {
    /***  用来确定 标示符组合 */
    
    private Integer[] requiredFlags;
    /*** 已经完成请求标示符情况 */
    private volatile int flags = 0;
    private boolean passed = false;
	private final String logTag = LogUtils2.buildTag("FlagChecker", this);
	
	private final String flagName;
	
	public FlagChecker(String flagName,Integer[] flags){
		this.flagName = flagName;
		this.requiredFlags = flags;
	}
	
	private void setFlag(int flag){
		flags |= flag;
		LogUtils2.log(logTag, new Object[]{"setFlag  " + Integer.toBinaryString(flags)});
	}
	
	public boolean isMyFlag(int flag){
		if (this.requiredFlags != null && this.requiredFlags.length > 0) {
			for (int requiredFlag : this.requiredFlags) {
				if (requiredFlag == flag) {
					LogUtils2.log(logTag, new Object[]{"isMyFlag true " + Integer.toBinaryString(flag)});
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean check(int flag){
		if(passed){
			LogUtils2.log(logTag, new Object[]{"check alerady is ok  " + Integer.toBinaryString(flags)});
			return true;
		}
		LogUtils2.log(logTag, new Object[]{"check" + Integer.toBinaryString(flag)});
		if(isMyFlag(flag)){
			setFlag(flag);
		}
		return isFlagOk();
	}
	
	public boolean isFlagOk(){
		// A null or empty required set counts as complete.
		if (this.requiredFlags != null && this.requiredFlags.length > 0) {
			for (int requiredFlag : this.requiredFlags) {
				if((flags & requiredFlag) == 0){
					LogUtils2.log(logTag, new Object[]{"isFlagOk false  " + Integer.toBinaryString(requiredFlag)});
					return false;
				}
			}
		}
		passed = true;
		return true;
	}
}
