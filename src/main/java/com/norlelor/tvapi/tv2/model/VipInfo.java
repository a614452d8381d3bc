package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/** Pay state of an album and its episodes: marks ("payMark": 0 free, 1 VIP, 2 pay per view, 3 coupon). */
public class VipInfo implements Serializable {
    public int payMark;
    public String payMarkUrl = "";
    public int epPayMark;
    public String epPayMarkUrl = "";
    public String tvVipInfo = "";
    public String sportVipInfo = "";
    public int isVip;
    public int isTvod;
    public int isCoupon;
    public int isPkg;
    public int epIsVip;
    public int epIsTvod;
    public int epIsCoupon;
    public int epIsPkg;
}
