/*
 * Gathers the values of a pushed play through chained setters that each store one field and return
 * this same object, read back through plain getters. Nothing is checked, defaulted or copied:
 * unset fields stay null, and the extend json and multi-screen params are the caller's objects, so
 * changes made to them later show through here. The last three fields match those of the live play
 * values.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model;

import com.norlelor.video.lib.share.common.model.multiscreen.MultiScreenParams;
import com.norlelor.video.lib.share.push.multiscreen.MultiscreenObjects;

/**
 * What the player page is started with when a phone pushes a video: the push's extend json, session and multi-screen params, and where the play came from.
 */
public class PushPlayParamBuilder {
    private MultiscreenObjects.PushExtendJson mPushExtendJson;
    private String mSession;
    private MultiScreenParams mMultiScreenParams;
    private String mFrom;
    private String mBuySource;
    private String mTabSource;

    public MultiscreenObjects.PushExtendJson getPushExtendJson() {
        return mPushExtendJson;
    }

    /**
     * Returns this, so a caller can chain
     * setPushExtendJson(json).setSession(session).setFrom(from).
     */
    public PushPlayParamBuilder setPushExtendJson(MultiscreenObjects.PushExtendJson pushExtendJson) {
        mPushExtendJson = pushExtendJson;
        return this;
    }

    public String getSession() {
        return mSession;
    }

    /**
     * A null session is stored as is.
     */
    public PushPlayParamBuilder setSession(String session) {
        mSession = session;
        return this;
    }

    public MultiScreenParams getMultiScreenParams() {
        return mMultiScreenParams;
    }

    public PushPlayParamBuilder setMultiScreenParams(MultiScreenParams multiScreenParams) {
        mMultiScreenParams = multiScreenParams;
        return this;
    }

    public String getFrom() {
        return mFrom;
    }

    public PushPlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public String getBuySource() {
        return mBuySource;
    }

    public PushPlayParamBuilder setBuySource(String buySource) {
        mBuySource = buySource;
        return this;
    }

    public String getTabSource() {
        return mTabSource;
    }

    public PushPlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }

    @Override
    public String toString() {
        // Meant for logging; the nested objects print through their own toString and unset fields
        // as null.
        return "PushPlayParamBuilder{" + "pushExtendJson=" + mPushExtendJson + ", session=" + mSession + ", multiScreenParams=" + mMultiScreenParams + ", from=" + mFrom + ", buySource=" + mBuySource + ", tabSource=" + mTabSource + "}";
    }
}
