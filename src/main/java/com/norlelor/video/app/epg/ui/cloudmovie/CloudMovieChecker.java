package com.norlelor.video.app.epg.ui.cloudmovie;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells cloud-cinema pages (a page with a cloud list card) apart, and which pages' loads are
 * running, by their engine id.
 */
public class CloudMovieChecker {
    private static final String TAG = "CloudMovieChecker";
    private static final Set<Integer> LOADING = ConcurrentHashMap.newKeySet();

    public static boolean isCloudMovie(PageInfoModel page) {
        if (page == null || page.getCards() == null) {
            return false;
        }
        for (CardInfoModel card : page.getCards()) {
            List<ItemInfoModel> items = card.getBody() == null ? null : card.getBody().getItems();
            if (items == null) {
                continue;
            }
            for (ItemInfoModel item : items) {
                if (item != null && item.getType() == UIKitConstants.Type.ITEM_TYPE_CLOUD_LIST_ITEM.value()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCloudMovie(Page page) {
        if (page == null || page.getModel() == null) {
            return false;
        }
        for (PageInfoModel model : page.getModel()) {
            if (isCloudMovie(model)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCloudMovieRequest(JobRequest2 request) {
        return request != null && (isCloudMovie(request.pageInfoModel) || isCloudMovie(request.pageInfo));
    }

    public static void markLoading(JobRequest2 request, boolean loading) {
        if (request == null) {
            return;
        }
        if (loading) {
            LOADING.add(request.engineId);
        } else {
            LOADING.remove(request.engineId);
        }
    }

    public static void onLoadEnd(JobRequest2 request) {
        LogUtils.d(TAG, "onLoadEnd: engine=", request == null ? -1 : request.engineId);
        markLoading(request, false);
    }
}
