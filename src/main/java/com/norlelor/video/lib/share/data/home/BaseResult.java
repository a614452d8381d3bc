package com.norlelor.video.lib.share.data.home;

/**
 * The envelope every passport answer shares: code ("A00000" on success) and msg.
 */
public class BaseResult {
    public String code;
    public String msg;
}
