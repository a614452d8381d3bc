package com.norlelor.tvapi.tv3.result.model;

import com.norlelor.tvapi.type.UserType;

public class User {
    public String authcookie;
    public CommonUserInfo userinfo;
    public GalaVipInfo vip_info;
    /** "1" when the passport marks the account as needing a safety check. */
    public String insecure_account;

    public GalaVipInfo getGalaVipInfo() {
        return vip_info;
    }

    public boolean isInsecureAccount() {
        return "1".equals(insecure_account);
    }

    /**
     * The user's VIP kind from vip_info; null when the answer has none.
     */
    public UserType getUserType() {
        if (vip_info == null) {
            return null;
        }
        UserType userType = new UserType();
        userType.setGold("1".equals(vip_info.type));
        userType.setSilver("3".equals(vip_info.type));
        userType.setPlatinum("4".equals(vip_info.type));
        userType.setLitchi("5".equals(vip_info.type));
        userType.setExpire(!"1".equals(vip_info.status));
        return userType;
    }
}
