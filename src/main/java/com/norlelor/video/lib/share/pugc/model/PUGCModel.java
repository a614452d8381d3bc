package com.norlelor.video.lib.share.pugc.model;

import com.norlelor.tvapi.tv2.model.Album;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * One short video of a PUGC list: the playable video, its uploader (the empty model when it has
 * none) and the card's recommendation pingback.
 */
public class PUGCModel {
    private IVideo video;
    private UpUserModel upUser;
    private JSONObject cardPingback;

    public PUGCModel() {
        this(null, UpUserModel.empty());
    }

    public PUGCModel(IVideo video) {
        this(video, UpUserModel.empty());
    }

    public PUGCModel(IVideo video, UpUserModel upUser) {
        this.video = video;
        this.upUser = upUser == null ? UpUserModel.empty() : upUser;
    }

    public IVideo getVideo() {
        return video;
    }

    public void setVideo(IVideo video) {
        this.video = video;
    }

    /** The album of the item's video, or null without a video. */
    public Album getAlbum() {
        return video == null ? null : video.getAlbum();
    }

    public UpUserModel getUpUser() {
        return upUser;
    }

    public void setUpUser(UpUserModel upUser) {
        this.upUser = upUser;
    }

    public JSONObject getCardPingback() {
        return cardPingback;
    }

    public void setCardPingback(JSONObject cardPingback) {
        this.cardPingback = cardPingback;
    }
}
