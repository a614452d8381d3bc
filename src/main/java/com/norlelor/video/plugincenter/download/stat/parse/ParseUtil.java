/*
 * Pulls the numeric second field out of a stat line.
 */
package com.norlelor.video.plugincenter.download.stat.parse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ParseUtil{
	
	/**
	 * 把字符串拆分开，取后面的数值
	 */
	public static long splitValue(String data){
		long ret = -1;
		try{
			// Splits on runs of spaces, so "MemTotal:   2048 kB" gives 2048. A missing or
			// non-numeric field leaves -1.
			String[] split = data.split(" +");
			ret = Long.parseLong(split[1]);
		}catch(Exception e){
			ThrowableExtension.printStackTrace(e);
		}
		
		return ret;
	}
}
