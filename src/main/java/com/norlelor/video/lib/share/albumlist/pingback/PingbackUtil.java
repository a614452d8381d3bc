/*
 * Builds and sends click pingbacks for record-style list blocks. newPingback gives each pingback
 * the shared interceptor and a default position. sendClickPingback then fills in the block, a
 * 1-based row_column seat, a position code mapped from the block, the channel id, the qipu id and,
 * for record blocks, a recency label. When it runs, the interceptor adds ce, rpage and bstp, plus
 * the homepage label for watchlater. The helper methods are public so other callers can reuse the
 * same formatting and mapping rules.
 */
package com.norlelor.video.lib.share.albumlist.pingback;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.pingback2.action.PingbackPoster;
import com.norlelor.video.lib.share.pingback2.action.RseatClickPingback;
import com.norlelor.video.lib.share.pingback2.interceptor.PingbackInterceptor;
import com.norlelor.video.lib.share.pingback2.utils.Ce;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;

import java.util.Locale;
import java.util.TimeZone;

public class PingbackUtil {

    /**
     * This one instance is shared by every pingback from newPingback and is also returned by
     * getInterceptor.
     */
    private static PingbackInterceptor interceptor = new PingbackInterceptor() {
        @Override
        public boolean intercept(PingbackPoster pingbackPoster) {
            AppMethodBeat.i(426);
            String ce = Ce.get("record");
            // With no ce value for "record", it returns true and adds no parameters; otherwise it
            // adds them and returns false.
            if (StringUtils.isTrimEmpty(ce)) {
                AppMethodBeat.o(426);
                return true;
            } else {
                pingbackPoster.addParam("ce", ce);
                pingbackPoster.addParam("rpage", "record");
                pingbackPoster.addParam("bstp", "1");
                if ("watchlater".equals(pingbackPoster.getParamValue("block"))) {
                    pingbackPoster.addParam("fr_homepage_label", HomepageLabel.getInstance().getHomepageLabel());
                }
                AppMethodBeat.o(426);
                return false;
            }
        }
    };

    public static boolean isFeatureFilm(Album data) {
        AppMethodBeat.i(784);
        if (data == null) {
            AppMethodBeat.o(784);
            return false;
        }

        ContentTypeV2 contentTypeV2 = ContentTypeV2Utils.getContentTypeV2(data.contentTypeV2);
        // Both conditions must hold: ctt must be exactly "0" and the mapped content type must be
        // FEATURE_FILM. A null album counts as not a feature film.
        if ("0".equals(data.ctt) && contentTypeV2 == ContentTypeV2.FEATURE_FILM) {
            AppMethodBeat.o(784);
            return true;
        }
        AppMethodBeat.o(784);
        return false;
    }

    public static void sendClickPingback(AlbumInfoModel pageModel, IData iData) {
        AppMethodBeat.i(795);
        // Nothing is sent when the page model is null, its block is blank, or the item is null.
        if (pageModel != null && !StringUtils.isTrimEmpty(pageModel.getBlock()) && iData != null) {
            String block = pageModel.getBlock();
            // Field 10 is read as an entry time in epoch seconds, but only for longrecord and
            // plrecord; for other blocks cpnm is null.
            String cpNm = isRecordBlock(block) ? getRecencyLabel(iData.getField(10)) : null;
            RseatClickPingback pingback = newPingback();

            String isCloudMovie = "";
            if ("longrecord".equals(block) || "watchlater".equals(block)) {
                isCloudMovie = isFeatureFilm(iData.getAlbum()) ? "1" : "0";
                pingback.addParam("is_cloud_movie", isCloudMovie);
            }

            // This position call replaces the "0" that newPingback set by default.
            pingback
                    .block(block)
                    .rseat(formatRseat(pageModel.getSelectRow() + 1, pageModel.getSelectColumn() + 1))
                    .position(getPositionCode(pageModel.getBlock()))
                    .c1(getChannelId(iData.getAlbum()))
                    .r(getQipuId(iData))
                    .addParam("cpnm", cpNm)
                    .send();

            LogUtils.i("PingbackUtil", "onCardItemClicked block = ", block, " , isCloudMovie = ", isCloudMovie);
        }
        AppMethodBeat.o(795);
    }

