package com.norlelor.video.lib.share.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.HtmlCacheData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.webview.cache.WebCacheHelper;

import java.util.HashMap;

/**
 * Data and addresses of the app's web pages.
 */
public class WebDataUtils {
    /**
     * The marks of page addresses served rendered on the server (SSR), used while the server's
     * "ssrList" names none.
     */
    public static final String[] SSR_SUPPORT = {"isSsr=1"};

    private static final String WEB_HOST = "https://cms.tvportal.example/";

    /**
     * The address of the common H5 page of the given page type (1 the VIP purchase page, 2001 the
     * WeChat binding, 2002 the login, 2008 the member benefits, ...): the H5 app opens the page its
     * pageType names.
     */
    public static String getCommonWebUrl(int pageType) {
        return WEB_HOST + "common/tv/index.html?pageType=" + pageType;
    }

    /** The address of the H5 page of the given type that plays video in the page. */
    public static String getPlayWebUrl(int pageType) {
        return WEB_HOST + "common/tv/player.html?pageType=" + pageType;
    }

    /** A page path relative to the web host ("subject2/index.html") made a full address; full addresses stay. */
    public static String parseWebUrl(String pageUrl) {
        if (pageUrl == null || pageUrl.startsWith("http://") || pageUrl.startsWith("https://")
                || pageUrl.startsWith("file://")) {
            return pageUrl;
        }
        return WEB_HOST + (pageUrl.startsWith("/") ? pageUrl.substring(1) : pageUrl);
    }

    /** The operator build's purchase page for the album's pay state. */
    public static String getOprPurchaseWebUrl(boolean vipAuthorized, boolean albumSinglePay, boolean coupon,
                                              int pageType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vipAuthorized", vipAuthorized ? "1" : "0");
        params.put("singlePay", albumSinglePay ? "1" : "0");
        params.put("coupon", coupon ? "1" : "0");
        return WebUtils.generatePageUrl(getCommonWebUrl(pageType), params);
    }

    /** The operator build's page address carries the operator (customer) as partner. */
    public static String changeOprUrlPartner(String pageUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("partner", Project.getInstance().getBuild().getCustomerName());
        return WebUtils.generatePageUrl(pageUrl, params);
    }

    /** An operator version's page opened from outside says so, so the page's back leaves the app. */
    public static String getOpenApkOprUrl(String pageUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("openApk", "1");
        return WebUtils.generatePageUrl(pageUrl, params);
    }

    /** The data a common page reads: the user and what the page was opened with. */
    public static WebViewDataImpl generateCommonWebData(WebViewDataImpl data, WebInfo info) {
        data.clearData();
        data.initUserJsonData();
        data.initDynamicJsonData();
        if (info == null) {
            return data;
        }
        data.put("id", info.getId());
        data.put("name", info.getName());
        data.put("from", info.getFrom());
        data.put("buySource", info.getBuySource());
        data.put("eventId", info.getEventId());
        data.put("state", info.getState());
        data.put("buyFrom", info.getBuyFrom());
        data.put("resGroupId", info.getResGroupId());
        data.put("vipKind", info.getVipKind());
        data.put("incomeSrc", info.getIncomeSrc());
        data.put("tabSrc", info.getTabSrc());
        data.put("couponActivityCode", info.getCouponActivityCode());
        data.put("couponSignKey", info.getCouponSignKey());
        data.put("extendPageParams", info.getExtendPageParams());
        data.put("ipRecommendInfo", info.getIpRecommendInfo());
        data.put("businessParams", info.getBusinessParams());
        data.put("pageType", info.getPageType());
        data.put("enterType", info.getEnterType());
        data.put("buyVip", info.getBuyVip());
        data.put("entry", info.getEntryType());
        data.put("zoneCode", info.getZoneCode());
        data.put("currentPageType", info.getCurrentPageType());
        if (info.getAlbum() != null) {
            data.put("album", JSON.toJSONString(info.getAlbum()));
        } else {
            data.put("album", info.getAlbumJson());
        }
        data.put("albumList", info.getAlbumListJson());
        data.put("flowerList", info.getFlowerListJson());
        data.put("scnData", info.getScnDataJson());
        return data;
    }

    /** The data a playing page reads: the common data and where to start playing. */
    public static WebViewDataImpl generatePlayerWebData(WebViewDataImpl data, WebInfo info) {
        generateCommonWebData(data, info);
        if (info != null) {
            data.put("playType", info.getType());
            data.put("playPosition", info.getPlayPosition());
            data.put("relatshortvd", info.getRelatshortvd());
            data.put("qipuId", info.getQpid());
            data.put("dvbChnName", info.getDvbChnName());
        }
        return data;
    }

    /**
     * The cache entry of a page: a server-rendered (SSR) page is rendered from the page data the
     * app hands the server in its "androidParams" cookie, so it is cached per those values (the
     * same unique parameters WebCache computes from the cookie when it serves the page); other
     * pages keep just their address.
     */
    public static HtmlCacheData generateSsrHtmlData(WebViewDataImpl data, String url) {
        HtmlCacheData cacheData = new HtmlCacheData();
        cacheData.setUrl(url);
        if (url == null || data == null || !isSsrUrl(url)) {
            return cacheData;
        }
        JSONObject json = JSON.parseObject(data.getJson());
        HashMap<String, String> androidParams = new HashMap<>();
        for (String key : json.keySet()) {
            Object value = json.get(key);
            if (value != null && !(value instanceof JSONObject)) {
                androidParams.put(key, String.valueOf(value));
            }
        }
        JSONObject user = json.getJSONObject("userInfo");
        if (user != null) {
            if (user.getString("cookie") != null) {
                androidParams.put("cookie", user.getString("cookie"));
            }
            if (user.getString("uid") != null) {
                androidParams.put("uid", user.getString("uid"));
            }
        }
        cacheData.setCookie("androidParams=" + Uri.encode(JSON.toJSONString(androidParams)));
        cacheData.setUniqueParams(WebCacheHelper.generateUniqueParams(Uri.parse(url), androidParams));
        return cacheData;
    }

    private static boolean isSsrUrl(String url) {
        for (String mark : SSR_SUPPORT) {
            if (url.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
