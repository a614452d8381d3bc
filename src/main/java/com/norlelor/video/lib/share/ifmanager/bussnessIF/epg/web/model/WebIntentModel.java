/*
 * Carries the nine opening values of a web page as one serializable object. Each setter returns
 * the model itself, so a caller can build it in one chained expression. WebInfo's model
 * constructor copies the same nine fields back out.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

import java.io.Serializable;

/**
 * A web page's opening parameters carried whole in the intent ("intent_model").
 */
public class WebIntentModel implements Serializable {
    private String pageUrl;
    private String from;
    private String buySource;
    private String incomeSrc;
    private String businessParams;
    private int pageType;
    private int enterType;
    /**
     * Starts at -1, not 0, matching WebInfo's default, so a model that never sets it still passes
     * -1 through that copy.
     */
    private int currentPageType = -1;
    private int resultCode;

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Returns this, so new WebIntentModel().setPageUrl(url).setPageType(1) yields one model
     * holding both values.
     */
    public WebIntentModel setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public WebIntentModel setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getBuySource() {
        return buySource;
    }

    public WebIntentModel setBuySource(String buySource) {
        this.buySource = buySource;
        return this;
    }

    public String getIncomeSrc() {
        return incomeSrc;
    }

    public WebIntentModel setIncomeSrc(String incomeSrc) {
        this.incomeSrc = incomeSrc;
        return this;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public WebIntentModel setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
        return this;
    }

    public int getPageType() {
        return pageType;
    }

    public WebIntentModel setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public int getEnterType() {
        return enterType;
    }

    public WebIntentModel setEnterType(int enterType) {
        this.enterType = enterType;
        return this;
    }

    public int getCurrentPageType() {
        return currentPageType;
    }

    public WebIntentModel setCurrentPageType(int currentPageType) {
        this.currentPageType = currentPageType;
        return this;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Like the other setters, stores the value as given with no check; the default is 0.
     */
    public WebIntentModel setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }
}
