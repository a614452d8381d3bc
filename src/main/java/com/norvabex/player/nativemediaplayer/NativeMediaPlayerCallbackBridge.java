/*
 * Turns native player events, each given as an integer type plus a JSON string, into typed calls
 * on the IMctoPlayerHandler passed to the constructor. OnNativeCallback switches on the type,
 * reads the fields that type needs, builds plain values or player structs from them and calls one
 * handler method. If parsing fails because the JSON is malformed or a key is missing or of the
 * wrong type, it logs the raw JSON and the stack trace and skips the handler call. Types without a
 * case are only logged. OnSnapShot passes image bytes straight through.
 */
package com.norvabex.player.nativemediaplayer;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler is not checked for null; a null handler fails on the first event that reaches a
 * handler call.
 */
class NativeMediaPlayerCallbackBridge {
    private IMctoPlayerHandler player_handler;

    public NativeMediaPlayerCallbackBridge(IMctoPlayerHandler player_handler) {
        AppMethodBeat.i(36897);
        this.player_handler = player_handler;
        Log.v("CLog", "NativeMediaPlayerCallbackBridge: " + player_handler);
        AppMethodBeat.o(36897);
    }

    /**
     * Logs once on entry and once on exit for every type, including unhandled ones.
     */
    public void OnNativeCallback(int type, String json_para) {
        AppMethodBeat.i(36903);
        long msec = 0;

        Log.v("CLog", "OnNativeCallback: " + type);
        switch (type) {
            case 1: {
                try {
                    // Key lookups need an exact match; for example, {"msec":1500} calls
                    // OnSeekSuccess(1500).
                    msec = new JSONObject(json_para).getLong("msec");
                    player_handler.OnSeekSuccess(msec);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnSeekSuccess," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }
            }
            break;
            case 2: {
                com.norvabex.player.mctoplayer.MctoPlayerError error_stru = new com.norvabex.player.mctoplayer.MctoPlayerError();
                try {
                    JSONObject json_Object = new JSONObject(json_para);
                    // Keys such as "error_no.business" are single flat keys that contain a dot,
                    // not nested objects. If any of the four keys is missing, OnError is not
                    // called, even though the earlier fields of error_stru were already filled.
                    error_stru.business = json_Object.getInt("error_no.business");
                    error_stru.type = json_Object.getInt("error_no.type");
                    error_stru.details = json_Object.getString("error_no.details");
                    error_stru.extend_info = json_Object.getString("error_no.extend_info");
                    player_handler.OnError(error_stru);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnError," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }

            }
            break;
            case 3: {
                boolean para2 = false;
                try {
                    // getBoolean needs a JSON boolean or the string "true" or "false"; any other
                    // value goes to the catch block.
                    para2 = new JSONObject(json_para).getBoolean("value");
                    player_handler.OnWaiting(para2);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnWaiting," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }

            }
            break;
            case 4: {
                int to_state = 0;
                try {
                    to_state = new JSONObject(json_para).getInt("to_state");
                    player_handler.OnPlayerStateChanged(to_state);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnPlayerStateChanged," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }

            }
            break;
            case 5: {
                int x = 0;
                int y = 0;
                int width = 0;
                int height = 0;
                try {
                    JSONObject json_object = new JSONObject(json_para);
                    x = json_object.getInt("x");
                    y = json_object.getInt("y");
                    width = json_object.getInt("width");
                    height = json_object.getInt("height");
                    // All four values must be present; if one is missing, no partial size is
                    // reported.
                    player_handler.OnVideoSizeChanged(x, y, width, height);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnVideoSizeChanged," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }

            }
            break;
            // These three types carry no payload, so json_para is never parsed or read.
            case 10:
                player_handler.OnStart();
                break;
            case 19:
                player_handler.OnPrepared();
                break;

            case 18:
                player_handler.OnAdPrepared();
                break;

            // The "start_time" and "end_time" values go to OnTrialWatching as its second and third
            // arguments, after the "try_and_see_type" value.
            case 8:
                int type_try = 0;
                long total_try = 0;
                long res_try = 0;
                String message = "";
                try {
                    JSONObject json_object = new JSONObject(json_para);
                    type_try = json_object.getInt("try_and_see_type");
                    total_try = json_object.getLong("start_time");
                    res_try = json_object.getLong("end_time");
                    message = json_object.getString("auth_result");
                    player_handler.OnTrialWatching(type_try, total_try, res_try, message);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnTryAndSee," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case 9:
                String subtitle_content = "";
                int subtitle_type = 0;
                try {
                    JSONObject json_object = new JSONObject(json_para);
                    subtitle_content = json_object.getString("subtitle");
                    subtitle_type = json_object.getInt("subtitle_type");
                    player_handler.OnShowSubtitle(subtitle_content, subtitle_type);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnSubtitle," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case 12:
                // "type" inside the JSON is separate from the switch's type argument; the "param"
                // value is read as a long and passed as the timestamp.
                int c_type = 0;
                long timestamp = 0;
                try {
                    JSONObject json_object = new JSONObject(json_para);
                    c_type = json_object.getInt("type");
                    timestamp = json_object.getLong("param");
                    player_handler.OnSendPingback(c_type, timestamp);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnSendPingback," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }

                break;
            // Types 14, 15 and 21 read the same "command" and "params" keys and differ only in
            // which handler method receives them.
            case 14:
                int command = 0;
                String params = "";
                try {
                    JSONObject json_object = new JSONObject(json_para);
                    command = json_object.getInt("command");
                    params = json_object.getString("params");
                    player_handler.OnAdCallback(command, params);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnAdCallback," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }

                break;
            case 15:
                int cmd = 0;
                String para = "";
                try {
                    JSONObject json_object = new JSONObject(json_para);
                    cmd = json_object.getInt("command");
                    para = json_object.getString("params");
                    player_handler.OnLiveStreamCallback(cmd, para);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnLiveStreamCallback," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case 21:
                // Only this type logs the whole payload before parsing it, as well as on failure.
                Log.v("CLog", "Debug:OnMctoPlayerCallback," + json_para);
                int cmd_mcto = 0;
                String para_mcto = "";
                try {
                    JSONObject json_object = new JSONObject(json_para);
                    cmd_mcto = json_object.getInt("command");
                    para_mcto = json_object.getString("params");
                    player_handler.OnMctoPlayerCallback(cmd_mcto, para_mcto);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnMctoPlayerCallback," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case 23:
                int language = 0;
                try {
                    language = new JSONObject(json_para).getInt("current_subtitle_language");
                    player_handler.OnSubtitleLanguageChanged(language);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnSubtitleLanguageChanged," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            // Needs all 19 keys; one missing key drops the whole event, so OnNotifyStreamState is
            // never called with half-filled settings.
            case 24: {
                int state = 0;
                MctoPlayerMovieSetting from_setting = new MctoPlayerMovieSetting();
                MctoPlayerMovieSetting to_setting = new MctoPlayerMovieSetting();
                MctoPlayerAudioTrackLanguage from_subtitle_lang = new MctoPlayerAudioTrackLanguage();
                MctoPlayerAudioTrackLanguage to_subtitle_lang = new MctoPlayerAudioTrackLanguage();
                MctoPlayerVideostream from_bitstream = new MctoPlayerVideostream();
                MctoPlayerVideostream to_bitstream = new MctoPlayerVideostream();
                try {
                    JSONObject json_object = new JSONObject(json_para);
                    state = json_object.getInt("state");

                    // The "from_stream.*" and "target_stream.*" groups use the same field layout.
                    // "bitextend_info" fills the video stream's extend_info, and "extend_info"
                    // fills the language object's.
                    from_bitstream.bitstream = json_object.getInt("from_stream.bitstream");
                    from_bitstream.hdr_type = json_object.getInt("from_stream.hdr_type");
                    from_bitstream.frame_rate = json_object.getInt("from_stream.frame_rate");
                    from_bitstream.extend_info = json_object.getString("from_stream.bitextend_info");

                    from_subtitle_lang.lang = json_object.getInt("from_stream.lang");
                    from_subtitle_lang.type = json_object.getInt("from_stream.type");
                    from_subtitle_lang.channel_type = json_object.getInt("from_stream.channel_type");
                    from_subtitle_lang.extend_info = json_object.getString("from_stream.extend_info");

                    // from_subtitle_lang is stored as the audio track language. The setting's
                    // subtitle_lang is a separate integer read from "from_stream.subtitle_lang".
                    from_setting.bitstream = from_bitstream;
                    from_setting.audiotrack_lang = from_subtitle_lang;
                    from_setting.subtitle_lang = json_object.getInt("from_stream.subtitle_lang");

                    to_bitstream.bitstream = json_object.getInt("target_stream.bitstream");
                    to_bitstream.hdr_type = json_object.getInt("target_stream.hdr_type");
                    to_bitstream.frame_rate = json_object.getInt("target_stream.frame_rate");
                    to_bitstream.extend_info = json_object.getString("target_stream.bitextend_info");

                    to_subtitle_lang.lang = json_object.getInt("target_stream.lang");
                    to_subtitle_lang.type = json_object.getInt("target_stream.type");
                    to_subtitle_lang.channel_type = json_object.getInt("target_stream.channel_type");
                    to_subtitle_lang.extend_info = json_object.getString("target_stream.extend_info");

                    to_setting.bitstream = to_bitstream;
                    to_setting.audiotrack_lang = to_subtitle_lang;
                    to_setting.subtitle_lang = json_object.getInt("target_stream.subtitle_lang");

                    player_handler.OnNotifyStreamState(state, from_setting, to_setting);
                } catch (JSONException e) {
                    Log.v("CLog", "Error:OnNotifyStreamState," + json_para);
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        Log.v("CLog", "OnNativeCallback: end");
        AppMethodBeat.o(36903);
    }

    /**
     * The byte array is handed on without being copied or checked against width, height or length.
     */
    public void OnSnapShot(byte[] data, int width, int height, int length) {
        AppMethodBeat.i(36916);
        player_handler.OnSnapShot(data, width, height, length);
        AppMethodBeat.o(36916);
    }
}
