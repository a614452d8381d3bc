package com.norlelor.video.lib.share.data.vipuser;

import java.util.List;

/**
 * The VIP rights answer: code "A00000" on success, the rights in data, and the raw body in
 * response (kept to be stored as it came).
 */
public class VipInfoResult {
    public String code;
    public String msg;
    public List<VipInfo> data;
    public transient String response;
}
