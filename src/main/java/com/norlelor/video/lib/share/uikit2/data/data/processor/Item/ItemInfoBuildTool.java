/*
 * Fills or creates item models for settings entries, a top banner picture, a view-all-history
 * entry and single watch-history records. Each builder sets the item's type and style or action.
 * Display entries are added through the title and image helpers, and the history records also get
 * corners from the corner tool. Most methods take the model from the caller and change it in
 * place. On null input they return without touching it.
 */
package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.ItemStyle;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.provider.EPGImageUrlProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.data.data.Model.SettingModel;
import com.norlelor.video.lib.share.uikit2.data.data.processor.AlbumChannelLabelTool;

import java.util.HashMap;
import java.util.List;

public class ItemInfoBuildTool {
    /**
     * Sets the type and action from the setting, then adds its name as a title and both its image
     * URLs.
     */
    public static void fillSettingItemInfo(ItemInfoModel iteminfoModel, SettingModel settingModel) {
        AppMethodBeat.i(15);
        if (iteminfoModel == null || settingModel == null) {
            AppMethodBeat.o(15);
            return;
        }
        iteminfoModel.setType(settingModel.type);
        iteminfoModel.setAction(ActionFactory.createSettingAction(settingModel));
        AlbumCuteShowTool.addTitleCuteShow(settingModel.name, iteminfoModel);
        CuteImageShowTool.addImageCuteShow(settingModel.img, iteminfoModel);
        CuteImageShowTool.addFocusImageCuteShow(settingModel.focusImg, iteminfoModel);
        AppMethodBeat.o(15);
    }

    /**
     * Returns a new model with a fresh view id, a fixed 1920 by 480 style and the picture URL
     * stored in its extend object under "topPic".
     */
    public static ItemInfoModel buildTopPicItemInfo(String topPicUrl) {
        AppMethodBeat.i(26);
        ItemInfoModel iteminfoModel = new ItemInfoModel();
        JSONObject extend = iteminfoModel.getExtend();
        // A new model may have no extend object yet, so one is created before the URL is put in.
        if (extend == null) {
            extend = new JSONObject();
        }
        extend.put("topPic", topPicUrl);
        iteminfoModel.setExtend(extend);
        iteminfoModel.setId(ViewUtils.generateViewId());
        iteminfoModel.setType(UIKitConstants.Type.ITEM_TYPE_TAB_TOP_PIC);
        ItemStyle style = iteminfoModel.getStyle();
        style.setW(1920);
        style.setH(480);
        iteminfoModel.setStyle(style);
        AppMethodBeat.o(26);
        return iteminfoModel;
    }

    /**
     * Turns the given model into the entry that opens the full history, sized to match the records
     * shown beside it.
     */
    public static void fillAllRecordItemInfo(List<ItemInfoModel> records, ItemInfoModel allRecordItemInfoModel) {
        AppMethodBeat.i(41);
        if (allRecordItemInfoModel == null || ListUtils.isEmpty(records)) {
            LogUtils.w("ItemInfoBuildTool", "");
            AppMethodBeat.o(41);
            return;
        }
        // Only the first record is used. Its width and height are copied, so the entry matches it
        // even if later records differ.
        ItemInfoModel firstItemInfoModel = records.get(0);
        if (firstItemInfoModel == null) {
            LogUtils.w("ItemInfoBuildTool", "buildAllRecordItemInfoModel warn: firstItemInfoModel is null");
            AppMethodBeat.o(41);
            return;
        }
        allRecordItemInfoModel.setType(UIKitConstants.Type.ITEM_TYPE_RECORD_ALL_ENTRY);
        // The style name is set after the size, so the first record's style supplies only the
        // width and height.
        allRecordItemInfoModel.getStyle().setW(firstItemInfoModel.getStyle().getW());
        allRecordItemInfoModel.getStyle().setH(firstItemInfoModel.getStyle().getH());
        allRecordItemInfoModel.getStyle().setName("history_all_entry");
        AppMethodBeat.o(41);
    }

    /**
     * Refills an item from one history record, in case the model was filled before.
     */
    public static void fillRecordItemInfo(ItemInfoModel itemInfoModel, HistoryInfo historyInfo) {
        AppMethodBeat.i(54);
        if (itemInfoModel == null || historyInfo == null) {
            AppMethodBeat.o(54);
            return;
        }
        // Existing show entries are cleared first. Otherwise the new title, image and progress
        // entries would sit next to the old ones.
        List<HashMap<String, String>> show = itemInfoModel.getShow();
        if (!ListUtils.isEmpty(show)) {
            show.clear();
        }
        fillRecordAlbumInfo(itemInfoModel, historyInfo.getAlbum());
        AppMethodBeat.o(54);
    }

    /**
     * If the album is null, the item keeps its cleared show list and its earlier type and action,
     * and only a warning is logged.
     */
    private static void fillRecordAlbumInfo(ItemInfoModel itemInfoModel, Album playedAlbum) {
        AppMethodBeat.i(85);
        if (playedAlbum == null) {
            LogUtils.w("ItemInfoBuildTool", "buildRecordItemInfo warn: album is null, itemInfoModel=", itemInfoModel);
            AppMethodBeat.o(85);
            return;
        }
        // The play percentage is turned into a string by concatenating it with an empty string. A
        // percentage of 45 becomes the text "45".
        AlbumCuteShowTool.addPlayProgressCuteShow("" + AlbumListHandler.getCornerProvider().getPlayPercentProgress(playedAlbum), itemInfoModel);
        // The image is asked for in the landscape layout kind, to suit the wide history card.
        CuteImageShowTool.addImageCuteShow(EPGImageUrlProvider.getHistoryImageUrl(playedAlbum, QLayoutKind.LANDSCAPE), itemInfoModel);
        AlbumCuteShowTool.addAlbumTitleCuteShow(playedAlbum, itemInfoModel);
        AlbumCuteShowTool.addSubTitleCuteShow(AlbumListHandler.getCornerProvider().getPlayProgress(playedAlbum, true), itemInfoModel);
        // The channel label is looked up once and used for both the main and the secondary label
        // corner.
        ChannelLabel label = AlbumChannelLabelTool.getChannelLabel(playedAlbum);
        CornerBuildTool.buildLabelCorner(label, itemInfoModel);
        CornerBuildTool.buildAlbumCorner(playedAlbum, itemInfoModel);
        CornerBuildTool.buildLabelSecondaryCorner(label, itemInfoModel);
        itemInfoModel.setAction(ActionFactory.createHistoryToPlayAction(playedAlbum));
        itemInfoModel.setData(ActionFactory.createHistoryJumpData(playedAlbum));
        // The item type is set last, after the content entries, corners, action and jump data are
        // in place.
        itemInfoModel.setType(UIKitConstants.Type.ITEM_TYPE_RECORD_WITH_PROCESS);
        itemInfoModel.setData_type("record");
        // A marker entry with id "special_data" tags this item's source as "history" inside the
        // same show list as the display entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("key_source", "history");
        map.put("id", "special_data");
        itemInfoModel.addCuteShow(map);
        AppMethodBeat.o(85);
    }
}
