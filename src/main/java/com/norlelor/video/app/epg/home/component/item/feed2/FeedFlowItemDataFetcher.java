/*
 * Parses one feed item's JSON data into a short video from "spEpgClip", a long video from the item
 * data itself, and the channel name, theater type and a recommendation flag. initWithModel clears
 * all state first, so one fetcher can be reused across models, and a null model or null data
 * leaves it empty. Parsing runs only for VIDEO and ALBUM resource types. The method also writes
 * the short clip JSON into the model's "epg_info" tag or clears that tag. getAlbum picks the long
 * album for recommendation items and the short album otherwise.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.home.component.play.PlayerUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.JsonUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 数据获取器，用于封装列表视频的首页主接口数据解析获取操作
 */
public class FeedFlowItemDataFetcher {
    /**
     * The raw clip JSON is kept because setEpgInfoTag stores it on the model as-is.
     */
    private JSONObject shortVideoData;
    private EPGData shortEpgData;
    private String channelName;
    private String theaterType;
    private Album shortAlbum;
    private Album longAlbum;
    /**
     * True when recItemV2.type is "3"; this switches getAlbum to the long album.
     */
    private boolean isRecItem;

    /**
     * 日志的TAG
     */
    private final String logTag = "feed/FeedFlowItemDataFetcher@" + Integer.toHexString(hashCode());
    /**
     * 公有构造器
     */
    public FeedFlowItemDataFetcher() {
        AppMethodBeat.i(80314);
        AppMethodBeat.o(80314);
    }

    public void initWithModel(ItemInfoModel model) {
        AppMethodBeat.i(80316);
        // Clearing before the null checks means the early returns leave no stale data from the
        // previous model. Those returns do skip setEpgInfoTag, so the model's tag is left
        // untouched.
        reset();
        if (model == null) {
            LogUtils.w(logTag, "init warn: itemInfoModel is null");
            AppMethodBeat.o(80316);
            return;
        }
        JSONObject itemData = model.getData();
        if (itemData == null) {
            LogUtils.w(logTag, "init warn: data is null, itemInfoModel=", model);
            AppMethodBeat.o(80316);
            return;
        }
        EPGData.ResourceType resourceType = PlayerUtils.parseResourceType(itemData);
        // A null resource type or any other type skips parsing and leaves every field null.
        // setEpgInfoTag then clears the tag, because shortVideoData is null.
        if (resourceType != null) {
            switch (resourceType) {
                case VIDEO:
                case ALBUM:
                    parseData(itemData);
                    break;
                default:
                    break;
            }
        }
        setEpgInfoTag(model, itemData);
        LogUtils.d(logTag, "init: ", buildLogString(resourceType, model));
        AppMethodBeat.o(80316);
    }

    /**
     * pHeat为1且长视频类型为VIDEO时，把短视频数据设置为epg_info标签，否则清空该标签
     */
    private void setEpgInfoTag(ItemInfoModel model, JSONObject itemData) {
        AppMethodBeat.i(80323);
        // The tag is set only when a clip exists, pHeat is 1 and the long album is of VIDEO type.
        // For example, pHeat 0, or a missing pHeat (which getIntValue reads as 0), clears the tag.
        if (this.shortVideoData != null && longAlbum != null && (itemData.getIntValue("pHeat") == 1 && longAlbum.getType() == AlbumType.VIDEO)) {
            model.getMyTags().setTag("epg_info", this.shortVideoData);
        } else {
            model.getMyTags().setTag("epg_info", null);
        }
        AppMethodBeat.o(80323);
    }

    private void parseData(JSONObject data) {
        AppMethodBeat.i(80318);
        // The short clip is optional, while long video parsing always runs.
        if (data.containsKey("spEpgClip")) {
            parseShortVideoInfo(data);
        }

        parseLongVideoInfo(data);
        AppMethodBeat.o(80318);
    }

    private void parseShortVideoInfo(JSONObject data) {
        AppMethodBeat.i(80320);
        try {
            this.shortVideoData = data.getJSONObject("spEpgClip");
            if (this.shortVideoData != null) {
                // Each step of the chain JSON → EPGData → Album depends on the previous one. A
                // null at any step only logs; an exception leaves the fields that were already
                // assigned as they are.
                this.shortEpgData = this.shortVideoData.toJavaObject(EPGData.class);
                if (this.shortEpgData != null) {
                    this.shortAlbum = this.shortEpgData.toAlbum();
                }
            }
            if (this.shortVideoData == null || this.shortEpgData == null || this.shortAlbum == null) {
                LogUtils.i(logTag, "parseShortVideoInfo error");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(80320);
    }

    private void parseLongVideoInfo(JSONObject data) {
        AppMethodBeat.i(80321);
        try {
            // The whole item data object is deserialized as the long video's EPGData.
            EPGData longEpgData = data.toJavaObject(EPGData.class);
            if (longEpgData != null) {
                this.longAlbum = longEpgData.toAlbum();
            }
            if (longAlbum == null) {
                LogUtils.i(logTag, "parseLongVideoInfo mLongAlbum is null");
            }
            this.channelName = JsonUtils.getString(data, "chnName", "");
            // Defaults are "" for the channel name and "0" for the theater type when the keys are
            // absent.
            this.theaterType = JsonUtils.getString(data, "theaterType", "0");
            JSONObject recItemV2Data = JsonUtils.getJsonObject(data, "recItemV2", (JSONObject)null);
            String itemType = JsonUtils.getString(recItemV2Data, "type", "");
            this.isRecItem = "3".equals(itemType);
        } catch (Exception e) {
            // An exception here keeps whatever was assigned before it, such as longAlbum, and
            // leaves the later fields at their reset values.
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(80321);
    }

    private void reset() {
        this.shortVideoData = null;
        this.shortEpgData = null;
        this.shortAlbum = null;
        this.longAlbum = null;
        this.channelName = null;
        this.theaterType = null;
        this.isRecItem = false;
    }

    private String buildLogString(EPGData.ResourceType resourceType, ItemInfoModel model) {
        AppMethodBeat.i(80326);
        // Only the presence of the short EPG data and short album is logged, as true or false.
        String result = "resourceType=" + (resourceType != null ? resourceType.name() : " null") + " shortEpgData=" + (this.shortEpgData != null ? "true" : "false") + " shortAlbum=" + (this.shortAlbum == null ? "false" : "true") + " title=" + getTitle(model);
        AppMethodBeat.o(80326);
        return result;
    }

    private static String getTitle(ItemInfoModel model) {
        AppMethodBeat.i(80328);
        String title = model != null ? model.getCuteShowValue("ID_TITLE", "text") : "";
        AppMethodBeat.o(80328);
        return title;
    }

    public Album getAlbum() {
        // For example, with recItemV2.type "3" the long album is returned; for any other type, or
        // when none was parsed, the short album is returned, which may be null.
        return this.isRecItem ? this.longAlbum : this.shortAlbum;
    }

    /**
     * This always returns the short clip's EPG data, regardless of isRecItem; FeedFlowItem reads
     * its qipuId for relatshortvd.
     */
    public EPGData getEpgData() {
        return this.shortEpgData;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public String getTheaterType() {
        return this.theaterType;
    }
}
