/*
 * Builds purchase page URLs from interactive marketing data, and turns a marketing interface
 * response into a list of InteractiveMarketingData items. getPurchasePageUrl picks a page type
 * from the tiny-window style. It then routes by linkType to one of two URL builders, or it uses
 * the item's own linkUrl. Every route ends in checkSetFcForPurchaseUrl, which adds an fc query
 * parameter when the URL has none. parseMarketingData2 copies each cover of a response into an
 * item, picks texts by source type and assigns a numeric type from the interface code. All methods
 * are static, and the class keeps no state besides the log tag.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import android.net.Uri;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.webh5.PurchaseWindowStyle;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InteractiveMarketingUtil {
    private static final String TAG = "Player/InteractiveMarketingUtil";

    /**
     * 获取跳转的Url
     *
     * @param isTinyBuy            是否拉起小窗
     * @param purchaseWindowStyle  小窗模式
     * @param interactiveMarketing 营销数据Bean
     * @param vt                   vt参数
     * @param fc                   默认fc参数
     * @return 跳转页面的Url
     */
    public static String getPurchasePageUrl(boolean isTinyBuy,
                                            PurchaseWindowStyle purchaseWindowStyle,
                                            InteractiveMarketingData interactiveMarketing,
                                            String vt,
                                            String fc) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method with the same id, and every
        // return path calls o before it returns.
        AppMethodBeat.i(73604);
        LogUtils.i(TAG, ">> getPurchasePageUrl isTinyBuy=", isTinyBuy,
                ", purchaseWindowStyle=", purchaseWindowStyle,
                ", marketingData=", interactiveMarketing);

        // The default page type is 1. A tiny-window purchase switches it to 1000 for the center
        // cashier style or to 2000 for the half cashier style, and any other style keeps 1.
        // Example: isTinyBuy=true with WINDOW_STYLE_HALF_CASHIER gives 2000, while isTinyBuy=false
        // gives 1 whatever the style.
        int pageType = 1;
        if (isTinyBuy) {
            if (purchaseWindowStyle == PurchaseWindowStyle.WINDOW_STYLE_CENTER_CASHIER) {
                pageType = 1000;
            } else if (purchaseWindowStyle == PurchaseWindowStyle.WINDOW_STYLE_HALF_CASHIER) {
                pageType = 2000;
            }
        }

        String purchasePageUrl;
        if (interactiveMarketing != null) {
            String linkType = interactiveMarketing.linkType;
            LogUtils.i(TAG, ">> getPurchasePageUrl MarketingData != null, linkType=", linkType,
                    ", linkUrl=", interactiveMarketing.linkUrl);

            // A linkType of 16 or 23 builds on the item's linkUrl with marketing parameters added.
            // A linkType of 4 uses linkUrl as it is, apart from the fc check. Any other value,
            // including null, falls back to the common page built by getDefaultPurchaseUrl.
            if ("16".equals(linkType) || "23".equals(linkType)) {
                purchasePageUrl = getPurchaseUrlByMarketData(interactiveMarketing, vt, fc);
            } else if ("4".equals(linkType)) {
                purchasePageUrl = checkSetFcForPurchaseUrl(interactiveMarketing.linkUrl, interactiveMarketing, fc);
            } else {
                purchasePageUrl = getDefaultPurchaseUrl(interactiveMarketing, vt, isTinyBuy, pageType, fc);
            }
        } else {
            // Without marketing data there is no linkType to route on, so the common page is built
            // only from vt, pageType and the default fc.
            purchasePageUrl = getDefaultPurchaseUrl(null, vt, isTinyBuy, pageType, fc);
        }
        LogUtils.i(TAG, "<< getPurchasePageUrl url=", purchasePageUrl);
        AppMethodBeat.o(73604);
        return purchasePageUrl;
    }

    /**
     * Builds the common purchase page. Non-empty marketing fields are copied into query parameters
     * under the page's names: linkVipProduct becomes amount, linkAutoRenew becomes payAutoRenew,
     * linkVipType becomes vipType and detailImgUrl becomes bgUrl. The page is then generated with
     * WebUtils.generateCommonPageUrl, and an fc parameter is ensured last. interactiveMarketing
     * may be null, in which case only vt can be added.
     */
    private static String getDefaultPurchaseUrl(InteractiveMarketingData interactiveMarketing, String vt, boolean isTinyBuy, int pageType, String fc) {
        AppMethodBeat.i(73607);
        HashMap<String, String> params = new HashMap<>();
        LogUtils.i(TAG, ">> getDefaultPurchaseUrl isTinyBuy=", isTinyBuy,
                ", pageType=", pageType, ", hasMarketingData=", interactiveMarketing != null);

        if (interactiveMarketing != null) {
            if (!StringUtils.isEmpty(interactiveMarketing.fv)) {
                params.put("fv", interactiveMarketing.fv);
            }
            if (!StringUtils.isEmpty(interactiveMarketing.linkVipProduct)) {
                params.put("amount", interactiveMarketing.linkVipProduct);
            }
            if (!StringUtils.isEmpty(interactiveMarketing.linkAutoRenew)) {
                params.put("payAutoRenew", interactiveMarketing.linkAutoRenew);
            }
            if (!StringUtils.isEmpty(interactiveMarketing.linkVipType)) {
                params.put("vipType", interactiveMarketing.linkVipType);
            }
            if (!StringUtils.isEmpty(interactiveMarketing.detailImgUrl)) {
                params.put("bgUrl", interactiveMarketing.detailImgUrl);
            }

            if (!TextUtils.isEmpty(interactiveMarketing.interfaceCode)) {
                params.put("interfaceCode", interactiveMarketing.interfaceCode);
            }
            if (!TextUtils.isEmpty(interactiveMarketing.strategyCode)) {
                params.put("strategyCode", interactiveMarketing.strategyCode);
            }
            if (!TextUtils.isEmpty(interactiveMarketing.coverCode)) {
                params.put("coverCode", interactiveMarketing.coverCode);
            }
        }
        String pageUrl;
        // vt is passed only for the tiny window, and only there does the chosen pageType apply.
        // The non-tiny path always asks for page type 1, which equals what getPurchasePageUrl
        // computes when isTinyBuy is false.
        if (isTinyBuy) {
            if (!TextUtils.isEmpty(vt)) {
                params.put("vt", vt);
            }
            pageUrl = WebUtils.generateCommonPageUrl(pageType, params);
        } else {
            pageUrl = WebUtils.generateCommonPageUrl(1, params);
        }

        // The fc check runs on the generated URL, so an fc that the URL already carries is kept
        // and not added twice.
        String result = checkSetFcForPurchaseUrl(pageUrl, interactiveMarketing, fc);
        LogUtils.i(TAG, "<< getDefaultPurchaseUrl pageUrl=", result);
        AppMethodBeat.o(73607);
        return result;
    }

    /**
     * Used for linkType 16 and 23. It adds fv, interfaceCode, strategyCode, coverCode, imgUrl and
     * vt, each only when non-empty, to the item's linkUrl via WebUtils.generatePageUrl, then
     * ensures fc. Unlike the common page, it sends no product, renewal, VIP type or background
     * parameters, and it passes vt whatever the window mode. interactiveMarketing must be
     * non-null, which getPurchasePageUrl guarantees by calling this only inside its null check.
     */
    private static String getPurchaseUrlByMarketData(InteractiveMarketingData interactiveMarketing, String vt, String fc) {
        AppMethodBeat.i(73610);
        HashMap<String, String> params = new HashMap<>();
        LogUtils.i(TAG, ">> getPurchaseUrlByMarketData fc=", interactiveMarketing.fc);

        if (!StringUtils.isEmpty(interactiveMarketing.fv)) {
            params.put("fv", interactiveMarketing.fv);
        }
        if (!StringUtils.isEmpty(interactiveMarketing.interfaceCode)) {
            params.put("interfaceCode", interactiveMarketing.interfaceCode);
        }
        if (!StringUtils.isEmpty(interactiveMarketing.strategyCode)) {
            params.put("strategyCode", interactiveMarketing.strategyCode);
        }
        if (!StringUtils.isEmpty(interactiveMarketing.coverCode)) {
            params.put("coverCode", interactiveMarketing.coverCode);
        }
        if (!StringUtils.isEmpty(interactiveMarketing.imgUrl)) {
            params.put("imgUrl", interactiveMarketing.imgUrl);
        }
        if (!TextUtils.isEmpty(vt)) {
            params.put("vt", vt);
        }
        String pageUrl = WebUtils.generatePageUrl(interactiveMarketing.linkUrl, params);
        String result = checkSetFcForPurchaseUrl(pageUrl, interactiveMarketing, fc);
        LogUtils.i(TAG, "<< getPurchaseUrlByMarketData url=", result);
        AppMethodBeat.o(73610);
        return result;
    }

    // Appends an fc parameter (marketing data's fc, else the default) unless the url already carries one
    private static String checkSetFcForPurchaseUrl(String url, InteractiveMarketingData interactiveMarketing, String fc) {
        AppMethodBeat.i(73612);
        // A null item means only the default fc can be used.
        String marketingDataFc = interactiveMarketing != null ? interactiveMarketing.fc : null;
        LogUtils.i(TAG, ">> checkSetFcForPurchaseUrl inputUrl=", url, ", marketingDataFc=", marketingDataFc, ", defaultFc=", fc);

        // An empty or null url is returned unchanged, with no fc appended.
        if (TextUtils.isEmpty(url)) {
            AppMethodBeat.o(73612);
            return url;
        }

        Uri parsedUri;
        String fcInUrl;
        // Android's getQueryParameter throws for non-hierarchical URIs, so any failure while
        // parsing returns the input unchanged instead of propagating.
        try {
            parsedUri = Uri.parse(url);
            fcInUrl = parsedUri.getQueryParameter("fc");
        } catch (Exception e) {
            LogUtils.e(TAG, ">> checkSetFcForPurchaseUrl parse inputUrl error: ", e.toString());
            AppMethodBeat.o(73612);
            return url;
        }
        LogUtils.i(TAG, ">> checkSetFcForPurchaseUrl fcInUrl=", fcInUrl);

        // An fc already present in the URL wins over both the item's fc and the default. Example:
        // a linkUrl ending in ?fc=abc comes back unchanged.
        if (!TextUtils.isEmpty(fcInUrl)) {
            AppMethodBeat.o(73612);
            return url;
        }

        // The item's fc has priority over the default. Item fc "x" with default "y" appends fc=x,
        // and an empty item fc appends fc=y. buildUpon keeps the existing path and query, so the
        // other parameters survive.
        String fcForAppend = !TextUtils.isEmpty(marketingDataFc) ? marketingDataFc : fc;
        Uri.Builder builder = parsedUri.buildUpon();
        builder.appendQueryParameter("fc", fcForAppend);
        String finalUrl = builder.build().toString();
        LogUtils.i(TAG, "<< checkSetFcForPurchaseUrl append fc outputUrl=", finalUrl);
        AppMethodBeat.o(73612);
        return finalUrl;
    }

    /**
     * Converts a marketing interface response into items. It returns null when interfaceData is
     * missing or when respCode is anything other than A00000. With that code it returns a list,
     * which is empty when respData or its covers are absent. interactiveData itself must be
     * non-null, since its fields are read first.
     */
    public static List<InteractiveMarketingData> parseMarketingData2(InteractiveData interactiveData, SourceType sourceType) {
        AppMethodBeat.i(73615);
        String interfaceCode = interactiveData.interfaceCode;
        LogUtils.d(TAG, "parseMarketingData() interfaceCode：", interfaceCode);
        if (interactiveData.interfaceData == null) {
            AppMethodBeat.o(73615);
            return null;
        }
        String respCode = interactiveData.interfaceData.respCode;
        LogUtils.d(TAG, "parseMarketingData() respCode：", respCode);
        if (StringUtils.equals("A00000", respCode)) {
            List<InteractiveMarketingData> marketingDataList = new ArrayList<InteractiveMarketingData>();
            RespData respData = interactiveData.interfaceData.respData;
            LogUtils.d(TAG, "parseMarketingData() SourceType=",sourceType," interactiveData.interfaceData.respData--> ", respData);
            if (respData != null && !ListUtils.isEmpty(respData.covers)) {
                for (CoversData covers : respData.covers) {
                    // Null entries in covers are skipped, so the result can be shorter than the
                    // covers list.
                    if (covers != null) {
                        InteractiveMarketingData marketingData = new InteractiveMarketingData();
                        // interfaceCode and strategyCode are shared by every item from this
                        // response, while code, fc and fv come from each cover. These values later
                        // become the interfaceCode, strategyCode, coverCode, fc and fv parameters
                        // of the purchase URLs.
                        marketingData.interfaceCode = interfaceCode;
                        marketingData.strategyCode = respData.strategyCode;
                        marketingData.coverCode = covers.code;
                        marketingData.fc = covers.fc;
                        marketingData.fv = covers.fv;
                        CoverDetailData detailData = covers.detail;
                        if (detailData != null) {
                            marketingData.detailText = detailData.text;
                            marketingData.previewTipText = detailData.text3;
                            // For OPEN_API sources, the full-screen and window texts prefer text7
                            // and text6 and fall back to text5 and text2 when those are empty.
                            // Other sources always use text5 and text2. Example: with text7 empty
                            // and text5 "A", OPEN_API gets fullScreenText "A".
                            if (sourceType==SourceType.OPEN_API){
                                marketingData.fullScreenText = TextUtils.isEmpty(detailData.text7) ? detailData.text5 : detailData.text7;
                                marketingData.windowText = TextUtils.isEmpty(detailData.text6) ? detailData.text2 : detailData.text6;
                            }else{
                                marketingData.fullScreenText = detailData.text5;
                                marketingData.windowText = detailData.text2;
                            }

                            marketingData.adFullScreenShortText = detailData.text5_short;
                            marketingData.playerTips = detailData.player_tips;
                            marketingData.detailTips = detailData.detail_tips;

                            marketingData.vipMarketingFinishedPic = detailData.pic1;
                            marketingData.vipMarketingUpdatePic = detailData.pic2;
                            marketingData.vipMarketingFilmPic = detailData.pic3;
                            marketingData.vipMarketingBubbleText = detailData.text1;

                            LinkType linkType = detailData.linkType;
                            // detailImgUrl is copied even when linkType is absent, and it becomes
                            // the bgUrl parameter of the common purchase page.
                            marketingData.detailImgUrl = detailData.imgUrl;
                            if (linkType != null) {
                                // These link fields drive getPurchasePageUrl. type selects the URL
                                // route, and url is the base for types 16, 23 and 4. imgUrl goes
                                // to the linkUrl-based page, while product, renewal and VIP type
                                // become parameters of the common page.
                                marketingData.linkType = linkType.type;
                                marketingData.linkUrl = linkType.url;
                                marketingData.linkAutoRenew = linkType.autoRenew;
                                marketingData.linkVipProduct = linkType.vipProduct;
                                marketingData.linkVipType = linkType.vipType;
                                marketingData.imgUrl = linkType.imgUrl;

                                // One interface code reads the button label from buttonText, and
                                // every other code reads it from text4.
                                if (StringUtils.equals("8a30da87c981fd85", interfaceCode)) {
                                    marketingData.buttonText = linkType.buttonText;
                                } else {
                                    marketingData.buttonText = linkType.text4;
                                }
                            }
                        }
                        // map the interface code to a marketing type
                        if (StringUtils.equals("94d761fad1b10196", interfaceCode)) {
                            // For this code, a cover whose detailText is empty is skipped by
                            // continue before it is added. The check runs after all fields have
                            // been copied.
                            marketingData.type = 2;

                            if (StringUtils.isEmpty(marketingData.detailText)) {
                                LogUtils.w(TAG, "parseMarketingData() detailText is empty");
                                continue;
                            }
                        } else if (StringUtils.equals("ab59893838b64e31", interfaceCode)) {
                            marketingData.type = 3;
                        } else if (StringUtils.equals("94cc167878457d99", interfaceCode)) {
                            marketingData.type = 1;
                        } else if (StringUtils.equals("bc05ab4832265746", interfaceCode)) {
                            marketingData.type = 4;
                        } else if (StringUtils.equals("896e71a76e68d183", interfaceCode)) {
                            marketingData.type = 7;
                        } else if (StringUtils.equals("a2c74fa61f76111c", interfaceCode)) {
                            marketingData.type = 8;
                        } else if (StringUtils.equals("8a30da87c981fd85", interfaceCode)) {
                            marketingData.type = 9;
                        } else if (StringUtils.equals("878a6b3093d28ee8", interfaceCode)) {
                            marketingData.type = 10;
                        }

                        // An interface code outside the chain above leaves type unassigned, but
                        // the item is still added.
                        marketingDataList.add(marketingData);
                    }
                }
            }
            // The list is returned even when empty, which sets a matching response with no usable
            // covers apart from the null returned otherwise.
            AppMethodBeat.o(73615);
            return marketingDataList;
        }
        AppMethodBeat.o(73615);
        return null;
    }
}
