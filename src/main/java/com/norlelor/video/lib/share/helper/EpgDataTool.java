/*
 * Maps an EPGData item to an ItemDataType and derives two strings from it: a page URL or picture,
 * and a display text. getItemType switches on the resource type. For DIY items it reads the
 * kvPairs tvtag first, then the tvfunction name, and finally falls back to getPageUrlOrPic,
 * returning H5 when that yields any non-empty string. Other resource types map one-to-one onto
 * item types, and unknown types or null input give NONE. The methods are static and keep no state.
 */
package com.norlelor.video.lib.share.helper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.vrs.model.TVTags;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemDataType;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.StringCheckUtils;

public class EpgDataTool {
    /**
     * Every return is paired with AppMethodBeat.o(36206) to close the trace opened at entry, so
     * any new exit path needs the same call.
     */
    public static ItemDataType getItemType(EPGData data) {
        AppMethodBeat.i(36206);
        EPGData.ResourceType rType;
        if (data == null) {
            ItemDataType itemDataType = ItemDataType.NONE;
            AppMethodBeat.o(36206);
            return itemDataType;
        }

        rType = data.getType();
        if (rType == EPGData.ResourceType.DIY) {
            EPGData.KvPairs kv;
            TVTags tvtag;

            // 第一步，尝试解析tvtag和tvfunction找到功能入口
            if (data.kvPairs != null) {
                kv = data.kvPairs;

                // A non-empty tvtag decides the result alone. The tvfunction and pageUrl steps
                // below are skipped whether or not the tag parses into something usable.
                if (!StringCheckUtils.isEmpty(kv.tvtag)) {
                    tvtag = data.getTVTag();
                    // The parsed tag counts as usable if it has a tags value or a non-zero
                    // channelId, otherwise the item is NONE. isFirst equal to 1 selects
                    // TV_TAG_ALL, and any other value, such as 0, selects TV_TAG.
                    if (tvtag != null && (tvtag.tags != null || tvtag.channelId != 0)) {
                        if (1 == kv.isFirst) {
                            ItemDataType itemDataType = ItemDataType.TV_TAG_ALL;
                            AppMethodBeat.o(36206);
                            return itemDataType;
                        } else {
                            ItemDataType itemDataType = ItemDataType.TV_TAG;
                            AppMethodBeat.o(36206);
                            return itemDataType;
                        }
                    } else {
                        ItemDataType itemDataType = ItemDataType.NONE;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    }
                }
                if (!StringCheckUtils.isEmpty(kv.tvfunction)) {
                    // The name is trimmed and compared case-insensitively against each type's
                    // getValue(), so padding or letter case in the server string does not change
                    // the match. The first matching branch wins.
                    String functionName = kv.tvfunction.trim();
                    if (functionName.equalsIgnoreCase(ItemDataType.SEARCH.getValue())) {
                        ItemDataType itemDataType = ItemDataType.SEARCH;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.LOGIN.getValue())) {
                        ItemDataType itemDataType = ItemDataType.LOGIN;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.RECORD.getValue())) {
                        // RECORD and SEARCH_RECORD are reported only when the build is not the
                        // home version. In the home version they become NONE directly rather than
                        // falling through to the pageUrl step.
                        if (!Project.getInstance().getBuild().isHomeVersion()) {
                            ItemDataType itemDataType = ItemDataType.RECORD;
                            AppMethodBeat.o(36206);
                            return itemDataType;
                        } else {
                            ItemDataType itemDataType = ItemDataType.NONE;
                            AppMethodBeat.o(36206);
                            return itemDataType;
                        }
                    } else if (functionName.equalsIgnoreCase(ItemDataType.SEARCH_RECORD.getValue())) {
                        if (!Project.getInstance().getBuild().isHomeVersion()) {
                            ItemDataType itemDataType = ItemDataType.SEARCH_RECORD;
                            AppMethodBeat.o(36206);
                            return itemDataType;
                        } else {
                            ItemDataType itemDataType = ItemDataType.NONE;
                            AppMethodBeat.o(36206);
                            return itemDataType;
                        }
                    } else if (functionName.equalsIgnoreCase(ItemDataType.APP.getValue())) {
                        ItemDataType itemDataType = ItemDataType.APP;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.SETTING.getValue())) {
                        ItemDataType itemDataType = ItemDataType.SETTING;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.CHANNEL.getValue())) {
                        ItemDataType itemDataType = ItemDataType.CHANNEL;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.CAROUSEL.getValue())) {
                        ItemDataType itemDataType = ItemDataType.CAROUSEL;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.PLST_GROUP.getValue())) {
                        ItemDataType itemDataType = ItemDataType.PLST_GROUP;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.RECOMMEND.getValue())) {
                        ItemDataType itemDataType = ItemDataType.RECOMMEND;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.SUPER_ALBUM.getValue())) {
                        ItemDataType itemDataType = ItemDataType.SUPER_ALBUM;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.STAR.getValue())) {
                        ItemDataType itemDataType = ItemDataType.STAR;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.TRAILERS.getValue())) {
                        ItemDataType itemDataType = ItemDataType.TRAILERS;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.RECOMMEND_APP.getValue())) {
                        ItemDataType itemDataType = ItemDataType.RECOMMEND_APP;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else if (functionName.equalsIgnoreCase(ItemDataType.MSGCENTER.getValue())) {
                        ItemDataType itemDataType = ItemDataType.MSGCENTER;
                        AppMethodBeat.o(36206);
                        return itemDataType;
                    } else {
                        // An unrecognised function name is only logged. Control then continues to
                        // the pageUrl step below, so such an item can still end up as H5.
                        LogUtils.d("EPGDataTool", "getItemType, kv.tvfunction : ", kv.tvfunction);
                    }
                }
            }

            // 第二步，尝试解析pageUrl
            String pageUrl = getPageUrlOrPic(data);
            if (!StringUtils.isEmpty(pageUrl)) {
                ItemDataType itemDataType = ItemDataType.H5;
                AppMethodBeat.o(36206);
                return itemDataType;
            } else { // 无法解析
                ItemDataType itemDataType = ItemDataType.NONE;
                AppMethodBeat.o(36206);
                return itemDataType;
            }
        } else if (rType == EPGData.ResourceType.COLLECTION) {
            ItemDataType itemDataType = ItemDataType.PLAY_LIST;
            AppMethodBeat.o(36206);
            return itemDataType;
        } else if (rType == EPGData.ResourceType.LIVE) {
            ItemDataType itemDataType = ItemDataType.LIVE;
            AppMethodBeat.o(36206);
            return itemDataType;
        } else if (rType == EPGData.ResourceType.PERSON) {
            ItemDataType itemDataType = ItemDataType.PERSON;
            AppMethodBeat.o(36206);
            return itemDataType;
        } else if (rType == EPGData.ResourceType.ALBUM) {
            ItemDataType itemDataType = ItemDataType.ALBUM;
            AppMethodBeat.o(36206);
            return itemDataType;
        } else if (rType == EPGData.ResourceType.VIDEO) {
            ItemDataType itemDataType = ItemDataType.VIDEO;
            AppMethodBeat.o(36206);
            return itemDataType;
        } else if (rType == EPGData.ResourceType.LIVE_CHANNEL) {
            ItemDataType itemDataType = ItemDataType.LIVE_CHANNEL;
            AppMethodBeat.o(36206);
            return itemDataType;
        } else if (rType == EPGData.ResourceType.RESOURCE_GROUP) {
            ItemDataType itemDataType = ItemDataType.RESOURCE_GROUP;
            AppMethodBeat.o(36206);
            return itemDataType;
        } else {
            ItemDataType itemDataType = ItemDataType.NONE;
            AppMethodBeat.o(36206);
            return itemDataType;
        }
    }

    /**
     * Returns kvPairs.pageUrl when kvPairs exists and the URL is non-empty, else resPic when
     * non-empty, else an empty string. Null data also gives an empty string, so this method never
     * returns null.
     */
    public static String getPageUrlOrPic(EPGData data) {
        AppMethodBeat.i(36218);
        if (data == null) {
            AppMethodBeat.o(36218);
            return "";
        }

        EPGData.KvPairs kv = data.kvPairs;
        if (kv != null && !StringCheckUtils.isEmpty(kv.pageUrl)) {
            String pageUrl = kv.pageUrl;
            AppMethodBeat.o(36218);
            return pageUrl;
        }

        if (!StringCheckUtils.isEmpty(data.resPic)) {
            String pic = data.resPic;
            AppMethodBeat.o(36218);
            return pic;
        } else {
            AppMethodBeat.o(36218);
            return "";
        }
    }

    /**
     * Prefers resDesc, then shortName, then name. name is returned without an emptiness check, so
     * the result may be null or empty. data is dereferenced without a null check and must be
     * non-null.
     */
    public static String getDisplayText(EPGData data) {
        AppMethodBeat.i(36230);
        if (!StringCheckUtils.isEmpty(data.resDesc)) {
            String displayText = data.resDesc;
            AppMethodBeat.o(36230);
            return displayText;
        }
        if (!StringCheckUtils.isEmpty(data.shortName)) {
            String displayText = data.shortName;
            AppMethodBeat.o(36230);
            return displayText;
        }
        String displayText = data.name;
        AppMethodBeat.o(36230);
        return displayText;
    }
}
