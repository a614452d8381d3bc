package com.norlelor.video.lib.share.uikit2.data;

import com.norlelor.video.lib.share.data.vipuser.VipInfo;

/** The signed-in user's VIP memberships the "My" card shows: the TV VIP and the sports VIP. */
public class MyUserInfoVipInfo {
    public VipInfo tvVipInfo;
    public VipInfo sportVipInfo;

    @Override
    public String toString() {
        return "MyUserInfoVipInfo{tvVipInfo=" + tvVipInfo + ", sportVipInfo=" + sportVipInfo + "}";
    }
}
