/*
 * Runs only in phases 48 and 1 and post-processes the page carried by the incoming request. Every
 * item in the body of each card whose source is "guesslike" is passed to
 * CardItemHelper.handleItem. Nothing is dispatched or returned, so any effect comes through
 * handleItem acting on the request's own item objects.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.item.CardItemHelper;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

import java.util.List;

/**
 * <pre>
 * 猜你喜欢功能衍生的效果
 * </pre>
 */
public class RecommendCardJob extends BaseJob {
    public RecommendCardJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        AppMethodBeat.i(54195);
        // Any other phase returns without touching the request.
        if (48 == phase ||
                1 == phase) {
            PageInfoModel model = request.pageInfo;

            // 处理猜你喜欢卡片中的Item
            if (model != null && !ListUtils.isEmpty(model.getCards())) {
                List<CardInfoModel> cardList = model.getCards();

                for (int i = 0; i < cardList.size(); i++) {
                    CardInfoModel cardModel = cardList.get(i);

                    // Calling equals on the constant keeps a card with a null source from
                    // throwing.
                    if ("guesslike".equals(cardModel.getSource())) {
                        // A card without a body counts as having no items, so only the log line
                        // runs for it.
                        List<ItemInfoModel> itemLists = cardModel.getBody() == null ? null : cardModel.getBody().getItems();

                        if (!ListUtils.isEmpty(itemLists)) {
                            for (ItemInfoModel itemInfo : itemLists) {
                                CardItemHelper.handleItem(itemInfo);
                            }
                        }
                        LogUtils.i("UikitDataLoader-RecommendCardJob", "active success!, ", setting.getId(), ", ", cardModel.getId());
                    }
                }
            }
        }

        AppMethodBeat.o(54195);
    }
}
