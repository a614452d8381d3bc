/*
 * Plain mutable holder for a login flag, a VIP flag, a millisecond time and a cookie string. The
 * two-argument constructor stamps the time; the setters can later overwrite any field.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;

public class UserInfo {

    int isLogin;
    int isVip;
    long time;
    /**
     * Only set through setCookie, so it stays null after either constructor until that is called.
     */
    String cookie;

    /**
     * Leaves both flags and time at 0 and the cookie null; callers fill them with the setters.
     */
    public UserInfo() {
    }

    public UserInfo(int isLogin, int isVip) {
        // The AppMethodBeat i/o calls with the same id bracket the constructor body; keep them
        // paired if the body changes.
        AppMethodBeat.i(5200);
        this.isLogin = isLogin;
        this.isVip = isVip;
        // The time comes from DeviceUtils.getServerTimeMillis() at construction, so it records
        // when this object was built, not when the flags were fetched.
        this.time = DeviceUtils.getServerTimeMillis();
        AppMethodBeat.o(5200);
    }

    public int getIsLogin() {
        return this.isLogin;
    }

    public int getIsVip() {
        return this.isVip;
    }

    public long getTime() {
        return this.time;
    }

    public void setIsLogin(int login) {
        this.isLogin = login;
    }

    public void setIsVip(int vip) {
        this.isVip = vip;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCookie(String authcookie) {
        this.cookie = authcookie;
    }

    public String getCookie() {
        return this.cookie;
    }
}
