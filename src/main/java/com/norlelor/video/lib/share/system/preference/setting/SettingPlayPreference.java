package com.norlelor.video.lib.share.system.preference.setting;

import android.content.Context;

/** The user's play settings. */
public class SettingPlayPreference {
    private static final String NAME = "play_setting";

    /** Whether 4K in H.264 is turned off for this device (default: not). */
    public static boolean isDisable4KH264(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean("disable_4k_h264", false);
    }

    private static android.content.SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Personalised recommendation (default: on). */
    public static boolean isOpenRecommend(Context context) {
        return sp(context).getBoolean("open_recommend", true);
    }

    /** Skip the opening and ending of episodes (default: on). */
    public static boolean getJumpStartEnd(Context context) {
        return sp(context).getBoolean("jump_start_end", true);
    }

    public static void setJumpStartEnd(Context context, boolean enable) {
        sp(context).edit().putBoolean("jump_start_end", enable).apply();
    }

    /** Adaptive bitstream (default: off until turned on). */
    public static boolean getAdaptiveStreamStatus(Context context) {
        return sp(context).getBoolean("adaptive_stream", false);
    }

    public static void setAdaptiveStreamStatus(Context context, boolean enable) {
        sp(context).edit().putBoolean("adaptive_stream", enable).apply();
    }

    /** Play the suggested bitstream (default: on, until the user picks a bitstream). */
    public static boolean getSuggestStreamStatus(Context context) {
        return sp(context).getBoolean("suggest_stream", true);
    }

    public static void setSuggestStreamStatus(Context context, boolean enable) {
        sp(context).edit().putBoolean("suggest_stream", enable).apply();
    }

    /** The stream type the user chose; -1 when none was chosen. */
    public static int getStreamType(Context context) {
        return sp(context).getInt("stream_type", -1);
    }

    /** The on-demand bitstream level the user chose; -1 when none was chosen. */
    public static int getBitStreamLevel(Context context) {
        return sp(context).getInt("bitstream_level", -1);
    }

    public static void setBitStreamLevel(Context context, int level) {
        sp(context).edit().putInt("bitstream_level", level).apply();
    }

    /** The live bitstream level the user chose; null when none was chosen. */
    public static String getLiveBitStreamLevel(Context context) {
        return sp(context).getString("live_bitstream_level", null);
    }

    public static void setLiveBitStreamLevel(Context context, String level) {
        sp(context).edit().putString("live_bitstream_level", level).apply();
    }

    /** Stretch the picture to the full screen (default: off, the video keeps its aspect). */
    public static boolean getStretchPlaybackToFullScreen(Context context) {
        return sp(context).getBoolean("stretch_full_screen", false);
    }

    public static void setStretchPlaybackToFullScreen(Context context, boolean stretch) {
        sp(context).edit().putBoolean("stretch_full_screen", stretch).apply();
    }

    /** The bitstream definition the network diagnosis plays; defValue when none was chosen. */
    public static int getNetDoctorBitStreamDefinition(Context context, int defValue) {
        return sp(context).getInt("net_doctor_definition", defValue);
    }

    /** The audio type the network diagnosis plays; defValue when none was chosen. */
    public static int getNetDoctorAudioType(Context context, int defValue) {
        return sp(context).getInt("net_doctor_audio_type", defValue);
    }

    /** The codec type the network diagnosis plays; defValue when none was chosen. */
    public static int getNetDoctorCodecType(Context context, int defValue) {
        return sp(context).getInt("net_doctor_codec_type", defValue);
    }

    /** The dynamic range type the network diagnosis plays; defValue when none was chosen. */
    public static int getNetDoctorDRType(Context context, int defValue) {
        return sp(context).getInt("net_doctor_dr_type", defValue);
    }
}