    /**
     * Row 2 and column 3 format as "2_3". Callers pass values that are already 1-based.
     */
    public static String formatRseat(int row, int col) {
        AppMethodBeat.i(802);
        String rseat = String.format(Locale.getDefault(), "%s_%s", row, col);
        AppMethodBeat.o(802);
        return rseat;
    }

    /**
     * plrecord and longrecord both map to "1", watchlater to "2", the two myfollow blocks to "3",
     * and myreserve to "4". Any other block, including null, gives "0".
     */
    private static String getPositionCode(String block) {
        AppMethodBeat.i(810);
        if ("plrecord".equals(block)) {
            AppMethodBeat.o(810);
            return "1";
        } else if ("longrecord".equals(block)) {
            AppMethodBeat.o(810);
            return "1";
        } else if ("myreserve".equals(block)) {
            AppMethodBeat.o(810);
            return "4";
        } else if ("watchlater".equals(block)) {
            AppMethodBeat.o(810);
            return "2";
        } else if ("myfollow_iqiyihao".equals(block) || "myfollow_star".equals(block)) {
            AppMethodBeat.o(810);
            return "3";
        }
        AppMethodBeat.o(810);
        return "0";
    }

    /**
     * 获取chnId，直播节目固定返回101221.
     */
    public static String getChannelId(Album data) {
        AppMethodBeat.i(817);
        if (data == null) {
            AppMethodBeat.o(817);
            return "";
        }
        // Live programs always report the fixed channel 101221 instead of their own chnId.
        String id = data.isLiveProgram() ? "101221" : String.valueOf(data.chnId);
        AppMethodBeat.o(817);
        return id;
    }

    public static String getQipuId(IData iData) {
        AppMethodBeat.i(825);
        // A null item gives an empty string; otherwise the value comes from getField(1), which may
        // itself be null.
        String qipuId = iData == null ? "" : iData.getField(1);
        AppMethodBeat.o(825);
        return qipuId;
    }

    public static boolean isRecordBlock(String block) {
        AppMethodBeat.i(831);
        boolean isRecord = "longrecord".equals(block) || "plrecord".equals(block);
        AppMethodBeat.o(831);
        return isRecord;
    }

    public static String getRecencyLabel(String entertime) {
        AppMethodBeat.i(837);
        // Non-positive or unparsable input returns an empty label before any clock is read.
        long time = StringUtils.parseLong(entertime);
        if (time <= 0) {
            AppMethodBeat.o(837);
            return "";
        }

        long today = getTodayStartMillis();
        long timeMidnight = today / 1000;
        // The week boundary is seven days before today's local midnight. 86,400,000 × 7 =
        // 604,800,000 still fits in an int, so the multiplication does not overflow before it is
        // widened to long.
        long timeWeek = (today - (24 * 60 * 60 * 1000) * 7) / 1000;
        // The checks are strict, so a time exactly at midnight is labelled "week", and one exactly
        // at the week boundary is labelled "earlier".
        if (time > timeMidnight) {
            AppMethodBeat.o(837);
            return "today";
        }

        if (time > timeWeek) {
            AppMethodBeat.o(837);
            return "week";
        }

        AppMethodBeat.o(837);
        return "earlier";
    }

    /**
     * 获取今天零点的毫秒数(按默认时区的标准偏移计算).
     */
    private static long getTodayStartMillis() {
        AppMethodBeat.i(846);
        long now = System.currentTimeMillis();
        // The raw offset ignores daylight saving. With +8h (28,800,000 ms) and a UTC time of day
        // of 20:00 (72,000,000 ms), the sum modulo 86,400,000 is 14,400,000 (04:00 local).
        // Subtracting that from now gives local midnight.
        long diff = (TimeZone.getDefault().getRawOffset() + now) % (24 * 60 * 60 * 1000);
        long result = now - diff;
        AppMethodBeat.o(846);
        return result;
    }

    public static RseatClickPingback newPingback() {
        AppMethodBeat.i(853);
        // Every new pingback starts with the shared interceptor and position "0".
        RseatClickPingback pingback = RseatClickPingback.obtain().addInterceptor(interceptor).position("0");
        AppMethodBeat.o(853);
        return pingback;
    }

    public static PingbackInterceptor getInterceptor() {
        return interceptor;
    }
}
