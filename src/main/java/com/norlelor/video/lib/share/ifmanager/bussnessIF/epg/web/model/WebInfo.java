/*
 * Holds the values a web page was opened with as a plain serializable bean. It is filled either
 * field by field through its setters or, for nine of the fields, in one step from a
 * WebIntentModel. Nothing here derives or checks a value, and each getter returns its field as
 * last set. Two fields start away from the language default: currentPageType at -1 and
 * needCommonParams at true, so code reading them must treat those values, not 0 and false, as
 * unset.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a web page was opened with: the intent's extras (or a WebIntentModel) as the page reads them.
 */
public class WebInfo implements Serializable {
    /**
     * Every String field starts null and every int, long or boolean field starts at 0 or false,
     * unless an initializer or the model constructor gives it a value.
     */
    private String id;
    private String name;
    private String from;
    private String buySource;
    private String eventId;
    private String state;
    private String pageUrl;
    private String buyFrom;
    private String resGroupId;
    private String vipKind;
    private String incomeSrc;
    private String tabSrc;
    private String couponActivityCode;
    private String couponSignKey;
    private String extendPageParams;
    private String ipRecommendInfo;
    /**
     * is_topic and topic_name keep their underscores, so their accessors are getIs_topic and
     * getTopic_name, and code that looks up properties by name must use these spellings.
     */
    private String is_topic;
    private String topic_name;
    private int type;
    private String businessParams;
    /**
     * The album arrives both as JSON text and as an Album object; the class keeps the two apart
     * and never builds one from the other.
     */
    private String albumJson;
    private String albumListJson;
    private String flowerListJson;
    private String playPosition;
    /**
     * pageType, enterType and entryType are three separate ints; only pageType and enterType are
     * filled by the model constructor.
     */
    private int pageType;
    private int enterType;
    /**
     * buyVip is an int, not a boolean, so it can carry more than two values; the code that sets it
     * decides which.
     */
    private int buyVip;
    private boolean vipAuthorized;
    private boolean albumSinglePay;
    private boolean coupon;
    private int resultCode;
    /**
     * Starts at -1 rather than 0, so a default-built WebInfo can be told apart from one given page
     * type 0.
     */
    private int currentPageType = -1;
    private long enterTimeStamp;
    private boolean playPage;
    private boolean fromOutside;
    private boolean fromOpenApk;
    /**
     * Because the class is Serializable, the whole object can be written out only if the Album and
     * every other field value are serializable too; otherwise writing it throws at run time.
     */
    private Album album;
    /**
     * A raw ArrayList: the element type is not fixed, so readers must cast each element
     * themselves.
     */
    private ArrayList flowerList;
    private QRPushData qRPushData;
    private int entryType;
    private String scnDataJson;
    private int zoneCode;
    private String dvbChnName;
    private String relatshortvd;
    private boolean disableExitAnim;
    /**
     * Starts true, so isNeedCommonParams reports true until a caller sets it to false.
     */
    private boolean needCommonParams = true;
    private String qpid;
    private String fc;
    /**
     * isOld is an int, and its getter keeps the name isOld() while returning that int.
     */
    private int isOld;

    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public WebInfo() {
    }

