package com.norlelor.video.app.pugc.api.data;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.io.Serializable;

/**
 * A PUGC uploader as the PUGC pages show it: who (uid, name, picture, marks), whether the user
 * follows them, and the recommendation pingbacks that came with the item.
 */
public class UpUserModel implements Serializable {
    public long uid;
    public String nickName = "";
    public String picUrl = "";
    public String authMark = "";
    public String authDesc = "";
    public String intro = "";
    public long fansNum;
    public JSONObject pingback;
    public JSONObject cardPingback;
    private boolean followed;
    /** Whether following this uploader may bring up similar uploaders (off for those shown as similar). */
    private boolean similarEnabled = true;

    /** The placeholder of an item without an uploader (uid 0). */
    public static UpUserModel empty() {
        return new UpUserModel();
    }

    /** The uploader an EPG record names, or null. */
    public static UpUserModel getFromEPGData(EPGData epgData) {
        if (epgData == null) {
            return null;
        }
        return getFromEPGData(epgData.upUser);
    }

    /** The uploader of an EPG record's uploader entry, or null. */
    public static UpUserModel getFromEPGData(EPGData.UpUserModel upUser) {
        if (upUser == null) {
            return null;
        }
        UpUserModel model = new UpUserModel();
        model.uid = upUser.uid;
        model.nickName = upUser.nickName;
        model.picUrl = upUser.picUrl;
        model.authMark = upUser.authMark;
        model.followed = upUser.isFollowed;
        return model;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isSimilarEnabled() {
        return similarEnabled;
    }

    public void setSimilarEnabled(boolean similarEnabled) {
        this.similarEnabled = similarEnabled;
    }

    /** A copy of this uploader, so that a request can change it while the shown one stays. */
    public UpUserModel copy() {
        UpUserModel model = new UpUserModel();
        model.uid = uid;
        model.nickName = nickName;
        model.picUrl = picUrl;
        model.authMark = authMark;
        model.authDesc = authDesc;
        model.intro = intro;
        model.fansNum = fansNum;
        model.pingback = pingback;
        model.cardPingback = cardPingback;
        model.followed = followed;
        model.similarEnabled = similarEnabled;
        return model;
    }

    public boolean isEmptyItem() {
        return uid <= 0;
    }

    public boolean isNotEmptyItem() {
        return !isEmptyItem();
    }

    @Override
    public String toString() {
        return "UpUserModel{uid=" + uid + ", nickName='" + nickName + "', followed=" + followed + '}';
    }
}
