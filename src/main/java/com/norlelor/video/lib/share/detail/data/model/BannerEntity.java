package com.norlelor.video.lib.share.detail.data.model;

import com.norlelor.video.lib.share.detail.data.response.BannerInfo;

/**
 * The banner (tab) shown on a detail page.
 */
public class BannerEntity {
    /** The load (the detail job's load type) that brought this banner. */
    public long loadType;
    /** The banner's first button (the VIP button's place): where it leads and how it looks. */
    public BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean buttonPosition1;
    /** The banner's second button. */
    public BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean.DetailBean buttonPosition2;
    /** The banner's cover of the first button: the cashier codes (fc, fv) it asks the cashier page for. */
    public BannerInfo.DataBean.InterfaceDataBean.RespDataBean.CoversBean covers;
}
