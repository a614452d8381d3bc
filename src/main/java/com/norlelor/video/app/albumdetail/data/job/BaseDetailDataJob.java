/*
 * Holds a BannerEntity returned by getDetailData; the protected constructor passes null to
 * BannerJobBase.
 */
package com.norlelor.video.app.albumdetail.data.job;

import com.norlelor.video.lib.share.detail.data.model.BannerEntity;

public class BaseDetailDataJob extends BannerJobBase {
    private BannerEntity detailData;

    public BannerEntity getDetailData() {
        return this.detailData;
    }

    protected BaseDetailDataJob() {
        super(null);
    }
}
