package com.norlelor.video.lib.share.ifimpl.ucenter.account.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A device ("old help") account purchase as the help-parent page reports it: where it was bought
 * from, the account's uid and cookie, the kind of purchase ("openaccount" for the first one), the
 * VIP deadline and its superscript.
 */
public class PayLoginData {
    public String from;
    public String userId;
    public String cookie;
    public String type;
    public long deadline;
    public String superscript;

    public PayLoginData() {
    }

    /**
     * Reads the H5 message; unreadable text leaves every field empty.
     */
    public PayLoginData(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (Exception e) {
            object = null;
        }
        if (object == null) {
            return;
        }
        from = object.getString("from");
        userId = object.getString("uid");
        cookie = object.getString("authCookie");
        type = object.getString("type");
        superscript = object.getString("superscript");
        Long time = object.getLong("deadline");
        deadline = time == null ? 0L : time;
    }

    public String getCookie() {
        return cookie;
    }

    public String getType() {
        return type;
    }
}
