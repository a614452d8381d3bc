/*
 * Refreshes the cached child-app promotion message. It takes the child app URL from the dynamic
 * data provider, downloads and parses a PromotionMessage from it, and writes it into the disk
 * cache map only when it differs from the cached entry. The cache is loaded and compared before
 * the map is rewritten, and the whole map is saved back so entries of other types are kept.
 */
package com.norlelor.video.app.promotion.res;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.io.HttpUtil;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfoWithDocument;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;

class PromotionRepository {

    void handlePromotionAppInfo() {
        AppMethodBeat.i(4876);
        String appInfoUrl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getChildAppUrl();
        LogUtils.d("AppPromotionRepo", "handlePromotionAppInfo, childAppUrl = ", appInfoUrl);
        // Skips the download when the URL is null, empty or the literal "none".
        if (PromotionUtils.isValidUrl(appInfoUrl)) {
            saveMessage(appInfoUrl, "childapp");
        }
        AppMethodBeat.o(4876);
    }

    private void saveMessage(String url, String type) {
        AppMethodBeat.i(4886);
        HashMap<String, PromotionMessage> cacheData = AppPromotionCache.loadPromotionCache();
        PromotionMessage responseData = fetchPromotionMessage(url);
        // The comparison runs on the map as loaded, before a null map is replaced, so a missing
        // cache counts as changed.
        boolean isChanged = isMessageChanged(cacheData, responseData, type);
        if (cacheData == null) {
            cacheData = new HashMap();
        }
        if (isChanged) {
            if (responseData != null) {
                if ("childapp".equals(type)) {
                    // "childapp" is stored as type 1 and "chinapokerapp" as type 2; any other key
                    // keeps the type the response carried.
                    responseData.setType(1);
                } else if ("chinapokerapp".equals(type)) {
                    responseData.setType(2);
                }
            }
            cacheData.put(type, responseData);
            AppPromotionCache.savePromotionCache(cacheData);
        }
        AppMethodBeat.o(4886);
    }

    /**
     * Decides whether a fetched message should replace the cached one. A missing cache map, or a
     * cached entry without app info, means changed. A null response, one without app info, or one
     * whose package name, download URL and entry document are all empty means unchanged, so a
     * blank response never overwrites the cache. Otherwise it is changed only if any of the three
     * fields differs; for example, cached package "a" with document "x" against fetched "a" with
     * "y" returns true.
     */
    private boolean isMessageChanged(HashMap<String, PromotionMessage> cacheData, PromotionMessage backData, String type) {
        AppMethodBeat.i(4894);
        if (cacheData == null) {
            AppMethodBeat.o(4894);
            return true;
        }
        PromotionMessage promotionMessage = cacheData.get(type);
        PromotionAppInfo cacheAppInfo = PromotionUtils.getPromotionAppInfo(promotionMessage);
        if (cacheAppInfo == null) {
            AppMethodBeat.o(4894);
            return true;
        }
        // Non-null here because getPromotionAppInfo returned app info, which requires a document.
        PromotionAppInfoWithDocument cacheDocument = PromotionUtils.getPromotionDocument(promotionMessage);
        String cacheEntryDocument = cacheDocument.getEntryDocument();
        String cacheAppPckName = cacheAppInfo.getAppPckName();
        String cacheAppDownloadUrl = cacheAppInfo.getAppDownloadUrl();
        if (backData == null) {
            AppMethodBeat.o(4894);
            return false;
        }
        PromotionAppInfo backAppInfo = PromotionUtils.getPromotionAppInfo(backData);
        if (backAppInfo == null) {
            AppMethodBeat.o(4894);
            return false;
        }
        PromotionAppInfoWithDocument backDocument = PromotionUtils.getPromotionDocument(backData);
        String backEntryDocument = backDocument.getEntryDocument();
        String backAppPckName = backAppInfo.getAppPckName();
        String backAppDownloadUrl = backAppInfo.getAppDownloadUrl();
        if (TextUtils.isEmpty(backAppPckName) && TextUtils.isEmpty(backAppDownloadUrl) && TextUtils.isEmpty(backEntryDocument)) {
            AppMethodBeat.o(4894);
            return false;
        } else if (TextUtils.equals(backAppPckName, cacheAppPckName) && TextUtils.equals(backEntryDocument, cacheEntryDocument) && TextUtils.equals(backAppDownloadUrl, cacheAppDownloadUrl)) {
            AppMethodBeat.o(4894);
            return false;
        } else {
            AppMethodBeat.o(4894);
            return true;
        }
    }

    /**
     * Returns null on any network or parse error, which isMessageChanged treats as unchanged when
     * a usable cache entry exists.
     */
    private PromotionMessage fetchPromotionMessage(String requestUrl) {
        AppMethodBeat.i(4904);
        PromotionMessage message;
        try {
            String responseData = new HttpUtil(requestUrl).get();
            message = JSON.parseObject(responseData, PromotionMessage.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(4904);
            return null;
        }
        AppMethodBeat.o(4904);
        return message;
    }

}
