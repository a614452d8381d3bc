package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of a partner (open id) login: the signed-in user's cookie and uid. */
public class PartnerLoginResult extends ApiResult {
    public Data data;

    public static class Data {
        public LoginUserInfo loginUserInfo;
    }

    public static class LoginUserInfo {
        public String authcookie;
        public String uid;
    }
}
