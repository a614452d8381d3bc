/*
 * Turns the recommendation entries in a card's source JSON into IpRecommendData items, builds
 * their styled price text, and posts click and show pingbacks for them. parseRecommendList has to
 * run first, because it fills the type, album, bucket, event id, qipu id, recType and totalCount
 * fields that the price builder and every pingback sender read later. The show and click senders
 * share the rseat format of index plus the type's pingback value, and the two show variants share
 * one private poster that differs only in event type and block. Each method wraps its work in
 * AppMethodBeat.i/o calls with its own id, and every early return calls o as well.
 */
package com.norlelor.video.app.albumdetail.uikit.ui.card;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IpRecommendUtils {
    public static void parseRecommendList(CardInfoModel data, List<IpRecommendData> ipRecommendDataList) {
        String itemType;
        String type;
        AppMethodBeat.i(47652);
        // Recommendations stay enabled when no dynamic config model is available; only an explicit
        // false from that model turns the whole card off.
        boolean isSupportIpRecommend = true;
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (dynamicResult != null) {
            isSupportIpRecommend = dynamicResult.isSupportIpRecommend();
            LogUtils.d("IpRecommendUtils", "isSupportIpRecommend from getDynamicQData is ", Boolean.valueOf(isSupportIpRecommend));
        }
        if (!isSupportIpRecommend) {
            LogUtils.w("IpRecommendUtils", "isSupportIpRecommend false, not show ip recommend card ");
            AppMethodBeat.o(47652);
            return;
        }
        if (ipRecommendDataList == null) {
            ipRecommendDataList = new ArrayList();
        }
        // A null card or a card without source data adds nothing, and the totalCount pass below is
        // skipped too.
        if (data != null && data.getSourceData() != null) {
            JSONObject sourceData = data.getSourceData();
            JSONArray recommends = sourceData.getJSONArray("recommends");
            if (recommends == null) {
                AppMethodBeat.o(47652);
                return;
            }
            // Each entry is parsed on its own inside a try, so an exception in one entry only
            // drops that entry and the loop goes on with the next.
            for (int i = 0; i < recommends.size(); i++) {
                try {
                    IpRecommendData ipRecommendData = new IpRecommendData();
                    JSONObject recommendObj = recommends.getJSONObject(i);
                    // Entries that are empty or lack a non-empty "epg" object are skipped without
                    // a log line.
                    if (recommendObj != null && !recommendObj.isEmpty()) {
                        JSONObject epgObj = recommendObj.getJSONObject("epg");
                        if (epgObj != null && !epgObj.isEmpty()) {
                            itemType = epgObj.getString("itemType");
                            type = recommendObj.getString("type");
                            // The entry-level "type" of "knowledge" wins over the epg itemType;
                            // otherwise itemType picks SHOP, GAME or CARTOON, and any other value
                            // is logged and skipped by continue, so it never reaches the list or
                            // totalCount.
                            if ("knowledge".equals(type)) {
                                ipRecommendData.type = IpRecommendData.Type.KNOWLEDGE;
                            } else if ("shop".equals(itemType)) {
                                ipRecommendData.type = IpRecommendData.Type.SHOP;
                            } else if ("game".equals(itemType)) {
                                ipRecommendData.type = IpRecommendData.Type.GAME;
                            } else if ("cartoon".equals(itemType)) {
                                ipRecommendData.type = IpRecommendData.Type.CARTOON;
                            } else {
                                LogUtils.e("IpRecommendUtils", "unknown data type: ", itemType, ", do not show!");
                                continue;
                            }
                            String itemTitle = epgObj.getString("title");
                            String subordinateTitle = epgObj.getString("subordinateTitle");
                            String episodeTitle = epgObj.getString("name");
                            // Title choice: KNOWLEDGE uses the episode "name"; CARTOON always uses
                            // "title", even when empty; SHOP and GAME fall back to
                            // "subordinateTitle" when "title" is null or empty.
                            if (ipRecommendData.type == IpRecommendData.Type.KNOWLEDGE) {
                                ipRecommendData.title = episodeTitle;
                            } else if (ipRecommendData.type != IpRecommendData.Type.CARTOON && (itemTitle == null || itemTitle.isEmpty())) {
                                ipRecommendData.title = subordinateTitle;
                            } else {
                                ipRecommendData.title = itemTitle;
                            }
                            // KNOWLEDGE uses "albumPic" and the others "itemPic"; for CARTOON and
                            // KNOWLEDGE the size suffix goes before the last dot, e.g. "p/a.jpg"
                            // becomes "p/a_600_600.jpg".
                            String picUrl = ipRecommendData.type == IpRecommendData.Type.KNOWLEDGE ? epgObj.getString("albumPic") : epgObj.getString("itemPic");
                            if ((ipRecommendData.type == IpRecommendData.Type.CARTOON || ipRecommendData.type == IpRecommendData.Type.KNOWLEDGE) && picUrl != null) {
                                picUrl = appendImageSuffix(picUrl, "_600_600");
                            }
                            ipRecommendData.picUrl = picUrl;
                            // A missing price field yields null here, which formatPrice turns into
                            // "0"; buildPriceText relies on that when it decides whether a
                            // discount exists.
                            BigInteger priceInCent = epgObj.getBigInteger("price");
                            BigInteger discountPriceInCent = epgObj.getBigInteger("discountPrice");
                            ipRecommendData.price = formatPrice(priceInCent);
                            ipRecommendData.discountPrice = formatPrice(discountPriceInCent);
                            ipRecommendData.qipuId = epgObj.getString("qipuId");
                            if (ipRecommendData.type == IpRecommendData.Type.KNOWLEDGE) {
                                ipRecommendData.description = epgObj.getString("focus");
                            } else {
                                ipRecommendData.description = epgObj.getString("briefDescription");
                            }
                            // itemJson holds the JSON text of the whole recommend entry, including
                            // its type and rec_id, not only the epg part.
                            ipRecommendData.itemJson = recommends.getString(i);
                            ipRecommendData.ipId = sourceData.getString("ip_id");
                            // If the card has no body or style, the NullPointerException is caught
                            // below and this entry is dropped.
                            ipRecommendData.scale = data.getBody().getStyle().getScale();
                            if (ipRecommendData.type == IpRecommendData.Type.KNOWLEDGE) {
                                // KNOWLEDGE entries get their own Album converted from the epg
                                // object, while the other types share the detail page's album
                                // taken from the card tags; the pingbacks read chnId and qpId from
                                // this album.
                                EPGData epgData = JSON.parseObject(epgObj.toJSONString(), EPGData.class);
                                ipRecommendData.album = epgData.toAlbum();
                            } else {
                                ipRecommendData.album = data.getMyTags().getTag("detailAlbum", Album.class);
                            }
                            ipRecommendData.sourceFrom = recommendObj.getString("source_from");
                            ipRecommendData.recId = recommendObj.getString("rec_id");
                            ipRecommendData.recType = recommendObj.getString("type");
                            // Without a BI pingback map the area, bucket, event and card ids and
                            // recAttributes stay unset; the card id is stored under the "aid" key
                            // in recAttributes.
                            Map<String, String> cardBIPingback = data.getBI_pingback();
                            if (cardBIPingback != null) {
                                ipRecommendData.area = cardBIPingback.get("area");
                                ipRecommendData.bucket = cardBIPingback.get("bucket");
                                ipRecommendData.eventId = cardBIPingback.get("event_id");
                                ipRecommendData.cardId = cardBIPingback.get("cardid");
                                JSONObject jsonStatistics = new JSONObject();
                                jsonStatistics.put("area", ipRecommendData.area);
                                jsonStatistics.put("bucket", ipRecommendData.bucket);
                                jsonStatistics.put("event_id", ipRecommendData.eventId);
                                jsonStatistics.put("aid", ipRecommendData.cardId);
                                ipRecommendData.recAttributes = jsonStatistics.toString();
                            }
                            JSONObject param = new JSONObject();
                            param.put("recItem", JSONObject.parse(ipRecommendData.itemJson));
                            param.put("recAttributes", JSONObject.parse(ipRecommendData.recAttributes));
                            ipRecommendData.recParams = param.toString();
                            ipRecommendDataList.add(ipRecommendData);
                            LogUtils.d("IpRecommendUtils", "ipRecommendData : ", ipRecommendData.toString());
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // totalCount is written only after the loop, so every item holds the final list size,
            // counting any items the caller's list already held; the show pingbacks cap it at 6.
            int count = ipRecommendDataList.size();
            for (int i = 0; i < count; i++) {
                IpRecommendData recommendData = ipRecommendDataList.get(i);
                recommendData.totalCount = count;
            }
            AppMethodBeat.o(47652);
            return;
        }
        AppMethodBeat.o(47652);
    }

    /**
     * Without a usable discount it shows the plain price label plus the price; otherwise it shows
     * the promotional label with the discount price followed by the struck-through original price.
     */
    public static SpannableStringBuilder buildPriceText(IpRecommendData data, boolean isDark) {
        AppMethodBeat.i(47665);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String yen = String.valueOf(Html.fromHtml("&yen"));
        String space = String.valueOf(Html.fromHtml("&#160"));
        String title = "促销价" + space + space + yen;
        String priceTitle = "价格" + space + space + yen;
        String yuan = space + space + yen;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F37B2B"));
        if (isDark) {
            colorSpan = new ForegroundColorSpan(Color.parseColor("#f8f8f8"));
        }
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ResourceUtil.getDimen(R.dimen.dimen_33dp));
        StrikethroughSpan strikeSpan = new StrikethroughSpan();
        // A discount counts only when it is non-null, not "0" and different from the price; since
        // formatPrice turns a missing discountPrice into "0", such items take this single-price
        // branch.
        if (data.discountPrice == null || data.discountPrice.equals("0") || data.discountPrice.equals(data.price)) {
            ssb.append(priceTitle).append(data.price);
            // The colour span starts one character early so that it also covers the trailing yen
            // sign of the label.
            ssb.setSpan(colorSpan, priceTitle.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The size span starts right after the yen sign so only the digits are enlarged: with
            // a label length of 2+2+1=5 and price "12.5" the text is 9 long, colour covers 4..9
            // and size covers 5..9.
            ssb.setSpan(sizeSpan, priceTitle.length() - 1 + 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.append(title).append(data.discountPrice).append(yuan).append(data.price);
            // Worked case: title length is 3+2+1=6, discount "9.9", yuan length 3, price "12.5",
            // total 16; colour covers 5..9 (yen and discount), size 6..9 (discount digits only).
            ssb.setSpan(colorSpan, title.length() - 1, title.length() + data.discountPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(sizeSpan, title.length() - 1 + 1, title.length() + data.discountPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (data.price != null) {
                // The strike span starts one character back to take in the yen before the original
                // price: 6+3+3-1=11 up to 16 in the example, leaving the two spaces unstyled.
                ssb.setSpan(strikeSpan, title.length() + data.discountPrice.length() + yuan.length() + -1, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        AppMethodBeat.o(47665);
        return ssb;
    }

    /**
     * Inserts the suffix before the last dot of the string; a null, empty or dot-free URL comes
     * back unchanged.
     */
    private static String appendImageSuffix(String originalUrl, String suffix) {
        AppMethodBeat.i(47679);
        if (originalUrl == null || originalUrl.isEmpty()) {
            AppMethodBeat.o(47679);
            return originalUrl;
        }
        int dotIndex = originalUrl.lastIndexOf(".");
        if (dotIndex >= 0) {
            StringBuilder sb = new StringBuilder(originalUrl);
            sb.insert(dotIndex, suffix);
            String stringBuilder = sb.toString();
            AppMethodBeat.o(47679);
            return stringBuilder;
        }
        AppMethodBeat.o(47679);
        return originalUrl;
    }

    // Converts a price given in cents into a yuan string.
    private static String formatPrice(BigInteger priceInCent) {
        // Null gives "0"; the pattern allows up to two decimals and drops trailing zeros, e.g.
        // 1250 gives "12.5", 1200 gives "12" and 999 gives "9.99".
        AppMethodBeat.i(47687);
        if (priceInCent == null) {
            AppMethodBeat.o(47687);
            return "0";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#####.##");
        String strFormat = decimalFormat.format(priceInCent.floatValue() / 100.0f);
        AppMethodBeat.o(47687);
        return strFormat;
    }

    /**
     * Posts the same click twice: first to the LongYuan endpoint, then to the mirror with "bt_"
     * added to the block plus bstp and the session fields sc1, sqpid and said; e.g. index 2 on a
     * card named X gives block "card_X" and rseat "2_" plus the type's pingback value.
     */
    public static void sendClickPingback(IpRecommendData data, CardInfoModel cardInfo, int index) {
        AppMethodBeat.i(47693);
        if (data == null || cardInfo == null) {
            AppMethodBeat.o(47693);
            return;
        }
        String cardName = cardInfo.getName();
        // The card title stands in for the block name only when the card name is empty.
        if (StringUtils.isEmpty(cardName)) {
            cardName = cardInfo.getTitle();
        }
        String block = "card_" + cardName;
        String rseat = index + "_" + data.type.getPingbackValue();
        String chnId = "";
        String aid = "";
        // Without an album the c1 and r parameters go out as empty strings.
        if (data.album != null) {
            chnId = String.valueOf(data.album.chnId);
            aid = data.album.qpId;
        }
        PingBackParams pingBackParams = new PingBackParams();
        pingBackParams.add("t", "20").add("rpage", "detail").add("block", block).add("rseat", rseat).add("c1", chnId).add("r", aid);
        PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
        LogUtils.d("IpRecommendUtils", "sendTvClickPingback : block=", block, ", rseat=", rseat);
        PingBackParams mirrorParams = new PingBackParams();
        String eventBlock = "bt_" + block;
        String mirrorRseat = rseat;
        String loggedRseat = rseat;
        String mirrorBlock = eventBlock;
        mirrorParams.add("t", "20").add("rpage", "detail").add("block", mirrorBlock).add("rseat", mirrorRseat).add("bstp", "2").add("sc1", PingBackCollectionFieldUtils.getSc1()).add("sqpid", PingBackCollectionFieldUtils.getSqpid()).add("said", PingBackCollectionFieldUtils.getSaid()).add("c1", chnId).add("r", aid);
        PingBack.getInstance().postQYPingbackToMirror(mirrorParams.build());
        LogUtils.d("IpRecommendUtils", "postPingBackToMirror : block2=", eventBlock, ", rseat=", loggedRseat);
        AppMethodBeat.o(47693);
    }

    /**
     * The block carries the capped item count and the index, e.g. totalCount 8 and index 3 give
     * "P:0200116-6-3"; this variant posts event type "21".
     */
    public static void sendMirrorItemShowPingback(IpRecommendData data, int index) {
        AppMethodBeat.i(47711);
        if (data == null) {
            AppMethodBeat.o(47711);
            return;
        }
        String block = "P:0200116-" + Math.min(data.totalCount, 6) + "-" + index;
        LogUtils.d("IpRecommendUtils", "sendMirrorItemShowPingback, block = ", block);
        sendMirrorPingback("21", block, data, index);
        AppMethodBeat.o(47711);
    }

    /**
     * Posts event type "20" through the same mirror helper, with a block that leaves out the
     * index, e.g. "P:0200116-6" for eight items.
     */
    public static void sendItemShowPingback(IpRecommendData data, int index) {
        AppMethodBeat.i(47728);
        if (data == null) {
            AppMethodBeat.o(47728);
            return;
        }
        String block = "P:0200116-" + Math.min(data.totalCount, 6);
        sendMirrorPingback("20", block, data, index);
        AppMethodBeat.o(47728);
    }

    /**
     * Any exception while building or posting is caught and logged, so a show pingback never
     * propagates an error to the caller.
     */
    private static void sendMirrorPingback(String type, String block, IpRecommendData data, int index) {
        AppMethodBeat.i(47746);
        if (data == null) {
            AppMethodBeat.o(47746);
            return;
        }
        try {
            String chnId = "";
            String aid = "";
            Album album = data.album;
            String bkt = data.bucket;
            String adEventId = data.eventId;
            // qipuId fills both the adcrid and the mcnt parameters.
            String advId = data.qipuId;
            if (album != null) {
                aid = album.qpId;
                chnId = String.valueOf(album.chnId);
            }
            // data.type must already be set by parseRecommendList; a null type throws here and is
            // caught by the handler below.
            String rseat = index + "_" + data.type.getPingbackValue();
            String fSid = getCategoryCode(data);
            String ipSummary = data.ipId;
            String mcnt = data.qipuId;
            String sc1 = PingBackCollectionFieldUtils.getSc1();
            String sqpid = PingBackCollectionFieldUtils.getSqpid();
            String said = PingBackCollectionFieldUtils.getSaid();
            PingBackParams pingBackParams = new PingBackParams();
            pingBackParams.add("t", type).add("aid", aid).add("c1", chnId).add("r_bkt", bkt).add("r_eventid", adEventId).add("adcrid", advId).add("rpage", "video_detail_tv").add("sc1", sc1).add("sqpid", sqpid).add("said", said).add("block", block).add("rseat", rseat).add("f_sid", fSid).add("ip_summary", ipSummary).add("mcnt", mcnt);
            PingBack.getInstance().postPingBackToMirror(pingBackParams.build());
            // The parameter map is built a second time just for the debug log line.
            logParams("postMirrorPingback", pingBackParams.build());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e("IpRecommendUtils", "postMirrorPingback, error = ", e.toString());
        }
        AppMethodBeat.o(47746);
    }

    /**
     * Maps recType, the entry-level "type" string rather than the display type, to a fixed code;
     * e.g. "game" gives "8005", and unmatched values give an empty f_sid.
     */
    private static String getCategoryCode(IpRecommendData data) {
        AppMethodBeat.i(47761);
        String fSid = "";
        if ("commodity".equals(data.recType)) {
            fSid = "6000";
        } else if ("commodity_book".equals(data.recType)) {
            fSid = "6001";
        } else if ("game".equals(data.recType)) {
            fSid = "8005";
        } else if ("comicbook".equals(data.recType)) {
            fSid = "9008";
        } else if ("knowledge".equals(data.recType)) {
            fSid = "9036";
        }
        AppMethodBeat.o(47761);
        return fSid;
    }

    /**
     * Every pair is prefixed with "&", including the first, e.g. {a=1, b=2} gives "&a=1&b=2" in
     * the map's iteration order; values are appended as they are, with no URL encoding.
     */
    private static String buildQueryString(Map<String, String> userParams) {
        AppMethodBeat.i(47774);
        StringBuilder builder = new StringBuilder();
        for (String key : userParams.keySet()) {
            builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(userParams.get(key));
        }
        String stringBuilder = builder.toString();
        AppMethodBeat.o(47774);
        return stringBuilder;
    }

    private static void logParams(String tag, Map<String, String> params) {
        AppMethodBeat.i(47789);
        // The query string is built only when debug logging is on, so release builds skip the
        // concatenation.
        if (LogUtils.mIsDebug) {
            LogUtils.d("IpRecommendUtils", tag + " : " + buildQueryString(params));
        }
        AppMethodBeat.o(47789);
    }
}
