/*
 * Builds display strings for EPG and album items: picture URLs with a size suffix, corner-mark
 * labels, episode or update-time text, tag-based type text and cast text, plus a helper that sets
 * one query parameter in a URL. Corner marks flow from getCornerMarkText through parseCormrkMap,
 * which reads a JSON label table from the dynamic data model with parseJsonMap and
 * parseJsonObject. Update-time text classifies the item with getVideoKind, then counts episodes or
 * formats the publish time chosen by getPublishTime. Type text maps the channel id to tag keys
 * that getTagText matches against the item's key_value tags.
 */
package com.norlelor.video.app.epg.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tools.DateLocalThread;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.basetools.VideoKind;
import com.norlelor.video.lib.share.data.search.ListTextUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUIHelper;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EpgDataHelper {
    /**
     * Returns url unchanged when url, key or value is empty, or when key is already present and
     * isForce is false. An existing key is found by searching for &key= first and ?key= second; if
     * neither occurs, adding the parameter is left to WebUtils.generatePageUrl.
     */
    public static String setUrlParam(boolean isForce, String url, String key, String value) {
        // Each return in every method of this class calls AppMethodBeat.o with the number its
        // AppMethodBeat.i used, so a new return path needs the matching o call.
        AppMethodBeat.i(4716);
        if (!TextUtils.isEmpty(url)) {
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                int index = url.indexOf("&" + key + "=");
                if (index == -1) {
                    index = url.indexOf("?" + key + "=");
                }
                if (index == -1) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put(key, value);
                    String generatePageUrl = WebUtils.generatePageUrl(url, param);
                    AppMethodBeat.o(4716);
                    return generatePageUrl;
                } else if (isForce) {
                    // replace the existing value and keep the other parameters
                    StringBuilder newUrl = new StringBuilder();
                    // Keeps everything before the match, reuses the separator character found
                    // there, then re-appends each remaining &-separated piece except those naming
                    // key, so later copies of key are dropped too. Example: a?x=1&k=2&y=3 with key
                    // k and value 9 matches at index 5 and yields a?x=1&k=9&y=3; a?k=2&y=3 matches
                    // ?k= at index 1 and yields a?k=9&y=3.
                    newUrl.append(url.substring(0, index));
                    newUrl.append(url.charAt(index)).append(key).append("=").append(value);
                    String urlParam = url.substring(index, url.length());
                    for (String nValue : urlParam.split("&")) {
                        // The piece holding the old value begins with key= when the match was
                        // &key=, but keeps its leading ? when the match was ?key=, so both
                        // prefixes are tested; the empty piece before a leading & is skipped.
                        if (!StringUtils.isEmpty(nValue) && !nValue.startsWith(key + "=") && !nValue.startsWith("?" + key + "=")) {
                            newUrl.append("&").append(nValue);
                        }
                    }
                    String sb = newUrl.toString();
                    AppMethodBeat.o(4716);
                    return sb;
                }
            }
        }
        AppMethodBeat.o(4716);
        return url;
    }

    /**
     * Returns null for a null album or an empty pic; otherwise inserts _1080_608 before the last
     * dot of pic, so .../a.jpg becomes .../a_1080_608.jpg.
     */
    public static String getAlbumPicUrl(Album result) {
        AppMethodBeat.i(4733);
        if (result == null || StringUtils.isEmpty(result.pic)) {
            AppMethodBeat.o(4733);
            return null;
        }
        String url = insertPicSuffix("_1080_608", result.pic);
        AppMethodBeat.o(4733);
        return url;
    }

    /**
     * Inserts suffix just before the last dot in src, wherever that dot is in the string; null,
     * empty or dot-free input is returned as given.
     */
    public static String insertPicSuffix(String suffix, String src) {
        AppMethodBeat.i(4748);
        if (!(src == null || src.isEmpty())) {
            int dotIndex = src.lastIndexOf(".");
            if (dotIndex >= 0) {
                StringBuilder sb = new StringBuilder(src);
                sb.insert(dotIndex, suffix);
                src = sb.toString();
            }
        }
        AppMethodBeat.o(4748);
        return src;
    }

    /**
     * dataModel must not be null. The text is the value of the entry picked by
     * AlbumUIHelper.getTopPriorityCormrk from the map built by parseCormrkMap, or null when cormrk
     * is empty or nothing matches.
     */
    public static String getCornerMarkText(Album dataModel) {
        AppMethodBeat.i(4763);
        if (TextUtils.isEmpty(dataModel.cormrk)) {
            AppMethodBeat.o(4763);
            return null;
        } else if (dataModel.cormrk.split(",").length <= 0) {
            AppMethodBeat.o(4763);
            return null;
        } else {
            Map<String, String> cormrkMap = parseCormrkMap(dataModel.cormrk);
            Map.Entry<String, String> topPriCormrk = AlbumUIHelper.getTopPriorityCormrk(cormrkMap);
            if (cormrkMap == null || cormrkMap.size() <= 0 || topPriCormrk == null) {
                AppMethodBeat.o(4763);
                return null;
            }
            String value = topPriCormrk.getValue();
            AppMethodBeat.o(4763);
            return value;
        }
    }

    /**
     * Matches the comma-separated codes in cormrk against the keys of the JSON text returned by
     * getSearchAdvancedPaymentType and returns a one-entry map for the first JSON key, in JSON
     * order, that equals any code; null when any input is empty or nothing matches.
     */
    public static Map<String, String> parseCormrkMap(String cormrk) {
        AppMethodBeat.i(4782);
        LogUtils.i("DataHelper", "getDetailLabelText cormrk ", cormrk);
        if (TextUtils.isEmpty(cormrk)) {
            AppMethodBeat.o(4782);
            return null;
        }
        String[] subItmes = cormrk.split(",");
        if (subItmes.length <= 0) {
            AppMethodBeat.o(4782);
            return null;
        }
        String labelString = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getSearchAdvancedPaymentType();
        LogUtils.i("DataHelper", "getSearchLabelText labelString ", labelString);
        if (TextUtils.isEmpty(labelString)) {
            AppMethodBeat.o(4782);
            return null;
        }
        // parseJsonMap keeps the JSON key order, which decides which match wins below.
        Map<String, String> nMap = parseJsonMap(labelString, String.class);
        if (nMap == null || nMap.size() <= 0) {
            AppMethodBeat.o(4782);
            return null;
        }
        Iterator<Map.Entry<String, String>> iterator = nMap.entrySet().iterator();
        if (iterator == null) {
            AppMethodBeat.o(4782);
            return null;
        }
        Map<String, String> entryMap = new HashMap<>();
        // Priority follows the JSON order, not the order in cormrk: with cormrk VIP,PAY and JSON
        // {"PAY":"a","VIP":"b"} the result is {PAY=a}. Matching is exact and case-sensitive, with
        // no trimming of the codes.
        while (iterator.hasNext()) {
            Map.Entry<String, String> item = iterator.next();
            String key = item.getKey();
            if (!TextUtils.isEmpty(key)) {
                for (String cormrkValue : subItmes) {
                    if (key.equals(cormrkValue)) {
                        entryMap.put(key, item.getValue());
                        AppMethodBeat.o(4782);
                        return entryMap;
                    }
                }
            }
        }
        AppMethodBeat.o(4782);
        return null;
    }

    /**
     * Parses a JSON object into an insertion-ordered map, skipping null values and entries whose
     * key or string form is empty. For String.class the String.valueOf form is stored, so 5
     * becomes "5"; for other classes that form is parsed by parseJsonObject and entries it cannot
     * build are dropped.
     */
    public static <T> Map<String, T> parseJsonMap(String jsonString, Class<T> clz) {
        AppMethodBeat.i(4802);
        if (StringUtils.isEmpty(jsonString) || clz == null) {
            AppMethodBeat.o(4802);
            return null;
        }
        // Feature.OrderedField makes fastjson keep keys in source order, and the LinkedHashMap
        // below preserves it. Malformed text makes parseObject throw, and nothing in this method
        // catches it.
        JSONObject jsonObject = JSONObject.parseObject(jsonString, Feature.OrderedField);
        if (jsonObject == null) {
            AppMethodBeat.o(4802);
            return null;
        }
        Iterator<Map.Entry<String, Object>> entryIterator = jsonObject.entrySet().iterator();
        Map<String, T> map = new LinkedHashMap<>();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> item = entryIterator.next();
            String key = item.getKey();
            Object model = item.getValue();
            if (model != null) {
                String value = String.valueOf(model);
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    if (clz == String.class) {
                        map.put(key, (T) value);
                    } else {
                        T t = parseJsonObject(value, clz);
                        if (t != null) {
                            map.put(key, t);
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(4802);
        return map;
    }

    /**
     * Returns null for empty text, a null class, a class with no declared fields, or any exception
     * raised while parsing or converting; otherwise fastjson parses the text and converts it to
     * clz.
     */
    public static <T> T parseJsonObject(String jsonString, Class<T> clz) {
        AppMethodBeat.i(4820);
        try {
            if (StringUtils.isEmpty(jsonString) || clz == null) {
                AppMethodBeat.o(4820);
                return null;
            }
            Field[] declaredFields = clz.getDeclaredFields();
            if (declaredFields == null || declaredFields.length <= 0) {
                AppMethodBeat.o(4820);
                return null;
            }
            T newJson = JSONObject.toJavaObject(JSON.parseObject(jsonString), clz);
            AppMethodBeat.o(4820);
            return newJson;
        } catch (Exception e) {
            AppMethodBeat.o(4820);
            return null;
        }
    }

    /**
     * album must not be null. A nonzero total equal to count gives total followed by 集全, so 40 and
     * 40 give 40集全; a nonzero total below count gives null; a zero total or one above count gives
     * 更新至, count and 集, so total 40 with count 12 gives 更新至12集.
     */
    public static String getEpisodeCountText(EPGData album) {
        AppMethodBeat.i(4837);
        StringBuilder dataBuilder = new StringBuilder();
        if (album.total != 0 && album.total == album.count) {
            String sb = dataBuilder.append(album.total).append("集全").toString();
            AppMethodBeat.o(4837);
            return sb;
        } else if (album.total <= album.count && album.total != 0) {
            AppMethodBeat.o(4837);
            return null;
        } else {
            String countText = dataBuilder.append("更新至").append(album.count).append("集").toString();
            AppMethodBeat.o(4837);
            return countText;
        }
    }

    /**
     * mVideo must not be null. Only album kinds produce text: ALBUM_EPISODE uses
     * getEpisodeCountText, ALBUM_SOURCE formats the publish time, and every other kind returns
     * null.
     */
    public static String getUpdateTimeText(EPGData mVideo) {
        String dateString;
        AppMethodBeat.i(4853);
        VideoKind kind = getVideoKind(mVideo.toAlbum());
        if (kind == VideoKind.ALBUM_EPISODE) {
            String episodeCountText = getEpisodeCountText(mVideo);
            AppMethodBeat.o(4853);
            return episodeCountText;
        } else if (kind != VideoKind.ALBUM_SOURCE) {
            AppMethodBeat.o(4853);
            return null;
        } else {
            // The current year comes from server time rather than the device clock; Calendar field
            // 1 is Calendar.YEAR. When the four-character year from getYear equals it, month and
            // day are shown, otherwise the year is shown.
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(new Date(DeviceUtils.getServerTimeMillis()));
            if (TextUtils.equals(getYear(mVideo), String.valueOf(currentCal.get(1)))) {
                dateString = formatMonthDay(parseDate(getPublishTime(mVideo)));
            } else {
                dateString = formatYear(parseDate(getPublishTime(mVideo)));
            }
            // If the publish time cannot be parsed, the formatter returns null and the builder
            // writes it as the text null between 更新至 and 期.
            String sb = new StringBuilder().append("更新至").append(dateString) + "期";
            AppMethodBeat.o(4853);
            return sb;
        }
    }

    /**
     * Converts the string through DateLocalThread.getTime; any exception is printed and turned
     * into null, which both formatters below accept.
     */
    protected static Date parseDate(String date) {
        AppMethodBeat.i(4869);
        try {
            Date parsedDate = new Date(DateLocalThread.getTime(date));
            AppMethodBeat.o(4869);
            return parsedDate;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(4869);
            return null;
        }
    }

    /**
     * Returns the first four characters of the publish time, or an empty string when it is empty
     * or shorter than four characters after trimming, so the result is never null.
     */
    public static String getYear(EPGData albumInfo) {
        AppMethodBeat.i(4885);
        String year = getPublishTime(albumInfo);
        if (TextUtils.isEmpty(year) || year.trim().length() < 4) {
            year = "";
        } else if (year.length() > 4) {
            year = year.substring(0, 4);
        }
        AppMethodBeat.o(4885);
        return year;
    }

    /**
     * Null dates and formatter exceptions both yield null; the output pattern is whatever
     * DateLocalThread.formatY1 produces.
     */
    public static String formatYear(Date dateStr) {
        AppMethodBeat.i(4903);
        if (dateStr != null) {
            try {
                String year = DateLocalThread.formatY1(dateStr);
                AppMethodBeat.o(4903);
                return year;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                AppMethodBeat.o(4903);
                return null;
            }
        } else {
            AppMethodBeat.o(4903);
            return null;
        }
    }

    /**
     * Same contract as formatYear, using DateLocalThread.formatM2.
     */
    public static String formatMonthDay(Date dateStr) {
        AppMethodBeat.i(4918);
        if (dateStr != null) {
            try {
                String monthDay = DateLocalThread.formatM2(dateStr);
                AppMethodBeat.o(4918);
                return monthDay;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                AppMethodBeat.o(4918);
                return null;
            }
        } else {
            AppMethodBeat.o(4918);
            return null;
        }
    }

    /**
     * albumInfo must not be null. Uses its own publishTime unless that is empty or shorter than
     * four characters after trimming, then falls back to the default episode's publishTime without
     * checking it, so the result may still be short, empty or null.
     */
    public static String getPublishTime(EPGData albumInfo) {
        AppMethodBeat.i(4935);
        String result = albumInfo.publishTime;
        if (TextUtils.isEmpty(result) || result.trim().length() < 4) {
            if (albumInfo.defaultEpi != null) {
                result = albumInfo.defaultEpi.publishTime;
            }
        }
        AppMethodBeat.o(4935);
        return result;
    }

    /**
     * A null album and any type other than VIDEO or ALBUM map to VIDEO_SINGLE. For VIDEO, source
     * type wins over series and gives VIDEO_SOURCE, then series gives VIDEO_EPISODE; for ALBUM,
     * source type gives ALBUM_SOURCE and anything else ALBUM_EPISODE.
     */
    public static VideoKind getVideoKind(Album album) {
        AppMethodBeat.i(4954);
        if (album == null) {
            VideoKind videoKind = VideoKind.VIDEO_SINGLE;
            AppMethodBeat.o(4954);
            return videoKind;
        } else if (album.type == AlbumType.VIDEO.getValue()) {
            if (!album.isSeries() && !album.isSourceType()) {
                VideoKind videoKind = VideoKind.VIDEO_SINGLE;
                AppMethodBeat.o(4954);
                return videoKind;
            } else if (album.isSeries() && !album.isSourceType()) {
                VideoKind videoKind = VideoKind.VIDEO_EPISODE;
                AppMethodBeat.o(4954);
                return videoKind;
            } else {
                VideoKind videoKind = VideoKind.VIDEO_SOURCE;
                AppMethodBeat.o(4954);
                return videoKind;
            }
        } else if (album.type == AlbumType.ALBUM.getValue()) {
            if (!album.isSourceType()) {
                VideoKind videoKind = VideoKind.ALBUM_EPISODE;
                AppMethodBeat.o(4954);
                return videoKind;
            }
            VideoKind videoKind = VideoKind.ALBUM_SOURCE;
            AppMethodBeat.o(4954);
            return videoKind;
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d("DataHelper", "getVideoAlbumKind  unhanlded  albumType" + album.getType());
            }
            VideoKind videoKind = VideoKind.VIDEO_SINGLE;
            AppMethodBeat.o(4954);
            return videoKind;
        }
    }

    /**
     * Each channel id selects the tag keys to show, in priority order, with at most four values
     * joined by spaces; channel 8 and unlisted channels use only the Type key. album must not be
     * null.
     */
    public static String getTypeText(EPGData album) {
        AppMethodBeat.i(4973);
        switch (album.chnId) {
            case 1:
                String tagText = getTagText(album, 4, " ", "TypeDy", "SubjectMatter", "Style");
                AppMethodBeat.o(4973);
                return tagText;
            case 2:
                String tagText2 = getTagText(album, 4, " ", "TypeDsj", "SubjectMatter", "Jobs");
                AppMethodBeat.o(4973);
                return tagText2;
            case 4:
                String tagText3 = getTagText(album, 4, " ", "NewType", "Style");
                AppMethodBeat.o(4973);
                return tagText3;
            case 6:
                String tagText4 = getTagText(album, 4, " ", "Type", "SubjectMatter", "Style");
                AppMethodBeat.o(4973);
                return tagText4;
            case 15:
                String tagText6 = getTagText(album, 4, " ", "SubjectMatter", "Style");
                AppMethodBeat.o(4973);
                return tagText6;
            case 8:
            default:
                String tagText5 = getTagText(album, 4, " ", "Type");
                AppMethodBeat.o(4973);
                return tagText5;
        }
    }

    /**
     * Builds text from album.tag, a comma-separated list of key_value items split at the last
     * underscore, so A_B_c gives key A_B and value c. Values are emitted grouped by wanted key in
     * tagKey order, then in their order in tag, with keys compared case-insensitively. Example:
     * tag TypeDy_Action,Style_Dark,TypeDy_Drama with keys TypeDy, SubjectMatter, Style and a space
     * separator gives Action Drama Dark.
     */
    private static String getTagText(EPGData album, int maxTagNumber, String separator, String... tagKey) {
        AppMethodBeat.i(4993);
        if (maxTagNumber < 1) {
            AppMethodBeat.o(4993);
            return "";
        } else if (tagKey == null) {
            String tagTextLimited = getTagTextLimited(album, maxTagNumber, separator);
            AppMethodBeat.o(4993);
            return tagTextLimited;
        } else {
            if (TextUtils.isEmpty(separator)) {
                separator = "";
            }
            List<TagPair> tagPairList = new ArrayList<>();
            if (!StringUtils.isEmpty(album.tag)) {
                String[] tags = album.tag.split(",");
                if (tags != null && tags.length > 0) {
                    for (int i = 0; i < tags.length; i++) {
                        String tag = tags[i];
                        int splitIndex = tag.lastIndexOf("_");
                        // splitIndex > 0 rejects items with no underscore or an empty key.
                        if (splitIndex > 0 && splitIndex < tag.length()) {
                            String key = tag.substring(0, splitIndex);
                            String value = tag.substring(splitIndex + 1);
                            LogUtils.d("DataHelper", "getTags: key:", key, " ,value:", value);
                            if (!StringUtils.isEmpty(value)) {
                                tagPairList.add(new TagPair(key, value));
                            }
                        }
                    }
                    // Tags that exist but yield no usable pair end here with an empty string; an
                    // empty tag field skips parsing and also ends with an empty string after the
                    // loop.
                    if (tagPairList.size() == 0) {
                        AppMethodBeat.o(4993);
                        return "";
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            int validIndex = 0;
            for (String wantedKey : tagKey) {
                Iterator<TagPair> iterator = tagPairList.iterator();
                while (iterator.hasNext()) {
                    TagPair tagPair = iterator.next();
                    if (!(wantedKey == null || !wantedKey.equalsIgnoreCase(tagPair.key))) {
                        String tagValue = tagPair.value;
                        if (!StringUtils.isTrimEmpty(tagValue)) {
                            // appendTagItem refuses once maxTagNumber values are written, and the
                            // method then returns at once instead of scanning further keys.
                            if (appendTagItem(sb, tagValue, separator, validIndex, maxTagNumber)) {
                                validIndex++;
                                // Removing the used pair keeps a key listed twice in tagKey from
                                // emitting the same value again.
                                iterator.remove();
                            } else {
                                String tagText = sb.toString();
                                AppMethodBeat.o(4993);
                                return tagText;
                            }
                        }
                    }
                }
            }
            String tagText = sb.toString();
            AppMethodBeat.o(4993);
            return tagText;
        }
    }

    /**
     * Joins the values of the first maxTagNumber usable key_value items in tag order, or all of
     * them when maxTagNumber is negative; A_x,B_y,C with a limit of 4 gives x and y joined by
     * separator, since C has no underscore. Empty or unusable tags give an empty string.
     */
    private static String getTagTextLimited(EPGData album, int maxTagNumber, String separator) {
        AppMethodBeat.i(5012);
        String tagText = "";
        if (TextUtils.isEmpty(separator)) {
            separator = tagText;
        }
        if (!StringUtils.isEmpty(album.tag)) {
            String[] tags = album.tag.split(",");
            if (tags == null || tags.length <= 0) {
                AppMethodBeat.o(5012);
                return tagText;
            }
            StringBuilder buf = new StringBuilder();
            int validIndex = 0;
            for (int i = 0; i < tags.length && (maxTagNumber < 0 || validIndex < maxTagNumber); i++) {
                String tag = tags[i];
                int splitIndex = tag.lastIndexOf("_");
                if (splitIndex > 0 && splitIndex < tag.length()) {
                    String value = tag.substring(splitIndex + 1);
                    if (!StringUtils.isEmpty(value)) {
                        if (validIndex > 0) {
                            buf.append(separator);
                        }
                        buf.append(value);
                        validIndex++;
                    }
                }
            }
            if (validIndex > 0) {
                tagText = buf.toString();
            }
            AppMethodBeat.o(5012);
            return tagText;
        }
        AppMethodBeat.o(5012);
        return tagText;
    }

    /**
     * Writes the first value without a separator and later values with one while tagIndex is below
     * maxTagNumber, returning true; at or past the limit it writes nothing and returns false. With
     * a limit of 4, indices 0 to 3 are written and index 4 stops the caller.
     */
    private static boolean appendTagItem(StringBuilder buf, String tagValue, String separator, int tagIndex, int maxTagNumber) {
        AppMethodBeat.i(5029);
        if (tagIndex == 0) {
            buf.append(tagValue);
            AppMethodBeat.o(5029);
            return true;
        } else if (tagIndex < maxTagNumber) {
            buf.append(separator);
            buf.append(tagValue);
            AppMethodBeat.o(5029);
            return true;
        } else if (tagIndex == maxTagNumber) {
            AppMethodBeat.o(5029);
            return false;
        } else {
            AppMethodBeat.o(5029);
            return false;
        }
    }

    /**
     * Returns null when album or its cast is missing or the channel is not 1, 2 or 6. Source kinds
     * list guests first and hosts after and join them with spaces; other kinds join the main
     * actors with a limit of 4 passed to ListTextUtils.join.
     */
    public static String getStarText(EPGData album, Album result, VideoKind realKind) {
        AppMethodBeat.i(5051);
        if (album == null || album.cast == null) {
            AppMethodBeat.o(5051);
            return null;
        } else if (album.chnId != 1 && album.chnId != 2 && album.chnId != 6) {
            AppMethodBeat.o(5051);
            return null;
        } else if (realKind == VideoKind.VIDEO_SOURCE || realKind == VideoKind.ALBUM_SOURCE) {
            // Both addAllUpTo calls fill the same list with limit 4, so hosts only take the places
            // left after the guests.
            List list = new ArrayList<>();
            addAllUpTo(list, album.cast.guest, 4);
            addAllUpTo(list, album.cast.host, 4);
            String starText = ListTextUtils.join(list, -1, " ");
            AppMethodBeat.o(5051);
            return starText;
        } else {
            String starText = ListTextUtils.join(album.cast.mainActor, 4, " ");
            AppMethodBeat.o(5051);
            return starText;
        }
    }

    /**
     * Appends items of source to target until target holds limit entries, and target must not be
     * null. With limit 4, three guests followed by three hosts yield the three guests and one host.
     */
    private static <T> void addAllUpTo(List<T> target, List<T> source, int limit) {
        AppMethodBeat.i(5070);
        if (ListUtils.isEmpty(source)) {
            AppMethodBeat.o(5070);
        } else if (ListUtils.getCount(target) == limit) {
            AppMethodBeat.o(5070);
        } else {
            for (T item : source) {
                if (target.size() >= limit) {
                    AppMethodBeat.o(5070);
                    return;
                }
                target.add(item);
            }
            AppMethodBeat.o(5070);
        }
    }
}
