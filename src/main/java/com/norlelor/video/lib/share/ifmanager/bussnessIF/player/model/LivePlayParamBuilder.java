/*
 * Collects the live play values through chained setters, each storing one field and returning this
 * same object, and hands them back through plain getters. No setter checks or copies its argument,
 * so an unset field stays null and a later change to the caller's list shows here too.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model;

import com.norlelor.tvapi.tv2.model.Album;
import java.util.List;

/**
 * What the live player page is started with: the live album, the flower (gift) list, and where the play came from.
 */
public class LivePlayParamBuilder {
    private Album mLiveAlbum;
    private List<Album> mFlowerList;
    private String mFrom;
    private String mBuySource;
    private String mTabSource;

    public Album getLiveAlbum() {
        return mLiveAlbum;
    }

    /**
     * Returns this, so calls chain as new
     * LivePlayParamBuilder().setLiveAlbum(album).setFrom(from).
     */
    public LivePlayParamBuilder setLiveAlbum(Album liveAlbum) {
        mLiveAlbum = liveAlbum;
        return this;
    }

    public List<Album> getFlowerList() {
        return mFlowerList;
    }

    public LivePlayParamBuilder setFlowerList(List<Album> flowerList) {
        mFlowerList = flowerList;
        return this;
    }

    public String getFrom() {
        return mFrom;
    }

    public LivePlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public String getBuySource() {
        return mBuySource;
    }

    public LivePlayParamBuilder setBuySource(String buySource) {
        mBuySource = buySource;
        return this;
    }

    public String getTabSource() {
        return mTabSource;
    }

    public LivePlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }

    @Override
    public String toString() {
        // Meant for logging; each field prints through its own toString, and an unset one prints
        // as null.
        return "LivePlayParamBuilder{" + "liveAlbum=" + mLiveAlbum + ", flowerList=" + mFlowerList + ", from=" + mFrom + ", buySource=" + mBuySource + ", tabSource=" + mTabSource + "}";
    }
}
