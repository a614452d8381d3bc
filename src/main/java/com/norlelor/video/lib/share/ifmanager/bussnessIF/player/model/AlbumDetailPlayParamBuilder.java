/*
 * Holds the values the album detail page starts with, in fields set through chained setters. Each
 * setter stores its value and returns the builder, so a caller can write new
 * AlbumDetailPlayParamBuilder().setAlbumInfo(album).setFrom(from). References left unset stay null
 * and isComplete stays false.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

/**
 * What the album detail page is started with: the album, the play list, whether the album is complete, and where the play came from.
 */
public class AlbumDetailPlayParamBuilder {
    /** The kind of detail page to open (4: from a PUGC short video). */
    public int mDetailType;
    /**
     * mDetailType has no setter and is assigned directly on the field; it stays 0 unless a caller
     * assigns it.
     */
    private Album mAlbumInfo;
    private PlayParams mPlayParam;
    private boolean mIsComplete;
    private String mFrom;
    private String mBuySource;
    private String mTabSource;

    public Album getAlbumInfo() {
        return mAlbumInfo;
    }

    public AlbumDetailPlayParamBuilder setAlbumInfo(Album albumInfo) {
        mAlbumInfo = albumInfo;
        return this;
    }

    public PlayParams getPlayParam() {
        return mPlayParam;
    }

    public AlbumDetailPlayParamBuilder setPlayParam(PlayParams playParam) {
        mPlayParam = playParam;
        return this;
    }

    public boolean isComplete() {
        return mIsComplete;
    }

    public AlbumDetailPlayParamBuilder setIsComplete(boolean isComplete) {
        mIsComplete = isComplete;
        return this;
    }

    public String getFrom() {
        return mFrom;
    }

    public AlbumDetailPlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public String getBuySource() {
        return mBuySource;
    }

    public AlbumDetailPlayParamBuilder setBuySource(String buySource) {
        mBuySource = buySource;
        return this;
    }

    public String getTabSource() {
        return mTabSource;
    }

    public AlbumDetailPlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }

    @Override
    public String toString() {
        // Each field is concatenated with string conversion, so a null album or play list prints
        // as "null" rather than throwing.
        return "AlbumDetailPlayParamBuilder{" + "albumInfo=" + mAlbumInfo + ", playParam=" + mPlayParam + ", isComplete=" + mIsComplete + ", from=" + mFrom + ", buySource=" + mBuySource + ", tabSource=" + mTabSource + "}";
    }
}
