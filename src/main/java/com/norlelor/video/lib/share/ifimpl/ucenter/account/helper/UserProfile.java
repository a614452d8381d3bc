/*
 * Plain field holder for the passport profile; toString prints only uid, username and nickname,
 * keeping phone, email and registration fields out of logs.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

/**
 * The passport user profile ("userinfo" of the user info answer).
 */
public class UserProfile {
    public long uid;
    public String uid_str;
    public String username;
    public String nickname;
    public String phone;
    public String email;
    public String icon;
    public String birthday;
    public String city;
    public String reg_ip;
    public int account_type;

    @Override
    public String toString() {
        return "UserProfile{uid=" + uid + ", username=" + username + ", nickname=" + nickname + "}";
    }
}
