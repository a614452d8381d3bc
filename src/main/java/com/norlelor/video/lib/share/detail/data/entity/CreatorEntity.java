package com.norlelor.video.lib.share.detail.data.entity;

import com.norlelor.video.lib.share.pugc.model.SnsDetailInfoModel;

/**
 * The creator (uploader) of the album a detail page shows, as the uploader detail service
 * describes them.
 */
public class CreatorEntity extends SnsDetailInfoModel.DetailData {
}
