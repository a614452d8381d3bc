/*
 * Handles the page being scrolled back to the top. It marks page 1 as current and the page as on
 * top, both in the PageLoadState and in the LoaderManager singleton, then dispatches a request. If
 * the state holds a page and reports a pending update, that stored page is re-sent as a forced
 * update with event type 32, plus background fields for home pages. Otherwise a bare page-1
 * request with no page data is dispatched. The loading flag is cleared after either dispatch.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.job;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.PageLoadState;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.core.LoaderManager;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * 功能：
 * 滑动到顶部时执行的Job
 *
 * 类型：
 * 数据加载引擎job
 */
public class PageOnTopJob extends BaseJob {
    private PageLoadState pageState;

    public PageOnTopJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
        AppMethodBeat.i(45756);
        pageState = environment.getPageLoadState();
        AppMethodBeat.o(45756);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        AppMethodBeat.i(45763);

        LogUtils.i("UikitDataLoader-PageOnTopJob", "scroll to top, page ", setting.getPageId(), ", need update? ", pageState.needUpdate());
        // Page 1 becomes current again, and the manager is then pointed at this job's id and page
        // id.
        pageState.setCurrentPage(1);
        pageState.setOnTop(true);

        LoaderManager.getInstance().setCurrentId(setting.getId());
        LoaderManager.getInstance().setCurrentPageId(setting.getPageId());
        LoaderManager.getInstance().setOnTop(true);
        // The manager's need-update is set unconditionally, while the branch below checks the
        // state's own needUpdate.
        LoaderManager.getInstance().setNeedUpdate(true);

        PageInfoModel cachePage = pageState.getPageInfo();
        // Copies a non-empty recall string from the state into the stored page's base before that
        // page may be re-sent.
        if(cachePage != null && !StringUtils.isEmpty(pageState.getRecall())){
            cachePage.getBase().setRecall(pageState.getRecall());
        }
        if (pageState.needUpdate() && pageState.getPageInfo() != null) {
            // syncUpdate runs before the page is read again from the state, so the request carries
            // whatever the state holds after syncing.
            pageState.syncUpdate();

            PageInfoModel pageInfo = pageState.getPageInfo();

            // Starts from a copy of the incoming request, then overrides event type, ids,
            // forceUpdate and page.
            JobRequest2 updateRequest = new JobRequest2(request);
            updateRequest.eventType = 32;

            updateRequest.id = setting.getId();
            updateRequest.pageId = setting.getPageId();
            updateRequest.forceUpdate = true;
            updateRequest.pageInfo = pageInfo;

            if (setting.isHomePage()) {
                // Card backgrounds are used only when FunctionModeTool allows tab page backgrounds
                // and the page has cards.
                if (FunctionModeTool.get().isSupportTabPageBackground() && !ListUtils.isEmpty(pageInfo.getCards())) {
                    CardInfoModel card = pageInfo.getCards().get(0);

                    // 巨幕广告卡片时取第二张卡片的背景
                    if (card.getType() == UIKitConstants.Type.CARD_TYPE_GIANT_SCREEN_ADVERTISING.value()) {
                        if (pageInfo.getCards().size() > 1) {
                            card = pageInfo.getCards().get(1);
                        }
                    }

                    if(card != null){
                        String background = card.getBackground();

                        if (!StringUtils.isEmpty(background)) {
                            updateRequest.background = background;
                            updateRequest.backgroundImage = background;
                            updateRequest.backgroundOption = pageInfo.isDisappearBackgroundScrolling();
                            updateRequest.cardType = UIKitConstants.Type.fromValue(card.getType());
                        }
                    }

                }
                // Falls back to the base flip-down image, with backgroundOption true only for
                // isBgPersistent "1"; this runs for home pages even when tab backgrounds are off.
                if (StringUtils.isEmpty(updateRequest.background)) {
                    updateRequest.background = pageInfo.getBase().getFlipDownImage();
                    updateRequest.backgroundOption = TextUtils.equals(pageInfo.getBase().getIsBgPersistent(), "1");
                    updateRequest.backgroundImage = pageInfo.getBase().getFlipDownImage();
                }
            }

            dispatch(updateRequest, jobCallback);
            pageState.setLoading(false);
        } else {

            // Without a pending update or a stored page, a page-1 request with no data is
            // dispatched instead.
            JobRequest2 loadPageRequest = new JobRequest2();
            loadPageRequest.pageInfo = null;
            loadPageRequest.pageId = setting.getPageId();
            loadPageRequest.id = setting.getId();
            loadPageRequest.pageIndex = 1;

            dispatch(loadPageRequest, jobCallback);
            pageState.setLoading(false);
        }
        AppMethodBeat.o(45763);
    }
}
