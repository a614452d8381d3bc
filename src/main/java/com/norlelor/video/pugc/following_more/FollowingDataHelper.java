/*
 * Turns a recommendation response into author models for the following grid, and checks that a
 * response carries usable items. hasValidData looks only at the first data entry and its
 * rec_items. extractUids reads data.get(0).rec_items with no null checks, so it relies on
 * hasValidData having returned true for the same model. toUpUserModels copies each recommended
 * item into a new UpUserModel and marks it followed when its uid is in the given set.
 */
package com.norlelor.video.pugc.following_more;

import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.pugc.model.SnsRecommInfoModel;
import com.norlelor.video.lib.share.pugc.util.PugcLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FollowingDataHelper {
    private static final String TAG = PugcLog.tagWithHash("PUGCHelper", FollowingDataHelper.class);

    /**
     * Returns a new list, empty rather than null when dataItem is null or has no rec_items;
     * otherwise there is one model per item, in order, and each carries the card-level pingback of
     * dataItem.
     */
    public static List<UpUserModel> toUpUserModels(SnsRecommInfoModel.DataItem dataItem, Set<String> followed) {
        List<UpUserModel> targets = new ArrayList<>();
        if (!(dataItem == null || ListUtils.isEmpty(dataItem.rec_items))) {
            for (int i = 0; i < dataItem.rec_items.size(); i++) {
                UpUserModel target = new UpUserModel();
                target.authMark = dataItem.rec_items.get(i).authMark;
                target.nickName = dataItem.rec_items.get(i).nickName;
                target.intro = dataItem.rec_items.get(i).intro;
                target.picUrl = dataItem.rec_items.get(i).picUrl;
                target.pingback = dataItem.rec_items.get(i).pingback;
                target.cardPingback = dataItem.pingback;
                // Parses the uid as a decimal long; a non-numeric uid throws NumberFormatException
                // out of this method.
                target.uid = Long.valueOf(dataItem.rec_items.get(i).uid, 10);
                // The followed set is matched against the parsed number printed back as text, so a
                // uid of "0042" becomes 42 and matches "42" but not "0042".
                target.setFollowed(followed != null && followed.contains(String.valueOf(target.uid)));
                targets.add(target);
            }
        }
        PugcLog.debug(TAG, "transformItem", Integer.valueOf(targets.size()));
        return targets;
    }

    public static boolean hasValidData(SnsRecommInfoModel model) {
        // Later entries of model.data are never examined; a null first entry or an empty rec_items
        // list in it counts as no data.
        if (model == null || ListUtils.isEmpty(model.data) || model.data.get(0) == null || ListUtils.isEmpty(model.data.get(0).rec_items)) {
            PugcLog.info(TAG, "checkPageNumber empty data");
            return false;
        }
        return true;
    }

    public static String[] extractUids(SnsRecommInfoModel dataList) {
        List<SnsRecommInfoModel.RecommItem> rec_items = dataList.data.get(0).rec_items;
        String[] list = new String[rec_items.size()];
        for (int i = 0; i < rec_items.size(); i++) {
            list[i] = rec_items.get(i).uid;
        }
        return list;
    }
}
