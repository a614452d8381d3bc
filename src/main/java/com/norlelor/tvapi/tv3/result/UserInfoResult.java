package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.User;

public class UserInfoResult extends ApiResult {
    /** The signed-in user (cookie, profile, VIP). */
    public User data;

    public User getUser() {
        return data;
    }
}
