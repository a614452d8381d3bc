package com.norlelor.tvapi.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** Answer of the device registration: the device's id, the secret used as authorization, DRM flag. */
public class RegisterResult extends ApiResult {
    public String uniqueId = "";
    public String secret = "";
    public long expiredIn;
    public int drmEnabled;
}
