/*
 * Carries the values of a QR code push through chained setters that each store one field and
 * return this same object, read back by plain getters. The enum tells a live push from an
 * on-demand one; nothing ties the video list to it or checks it, so the list may be null or empty
 * whatever the type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model;

import java.util.List;

/**
 * What the player is started with when a QR code scan pushes videos: live or on-demand, the video ids, title, platform and auth.
 */
public class QRCodePushParamBuilder {
    /**
     * The two kinds a push can be; the type stays null until setPushType is called.
     */
    public enum PushType {
        PUSH_QRCODE_LIVE,
        PUSH_QRCODE_VOD
    }

    private PushType mPushType;
    private List<String> mQRCodeVideoList;
    private String mPushTitle;
    private String mPlatform;
    private String mAuth;
    /**
     * A primitive, so it reads false until setOpenforOversea(true) is called.
     */
    private boolean mOpenforOversea;
    private String mTabSrc;

    public PushType getPushType() {
        return mPushType;
    }

    public QRCodePushParamBuilder setPushType(PushType pushType) {
        mPushType = pushType;
        return this;
    }

    public List<String> getQRCodeVideoList() {
        return mQRCodeVideoList;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public QRCodePushParamBuilder setQRCodeVideoList(List<String> qRCodeVideoList) {
        mQRCodeVideoList = qRCodeVideoList;
        return this;
    }

    public String getPushTitle() {
        return mPushTitle;
    }

    public QRCodePushParamBuilder setPushTitle(String pushTitle) {
        mPushTitle = pushTitle;
        return this;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public QRCodePushParamBuilder setPlatform(String platform) {
        mPlatform = platform;
        return this;
    }

    public String getAuth() {
        return mAuth;
    }

    public QRCodePushParamBuilder setAuth(String auth) {
        mAuth = auth;
        return this;
    }

    public boolean isOpenforOversea() {
        return mOpenforOversea;
    }

    public QRCodePushParamBuilder setOpenforOversea(boolean openforOversea) {
        mOpenforOversea = openforOversea;
        return this;
    }

    public String getTabSrc() {
        return mTabSrc;
    }

    public QRCodePushParamBuilder setTabSrc(String tabSrc) {
        mTabSrc = tabSrc;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field for logging, the auth value and the boolean included.
        return "QRCodePushParamBuilder{" + "pushType=" + mPushType + ", qRCodeVideoList=" + mQRCodeVideoList + ", pushTitle=" + mPushTitle + ", platform=" + mPlatform + ", auth=" + mAuth + ", openforOversea=" + mOpenforOversea + ", tabSrc=" + mTabSrc + "}";
    }
}
