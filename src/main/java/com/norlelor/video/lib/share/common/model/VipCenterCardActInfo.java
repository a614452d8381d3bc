/*
 * A plain mutable bean: each of its seven string fields has one getter and one setter with no
 * checks, so every value may be null until set.
 */
package com.norlelor.video.lib.share.common.model;

/**
 * One activity entry of the VIP center card: its title, the page it opens and its pingback codes.
 */
public class VipCenterCardActInfo {
    private String title;
    private String url;
    private String fc;
    private String fv;
    private String code;
    private String interfaceCode;
    private String strategyCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stored exactly as given, with no parsing or validation, so a malformed or null address
     * reaches whatever later reads it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getFv() {
        return fv;
    }

    public void setFv(String fv) {
        this.fv = fv;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public void setInterfaceCode(String interfaceCode) {
        this.interfaceCode = interfaceCode;
    }

    public String getStrategyCode() {
        return strategyCode;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    @Override
    public String toString() {
        // Only title, url and code are printed; fc, fv, interfaceCode and strategyCode are left
        // out, and null fields appear as the text null.
        return "VipCenterCardActInfo{title='" + title + "', url='" + url + "', code='" + code + "'}";
    }
}
