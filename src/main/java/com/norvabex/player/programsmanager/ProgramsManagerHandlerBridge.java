/*
 * Receives native callbacks for a programs manager and dispatches each one by numeric id to the
 * matching IMctoProgramsManagerHandler method.
 */
package com.norvabex.player.programsmanager;

import android.util.Log;

public class ProgramsManagerHandlerBridge
{
	public ProgramsManagerHandlerBridge(IMctoProgramsManagerHandler program_handler)
	{
		this.program_handler = program_handler;
	}

	// called by native invoking
	// we should transfer the callback to the IMctoProgramsManagerHandler interface
	public void OnNativeCallback(int callabck_method_id, String callback_param)
	{
		Log.v(LOG_TAG, "OnNativeCallback: " + callabck_method_id + " + " + callback_param);

		// Ids 1 to 4 map to pushed, playing, deleted and preloaded; for example, id 3 calls
		// OnProgramDeleted with the same parameter string. Any other id is logged and dropped. A
		// null handler throws NullPointerException, but only for the four known ids.
		switch (callabck_method_id)
		{
		case METHOD_ON_PROGRAM_PUSHED:
			this.program_handler.OnProgramPushed(callback_param);
			break;
		case METHOD_ON_PROGRAM_PLAYING:
			this.program_handler.OnProgramPlaying(callback_param);
			break;
		case METHOD_ON_PROGRAM_DELETED:
			this.program_handler.OnProgramDeleted(callback_param);
			break;
		case METHOD_ON_PROGRAM_PRELOADED:
			this.program_handler.OnProgramPreloaded(callback_param);
			break;
		}
	}

	
	static private final int METHOD_ON_PROGRAM_PUSHED = 1;
	// 节目开始播放通知：
	static private final int METHOD_ON_PROGRAM_PLAYING = 2;
	// 节目删除通知：
	static private final int METHOD_ON_PROGRAM_DELETED = 3;
	// 节目预加载完成通知：
	static private final int METHOD_ON_PROGRAM_PRELOADED = 4;
		

	
	private IMctoProgramsManagerHandler program_handler;

	private static final String LOG_TAG = "CLog";
}
