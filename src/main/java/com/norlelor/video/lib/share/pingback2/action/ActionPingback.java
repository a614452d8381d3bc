package com.norlelor.video.lib.share.pingback2.action;

import com.norlelor.video.lib.share.pingback2.interceptor.PingbackInterceptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A pingback of a user action, built by chained calls: its type (t), the page (rpage), block,
 * rseat, position, c1, r, bstp and any other parameter. On send the parameters go into a
 * PingbackPoster, the interceptors see it in the order they were added (one returning true stops
 * it), and it is posted.
 */
public abstract class ActionPingback<T extends ActionPingback<T>> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<PingbackInterceptor> interceptors = new ArrayList<>();

    protected ActionPingback(String t) {
        params.put("t", t);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T addParam(String key, String value) {
        params.put(key, value);
        return self();
    }

    public T addInterceptor(PingbackInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return self();
    }

    public T t(String t) {
        return addParam("t", t);
    }

    public T rpage(String rpage) {
        return addParam("rpage", rpage);
    }

    public T block(String block) {
        return addParam("block", block);
    }

    public T rseat(String rseat) {
        return addParam("rseat", rseat);
    }

    public T position(String position) {
        return addParam("position", position);
    }

    public T c1(String c1) {
        return addParam("c1", c1);
    }

    public T r(String r) {
        return addParam("r", r);
    }

    public T bstp(String bstp) {
        return addParam("bstp", bstp);
    }

    /** Sends the pingback unless an interceptor stops it; true when it was sent. */
    public boolean send() {
        PingbackPoster poster = PingbackPoster.obtain().trimNull(true);
        for (Map.Entry<String, String> e : params.entrySet()) {
            poster.addParam(e.getKey(), e.getValue());
        }
        for (PingbackInterceptor interceptor : interceptors) {
            if (interceptor.intercept(poster)) {
                return false;
            }
        }
        poster.send();
        return true;
    }
}
