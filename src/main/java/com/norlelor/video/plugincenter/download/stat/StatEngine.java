/*
 * Parses process stats on whichever Looper thread the handler is built with. A CMD_PARSE_STAT
 * message runs ProcStatParer.parse(), and the result goes to the CallBack on that same thread.
 */
package com.norlelor.video.plugincenter.download.stat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.plugincenter.download.stat.parse.ProcStatParer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

class StatEngine extends Handler{
	
	// command
	public final static int CMD_PARSE_STAT = 10001;
	
	// members
	private ProcStatParer mParser;
	private CallBack mCallBack;
	
	public StatEngine(Looper looper, CallBack callBack, ProcStatParer parser){
		super(looper);
		mCallBack = callBack;
		mParser = parser;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Other message codes are ignored, and with no callback the parse is skipped. Exceptions
		// from the parse or the callback are only printed, so the handler keeps serving later
		// messages.
		if(msg.what == CMD_PARSE_STAT){
			if(mCallBack==null) return;
			try{
				mCallBack.onCallBack(mParser.parse());
			}catch(Exception e){
				ThrowableExtension.printStackTrace(e);
			}
		}
	}
	
}
