/*
 * Pairs one VideoStream with one AudioStream and answers questions about the pair. Each getter
 * asks the stream that holds the value and falls back to a fixed value when that stream is null:
 * -1 for bid and codec, 0 for other numbers, null for lists and language, false for the mixed view
 * scene. clone copies both streams, so a copy can be changed apart from the original.
 */
package com.norlelor.sdk.player;

import java.util.List;

/**
 * One playable stream: a video stream paired with an audio stream. The getters read through to
 * the stream that owns the value.
 */
public class BitStream implements Cloneable {
    /**
     * The setters can replace either stream or set it to null; every getter below checks for null
     * first.
     */
    private VideoStream mVideoStream;
    private AudioStream mAudioStream;

    /**
     * The no-argument constructor starts with new, empty streams, so its getters return the
     * streams' own defaults rather than the null fallbacks.
     */
    public BitStream() {
        this(new VideoStream(), new AudioStream());
    }

    public BitStream(VideoStream videoStream, AudioStream audioStream) {
        this.mVideoStream = videoStream;
        this.mAudioStream = audioStream;
    }

    /**
     * The bid of a stream, or -1 when there is none.
     */
    public static int getBid(BitStream bitStream) {
        // The static form accepts a null BitStream. A BitStream whose video stream is null also
        // gives -1 through getBid.
        if (bitStream == null) {
            return -1;
        }
        return bitStream.getBid();
    }

    public VideoStream getVideoStream() {
        return mVideoStream;
    }

    public void setVideoStream(VideoStream videoStream) {
        this.mVideoStream = videoStream;
    }

    public AudioStream getAudioStream() {
        return mAudioStream;
    }

    public void setAudioStream(AudioStream audioStream) {
        this.mAudioStream = audioStream;
    }

    public int getDefinition() {
        return mVideoStream == null ? 0 : mVideoStream.getDefinition();
    }

    public int getBid() {
        return mVideoStream == null ? -1 : mVideoStream.getBid();
    }

    public int getBr() {
        return mVideoStream == null ? 0 : mVideoStream.getBr();
    }

    public int getCodecType() {
        return mVideoStream == null ? -1 : mVideoStream.getCodecType();
    }

    public int getDynamicRangeType() {
        return mVideoStream == null ? 0 : mVideoStream.getDynamicRangeType();
    }

    public int getFrameRate() {
        return mVideoStream == null ? 0 : mVideoStream.getFrameRate();
    }

    public int getViewSceneId() {
        return mVideoStream == null ? 0 : mVideoStream.getViewSceneId();
    }

    public boolean isMixViewScene() {
        return mVideoStream != null && mVideoStream.isMixViewScene();
    }

    public int getVideoPreviewTime() {
        return mVideoStream == null ? 0 : mVideoStream.getVideoPreviewTime();
    }

    public int getBenefitType() {
        return mVideoStream == null ? 0 : mVideoStream.getBenefitType();
    }

    /**
     * Null when there is no video stream, so a caller has to check for null as well as for an
     * empty list.
     */
    public List<Integer> getVideoSupportVipType() {
        return mVideoStream == null ? null : mVideoStream.getVipTypes();
    }

    public int getAudioType() {
        return mAudioStream == null ? 0 : mAudioStream.getAudioType();
    }

    public int getChannelType() {
        return mAudioStream == null ? 0 : mAudioStream.getChannelType();
    }

    public String getLanguageId() {
        return mAudioStream == null ? null : mAudioStream.getLanguageId();
    }

    public List<Integer> getAudioSupportVipType() {
        return mAudioStream == null ? null : mAudioStream.getVipTypes();
    }

    /**
     * Deep copy: the copy gets its own video and audio stream objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the two references; the reassignments below give the copy its
        // own stream objects, so changing a stream of the copy leaves the original's streams
        // unchanged.
        BitStream copy = (BitStream) super.clone();
        if (mVideoStream != null) {
            copy.mVideoStream = (VideoStream) mVideoStream.clone();
        }
        if (mAudioStream != null) {
            copy.mAudioStream = (AudioStream) mAudioStream.clone();
        }
        return copy;
    }

    @Override
    public String toString() {
        // A null stream prints as "null".
        return "BitStream{video=" + mVideoStream + ", audio=" + mAudioStream + "}";
    }
}
