/*
 * Wraps a native clip player behind IMctoClipPlayer. The static factory creates the native
 * instance, and Initialize binds a handler bridge. Prepare, Stop and Release are then sent to
 * native code as numeric method ids with JSON string arguments. The public instance methods are
 * synchronized on the player and share the native handle and an initialized flag. Prepare and Stop
 * do nothing until Initialize succeeds, and each native invoke is skipped once the handle is 0.
 * Callers create, Initialize, prepare or stop, Release, and finally call DestoryMctoClipPlayer,
 * which zeroes the handle.
 */
package com.norvabex.player.mctoclipplayer;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;

import org.json.JSONException;
import org.json.JSONStringer;

public class PumaClipPlayer implements IMctoClipPlayer
{
	static public IMctoClipPlayer CreateMctoClipPlayer() {
		AppMethodBeat.i(33950);
		PumaClipPlayer player = new PumaClipPlayer();
		AppMethodBeat.o(33950);
		return player;
	}

	/**
	 * Accepts only players made by CreateMctoClipPlayer, because it casts to this class. Zeroing
	 * the handle afterwards makes Initialize return false and turns later InvokeMethod calls into
	 * no-ops, so the old handle is never passed to native code again.
	 */
	static public void DestoryMctoClipPlayer(IMctoClipPlayer player) {
		AppMethodBeat.i(33959);
		PumaClipPlayer p = (PumaClipPlayer)player;
		retry_native_DestoryMctoClipPlayer(p.clip_player_instance);
		p.clip_player_instance = 0;
		AppMethodBeat.o(33959);
	}
	
	@Override
	public synchronized boolean Initialize(IMctoClipPlayerHandler handler) {
		AppMethodBeat.i(33990);
		if (0 == clip_player_instance) {
			AppMethodBeat.o(33990);
			return false;
		}
		if(false == clip_player_initialized_) {
			clip_player_handler = new PumaClipPlayerHandlerBridge(handler);
			clip_player_initialized_ = retry_native_InitMctoClipPlayer(clip_player_instance, clip_player_handler);
		}

		boolean isPlayerInitialized = clip_player_initialized_;
		AppMethodBeat.o(33990);
		return isPlayerInitialized;
	}

	@Override
	public synchronized void Release() {
		AppMethodBeat.i(34006);
		InvokeMethod(1, "");
		clip_player_initialized_ = false;
		AppMethodBeat.o(34006);
	}

	@Override
	public synchronized void PrepareClipMovie(MctoPlayerMovieParams movie_params, int start_pos, int end_pos, int fetch_mode) {
		AppMethodBeat.i(34015);
		if (!clip_player_initialized_) {
			 AppMethodBeat.o(34015);
			 return;
		}
		JSONStringer flatParams = new JSONStringer();
		try {
			// The movie params are serialized first and then embedded as a string value, so the
			// request carries them as an escaped JSON string, not a nested object. start_pos goes
			// under "duration", end_pos under "interval" and fetch_mode under "mode".
			String movieParams = MakeMctoPlayerMovieParamsJson(movie_params).toString();
			// Wrap movie params and clip time params into a single JSON request
			String strParams = flatParams.object()
					   .key("movie_params").value(movieParams)
					   .key("duration").value(start_pos)
					   .key("interval").value(end_pos)
					   .key("mode").value(fetch_mode)
					   .endObject().toString();
			if(false == strParams.isEmpty()) {
				InvokeMethod(2, strParams);
			}
		} catch(JSONException e) {
			// A JSON failure is only printed, and no method-2 request is sent in that case.
			ThrowableExtension.printStackTrace(e);
		}
			
		AppMethodBeat.o(34015);
	}

	@Override
	public synchronized void Stop() {
		AppMethodBeat.i(34021);
		if (!clip_player_initialized_) {
			 AppMethodBeat.o(34021);
			 return;
		}
		// Sends method id 3 with an empty argument string.
		InvokeMethod(3, "");
		AppMethodBeat.o(34021);
	}

	private PumaClipPlayer() {
		AppMethodBeat.i(33965);
		// If native create returns 0, the player stays unusable: Initialize returns false and
		// InvokeMethod skips every call.
		clip_player_instance = retry_native_CreateMctoClipPlayer();
		AppMethodBeat.o(33965);
	}
	
	/**
	 * Every native command goes through this method. methodId is widened to long for the native
	 * call, and each request is logged at verbose level with its full JSON argument.
	 */
	private void InvokeMethod(int methodId, String camelJSONParams) {
		AppMethodBeat.i(34028);
		if (0 != clip_player_instance) {
			Log.v("CLog", "InvokeMethod, " + methodId + " + " + camelJSONParams);
			retry_native_InvokeNativeMethod(clip_player_instance, methodId, camelJSONParams);
		}
		AppMethodBeat.o(34028);
	}
	
