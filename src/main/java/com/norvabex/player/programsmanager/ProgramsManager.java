/*
 * Wraps one native programs manager instance and drives it with JSON commands. The static factory
 * wraps the caller's handler in a ProgramsManagerHandlerBridge and passes it to native creation,
 * which returns the handle stored in program_manager_instance. Every command builds a JSON object
 * carrying that handle under "instance_addr" and sends it with a numeric method id to one static
 * native entry point. The handle inside the JSON therefore identifies the instance to native code.
 * Destruction passes the handle to native code, and callbacks come back through the bridge.
 */
package com.norvabex.player.programsmanager;

import android.util.Log;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.json.JSONException;
import org.json.JSONStringer;

public class ProgramsManager implements IMctoProgramsManager{
	/**
	 * Private, so outside code obtains instances only through CreateMctoProgramsManager, which
	 * supplies the bridge.
	 */
	private ProgramsManager(ProgramsManagerHandlerBridge handler_bridge) {
		program_manager_instance = 0;
		program_manager_instance = retry_native_CreateMctoProgramsManager(handler_bridge);
	}

	// 创建一个独立的实例
	public static IMctoProgramsManager CreateMctoProgramsManager(
			IMctoProgramsManagerHandler handler) {
		ProgramsManagerHandlerBridge handler_bridge = new ProgramsManagerHandlerBridge(
				handler);
		IMctoProgramsManager programs_manager = new ProgramsManager( handler_bridge);
		return programs_manager;
	}

	// 销毁一个独立的实例
	public static void DestoryMctoProgramsManager(
			IMctoProgramsManager programs_manager)
	{
		// The cast requires an object made by CreateMctoProgramsManager; any other
		// IMctoProgramsManager implementation throws ClassCastException here.
		retry_native_DestoryMctoProgramsManager(((ProgramsManager)programs_manager).program_manager_instance);
	}

