package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

/** What a web page or web window is opened with: the page's url and its business parameters (JSON). */
public class WebIntentParams {
    public String pageUrl;
    public String businessParams;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }
}
