package com.norlelor.video.lib.share.detail.data.model;

/**
 * How the content of a detail page is bought.
 */
public class ContentBuyInfo {
    /** The cashier code (fc) the content is sold under. */
    public String code = "";
    /** The content is included in the diamond VIP. */
    public boolean diamondVip;
    /** The content is on line (a cloud film that plays), and the user already has the right to watch it. */
    public boolean isOnline;
    public boolean authorized;
    /** The user's cinema tickets that can be used for it, and the user's coupons (a count text). */
    public int ticketCount;
    public String couponCount;
    /** Prices in cents: the sale price, the VIP price and the original price. */
    public String price;
    public String vipPrice;
    public String costPrice;
}
