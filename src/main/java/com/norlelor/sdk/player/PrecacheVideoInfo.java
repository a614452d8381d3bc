/*
 * Names one video to fetch ahead of playback by its album, tv and video ids, the bit stream level
 * and definition to fetch at, and a start time. The full constructor sets all six values at once,
 * and no setter exists here, so a built object never changes.
 */
package com.norlelor.sdk.player;

/**
 * A video to download ahead of playing it, at the given bit stream level or definition.
 */
public class PrecacheVideoInfo {
    private String mAlbumId;
    private String mTvId;
    private String mVid;
    private int mBitStreamLevel;
    private int mDefinition;
    private long mStartTime;

    /**
     * Every field keeps its default: null ids, and 0 for level, definition and start time.
     */
    public PrecacheVideoInfo() {
    }

    /**
     * Values are stored as given, with no check of ranges or nulls.
     */
    public PrecacheVideoInfo(String albumId, String tvId, String vid, int bitStreamLevel, int definition, long startTime) {
        this.mAlbumId = albumId;
        this.mTvId = tvId;
        this.mVid = vid;
        this.mBitStreamLevel = bitStreamLevel;
        this.mDefinition = definition;
        this.mStartTime = startTime;
    }

    public String getAlbumId() {
        return mAlbumId;
    }

    public String getTvId() {
        return mTvId;
    }

    public String getVid() {
        return mVid;
    }

    public int getBitStreamLevel() {
        return mBitStreamLevel;
    }

    public int getDefinition() {
        return mDefinition;
    }

    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public String toString() {
        return "PrecacheVideoInfo{albumId=" + mAlbumId + ", tvId=" + mTvId + ", vid=" + mVid + ", level=" + mBitStreamLevel
                + ", definition=" + mDefinition + ", startTime=" + mStartTime + "}";
    }
}
