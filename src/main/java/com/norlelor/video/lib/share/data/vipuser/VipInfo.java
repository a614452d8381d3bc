package com.norlelor.video.lib.share.data.vipuser;

import com.norlelor.tvapi.tv3.result.model.DeadLine;

/**
 * One VIP right of the user, as the VIP rights service answers it. status "1" is in force, "0"
 * and "2" have lapsed; vipTypeGroup names the product line ("tv_vip_info", "tv_sport_vip", ...).
 */
public class VipInfo {
    public String vipType;
    public String vipTypeName;
    public String vipTypeGroup;
    public String status;
    public String superscript;
    public String autoRenew;
    public int paidSign;
    public DeadLine deadline;

    @Override
    public String toString() {
        return "VipInfo{group=" + vipTypeGroup + ", type=" + vipType + ", status=" + status + "}";
    }
}
