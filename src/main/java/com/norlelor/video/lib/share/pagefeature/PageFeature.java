package com.norlelor.video.lib.share.pagefeature;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * What a page that plays its items (an immersive tab) needs from its kind of data: the request
 * setting for its resource group, what to keep from each page it loads for the next request, and
 * the albums a loaded page holds (each item's data is the record the page API sends).
 */
public interface PageFeature {
    JobSetting getJobSetting(String resourceGroupId);

    /** Keeps what the next page request needs from a loaded page (its recommendation session). */
    default void bindPage(JobSetting setting, PageInfoModel page) {
        if (setting != null && page != null && page.getBase() != null && page.getBase().getSessionId() != null) {
            setting.setSessionId(page.getBase().getSessionId());
        }
    }

    /** The albums of the page's items, in page order; items without a record are left out. */
    default List<Album> extractAlbums(PageInfoModel page) {
        List<Album> albums = new ArrayList<>();
        if (page == null || page.getCards() == null) {
            return albums;
        }
        for (CardInfoModel card : page.getCards()) {
            if (card == null || card.getBody() == null || card.getBody().getItems() == null) {
                continue;
            }
            for (ItemInfoModel item : card.getBody().getItems()) {
                JSONObject data = item == null ? null : item.getData();
                if (data == null) {
                    continue;
                }
                EPGData epgData = data.toJavaObject(EPGData.class);
                if (epgData != null) {
                    albums.add(epgData.toAlbum());
                }
            }
        }
        return albums;
    }
}
