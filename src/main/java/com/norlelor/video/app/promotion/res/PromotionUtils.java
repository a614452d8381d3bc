/*
 * Null-tolerant helpers for the promotion repository: a URL check and two getters that walk a
 * PromotionMessage to its document and app info, returning null at the first missing link instead
 * of throwing.
 */
package com.norlelor.video.app.promotion.res;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfoWithDocument;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionMessage;

class PromotionUtils {
    static boolean isValidUrl(String url) {
        AppMethodBeat.i(3546);
        // Null, empty and the literal "none" all count as no URL.
        boolean valid = (TextUtils.isEmpty(url) || "none".equals(url)) ? false : true;
        AppMethodBeat.o(3546);
        return valid;
    }

    static PromotionAppInfoWithDocument getPromotionDocument(PromotionMessage promotionMessage) {
        AppMethodBeat.i(3553);
        if (promotionMessage != null) {
            PromotionAppInfoWithDocument document = promotionMessage.getDocument();
            if (document != null) {
                AppMethodBeat.o(3553);
                return document;
            }
        }
        AppMethodBeat.o(3553);
        return null;
    }

    /**
     * Returns non-null only when the message, its document and its app info all exist, so a
     * non-null result also guarantees that getPromotionDocument returns non-null for the same
     * message.
     */
    static PromotionAppInfo getPromotionAppInfo(PromotionMessage promotionMessage) {
        AppMethodBeat.i(3565);
        if (promotionMessage != null) {
            PromotionAppInfoWithDocument document = promotionMessage.getDocument();
            if (document != null) {
                PromotionAppInfo appInfo = document.getAppInfo();
                if (appInfo != null) {
                    AppMethodBeat.o(3565);
                    return appInfo;
                }
            }
        }
        AppMethodBeat.o(3565);
        return null;
    }

}
