/*
 * Adapts calls from native code to an IMctoClipPlayerHandler. Picture frames and completion pass
 * through unchanged, while the generic callback decodes error events from JSON into
 * MctoPlayerError. The handler is fixed at construction and must be non-null, since every method
 * dereferences it.
 */
package com.norvabex.player.mctoclipplayer;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvabex.player.mctoplayer.MctoPlayerError;

import org.json.JSONException;
import org.json.JSONObject;

public class PumaClipPlayerHandlerBridge {
	/**
	 * Callback code for an error event; any other code is only logged.
	 */
	static final private int func_id_OnError = 2;

	public PumaClipPlayerHandlerBridge(IMctoClipPlayerHandler player_handler) {
		this.player_handler = player_handler;
	}

	public void OnPicture(byte[] image, int width, int height, int size, long timestamp, long duration) {
		AppMethodBeat.i(34053);
		player_handler.OnPicture(image, width, height, size, timestamp, duration);
		AppMethodBeat.o(34053);
	}
	
	public void OnPictureComplete() {
		AppMethodBeat.i(34061);
		player_handler.OnPictureComplete();
		AppMethodBeat.o(34061);
	}
	
	// Native callback; only the error event is forwarded to the handler.
	public void OnClipPlayerNativeCallback(int code, String str_int64) {
		AppMethodBeat.i(34068);
		Log.v("CLog", "OnClipPlayerNativeCallback: " + code);
		if (code == func_id_OnError){
			MctoPlayerError error = new MctoPlayerError();
			try {
				// The keys are looked up as literal top-level names containing dots, not as nested
				// paths. If any key is missing or has the wrong type, the exception skips
				// OnClipPlayerError, so the handler never gets a partly filled error.
				JSONObject event_json = new JSONObject(str_int64);
				error.business = event_json.getInt("error_no.business");
				error.type = event_json.getInt("error_no.type");
				error.details = event_json.getString("error_no.details");
				error.extend_info = event_json.getString("error_no.extend_info");
				player_handler.OnClipPlayerError(error);
			} catch (JSONException e) {
				Log.v("CLog", "Error:OnClipPlayerError,"+str_int64);
				ThrowableExtension.printStackTrace(e);
			}
		}
		AppMethodBeat.o(34068);
	}					

	private IMctoClipPlayerHandler player_handler;
}
