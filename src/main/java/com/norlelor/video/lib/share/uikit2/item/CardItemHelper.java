package com.norlelor.video.lib.share.uikit2.item;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

/**
 * Prepares the items of a recommendation ("guess you like") card: such an item may come with only
 * its album data, so its title and poster are shown from that data where the item shows none.
 */
public class CardItemHelper {
    public static void handleItem(ItemInfoModel itemInfo) {
        if (itemInfo == null || itemInfo.getData() == null) {
            return;
        }
        JSONObject data = itemInfo.getData();
        if (StringUtils.isEmpty(itemInfo.getCuteShowValue("ID_TITLE", "text"))) {
            String name = data.getString("shortName");
            if (StringUtils.isEmpty(name)) {
                name = data.getString("name");
            }
            if (!StringUtils.isEmpty(name)) {
                itemInfo.getCuteShowFromID("ID_TITLE").put("text", name);
            }
        }
        if (StringUtils.isEmpty(itemInfo.getCuteShowValue("ID_IMAGE", "value"))) {
            String pic = data.getString("albumPic");
            if (!StringUtils.isEmpty(pic)) {
                itemInfo.getCuteShowFromID("ID_IMAGE").put("value", pic);
            }
        }
    }

    /**
     * The watch progress of a history album: the episode it was left at when it has an order,
     * otherwise how far it was watched in percent.
     */
    public static String getPlayProgressText(Album album) {
        if (album == null) {
            return "";
        }
        if (album.order > 0) {
            return "观看至第" + album.order + "集";
        }
        return "观看至" + AlbumListHandler.getCornerProvider().getPlayPercentProgress(album) + "%";
    }
}
