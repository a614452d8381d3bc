package com.norlelor.video.lib.share.detail.data.model;

/**
 * How the content of a detail page is bought.
 */
public class ContentBuyInfo {
    /** The cashier code (fc) the content is sold under. */
    public String code = "";
    /** The content is included in the diamond VIP. */
    public boolean diamondVip;
}
