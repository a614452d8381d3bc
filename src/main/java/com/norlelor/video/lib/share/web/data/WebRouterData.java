/*
 * A plain holder with public fields and no logic, filled field by field with no checks; names such
 * as is_topic and play_type keep their snake case.
 */
package com.norlelor.video.lib.share.web.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.QRPushData;

/**
 * A page's request to open another web page full screen (the JSON of gotoCommonFullScreenWebPage):
 * the extras the web page is opened with.
 */
public class WebRouterData {
    public String pageUrl;
    public String from;
    public String buyFrom;
    public String buySource;
    public String incomesrc;
    public String businessParams;
    public String id;
    public String name;
    public String eventId;
    public String resGroupId;
    public String state;
    public String vipKind;
    public String tabSrc;
    public String couponActivityCode;
    public String couponSignKey;
    public String ipRecommendInfo;
    public String is_topic;
    public String topic_name;
    public String albumJson;
    public String albumListJson;
    public String flowerListJson;
    public String extendPageParams;
    /**
     * The only field with a non-default start value: -1, so an unset current page type differs
     * from 0. pageType and the other ints start at 0, booleans at false and objects at null.
     */
    public int currentPageType = -1;
    public int pageType;
    public int enterType;
    public int buyVip;
    public int resultCode;
    public int play_type;
    public boolean isFromOutside;
    public boolean isFromOpenApk;
    public boolean needPlayFunc;
    public Album album;
    public QRPushData qrPushData;
}
