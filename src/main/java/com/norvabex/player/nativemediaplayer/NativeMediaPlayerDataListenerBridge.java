/*
 * Packs raw decoded video, audio and user data from native callbacks into the player's data
 * structs and passes each to the IMctoPlayerDataListener given at construction. Every call builds
 * fresh structs, and array arguments are stored by reference, not copied.
 */
package com.norvabex.player.nativemediaplayer;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norvabex.player.mctoplayer.IMctoPlayerDataListener;
import com.norvabex.player.mctoplayer.MctoPlayerAudioFormat;
import com.norvabex.player.mctoplayer.MctoPlayerAudioMeta;
import com.norvabex.player.mctoplayer.MctoPlayerVideoPicture;

class NativeMediaPlayerDataListenerBridge {

    private IMctoPlayerDataListener data_listener;

    /**
     * The listener is not checked for null; a null listener fails on the first data callback.
     */
    public NativeMediaPlayerDataListenerBridge(IMctoPlayerDataListener listener) {
        AppMethodBeat.i(36926);
        this.data_listener = listener;
        Log.v("CLog", "NativeMediaPlayerDataListenerBridge: " + listener);
        AppMethodBeat.o(36926);
    }

    /**
     * The planes in data and their strides in linesize are passed on as they are; each frame gets
     * a new MctoPlayerVideoPicture.
     */
    public void OnGotVideoPicture(byte[][] data, int[] linesize, int width, int height, double pts, int format_fourcc) {
        AppMethodBeat.i(36938);
        MctoPlayerVideoPicture pic = new MctoPlayerVideoPicture();
        pic.data = data;
        pic.linesize = linesize;
        pic.width = width;
        pic.height = height;
        pic.pts = pts;
        pic.format_fourcc = format_fourcc;
        data_listener.OnGotVideoPicture(pic);
        AppMethodBeat.o(36938);
    }

    /**
     * buffer_len becomes the size and may be smaller than buffer.length. The decode timestamp goes
     * to decode_pts and the presentation timestamp to clock_pts.
     */
    public void OnGotAudioData(int type, byte[] buffer, int buffer_len, int sample_rate, int channels, int bits_per_sample, double audio_dts, double audio_pts) {
        AppMethodBeat.i(36952);
        MctoPlayerAudioFormat format = new MctoPlayerAudioFormat();
        format.type = type;
        format.data = buffer;
        format.size = buffer_len;
        format.sample_rate = sample_rate;
        format.channel = channels;
        format.bits_per_sample = bits_per_sample;
        MctoPlayerAudioMeta meta = new MctoPlayerAudioMeta();
        meta.decode_pts = audio_dts;
        meta.clock_pts = audio_pts;
        data_listener.OnGotAudioData(format, meta);
        AppMethodBeat.o(36952);
    }

    /**
     * Passed on unchanged; payload_lenth says how much of data is valid.
     */
    public void OnGotCommonUserData(int type, byte[] data, int payload_lenth, String json) {
        AppMethodBeat.i(36965);
        data_listener.OnGotCommonUserData(type, data, payload_lenth, json);
        AppMethodBeat.o(36965);
    }

}
