/*
 * In phases 1 and 16, when the setting enables recommend recording, hands each non-null card of
 * the request's page to a recorder from a new RecommendRecorder. Null cards are logged and
 * skipped; nothing is dispatched.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.recommend.RecommendRecorder;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

import java.util.List;

/**
 * 功能：
 * 推荐记录的Job
 *
 * 类型：
 * 数据加载引擎job
 */
public class RecordRecommendJob extends BaseJob {
    public RecordRecommendJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        AppMethodBeat.i(53913);
        // Both the phase and the setting flag must match; otherwise the request is left alone.
        if ((1 == phase || 16 == phase) && setting.isRecordRecommend()) {
            PageInfoModel pageInfoModel = request.pageInfo;
            // 记录每张卡片的推荐数据
            if (pageInfoModel != null && !ListUtils.isEmpty(pageInfoModel.getCards())) {
                List<CardInfoModel> cardList = pageInfoModel.getCards();
                for (int index = 0; index < cardList.size(); index++) {
                    CardInfoModel cardModel = cardList.get(index);
                    if (cardModel == null) {
                        LogUtils.e("RecordRecommendJob", "RecordRecommendJob.active, model is null!");
                        continue;
                    }

                    // A new RecommendRecorder is built for every card before its recorder is
                    // fetched.
                    new RecommendRecorder().getRecorder().record(cardModel);
                }
                // Sets the same list object back on the page; it is not copied or filtered, so
                // null cards stay in it.
                pageInfoModel.setCards(cardList);
            }

        }
        AppMethodBeat.o(53913);
    }
}
