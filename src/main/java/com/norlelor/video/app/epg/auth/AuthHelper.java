package com.norlelor.video.app.epg.auth;

/**
 * Operator (IPTV) authentication info that the content API client sends. No operator
 * authentication SDK is joined to this build, so there is none (null).
 */
public class AuthHelper {
    public static Object getAuthInfo() {
        return null;
    }
}
