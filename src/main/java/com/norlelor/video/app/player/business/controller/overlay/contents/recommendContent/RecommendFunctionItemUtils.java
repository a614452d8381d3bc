/*
 * Maps a menu setting key to an enabled flag, a numeric item type, a display name and an action
 * type for the recommend-function items in the player overlay. Every key beginning with "ivos_"
 * shares one path: it gets item type 1018, and its enabled state comes from
 * MenuDataHelper.isEnableIVOS with the full key. Other keys are matched one by one against a fixed
 * set of strings. The usual chain is key to getItemType2, then that type to getItemName2, which
 * falls back to getDefaultItemName2, and to getActionType2, while isItemEnable2 reads live state
 * from the OverlayContext. The methods are static and keep no state; each pairs AppMethodBeat.i
 * and AppMethodBeat.o with the same id on every return path.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.base.data.QuickWatchDataModel;
import com.norlelor.video.app.player.base.data.model.FeatureVideoDataModel;
import com.norlelor.video.app.player.business.common.MenuItemNames;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuDataHelper;
import com.norlelor.video.app.player.business.danmaku.IDanmakuDataModel;
import com.norlelor.video.app.player.business.live.LiveStatus;
import com.norlelor.video.app.player.business.live.interact.LiveInteractDataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.player.feature.commonsetting.CommonSettingSortHelper;
import com.norlelor.video.player.feature.commonsetting.model.CommonSettingItem;

import java.util.Iterator;
import java.util.List;

public class RecommendFunctionItemUtils {
    /**
     * Decides whether the item for key should be offered now. An empty key returns false early.
     * For a key without the "ivos_" prefix, the first switch turns the key into a small index and
     * the second switch runs that item's check. A key that matches no case keeps the index 65535,
     * falls to the default branch, is logged and yields false. The nextepi, isOnlyTA, dub and
     * single checks also require that the video is not interactive.
     */
    public static boolean isItemEnable2(String key, OverlayContext overlayContext, IVideo iVideo) {
        AppMethodBeat.i(77777);
        // This is computed once, before the key is checked, and is then reused by the four checks
        // that exclude interactive videos.
        boolean isInteractVideo = MenuDataHelper.isInteractVideo(iVideo);
        boolean enable = false;
        if (StringUtils.isEmpty(key)) {
            LogUtils.d("RecommendFunctionItemUtils", "<<isItemEnable() return false key is null");
            AppMethodBeat.o(77777);
            return false;
        }
        if (StringUtils.isEmpty(key) || !key.startsWith("ivos_")) {
            // 65535 is the largest char value and matches no case label, so it marks an unknown
            // key. Char labels such as '\b', '\t', '\n', '\f' and '\r' are the numbers 8, 9, 10,
            // 12 and 13. For example, "outline" sets '\b', which is 8, so the QuickWatchDataModel
            // check runs.
            char keyIndex = 65535;
            // A null key cannot reach this string switch, because the empty-key check above has
            // already returned.
            switch (key) {
                case "interact_vote":
                    keyIndex = '\f';
                    break;
                case "bullet_cast":
                    keyIndex = 15;
                    break;
                case "outline":
                    keyIndex = '\b';
                    break;
                case "vip":
                    keyIndex = 17;
                    break;
                case "single":
                    keyIndex = 5;
                    break;
                case "ra":
                    keyIndex = 2;
                    break;
                case "isOnlyTA":
                    keyIndex = 3;
                    break;
                case "hdmap":
                    keyIndex = 0;
                    break;
                case "dolby":
                    keyIndex = 14;
                    break;
                case "jump":
                    keyIndex = 7;
                    break;
                case "speed":
                    keyIndex = 6;
                    break;
                case "dub":
                    keyIndex = 4;
                    break;
                case "multicamera":
                    keyIndex = '\n';
                    break;
                case "lottery":
                    keyIndex = '\r';
                    break;
                case "popular_vote":
                    keyIndex = 11;
                    break;
                case "collect":
                    keyIndex = 16;
                    break;
                case "return_latest":
                    keyIndex = '\t';
                    break;
                case "nextepi":
                    keyIndex = 1;
                    break;
            }
            switch (keyIndex) {
                case 0:
                    enable = MenuDataHelper.needStoryLine(iVideo, overlayContext);
                    break;
                case 1:
                    if (MenuDataHelper.isEnablePlayNext(overlayContext) && !isInteractVideo) {
                        enable = true;
                        break;
                    }
                    break;
                case 2:
                    enable = MenuDataHelper.needCommonBitstream(iVideo, overlayContext);
                    break;
                case 3:
                    if (MenuDataHelper.needJustLook(iVideo, overlayContext) && !isInteractVideo) {
                        enable = true;
                        break;
                    }
                    break;
                case 4:
                    // The stream is read before the condition, so the player manager is queried
                    // even when the other checks fail. A null stream disables the dub item.
                    IAudioStream currentAudioStream = overlayContext.getPlayerManager().getCurrentAudioStream();
                    if (MenuDataHelper.needAudioTrack(overlayContext) && !isInteractVideo && currentAudioStream != null) {
                        enable = true;
                        break;
                    }
                    break;
                case 5:
                    if (MenuDataHelper.needSingleMovieLoop(iVideo, overlayContext) && !isInteractVideo) {
                        enable = true;
                        break;
                    }
                    break;
                case 6:
                    // Speed needs both rate support from the player and needVideoSourceMenu to
                    // pass for the provider's current source type.
                    if (overlayContext.getPlayerManager().isSupportRate() && MenuDataHelper.needVideoSourceMenu(iVideo, overlayContext.getVideoProvider().getSourceType())) {
                        enable = true;
                        break;
                    }
                    break;
                case 7:
                    // Jump needs a feature video. A missing FeatureVideoDataModel is treated the
                    // same as a missing video and disables the item.
                    FeatureVideoDataModel featureVideoDataModel = overlayContext.getDataModel(FeatureVideoDataModel.class);
                    IVideo featureVideo = featureVideoDataModel != null ? featureVideoDataModel.getFeatureVideo() : null;
                    LogUtils.d("RecommendFunctionItemUtils", "isItemEnable beforeCreateJumpFeatureItem , video = ", iVideo, " , featureVideo = ", featureVideo);
                    if (MenuDataHelper.needJumpFeature(overlayContext) && featureVideo != null) {
                        enable = true;
                        break;
                    }
                    break;
                case '\b':
                    QuickWatchDataModel quickWatchDataModel = overlayContext.getDataModel(QuickWatchDataModel.class);
                    if (quickWatchDataModel != null && quickWatchDataModel.canShowQuickWatchMenu()) {
                        enable = true;
                        break;
                    }
                    break;
                case '\t':
                    // return_latest is enabled only while the live status is LIVE_TIME_SHIFTING
                    // and DataUtils.isLiveEnd does not report the current album as ended.
                    if (!DataUtils.isLiveEnd(overlayContext.getVideoProvider().getCurrent().getAlbum()) && overlayContext.getPlayerManager().getLiveStatus() == LiveStatus.LIVE_TIME_SHIFTING) {
                        enable = true;
                        break;
                    }
                    break;
                case '\n':
                    enable = MenuDataHelper.needMultiCamera(overlayContext);
                    break;
                case 11:
                    enable = MenuDataHelper.needPopularVote(overlayContext);
                    break;
                case '\f':
                    enable = MenuDataHelper.needInteractVote(overlayContext);
                    break;
                case '\r':
                    enable = MenuDataHelper.needLotteryVote(overlayContext);
                    break;
                case 14:
                    enable = MenuDataHelper.isEnableDolby(overlayContext);
                    break;
                case 15:
                    IDanmakuDataModel iDanmakuDataModel = overlayContext.getDataModel(IDanmakuDataModel.class);
                    if (iDanmakuDataModel != null && iDanmakuDataModel.isDanmakuFunctionEnabled()) {
                        enable = true;
                        break;
                    }
                    break;
                case 16:
                    // iVideo is dereferenced directly here and in the vip case, so callers must
                    // pass a non-null video for the collect and vip keys.
                    enable = MenuDataHelper.needCollect(iVideo.getAlbum(), overlayContext);
                    break;
                case 17:
                    enable = MenuDataHelper.needOpenVip(iVideo.getAlbum(), overlayContext);
                    break;
                default:
                    LogUtils.d("RecommendFunctionItemUtils", "isItemEnable() the key = ", key, " undefined");
                    enable = false;
                    break;
            }
        } else {
            // Every "ivos_" key goes through this one check, which receives the whole key. Any
            // difference between two ivos keys can come only from inside isEnableIVOS.
            enable = MenuDataHelper.isEnableIVOS(overlayContext, key);
        }
        LogUtils.d("RecommendFunctionItemUtils", "<<isItemEnable() key = ", key, "; enable = ", Boolean.valueOf(enable));
        AppMethodBeat.o(77777);
        return enable;
    }

    /**
     * Returns the fixed type code for key. An empty or unknown key gives -1, and any key starting
     * with "ivos_" gives 1018. Every other known key gets a code between 1001 and 1022. The codes
     * 1003, 1007 and 1012 are never produced here, although getDefaultItemName2 has a name for
     * 1007.
     */
    public static int getItemType2(String key) {
        AppMethodBeat.i(77779);
        int itemType = -1;
        if (StringUtils.isEmpty(key)) {
            LogUtils.d("RecommendFunctionItemUtils", "<<getItemType() return -1, key is null");
            AppMethodBeat.o(77779);
            return -1;
        }
        // For example, "ivos_x" skips the switch and gets 1018, "speed" gets 1001, and "foo" stays
        // at -1 and is logged as undefined.
        if (StringUtils.isEmpty(key) || !key.startsWith("ivos_")) {
            switch (key) {
                case "hdmap":
                    itemType = 1006;
                    break;
                case "nextepi":
                    itemType = 1004;
                    break;
                case "ra":
                    itemType = 1008;
                    break;
                case "isOnlyTA":
                    itemType = 1010;
                    break;
                case "dub":
                    itemType = 1005;
                    break;
                case "single":
                    itemType = 1002;
                    break;
                case "speed":
                    itemType = 1001;
                    break;
                case "jump":
                    itemType = 1009;
                    break;
                case "outline":
                    itemType = 1011;
                    break;
                case "return_latest":
                    itemType = 1013;
                    break;
                case "multicamera":
                    itemType = 1014;
                    break;
                case "popular_vote":
                    itemType = 1015;
                    break;
                case "interact_vote":
                    itemType = 1016;
                    break;
                case "lottery":
                    itemType = 1017;
                    break;
                case "dolby":
                    itemType = 1019;
                    break;
                case "bullet_cast":
                    itemType = 1020;
                    break;
                case "collect":
                    itemType = 1021;
                    break;
                case "vip":
                    itemType = 1022;
                    break;
                default:
                    LogUtils.d("RecommendFunctionItemUtils", "getItemType() the key = ", key, " undefined");
                    break;
            }
        } else {
            itemType = 1018;
        }
        LogUtils.d("RecommendFunctionItemUtils", "<<getItemType() itemType=", Integer.valueOf(itemType));
        AppMethodBeat.o(77779);
        return itemType;
    }

    /**
     * Picks the display name. Most keys use the setting item's own name. For multicamera, the name
     * is the cloud track name from the dynamic data provider, with MenuItemNames.MULTI_CAMERA
     * passed in. The popular_vote, interact_vote and lottery keys use the name of the matching
     * LiveInteractDataModel entry, but only when the MenuDataHelper check for that key passes;
     * otherwise the name is empty. Any empty result, including the one from a null item, falls
     * back to the default for itemType.
     */
    public static String getItemName2(int itemType, CommonSettingItem commonSettingItem, OverlayContext overlayContext) {
        AppMethodBeat.i(77781);
        // The name starts as the item's own name. For multicamera it starts empty, because the
        // branch below replaces it in that case.
        String itemName = (commonSettingItem == null || StringUtils.equals(commonSettingItem.getKey(), "multicamera")) ? "" : commonSettingItem.getName();
        if (commonSettingItem != null && StringUtils.equals(commonSettingItem.getKey(), "multicamera")) {
            itemName = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getCloudLiveSwitchTrackName(MenuItemNames.MULTI_CAMERA);
        } else if (commonSettingItem == null || !StringUtils.equals(commonSettingItem.getKey(), "popular_vote")) {
            if (commonSettingItem == null || !StringUtils.equals(commonSettingItem.getKey(), "interact_vote")) {
                if (commonSettingItem != null && StringUtils.equals(commonSettingItem.getKey(), "lottery")) {
                    // For example, lottery with needLotteryVote false gives an empty name. The
                    // fallback below then returns the default for itemType, which is
                    // MenuItemNames.LOTTERY when itemType is 1017.
                    itemName = (commonSettingItem == null || !MenuDataHelper.needLotteryVote(overlayContext)) ? "" : overlayContext.getDataModel(LiveInteractDataModel.class).getLotteryItem().getName();
                }
            } else {
                itemName = (commonSettingItem == null || !MenuDataHelper.needInteractVote(overlayContext)) ? "" : overlayContext.getDataModel(LiveInteractDataModel.class).getInteractVoteItem().getName();
            }
        } else {
            itemName = (commonSettingItem == null || !MenuDataHelper.needPopularVote(overlayContext)) ? "" : overlayContext.getDataModel(LiveInteractDataModel.class).getPopularVoteItem().getName();
        }
        // The fallback uses itemType and not the item's key, so the caller must pass a type that
        // matches the item. A type with no default gives an empty string.
        if (StringUtils.isEmpty(itemName)) {
            itemName = getDefaultItemName2(itemType);
        }
        LogUtils.d("RecommendFunctionItemUtils", "<<getItemName() itemType:", Integer.valueOf(itemType), ",itemName:", itemName);
        AppMethodBeat.o(77781);
        return itemName;
    }

    /**
     * Looks up the first setting item with the given key in the list for this video and source
     * type. Null entries are skipped. When nothing matches, the name comes from the type default
     * alone.
     */
    public static String getItemNameByKey(IVideo iVideo, String key, OverlayContext overlayContext) {
        AppMethodBeat.i(77782);
        // The list is looked up on each call for this video and the provider's current source
        // type.
        List<CommonSettingItem> list = CommonSettingSortHelper.getInstance().getItemList(iVideo, overlayContext.getVideoProvider().getSourceType());
        CommonSettingItem commonSettingItem = null;
        if (!ListUtils.isEmpty(list)) {
            Iterator<CommonSettingItem> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CommonSettingItem next = it.next();
                if (next != null && StringUtils.equals(next.getKey(), key)) {
                    commonSettingItem = next;
                    break;
                }
            }
        }
        // When nothing matched, a null item goes in, and the result is the default name for the
        // key's type. An unknown key gets type -1 and therefore an empty name.
        String itemName = getItemName2(getItemType2(key), commonSettingItem, overlayContext);
        AppMethodBeat.o(77782);
        return itemName;
    }

    /**
     * Maps each item type to its fixed MenuItemNames constant. An unknown type, including the -1
     * that getItemType2 returns for unknown keys, logs an error and returns an empty string. Each
     * case returns directly, so each one repeats the trace exit call.
     */
    public static String getDefaultItemName2(int itemType) {
        AppMethodBeat.i(77783);
        switch (itemType) {
            case 1001:
                AppMethodBeat.o(77783);
                return MenuItemNames.SPEED;
            case 1002:
                AppMethodBeat.o(77783);
                return MenuItemNames.SINGLE;
            case 1004:
                AppMethodBeat.o(77783);
                return MenuItemNames.NEXT_EPISODE;
            case 1005:
                AppMethodBeat.o(77783);
                return MenuItemNames.DUB;
            case 1006:
                AppMethodBeat.o(77783);
                return MenuItemNames.HDMAP;
            case 1007:
                AppMethodBeat.o(77783);
                return MenuItemNames.ITEM_TYPE_1007;
            case 1008:
                AppMethodBeat.o(77783);
                return MenuItemNames.RA;
            case 1009:
                AppMethodBeat.o(77783);
                return MenuItemNames.JUMP;
            case 1010:
                AppMethodBeat.o(77783);
                return MenuItemNames.ONLY_TA;
            case 1011:
                AppMethodBeat.o(77783);
                return MenuItemNames.OUTLINE;
            case 1013:
                AppMethodBeat.o(77783);
                return MenuItemNames.RETURN_LATEST;
            case 1014:
                AppMethodBeat.o(77783);
                return MenuItemNames.MULTI_CAMERA;
            case 1015:
                AppMethodBeat.o(77783);
                return MenuItemNames.POPULAR_VOTE;
            case 1016:
                AppMethodBeat.o(77783);
                return MenuItemNames.INTERACT_VOTE;
            case 1017:
                AppMethodBeat.o(77783);
                return MenuItemNames.LOTTERY;
            case 1018:
                AppMethodBeat.o(77783);
                return MenuItemNames.IVOS;
            case 1019:
                AppMethodBeat.o(77783);
                return MenuItemNames.DOLBY;
            case 1020:
                AppMethodBeat.o(77783);
                return MenuItemNames.BULLET_CAST;
            case 1021:
                AppMethodBeat.o(77783);
                return MenuItemNames.COLLECT;
            case 1022:
                AppMethodBeat.o(77783);
                return MenuItemNames.VIP;
            default:
                LogUtils.e("RecommendFunctionItemUtils", "getDefaultItemName() failed, itemType inValid");
                AppMethodBeat.o(77783);
                return "";
        }
    }

    /**
     * Classifies an item type by how it behaves when chosen. 1001, 1005, 1008, 1010 and 1014 get
     * SWITCH_CARD. 1002, 1011, 1019, 1020 and 1021 get ON_OFF. Every other value, including -1 and
     * 1018, stays OTHER. For example, 1014, the multicamera type, fails the 1001 and 1002 tests
     * and then matches the SWITCH_CARD list.
     */
    public static RecommendFunctionItemData.ActionType getActionType2(int itemType) {
        AppMethodBeat.i(77784);
        RecommendFunctionItemData.ActionType actionType = RecommendFunctionItemData.ActionType.OTHER;
        if (itemType != 1001) {
            if (itemType != 1002) {
                if (itemType == 1005 || itemType == 1008 || itemType == 1014 || itemType == 1010) {
                    actionType = RecommendFunctionItemData.ActionType.SWITCH_CARD;
                } else if (itemType != 1011) {
                    // The switch has no default, so any type outside 1019 to 1021 keeps the OTHER
                    // value set at the start.
                    switch (itemType) {
                        case 1019:
                        case 1020:
                        case 1021:
                            actionType = RecommendFunctionItemData.ActionType.ON_OFF;
                            break;
                    }
                } else {
                    actionType = RecommendFunctionItemData.ActionType.ON_OFF;
                }
            } else {
                actionType = RecommendFunctionItemData.ActionType.ON_OFF;
            }
        } else {
            actionType = RecommendFunctionItemData.ActionType.SWITCH_CARD;
        }
        LogUtils.d("RecommendFunctionItemUtils", "<<getActionType() itemType=", Integer.valueOf(itemType), "; actionType=", actionType);
        AppMethodBeat.o(77784);
        return actionType;
    }
}
