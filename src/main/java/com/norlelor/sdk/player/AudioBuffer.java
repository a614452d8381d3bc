/*
 * Carries one chunk of audio bytes with its length and a JSON info string. The three-argument
 * constructor parses that string once into duration, url and sample format fields, which then have
 * only getters. The no-argument constructor leaves those fields at their defaults, and setInfo
 * stores the new string without parsing it again.
 */
package com.norlelor.sdk.player;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioBuffer {

    private int length;
    private byte[] buffer;
    private String info;
    private int duration;
    private String url;
    private int sampleBit;
    private int sampleRate;
    private int channelCount;

    public AudioBuffer() {
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getSampleBit() {
        return sampleBit;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /**
     * len is stored as given, apart from buff.length. buff is kept by reference, so later writes
     * by the caller show through getBuffer.
     */
    public AudioBuffer(int len, byte[] buff, String track_info) {
        AppMethodBeat.i(1116);
        length = len;
        buffer = buff;
        info = track_info;
        // Null or empty info skips parsing and leaves duration, url and the sample fields at 0 or
        // null; each key is read only when present.
        if(!TextUtils.isEmpty(info)){
            try {
                JSONObject json = new JSONObject(info);
                if(json.has("duration")){
                    duration = json.getInt("duration");
                }
                if(json.has("url")){
                    url = json.getString("url");
                }
                if(json.has("sample_bits")) {
                    sampleBit = json.getInt("sample_bits");
                }
                if(json.has("sample_rate")) {
                    sampleRate = json.getInt("sample_rate");
                }
                if(json.has("channel_count")) {
                    channelCount = json.getInt("channel_count");
                }
            } catch (JSONException e) {
                // Parsing stops at the first bad value and keeps what was read before it. For
                // example, sample_rate "abc" leaves duration, url and sampleBit set, while
                // sampleRate and channelCount stay 0.
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(1116);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(1211);
        String audioBuffer = "AudioBuffer{" +
                "mLength=" + length +
                ", mInfo='" + info + '\'' +
                ", mDuration=" + duration +
                ", mUrl='" + url + '\'' +
                ", mSampleBit=" + sampleBit +
                ", mSampleRate=" + sampleRate +
                ", mChannelCount=" + channelCount +
                '}';
        AppMethodBeat.o(1211);
        return audioBuffer;
    }
}
