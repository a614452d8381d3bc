package com.norlelor.video.lib.share.detail.data.model;

import com.norlelor.video.lib.share.detail.data.response.BannerInfo;

/**
 * The banner (tab) shown on a detail page.
 */
public class BannerEntity {
    /** The banner's button: where it leads (its link type). */
    public BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean buttonPosition;
    /** The banner's cover: the cashier codes (fc, fv) it asks the cashier page for. */
    public BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean coverPosition;
}
