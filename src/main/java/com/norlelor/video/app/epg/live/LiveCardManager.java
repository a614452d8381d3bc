package com.norlelor.video.app.epg.live;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

import java.util.List;

/**
 * Live cards on the home page: their items play while their page is shown and stop when it is
 * left.
 */
public class LiveCardManager {
    private static final LiveController CONTROLLER = new LiveController();

    public LiveController getLiveController() {
        return CONTROLLER;
    }

    public static class LiveController {
        private static final String TAG = "LiveCardManager";

        /** Counts the live items a loaded page brings; they are bound and played by the page. */
        public void addLiveCards(JobRequest2 event) {
            int live = 0;
            if (event != null && event.pageInfoModel != null && event.pageInfoModel.getCards() != null) {
                for (CardInfoModel card : event.pageInfoModel.getCards()) {
                    List<ItemInfoModel> items = card.getBody() != null ? card.getBody().getItems() : null;
                    if (items == null) {
                        continue;
                    }
                    for (ItemInfoModel item : items) {
                        if (item != null && item.getType() == UIKitConstants.Type.ITEM_TYPE_LIVE.value()) {
                            live++;
                        }
                    }
                }
            }
            LogUtils.d(TAG, "addLiveCards, live items: ", live);
        }

        public void startLive(Item item) {
            if (item != null && !item.isStart()) {
                item.start();
            }
        }

        public void stopLive(Item item) {
            if (item != null && item.isStart()) {
                item.stop();
            }
        }
    }
}
