package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

/**
 * The activity to show after login (the "after_login" position of the target activity service).
 */
public class LoginOperateData {
    public String action;
    public String activityId;
    public String activityUrl;
    public String picUrl;
}
