/*
 * Holds the author and recommend page ids as volatile statics, so any thread reads the latest
 * write. The author id starts from a built-in default, and only an accepted new value replaces it.
 * The recommend id starts as null, and each init call overwrites it, even with null. Both init
 * methods choose their candidate through resolvePageId, which rejects empty strings and "-1".
 */
package com.norlelor.video.pugc.util;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pugc.util.PugcLog;

/**
 * dec: Pugc 频道的pageId是EPG分发的,可能会在请求回来前展示Pugc maintab、pugc播放页等。
 * 该类负责统一管理。
 */
public final class PageIdHolder {
    private static final String TAG;
    private static volatile String authorPageId;
    private static volatile String recommendPageId;

    static {
        AppMethodBeat.i(10637);
        TAG = PugcLog.tagWithHash("PugcTabModelPageIdHolder", PageIdHolder.class);
        authorPageId = "1006";
        AppMethodBeat.o(10637);
    }

    public static String getAuthorPageId() {
        return authorPageId;
    }

    public static String getRecommendPageId() {
        return recommendPageId;
    }

    public static void initAuthorPageId(String pageIdOfTCont, String pageIdOfPersonalConf) {
        AppMethodBeat.i(10585);
        String updated = resolvePageId(pageIdOfTCont, pageIdOfPersonalConf);

        // An invalid result keeps the previous author id; for example, ("", "-1") leaves it
        // unchanged.
        if (StringUtils.isEmpty(updated)) {
            PugcLog.info(TAG, "initAuthorPageId: pageIdOfTCont", pageIdOfTCont, "pageIdOfPersonalConf", pageIdOfPersonalConf, " | ", authorPageId, " NOT changed");
        } else {
            PugcLog.info(TAG, "initAuthorPageId: pageIdOfTCont", pageIdOfTCont, "pageIdOfPersonalConf", pageIdOfPersonalConf, " | changed from ", authorPageId, " to ", updated);
            authorPageId = updated;
        }
        AppMethodBeat.o(10585);
    }

    public static void initRecommendPageId(String pageIdOfTCont, String pageIdOfPersonalConf) {
        AppMethodBeat.i(10599);
        String updated = resolvePageId(pageIdOfTCont, pageIdOfPersonalConf);
        PugcLog.info(TAG, "initRecommendPageId: pageIdOfTCont", pageIdOfTCont, "pageIdOfPersonalConf", pageIdOfPersonalConf, " | changed from ", recommendPageId, " to ", updated);
        // Unlike the author id, an invalid result here clears the recommend id to null.
        recommendPageId = updated;
        AppMethodBeat.o(10599);
    }

    // pageIdOfTCont 非空时优先使用，否则使用 pageIdOfPersonalConf；无效时返回null
    private static String resolvePageId(String pageIdOfTCont, String pageIdOfPersonalConf) {
        AppMethodBeat.i(10611);
        String updated = null;

        // A non-empty "-1" in the first argument does not fall back to the second: ("-1", "abc")
        // resolves to null.
        if (StringUtils.isEmpty(pageIdOfTCont)) {
            updated = validPageId(pageIdOfPersonalConf);
        } else {
            updated = validPageId(pageIdOfTCont);
        }
        AppMethodBeat.o(10611);
        return updated;
    }

    private static String validPageId(String candidate) {
        AppMethodBeat.i(10624);
        // "-1" is treated the same as empty, so it never reaches either holder.
        String id = (StringUtils.isEmpty(candidate) || "-1".equals(candidate)) ? null : candidate;
        AppMethodBeat.o(10624);
        return id;
    }

}
