/*
 * Builds a single full-screen recommend item from a card model whose first two subcards carry the
 * recommend entries and the match schedule, and routes page scroll and top bar events to that
 * item. setModel parses both JSON arrays and clears the card's items when either list is too
 * short. Otherwise it reuses or creates the item and hands it the data. ScrollActionPolicy
 * forwards scroll start and stop, and a top bar listener registered in onStart and unregistered in
 * onStop forwards before-open and after-close; each forward is skipped while no item exists.
 */
package com.norlelor.video.app.epg.home.component.sports.recommend;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.kiwifruit.api.epg.IApiTopBarStatusListener;
import com.norlelor.kiwifruit.api.epg.TopBarStatusManagerApi;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.app.epg.home.component.sports.beans.RecommendModel;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;
import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;
import com.norlelor.video.app.epg.home.component.sports.utils.SportsLog;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.card.BaseCard;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportsRecommendCard extends BaseCard {
    /**
     * Null until the first setModel that yields enough data, then reused by later calls; every
     * forwarder checks it for null.
     */
    private RecommendFullScreenItem fullScreenItem;
    /**
     * Final, so onStart and onStop pass the same instance to register and unregister.
     */
    private final IApiTopBarStatusListener topBarListener;

    public SportsRecommendCard() {
        AppMethodBeat.i(7702);
        this.topBarListener = new IApiTopBarStatusListener() {
            @Override
            public void beforeOpen() {
                AppMethodBeat.i(7620);
                LogUtils.d("smart-debug", "topbar listener before open");
                SportsLog.debug(ScaleUtils.TAG, "beforeOpen, mItem=" + SportsRecommendCard.this.fullScreenItem);
                if (SportsRecommendCard.this.fullScreenItem != null) {
                    SportsRecommendCard.this.fullScreenItem.notifyTopBarBeforeOpen();
                }
                AppMethodBeat.o(7620);
            }

            @Override
            public void onOpenAnimUpdate(float alpha, float diff) {
            }

            @Override
            public void afterClose() {
                AppMethodBeat.i(7631);
                LogUtils.d("smart-debug", "topbar listener after Close");
                SportsLog.debug(ScaleUtils.TAG, "afterClose, mItem=" + SportsRecommendCard.this.fullScreenItem);
                if (SportsRecommendCard.this.fullScreenItem != null) {
                    SportsRecommendCard.this.fullScreenItem.notifyTopBarAfterClose();
                }
                AppMethodBeat.o(7631);
            }

            @Override
            public void onCloseAnimUpdate(float alpha, float diff) {
            }
        };
        AppMethodBeat.o(7702);
    }

    @Override
    public UserActionPolicy createActionPolicy() {
        AppMethodBeat.i(7714);
        // Hooks the card's scroll start and stop so the full-screen item can hide and then restore
        // its layer.
        ScrollActionPolicy policy = new ScrollActionPolicy();
        AppMethodBeat.o(7714);
        return policy;
    }

    @Override
    public UIKitConstants.Type getType() {
        return UIKitConstants.Type.CARD_TYPE_XIN_AI_EUROPEAN_CUP_RECOMMEND;
    }

    @Override
    public void setModel(CardInfoModel cardInfoModel) {
        AppMethodBeat.i(7746);
        super.setModel(cardInfoModel);
        SportsLog.debug(ScaleUtils.TAG, "parserItems");
        SportsLog.info(ScaleUtils.TAG, "publish aar version: 1.0.11037.9711e736");
        SportsLog.info(ScaleUtils.TAG, "publish aar date: 2022-12-09 09:55:22");
        SportsLog.info(ScaleUtils.TAG, "publish aar ver: " + Project.getInstance().getBuild().getVersionString());
        // A null model empties the card's items instead of keeping stale ones.
        if (cardInfoModel == null) {
            SportsLog.debug(ScaleUtils.TAG, "parserItems cardInfoModel = null");
            getItems().clear();
            AppMethodBeat.o(7746);
            return;
        }
        List<CardInfoModel> subList = cardInfoModel.getSubcards();
        // Both subcards are required: index 0 supplies the epg recommend entries and index 1 the
        // match list.
        if (subList == null || subList.size() < 2) {
            SportsLog.info(ScaleUtils.TAG, "list list = null || list.size < 2");
            getItems().clear();
            AppMethodBeat.o(7746);
            return;
        }
        List<RecommendModel> recommendModelList = null;
        List<ScheduleModel> listScheduleModel = null;
        JSONArray epgList = ScaleUtils.getJsonArray(subList.get(0).getSourceData(), "epg");
        SportsLog.info(ScaleUtils.TAG, "parserItems epgList = " + epgList);
        if (epgList != null) {
            RecommendModel recommendModel;
            recommendModelList = new ArrayList();
            int i = 0;
            while (i < epgList.size()) {
                try {
                    // An element that is not a JSONObject or fails to parse is logged and skipped,
                    // but i still advances, so rseat keeps the source position. For example, if
                    // entry 1 fails, the kept models carry rseat 0, 2, 3 and so on.
                    JSONObject picItemObj = (JSONObject) epgList.get(i);
                    recommendModel = new RecommendModel();
                    recommendModel.parseModel(picItemObj);
                    recommendModel.clickEventStr = "&rpage=s_home&block=S1002&rseat=" + i + "&position=1&mid=" + recommendModel.qipuId;
                    recommendModelList.add(recommendModel);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
                i++;
            }
        }
        // With no parsable recommend entry the card shows no item.
        if (recommendModelList == null || recommendModelList.size() <= 0) {
            getItems().clear();
            AppMethodBeat.o(7746);
            return;
        }
        SportsLog.info(ScaleUtils.TAG, "parserItems recommendModelList = " + recommendModelList);
        // At most eight entries are kept: subList gives a view of the first eight parsed models,
        // so ten parsed entries keep indexes 0 to 7.
        if (recommendModelList.size() > 8) {
            recommendModelList = recommendModelList.subList(0, 8);
        }
        SportsLog.info(ScaleUtils.TAG, "parserItems recommendList = " + recommendModelList.size());
        JSONArray recMatchList = ScaleUtils.getJsonArray(subList.get(1).getSourceData(), "list");
        SportsLog.info(ScaleUtils.TAG, "parserItems recMatchList = " + recMatchList);
        if (recMatchList != null) {
            listScheduleModel = new ArrayList();
            for (int k = 0; k < recMatchList.size(); k++) {
                try {
                    JSONObject scheduleObject = recMatchList.getJSONObject(k);
                    ScheduleModel schedule = new ScheduleModel();
                    schedule.parseModel(scheduleObject);
                    // Uses the same click format as the recommend entries, with matchId as mid; a
                    // failing entry is skipped while k still advances.
                    schedule.clickEventStr = "&rpage=s_home&block=S1002&rseat=" + k + "&position=1&mid=" + schedule.matchId;
                    listScheduleModel.add(schedule);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
        }
        SportsLog.info(ScaleUtils.TAG, "parserItems listScheduleModel = " + listScheduleModel);
        // Fewer than three parsed matches, or a missing list, clears the card even when recommend
        // entries exist.
        if (listScheduleModel == null || listScheduleModel.size() < 3) {
            getItems().clear();
            AppMethodBeat.o(7746);
            return;
        }
        SportsLog.info(ScaleUtils.TAG, "parserItems listScheduleModel = " + listScheduleModel.size());
        String cardName = cardInfoModel.getName();
        SportsLog.info(ScaleUtils.TAG, "cardInfoModel name = " + cardName);
        Map<String, String> cardParams = new HashMap();
        cardParams.put("cardName", cardName);
        // The item is created only once, so the view tag it took from the parent at creation stays
        // the same for later models.
        if (this.fullScreenItem == null) {
            this.fullScreenItem = createFullScreenItem();
        }
        this.fullScreenItem.assignParent(this);
        // All three values are non-null here, so setData replaces each of the item's stored values
        // on every successful parse.
        this.fullScreenItem.setData(recommendModelList, listScheduleModel, cardParams);
        this.fullScreenItem.assignParent(this);
        // Width follows the card body style, while the height is a fixed 678 passed through
        // ResourceUtil.getPx.
        this.fullScreenItem.setWidth(cardInfoModel.getBody().getStyle().getW());
        this.fullScreenItem.setHeight(ResourceUtil.getPx(678));
        setItem(this.fullScreenItem);
        AppMethodBeat.o(7746);
    }

    public RecommendFullScreenItem createFullScreenItem() {
        AppMethodBeat.i(7760);
        // The tag ties the layer to the parent through its hash, so a parent hashCode of 255 gives
        // RecommendFullScreenViewff. With no parent the tag is empty and the item never adds or
        // removes a layer.
        String fullScreenViewTag = getParent() != null ? "RecommendFullScreenView" + Integer.toHexString(getParent().hashCode()) : "";
        RecommendFullScreenItem fullScreenItem = new RecommendFullScreenItem(fullScreenViewTag);
        AppMethodBeat.o(7760);
        return fullScreenItem;
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(7773);
        super.onStart();
        SportsLog.debug(ScaleUtils.TAG, "onStart=");
        // Paired with the unregister in onStop, so top bar events reach the item only while the
        // card is started.
        registerTopBarListener();
        AppMethodBeat.o(7773);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(7787);
        super.onStop();
        SportsLog.debug(ScaleUtils.TAG, "onStop=");
        unregisterTopBarListener();
        AppMethodBeat.o(7787);
    }

    public void registerTopBarListener() {
        AppMethodBeat.i(7799);
        LogUtils.d("smart-debug", "to reg topbar status listener");
        SportsLog.debug(ScaleUtils.TAG, "regTopBarStatusListener");
        TopBarStatusManagerApi.register(this.topBarListener);
        AppMethodBeat.o(7799);
    }

    public void unregisterTopBarListener() {
        AppMethodBeat.i(7810);
        LogUtils.d("smart-debug", "to unreg topbar status listener");
        SportsLog.debug(ScaleUtils.TAG, "unRegTopBarStatusListener");
        TopBarStatusManagerApi.unregister(this.topBarListener);
        AppMethodBeat.o(7810);
    }

    public class ScrollActionPolicy extends UserActionPolicy {
        @Override
        public void onScrollStart(ViewGroup parent) {
            AppMethodBeat.i(7676);
            // super runs first, then a present item hides its layer if it is visible.
            super.onScrollStart(parent);
            SportsLog.info(ScaleUtils.TAG, "onScrollStart ");
            if (SportsRecommendCard.this.fullScreenItem != null) {
                SportsRecommendCard.this.fullScreenItem.handleScrollStart();
            }
            AppMethodBeat.o(7676);
        }

        @Override
        public void onScrollStop(ViewGroup parent) {
            AppMethodBeat.i(7689);
            // super runs first, then the item reapplies its stored color and shows its layer,
            // subject to its own started and visibility checks.
            super.onScrollStop(parent);
            SportsLog.info(ScaleUtils.TAG, "onScrollStop ");
            if (SportsRecommendCard.this.fullScreenItem != null) {
                SportsRecommendCard.this.fullScreenItem.handleScrollStop();
            }
            AppMethodBeat.o(7689);
        }
    }
}