    /**
     * Copies nine fields from the model and leaves the rest at their defaults; a null model throws
     * NullPointerException at the first read.
     */
    public WebInfo(WebIntentModel model) {
        this.pageUrl = model.getPageUrl();
        this.from = model.getFrom();
        this.buySource = model.getBuySource();
        this.incomeSrc = model.getIncomeSrc();
        this.pageType = model.getPageType();
        this.enterType = model.getEnterType();
        // Overwrites the -1 default with the model's value, which itself starts at -1, so an unset
        // model keeps this object unset too.
        this.currentPageType = model.getCurrentPageType();
        this.resultCode = model.getResultCode();
        // The String is shared, not copied; since Strings are immutable, a later setBusinessParams
        // on the model does not reach this object.
        this.businessParams = model.getBusinessParams();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getBuySource() {
        return buySource;
    }

    public void setBuySource(String buySource) {
        this.buySource = buySource;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getBuyFrom() {
        return buyFrom;
    }

    public void setBuyFrom(String buyFrom) {
        this.buyFrom = buyFrom;
    }

    public String getResGroupId() {
        return resGroupId;
    }

    public void setResGroupId(String resGroupId) {
        this.resGroupId = resGroupId;
    }

    public String getVipKind() {
        return vipKind;
    }

    public void setVipKind(String vipKind) {
        this.vipKind = vipKind;
    }

    public String getIncomeSrc() {
        return incomeSrc;
    }

    public void setIncomeSrc(String incomeSrc) {
        this.incomeSrc = incomeSrc;
    }

    public String getTabSrc() {
        return tabSrc;
    }

    public void setTabSrc(String tabSrc) {
        this.tabSrc = tabSrc;
    }

    public String getCouponActivityCode() {
        return couponActivityCode;
    }

    public void setCouponActivityCode(String couponActivityCode) {
        this.couponActivityCode = couponActivityCode;
    }

    public String getCouponSignKey() {
        return couponSignKey;
    }

    public void setCouponSignKey(String couponSignKey) {
        this.couponSignKey = couponSignKey;
    }

    public String getExtendPageParams() {
        return extendPageParams;
    }

    public void setExtendPageParams(String extendPageParams) {
        this.extendPageParams = extendPageParams;
    }

    public String getIpRecommendInfo() {
        return ipRecommendInfo;
    }

    public void setIpRecommendInfo(String ipRecommendInfo) {
        this.ipRecommendInfo = ipRecommendInfo;
    }

    public String getIs_topic() {
        return is_topic;
    }

    public void setIs_topic(String is_topic) {
        this.is_topic = is_topic;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public String getAlbumJson() {
        return albumJson;
    }

    public void setAlbumJson(String albumJson) {
        this.albumJson = albumJson;
    }

    public String getAlbumListJson() {
        return albumListJson;
    }

    public void setAlbumListJson(String albumListJson) {
        this.albumListJson = albumListJson;
    }

    public String getFlowerListJson() {
        return flowerListJson;
    }

    public void setFlowerListJson(String flowerListJson) {
        this.flowerListJson = flowerListJson;
    }

    public String getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(String playPosition) {
        this.playPosition = playPosition;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public int getBuyVip() {
        return buyVip;
    }

    public void setBuyVip(int buyVip) {
        this.buyVip = buyVip;
    }

    public boolean isVipAuthorized() {
        return vipAuthorized;
    }

    public void setVipAuthorized(boolean vipAuthorized) {
        this.vipAuthorized = vipAuthorized;
    }

    public boolean isAlbumSinglePay() {
        return albumSinglePay;
    }

    public void setAlbumSinglePay(boolean albumSinglePay) {
        this.albumSinglePay = albumSinglePay;
    }

    public boolean isCoupon() {
        return coupon;
    }

    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Returns -1 until set, when neither the constructor nor a setter gave a value.
     */
    public int getCurrentPageType() {
        return currentPageType;
    }

    public void setCurrentPageType(int currentPageType) {
        this.currentPageType = currentPageType;
    }

    public long getEnterTimeStamp() {
        return enterTimeStamp;
    }

    public void setEnterTimeStamp(long enterTimeStamp) {
        this.enterTimeStamp = enterTimeStamp;
    }

    public boolean isPlayPage() {
        return playPage;
    }

    public void setPlayPage(boolean playPage) {
        this.playPage = playPage;
    }

    public boolean isFromOutside() {
        return fromOutside;
    }

    public void setFromOutside(boolean fromOutside) {
        this.fromOutside = fromOutside;
    }

    public boolean isFromOpenApk() {
        return fromOpenApk;
    }

    public void setFromOpenApk(boolean fromOpenApk) {
        this.fromOpenApk = fromOpenApk;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show up in this object.
     */
    public ArrayList getFlowerList() {
        return flowerList;
    }

    /**
     * Stores the caller's list as is; null is accepted and returned later.
     */
    public void setFlowerList(ArrayList flowerList) {
        this.flowerList = flowerList;
    }

    /**
     * The accessor names keep the field's lower-case q, as getqRPushData and setqRPushData, and
     * callers must use that spelling.
     */
    public QRPushData getqRPushData() {
        return qRPushData;
    }

    public void setqRPushData(QRPushData qRPushData) {
        this.qRPushData = qRPushData;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public String getScnDataJson() {
        return scnDataJson;
    }

    public void setScnDataJson(String scnDataJson) {
        this.scnDataJson = scnDataJson;
    }

    public int getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(int zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getDvbChnName() {
        return dvbChnName;
    }

    public void setDvbChnName(String dvbChnName) {
        this.dvbChnName = dvbChnName;
    }

    public String getRelatshortvd() {
        return relatshortvd;
    }

    public void setRelatshortvd(String relatshortvd) {
        this.relatshortvd = relatshortvd;
    }

    public boolean isDisableExitAnim() {
        return disableExitAnim;
    }

    public void setDisableExitAnim(boolean disableExitAnim) {
        this.disableExitAnim = disableExitAnim;
    }

    public boolean isNeedCommonParams() {
        return needCommonParams;
    }

    public void setNeedCommonParams(boolean needCommonParams) {
        this.needCommonParams = needCommonParams;
    }

    public String getQpid() {
        return qpid;
    }

    public void setQpid(String qpid) {
        this.qpid = qpid;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    /**
     * Returns the int flag, not a boolean, despite the is prefix; it is 0 until setIsOld is
     * called.
     */
    public int isOld() {
        return isOld;
    }

    public void setIsOld(int isOld) {
        this.isOld = isOld;
    }

    /**
     * Lists only five fields (pageUrl, from, currentPageType, pageType, playPage), so logs built
     * from it omit the rest, including the album and ids.
     */
    @Override
    public String toString() {
        return "WebInfo{pageUrl=" + pageUrl + ", from=" + from + ", currentPageType=" + currentPageType
                + ", pageType=" + pageType + ", playPage=" + playPage + "}";
    }
}
