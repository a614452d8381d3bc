package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.User;

/** Answer carrying the signed-in user ("data") and the raw answer text ("response"). */
public class ActivationCodeInfoResult extends ApiResult {
    public User data;
    public String response = "";

    public User getUser() {
        return data;
    }
}
