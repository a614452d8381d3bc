package com.norlelor.tvapi.config;

import android.content.Context;

import java.net.URI;

/**
 * Device and build settings the tvapi requests send, and where they go. When a content server is
 * named (setServerUrl, or the system property "tvapi.server.url"), every request URL is sent to
 * that server instead of the host written in the URL; the original host travels in the
 * "X-Origin-Host" header.
 */
public class TvApiConfig {
    public static final String SERVER_URL_PROPERTY = "tvapi.server.url";
    public static final String ORIGIN_HOST_HEADER = "X-Origin-Host";

    private static final TvApiConfig sInstance = new TvApiConfig();

    private Context context;
    private String apkVersion = "";
    private String uuid = "";
    private String mac = "";
    private String hardware = "";
    private int memorySize;
    private String hostVersion = "";
    private String domain = "";
    private String agenttype = "";
    private String src = "";
    private String platform = "";
    private boolean https;
    private String passportId = "";
    private boolean apkTest;
    private String registerUrl = "";
    private String customDomainPrefix = "";
    private boolean iptvPlatform;
    private boolean dvbProject;
    private Object serverBreaker;
    private Object yinheAuth;
    private String jAPIStrategyPassportHost = "";
    private volatile String serverUrl;
    private String haJson = "";

    public static TvApiConfig get() {
        return sInstance;
    }

    /** The server every request goes to, or null to use the hosts written in the URLs. */
    public String getServerUrl() {
        String url = serverUrl;
        if (url == null || url.isEmpty()) {
            url = System.getProperty(SERVER_URL_PROPERTY);
        }
        return url == null || url.isEmpty() ? null : url;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** The URL actually requested for the given one: same path and query, on the configured server. */
    public String resolveUrl(String url) {
        String server = getServerUrl();
        if (server == null || url == null) {
            return url;
        }
        try {
            URI uri = URI.create(url.trim().replace(" ", "%20"));
            if (uri.getHost() == null || server.startsWith(uri.getScheme() + "://" + uri.getRawAuthority())) {
                return url;
            }
            String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            return base + path + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    /** Player (HA) settings JSON from the dynamic config. */
    public String getHAJson() {
        return haJson;
    }

    public void setHAJson(String haJson) {
        this.haJson = haJson;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public int getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }

    public String getHostVersion() {
        return hostVersion;
    }

    public void setHostVersion(String hostVersion) {
        this.hostVersion = hostVersion;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAgenttype() {
        return agenttype;
    }

    public void setAgenttype(String agenttype) {
        this.agenttype = agenttype;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public boolean isApkTest() {
        return apkTest;
    }

    public void setApkTest(boolean apkTest) {
        this.apkTest = apkTest;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getCustomDomainPrefix() {
        return customDomainPrefix;
    }

    public void setCustomDomainPrefix(String customDomainPrefix) {
        this.customDomainPrefix = customDomainPrefix;
    }

    public boolean isIPTVPlatform() {
        return iptvPlatform;
    }

    public void setIPTVPlatform(boolean iptvPlatform) {
        this.iptvPlatform = iptvPlatform;
    }

    public boolean isDVBProject() {
        return dvbProject;
    }

    public void setDVBProject(boolean dvbProject) {
        this.dvbProject = dvbProject;
    }

    public Object getServerBreaker() {
        return serverBreaker;
    }

    public void setServerBreaker(Object serverBreaker) {
        this.serverBreaker = serverBreaker;
    }

    public Object getYinheAuth() {
        return yinheAuth;
    }

    public void setYinheAuth(Object yinheAuth) {
        this.yinheAuth = yinheAuth;
    }

    public String getjAPIStrategyPassportHost() {
        return jAPIStrategyPassportHost;
    }

    public void setjAPIStrategyPassportHost(String host) {
        this.jAPIStrategyPassportHost = host;
    }
}
