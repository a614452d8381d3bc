package com.norlelor.video.lib.share.pingback2.interceptor;

import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;

/**
 * Looks at a pingback just before it is sent and may add parameters to it. Returning true stops
 * the pingback: it is not sent and later interceptors do not see it; false lets it go on.
 */
public interface PingbackInterceptor {
    boolean intercept(PingbackPoster poster);
}
