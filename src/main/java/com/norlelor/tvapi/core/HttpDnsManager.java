package com.norlelor.tvapi.core;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Hosts registered for HTTP DNS; here they resolve through the system resolver. */
public class HttpDnsManager {
    private static final HttpDnsManager sInstance = new HttpDnsManager();
    private final Set<String> hosts = Collections.synchronizedSet(new LinkedHashSet<>());
    private volatile boolean built;

    public static HttpDnsManager getInstance() {
        return sInstance;
    }

    public void registerHttpDnsUrl(String host) {
        hosts.add(host);
    }

    public void buildHttpDns() {
        built = true;
    }

    public boolean isHttpDnsHost(String host) {
        return built && hosts.contains(host);
    }
}