	/**
	 * Flattens the movie fields and the nested bitstream and audio track settings into one flat
	 * JSON object. player_movie_setting and its bitstream and audiotrack_lang must be non-null,
	 * because a null there throws NullPointerException, which this catch does not handle.
	 */
	private JSONStringer MakeMctoPlayerMovieParamsJson(MctoPlayerMovieParams clipMovie) {	
		AppMethodBeat.i(34040);
		JSONStringer movieInfo = new JSONStringer();
		try {
			movieInfo.object().key("type").value(clipMovie.type)
							   .key("tvid").value(clipMovie.tvid)
							   .key("vid").value(clipMovie.vid)
							   .key("cupid_vvid").value(clipMovie.cupid_vvid)
							   .key("start_time").value(clipMovie.start_time)
							   .key("filename").value(clipMovie.filename)
							   .key("is_charge").value(clipMovie.is_charge)
							   .key("is_video_offline").value(clipMovie.is_video_offline)
							   .key("vrs_param").value(clipMovie.vrs_param)
							   .key("vrs_vd_data").value(clipMovie.vrs_vd_data)
							   .key("extend_info").value(clipMovie.extend_info)
							   .key("bitstream").value(clipMovie.player_movie_setting.bitstream.bitstream)
							   .key("hdr_type").value(clipMovie.player_movie_setting.bitstream.hdr_type)
							   .key("frame_rate").value(clipMovie.player_movie_setting.bitstream.frame_rate)
							   .key("bitstream_extend_info").value(clipMovie.player_movie_setting.bitstream.extend_info)
							   .key("lang").value(clipMovie.player_movie_setting.audiotrack_lang.lang)
							   .key("lang_type").value(clipMovie.player_movie_setting.audiotrack_lang.type)
							   .key("channel_type").value(clipMovie.player_movie_setting.audiotrack_lang.channel_type)
							   .key("lang_extend_info").value(clipMovie.player_movie_setting.audiotrack_lang.extend_info)
							   .key("subtitle_lang").value(clipMovie.player_movie_setting.subtitle_lang)
							   .endObject();
		} catch(JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		AppMethodBeat.o(34040);
		return movieInfo;
	}

	/**
	 * Native handle; 0 means none was created or it has been destroyed.
	 */
	private long clip_player_instance = 0;
	/**
	 * Holds the bridge passed to native init, so Java keeps a reference to it.
	 */
	private PumaClipPlayerHandlerBridge clip_player_handler = null;
	private boolean clip_player_initialized_ = false;

	/**
	 * Each retry_ wrapper calls its native method once more if the first call throws
	 * UnsatisfiedLinkError. A second failure propagates to the caller.
	 */
	private static long retry_native_CreateMctoClipPlayer() {
		try {
			return native_CreateMctoClipPlayer();
		} catch(java.lang.UnsatisfiedLinkError e) {
			return native_CreateMctoClipPlayer();
		}
	}

	private static void retry_native_DestoryMctoClipPlayer(long clip_player_instance) {
		try {
			native_DestoryMctoClipPlayer(clip_player_instance);
		} catch(java.lang.UnsatisfiedLinkError e) {
			native_DestoryMctoClipPlayer(clip_player_instance);
		}
	}

	private static boolean retry_native_InitMctoClipPlayer(long clip_player_instance, PumaClipPlayerHandlerBridge player_handler) {
		try {
			return native_InitMctoClipPlayer(clip_player_instance, player_handler);
		} catch(java.lang.UnsatisfiedLinkError e) {
			return native_InitMctoClipPlayer(clip_player_instance, player_handler);
		}
	}

	private static void retry_native_InvokeNativeMethod(long clip_player_instance, long methodId, String camelJSONParams) {
		try {
			native_InvokeNativeMethod(clip_player_instance, methodId, camelJSONParams);
		} catch(java.lang.UnsatisfiedLinkError e) {
			native_InvokeNativeMethod(clip_player_instance, methodId, camelJSONParams);
		}
	}

	private static native long native_CreateMctoClipPlayer();
	private static native void native_DestoryMctoClipPlayer(long clip_player_instance);
	private static native boolean native_InitMctoClipPlayer(long clip_player_instance, PumaClipPlayerHandlerBridge player_handler);
	private static native void native_InvokeNativeMethod(long clip_player_instance, long methodId, String camelJSONParams);
}
