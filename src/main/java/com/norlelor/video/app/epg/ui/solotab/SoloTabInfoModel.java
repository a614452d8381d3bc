package com.norlelor.video.app.epg.ui.solotab;

/**
 * What a single-category page shows, from its launch extras (SoloTabActivity.parseInfoModel), and
 * the pingback state of its current showing (event id e and show time).
 * topBarType picks the top of the page: "1" the brand logo (the My page, with its page title),
 * "2" no top bar with the cards pulled up (the cloud cinema), "3" no top bar and no top margin
 * (the member centre); anything else the normal top bar.
 */
public class SoloTabInfoModel {
    public static final String TOP_BAR_BRAND_LOGO = "1";
    public static final String TOP_BAR_NO_TOP = "2";
    public static final String TOP_BAR_NO_TOP_NO_MARGIN = "3";

    private String sourceId;
    private boolean vip;
    private String channelId;
    private String tabName;
    private String from;
    private String tabSrc;
    private String pageEntryName;
    private int kind = -1;
    private String topBarType;
    private int topTitleIconId;
    private boolean showPageTitle;
    private boolean isMy;
    private boolean vipCenter;
    private String pageTitle;
    private String e;
    private long pageShowTimeMillis;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTabSrc() {
        return tabSrc;
    }

    public void setTabSrc(String tabSrc) {
        this.tabSrc = tabSrc;
    }

    public String getPageEntryName() {
        return pageEntryName;
    }

    public void setPageEntryName(String pageEntryName) {
        this.pageEntryName = pageEntryName;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getTopBarType() {
        return topBarType;
    }

    public void setTopBarType(String topBarType) {
        this.topBarType = topBarType;
    }

    public int getTopTitleIconId() {
        return topTitleIconId;
    }

    public void setTopTitleIconId(int topTitleIconId) {
        this.topTitleIconId = topTitleIconId;
    }

    public boolean isShowPageTitle() {
        return showPageTitle;
    }

    public void setShowPageTitle(boolean showPageTitle) {
        this.showPageTitle = showPageTitle;
    }

    public boolean getIsMy() {
        return isMy;
    }

    public void setIsMy(boolean isMy) {
        this.isMy = isMy;
    }

    public void setVipCenter(boolean vipCenter) {
        this.vipCenter = vipCenter;
    }

    /** The VIP member centre (pageType 3). */
    public boolean isMemberCenter() {
        return vipCenter;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public long getPageShowTimeMillis() {
        return pageShowTimeMillis;
    }

    public void setPageShowTimeMillis(long pageShowTimeMillis) {
        this.pageShowTimeMillis = pageShowTimeMillis;
    }

    public boolean isTopBarBrandLogoType() {
        return TOP_BAR_BRAND_LOGO.equals(topBarType);
    }

    public boolean isTopBarNoTopType() {
        return TOP_BAR_NO_TOP.equals(topBarType);
    }

    public boolean isTopBarNoTopTypeNoMargin() {
        return TOP_BAR_NO_TOP_NO_MARGIN.equals(topBarType);
    }

    /** The pages without a top bar of their own. */
    public boolean isHideTopBar() {
        return isTopBarNoTopType() || isTopBarNoTopTypeNoMargin();
    }

    @Override
    public String toString() {
        return "SoloTabInfoModel{sourceId=" + sourceId + ", tabName=" + tabName + ", pageEntryName=" + pageEntryName
                + ", topBarType=" + topBarType + ", isMy=" + isMy + ", vip=" + vip + ", memberCenter=" + vipCenter
                + ", from=" + from + "}";
    }
}
