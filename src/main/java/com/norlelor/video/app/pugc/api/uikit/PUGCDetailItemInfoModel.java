package com.norlelor.video.app.pugc.api.uikit;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig;
import com.norlelor.video.app.pugc.api.data.RecDataV2;
import com.norlelor.video.app.pugc.api.data.UpUserModel;

/**
 * The model of one video item of a PUGC video card: its video (album), the feed's recommendation
 * data, the list's item config, its uploader and its index in the card's play list.
 */
public class PUGCDetailItemInfoModel extends ItemInfoModel {
    private Album album;
    private RecDataV2 recDataV2;
    private PUGCDetailListItemConfig config;
    private UpUserModel upUserModel;
    private int videoIndex = -1;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public RecDataV2 getRecDataV2() {
        return recDataV2;
    }

    public void setRecDataV2(RecDataV2 recDataV2) {
        this.recDataV2 = recDataV2;
    }

    public PUGCDetailListItemConfig getConfig() {
        return config;
    }

    public void setConfig(PUGCDetailListItemConfig config) {
        this.config = config;
    }

    public UpUserModel getUpUserModel() {
        return upUserModel;
    }

    public void setUpUserModel(UpUserModel upUserModel) {
        this.upUserModel = upUserModel;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }
}
