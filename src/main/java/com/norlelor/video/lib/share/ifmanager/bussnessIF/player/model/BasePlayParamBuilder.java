/*
 * Holds the values the base player page starts with, read through getters and set through setters
 * that return the builder for chaining. Ints start at 0, booleans at false and references at null,
 * so any value a caller skips reaches the player page with that default. The cloud-cinema values
 * (ticket use, rights, enter type, short-video support) travel alongside the album and the play
 * list.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

/**
 * What the base player page is started with: the album, the play list, its order, and where the play came from.
 */
public class BasePlayParamBuilder {
    private Album mAlbumInfo;
    private PlayParams mPlayParams;
    private int mPlayOrder;
    private String mFrom;
    private String mBuySource;
    private String mTabSource;
    private boolean mClearTaskFlag;
    private boolean mUseTicket;
    private boolean mNeedEmpower;
    private int mEnterType;
    private boolean mSupportCloudCinemaShort;

    public Album getAlbumInfo() {
        return mAlbumInfo;
    }

    /**
     * The reference is stored as given; the album is not copied here, so later changes to it show
     * through the builder.
     */
    public BasePlayParamBuilder setAlbumInfo(Album albumInfo) {
        mAlbumInfo = albumInfo;
        return this;
    }

    public PlayParams getPlayParams() {
        return mPlayParams;
    }

    public BasePlayParamBuilder setPlayParams(PlayParams playParams) {
        mPlayParams = playParams;
        return this;
    }

    public int getPlayOrder() {
        return mPlayOrder;
    }

    /**
     * Stored as given, with no range check.
     */
    public BasePlayParamBuilder setPlayOrder(int playOrder) {
        mPlayOrder = playOrder;
        return this;
    }

    public String getFrom() {
        return mFrom;
    }

    public BasePlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public String getBuySource() {
        return mBuySource;
    }

    public BasePlayParamBuilder setBuySource(String buySource) {
        mBuySource = buySource;
        return this;
    }

    public String getTabSource() {
        return mTabSource;
    }

    public BasePlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }

    public boolean isClearTaskFlag() {
        return mClearTaskFlag;
    }

    public BasePlayParamBuilder setClearTaskFlag(boolean clearTaskFlag) {
        mClearTaskFlag = clearTaskFlag;
        return this;
    }

    /** Whether the play uses the user's cloud-cinema ticket. */
    public boolean isUseTicket() {
        return mUseTicket;
    }

    public BasePlayParamBuilder setUseTicket(boolean useTicket) {
        mUseTicket = useTicket;
        return this;
    }

    /** Whether the player must first obtain the rights to play (use the ticket). */
    public boolean isNeedEmpower() {
        return mNeedEmpower;
    }

    public BasePlayParamBuilder setNeedEmpower(boolean needEmpower) {
        mNeedEmpower = needEmpower;
        return this;
    }

    /** How the player page was entered (for example 57/58: cloud cinema, signed in or not). */
    public int getEnterType() {
        return mEnterType;
    }

    /**
     * Any int is accepted; nothing here ties it to the enter types named above.
     */
    public BasePlayParamBuilder setEnterType(int enterType) {
        mEnterType = enterType;
        return this;
    }

    public boolean isSupportCloudCinemaShort() {
        return mSupportCloudCinemaShort;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain and needs
     * a statement of its own.
     */
    public void setSupportCloudCinemaShort(boolean supportCloudCinemaShort) {
        mSupportCloudCinemaShort = supportCloudCinemaShort;
    }

    @Override
    public String toString() {
        // Concatenates each listed field, printing null references as "null" rather than throwing.
        return "BasePlayParamBuilder{" + "albumInfo=" + mAlbumInfo + ", playParams=" + mPlayParams + ", playOrder=" + mPlayOrder + ", from=" + mFrom + ", buySource=" + mBuySource + ", tabSource=" + mTabSource + ", clearTaskFlag=" + mClearTaskFlag + ", useTicket=" + mUseTicket + ", needEmpower=" + mNeedEmpower + ", enterType=" + mEnterType + "}";
    }
}
