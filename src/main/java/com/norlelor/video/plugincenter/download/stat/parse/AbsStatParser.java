/*
 * Reads the whole file at the path the subclass gives and passes its lines to the subclass's
 * onParse. The parsed stat is returned, or null when reading or parsing fails.
 */
package com.norlelor.video.plugincenter.download.stat.parse;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class AbsStatParser<T extends Stat> implements IParser<T> {
	
	// static
	private static final String TAG = "StatsParser";
	
	@Override
	public T parse() {
		T stat = null;
		BufferedReader reader = null;
		String line = null;
		StringBuilder sb = new StringBuilder();
		
		try{
			reader = new BufferedReader(new FileReader(getStatPath()));
			// Lines are joined with "\r\n" and split again, so onParse gets one array entry per
			// line. Trailing empty lines are dropped by split, and an empty file yields a
			// one-element array holding "".
			while((line=reader.readLine()) != null){
				sb.append(line);
				sb.append("\r\n");
			}
			stat = onParse(sb.toString().split("\r\n"));
		}catch(Exception e){
			// Any exception, including a missing file or one thrown by onParse, is only logged,
			// and null is returned.
			PluginDebugLog.warn(TAG, "parse exception, e = "+e);
		}finally{
			// The reader is closed in finally so the file handle is released even when parsing
			// throws.
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		}
		
		return stat;
	}
	
	/**
	 * 得到相应文件存放的路径
	 */
	protected abstract String getStatPath();
	
	/**
	 * 具体实现逻辑的方法
	 */
	protected abstract T onParse(String[] lines);
}