	/**
	 * A null user_info is ignored and no native call is made. The user info is serialized first
	 * and embedded as a string, not as a nested object, so user_info holds escaped JSON text next
	 * to instance_addr.
	 */
	public synchronized void Login(MctoPlayerUserInfo user_info)
	{
		if (user_info == null)
		{
			return;
		}

		JSONStringer init_param = new JSONStringer();
		try
		{
			String s = MakeMctoPlayerUserInfoJson(user_info).toString();
			String param = init_param.object().key("user_info").value(s).key("instance_addr")
					.value(this.program_manager_instance).endObject().toString();

			if (!param.isEmpty())
			{
				this.InvokeMethod(METHOD_LOGIN, param);
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Sends only the handle, as in {"instance_addr":<handle>}. GetStatus, PausePreLoad and
	 * ResumePreLoad send this same shape under their own method ids.
	 */
	public synchronized void Logout()
	{
		JSONStringer logout_param = new JSONStringer();

		try
		{
			String param = logout_param.object().key("instance_addr")
					.value(this.program_manager_instance).endObject().toString();

			this.InvokeMethod(METHOD_LOGOUT, param);
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Unlike Login, this has no null check. A null movie_params, or a null player_movie_setting,
	 * bitstream or audiotrack_lang inside it, throws NullPointerException from
	 * MakeMctoPlayerMovieParamsJson, and this method does not catch it. The flattened movie JSON
	 * is embedded as a string under movie_params. PushFront and Delete build the identical payload
	 * and differ only in method id.
	 */
	public synchronized void PushBack(MctoPlayerMovieParams movie_params)
	{
		JSONStringer push_back_param = new JSONStringer();
		try
		{
			String s = MakeMctoPlayerMovieParamsJson(movie_params).toString();
			String param = push_back_param.object().key("movie_params").value(s).key("instance_addr")
					.value(this.program_manager_instance).endObject().toString();
			if (!param.isEmpty())
			{
				this.InvokeMethod(METHOD_PUSH_BACK, param);
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	public synchronized void PushFront(MctoPlayerMovieParams movie_params)
	{
		JSONStringer push_front_param = new JSONStringer();
		try
		{
			String s = MakeMctoPlayerMovieParamsJson(movie_params).toString();
			String param = push_front_param.object().key("movie_params").value(s).key("instance_addr")
					.value(this.program_manager_instance).endObject().toString();
			if (!param.isEmpty())
			{
				this.InvokeMethod(METHOD_PUSH_FRONT, param);
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	public synchronized void Delete(MctoPlayerMovieParams movie_params)
	{
		JSONStringer delete_param = new JSONStringer();
		try
		{
			String s = MakeMctoPlayerMovieParamsJson(movie_params).toString();
			String param = delete_param.object().key("movie_params").value(s).key("instance_addr")
					.value(this.program_manager_instance).endObject().toString();
			if (!param.isEmpty())
			{
				this.InvokeMethod(METHOD_DELETE, param);
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Returns the native reply as it stands; only a failure to build the JSON yields the empty
	 * string.
	 */
	public synchronized String GetStatus()
	{
		String ret = "";
		JSONStringer get_status_param = new JSONStringer();
		try {

			String param = get_status_param.object().key("instance_addr")
					.value(this.program_manager_instance).endObject().toString();
			ret = this.InvokeMethod(METHOD_GET_STATUS, param);
		} catch (JSONException e) {
			ret = "";
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The limit travels under "value", so SetMax(5) sends {"instance_addr":<handle>,"value":5}.
	 */
	public synchronized void SetMax(int max)
	{
		JSONStringer set_max_param = new JSONStringer();
		try
		{
			String param = set_max_param.object().key("instance_addr").value(this.program_manager_instance).key("value")
					.value(max).endObject().toString();
			this.InvokeMethod(METHOD_SET_MAX, param);
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
	}

	public synchronized void PausePreLoad()
	{
		JSONStringer pause_preload_param = new JSONStringer();
		try
		{
			String param = pause_preload_param.object().key("instance_addr")
					.value(this.program_manager_instance).endObject().toString();
			this.InvokeMethod(METHOD_PAUSE_PRELOAD, param);
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
	}

	public synchronized void ResumePreLoad()
	{
		JSONStringer resume_preload_param = new JSONStringer();
		try
		{
			String param = resume_preload_param.object().key("instance_addr")
					.value(this.program_manager_instance).endObject().toString();
			this.InvokeMethod(METHOD_RESUME_PRELOAD, param);
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Packs command and params into {"instance_addr":<handle>,"command":c,"params":p} under method
	 * id 12 and returns the native reply. params is embedded as a string value, and the reply is
	 * the empty string only if building the JSON fails.
	 */
	public String InvokeMctoProgramsManagerCommand(int command, String params)
	{
		String ret = "";
		JSONStringer invoke_param = new JSONStringer();
		try
		{
			String param = invoke_param.object().key("instance_addr")
					.value(this.program_manager_instance).key("command").value(command)
					.key("params").value(params).endObject().toString();
			ret = this.InvokeMethod(METHOD_INVOKE_MCTO_PROGRAM_MANAGER_COMMAND, param);
		}
		catch (JSONException ex)
		{
			ret = "";
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * Every command passes through here. The synchronized methods lock only this object, while the
	 * native entry point is static, so calls on two different managers can reach native code at
	 * the same time.
	 */
	private String InvokeMethod(int method_id, String param) {
		// login parameters carry the passport cookie, keep them out of the log
		Log.v(LOG_TAG, "InvokeMethod, " + method_id + " + " + (method_id == METHOD_LOGIN ? "<hidden>" : param));
		String ret = "";
		ret = retry_native_InvokeNativeMethod(method_id, param);

		return ret;
	}

	/**
	 * Flattens the movie params and their nested bitstream and audio-track settings into one flat
	 * object. A JSONException is only printed, and the stringer is returned in whatever state it
	 * reached.
	 */
	private JSONStringer MakeMctoPlayerMovieParamsJson(MctoPlayerMovieParams movie_params) 
	{
		JSONStringer json_stringer = new JSONStringer();
		try {
			json_stringer.object().key("type").value(movie_params.type).key("tvid").value(movie_params.tvid)
					.key("vid").value(movie_params.vid).key("cupid_vvid").value(movie_params.cupid_vvid)
					.key("start_time").value(movie_params.start_time).key("filename").value(movie_params.filename)
					.key("is_charge").value(movie_params.is_charge).key("is_video_offline")
					.value(movie_params.is_video_offline).key("vrs_param").value(movie_params.vrs_param)
					.key("vrs_vd_data").value(movie_params.vrs_vd_data).key("extend_info").value(movie_params.extend_info)
					.key("bitstream").value(movie_params.player_movie_setting.bitstream.bitstream)
					.key("hdr_type").value(movie_params.player_movie_setting.bitstream.hdr_type)
					.key("frame_rate").value(movie_params.player_movie_setting.bitstream.frame_rate)
					.key("bitstream_extend_info").value(movie_params.player_movie_setting.bitstream.extend_info)
					.key("lang").value(movie_params.player_movie_setting.audiotrack_lang.lang)
					.key("lang_type").value(movie_params.player_movie_setting.audiotrack_lang.type)
					.key("channel_type").value(movie_params.player_movie_setting.audiotrack_lang.channel_type)
					.key("lang_extend_info").value(movie_params.player_movie_setting.audiotrack_lang.extend_info)
					.key("subtitle_lang").value(movie_params.player_movie_setting.subtitle_lang)
					.endObject();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return json_stringer;
	}

	/**
	 * Follows the same pattern as the movie builder: a JSONException is printed and the stringer
	 * is returned as it stands.
	 */
	private JSONStringer MakeMctoPlayerUserInfoJson(MctoPlayerUserInfo user_info) 
	{
		JSONStringer json_stringer = new JSONStringer();
		try {
			json_stringer.object().key("user_type").value(user_info.user_type)
					.key("passport_cookie").value(user_info.passport_cookie).key("passport_id")
					.value(user_info.passport_id).key("user_mail").value(user_info.user_mail)
					.key("extend_info").value(user_info.extend_info).endObject();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return json_stringer;
	}

	private native static long native_CreateMctoProgramsManager(
			ProgramsManagerHandlerBridge handler_bridge);

	private native static void native_DestoryMctoProgramsManager(long instance_addr);

	private native static String native_InvokeNativeMethod(long method_id,
			String param);

	/**
	 * Native handle from creation, sent as instance_addr with every command and passed to
	 * destruction.
	 */
	private long program_manager_instance;

	/**
	 * Method ids sent to native_InvokeNativeMethod. Each value selects one native operation, so
	 * these numbers have to match the ids the native side expects.
	 */
	private static final int METHOD_LOGIN = 10;
	private static final int METHOD_LOGOUT = 11;
	private static final int METHOD_PUSH_BACK = 2;
	private static final int METHOD_PUSH_FRONT = 3;
	private static final int METHOD_DELETE = 4;
	private static final int METHOD_GET_STATUS = 6;
	private static final int METHOD_SET_MAX = 7;
	private static final int METHOD_PAUSE_PRELOAD = 8;
	private static final int METHOD_RESUME_PRELOAD = 9;
	private static final int METHOD_INVOKE_MCTO_PROGRAM_MANAGER_COMMAND = 12;

	/**
	 * Uses the same single retry on UnsatisfiedLinkError as the other wrappers. ret keeps its
	 * initial 0 only if no call returns.
	 */
	private static long retry_native_CreateMctoProgramsManager(
			ProgramsManagerHandlerBridge handler_bridge) {
		long ret = 0;
		try {
			ret = native_CreateMctoProgramsManager(handler_bridge);
		} catch (UnsatisfiedLinkError ae) {
			ret = native_CreateMctoProgramsManager(handler_bridge);
		}

		return ret;
	}

	private static void retry_native_DestoryMctoProgramsManager(
			long instance_addr) {
		try {
			native_DestoryMctoProgramsManager(instance_addr);
		} catch (UnsatisfiedLinkError ae) {
			native_DestoryMctoProgramsManager(instance_addr);
		}
	}

	private static String retry_native_InvokeNativeMethod(long method_id,
			String param) {
		String ret = "";
		try {
			ret = native_InvokeNativeMethod(method_id, param);
		} catch (UnsatisfiedLinkError ae) {
			ret = native_InvokeNativeMethod(method_id, param);
		}

		return ret;
	}

	private static final String LOG_TAG = "CLog";
}
