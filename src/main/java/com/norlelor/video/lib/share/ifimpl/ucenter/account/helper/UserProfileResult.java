/*
 * Holds a serializable user-profile response, with code and message defaulting to empty strings,
 * and turns its nested profile into the shared User model. getUserProfile follows data to userinfo
 * and returns null when data is absent. toUser copies the profile fields into a CommonUserInfo.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.result.model.CommonUserInfo;
import com.norlelor.tvapi.tv3.result.model.User;

import java.io.Serializable;

public class UserProfileResult implements Serializable {
    private static final long serialVersionUID = 1;
    public UserInfoData data;
    public String response;
    public String code = "";
    public String msg = "";

    public static class UserInfoData {
        public UserProfile userinfo;
    }

    public UserProfile getUserProfile() {
        if (this.data != null) {
            return this.data.userinfo;
        }
        return null;
    }

    public User toUser() {
        AppMethodBeat.i(41596);
        User user = new User();
        UserProfile profile = getUserProfile();
        // With no profile, toUser returns a new User with no userinfo assigned, never null.
        if (profile == null) {
            AppMethodBeat.o(41596);
            return user;
        }
        CommonUserInfo commonUserInfo = new CommonUserInfo();
        commonUserInfo.birthday = profile.birthday;
        commonUserInfo.city = profile.city;
        commonUserInfo.email = profile.email;
        commonUserInfo.icon = profile.icon;
        commonUserInfo.nickname = profile.nickname;
        commonUserInfo.phone = profile.phone;
        commonUserInfo.regip = profile.reg_ip;
        // The numeric uid and account_type become strings through String.valueOf, so a uid of 123
        // gives "123". The string form uid_str goes to suid.
        commonUserInfo.uid = String.valueOf(profile.uid);
        commonUserInfo.suid = profile.uid_str;
        commonUserInfo.user_name = profile.username;
        commonUserInfo.accountType = String.valueOf(profile.account_type);
        user.userinfo = commonUserInfo;
        AppMethodBeat.o(41596);
        return user;
    }
}
