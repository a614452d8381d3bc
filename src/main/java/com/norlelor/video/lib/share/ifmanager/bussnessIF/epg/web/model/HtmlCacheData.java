package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

/**
 * A page address prepared for the HTML cache: the url to load, the cookie it is rendered for,
 * the parameters that make it unique, and the cached html once there is one.
 */
public class HtmlCacheData {
    private String url;
    private String cookie;
    private String uniqueParams;
    private String html;

    public HtmlCacheData() {
    }

    public HtmlCacheData(String url, String cookie, String uniqueParams) {
        this.url = url;
        this.cookie = cookie;
        this.uniqueParams = uniqueParams;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getUniqueParams() {
        return uniqueParams;
    }

    public void setUniqueParams(String uniqueParams) {
        this.uniqueParams = uniqueParams;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
