package com.norlelor.tclp;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.ItemStyle;

import java.util.HashMap;
import java.util.List;

/** Small helpers of the item-model builder. */
class ItemHelper {
    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static void addIfNotNull(List<HashMap<String, String>> list, HashMap<String, String> map) {
        if (map != null) {
            list.add(map);
        }
    }

    static String getValue(HashMap<String, String> map, String key, String def) {
        String value = map == null ? null : map.get(key);
        return value == null ? def : value;
    }

    /** Notes on the model which field of the record gave a part (e.g. "pictype" -> "resPic"). */
    static void recordSource(String part, String source, ItemInfoModel record) {
        if (record != null) {
            record.getMyTags().setTag(part, source);
        }
    }

    /** A landscape picture: the poster, else the album picture, in the size suffix given. */
    static String getHorizontalImageUrl(EPGData data, ItemResourceType type, ItemStyle style, String size, ItemInfoModel record) {
        String url = firstOf(data.posterPic, data.coverPic, data.livePic, data.albumPic, data.pic);
        recordSource("pictype", "horizontal", record);
        return ImageUrlUtils.getResizedUrl(url, size);
    }

    /** A portrait picture: the album picture, else the picture, in the size suffix given. */
    static String getVerticalImageUrl(EPGData data, ItemResourceType type, ItemStyle style, String size, ItemInfoModel record) {
        String url = firstOf(data.albumPic, data.pic, data.vimg, data.posterPic);
        recordSource("pictype", "vertical", record);
        return ImageUrlUtils.getResizedUrl(url, size);
    }

    private static String firstOf(String... urls) {
        for (String u : urls) {
            if (!isEmpty(u)) {
                return u;
            }
        }
        return null;
    }
}
