package com.norlelor.video.lib.share.utils;

import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.lib.share.data.ContentTypeV2;

/**
 * Reads the second-generation content type of an album or video from its "contentTypeV2" value:
 * 1 feature film, 2 prevue, 3 trailer, 4 clip, 5 titbit, 6 propaganda (the order of ContentTypeV2);
 * other values are unknown (null).
 */
public class ContentTypeV2Utils {
    public static ContentTypeV2 getContentTypeV2(int contentTypeV2) {
        ContentTypeV2[] types = ContentTypeV2.values();
        return contentTypeV2 >= 1 && contentTypeV2 <= types.length ? types[contentTypeV2 - 1] : null;
    }

    /**
     * As getContentTypeV2(int); a record without a known second-generation type falls back to its
     * first-generation "contentType" (feature film, prevue, trailer). The channel does not change
     * the type.
     */
    public static ContentTypeV2 getContentTypeV2(int contentTypeV2, int contentType, int chnId) {
        ContentTypeV2 type = getContentTypeV2(contentTypeV2);
        if (type != null) {
            return type;
        }
        switch (ContentType.valueOf(contentType)) {
            case FEATURE_FILM:
                return ContentTypeV2.FEATURE_FILM;
            case PREVUE:
                return ContentTypeV2.PREVUE;
            case TRAILER:
                return ContentTypeV2.TRAILER;
            default:
                return null;
        }
    }
}
