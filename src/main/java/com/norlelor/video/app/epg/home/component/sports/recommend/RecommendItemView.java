/*
 * Builds a recommendation panel as a FrameLayout: a banner at the origin, three stacked live-match
 * cards at design x 1183, and schedule and data-rank icon tiles below the cards. In onBind the
 * presenter supplies the data: a theme map goes to ThemeDataManager, recommend models go to the
 * banner, and schedule models are dealt round-robin into the cards. Show, hide and unbind calls go
 * to the banner and to a RecommendMatchLoop built over the cards. A card gaining or losing focus
 * pauses or resumes that loop. Focus arriving while moving down goes to a card, and focus arriving
 * while moving left goes to the data-rank tile.
 */
package com.norlelor.video.app.epg.home.component.sports.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.app.epg.home.component.sports.beans.RecommendModel;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;
import com.norlelor.video.app.epg.home.component.sports.newlive.customview.IconView;
import com.norlelor.video.app.epg.home.component.sports.recommend.customview.banner.BannerImageView;
import com.norlelor.video.app.epg.home.component.sports.recommend.customview.banner.BannerView;
import com.norlelor.video.app.epg.home.component.sports.recommend.customview.live.MatchLiveItem;
import com.norlelor.video.app.epg.home.component.sports.recommend.customview.live.RecommendMatchLoop;
import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;
import com.norlelor.video.app.epg.home.component.sports.utils.SportsLog;
import com.norlelor.video.app.epg.home.component.sports.utils.ThemeDataManager;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendItemView extends FrameLayout implements IViewLifecycle<RecommendContract.RecommendPresenter>,
        RecommendContract.RecommendView {

    /**
     * Stored in onBind even when null, so a null bind drops the earlier presenter; getTheme and
     * the banner color listener read it at call time.
     */
    private RecommendContract.RecommendPresenter presenter;

    private BannerView bannerView;
    /**
     * Created once over liveItems in initLiveItems; start, stop and the focus pause or resume all
     * go through it.
     */
    private RecommendMatchLoop matchLoopController;
    private List<MatchLiveItem> liveItems;
    /**
     * Holds three entries after construction, and liveItems is built to the same size. The
     * per-card loops use this list's size as their count.
     */
    private ArrayList<LayoutParams> itemLayoutParams;
    private IconView scheduleIconView,dataRankIconView;

    /**
     * Design-size pixels, always passed through ScaleUtils.scale before use; for example, the icon
     * tiles sit at scale(baseTop + 562).
     */
    private int baseLeft = 1183, baseTop = 0;
    private int cardWidth = 653, cardHeight = 180;
    private int scheduleIconWidth = 316, scheduleIconHeight = 115;
    private int dataRankIconWidth = 316, dataRankIconHeight = 115;

    public RecommendItemView(Context context) {
        this(context, null);
    }

    public RecommendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onBind(RecommendContract.RecommendPresenter presenter) {
        SportsLog.d(ScaleUtils.TAG, "onBind");
        this.presenter = presenter;
        if (presenter == null) {
            return;
        }
        // The view is bound to the presenter before any data is read from it.
        presenter.bindView(this);

        List<RecommendModel> list = presenter.getRecommendModels();
        SportsLog.i(ScaleUtils.TAG, "  list=" + list);
        // Without a recommend list, setData is skipped entirely, so the theme data, banner and
        // cards keep their previous contents; a null schedule list is allowed and clears the
        // cards.
        if (list == null) {
            return;
        }
        List<ScheduleModel> scheduleModels = presenter.getScheduleModels();
        SportsLog.i(ScaleUtils.TAG, "  list=" + list);
        setData(list, scheduleModels, presenter.getCardParams());
    }

    @Override
    public void onUnbind(RecommendContract.RecommendPresenter presenter) {
        SportsLog.d(ScaleUtils.TAG, "onUnbind");
        // With a null presenter, the banner and the cards are not cleaned either.
        if (presenter == null) {
            return;
        }
        presenter.release();
        bannerView.onUnbind();
        onUnbindLive();
    }

    @Override
    public void onShow(RecommendContract.RecommendPresenter presenter) {
        SportsLog.d(ScaleUtils.TAG, "onShow");
        // The banner is shown before the live section, and onHide follows the same order.
        bannerView.show();
        showLive();
    }

    @Override
    public void onHide(RecommendContract.RecommendPresenter presenter) {
        SportsLog.d(ScaleUtils.TAG, "onHide");
        bannerView.hide();
        hideLive();
    }

    public void setData(List<RecommendModel> list, List<ScheduleModel> scheduleModels, Map map) {
        // The map goes into the shared ThemeDataManager instance before the banner and cards
        // receive their models.
        ThemeDataManager.getInstance().setData(map);
        bannerView.setData(list);
        setDataLive(scheduleModels);

    }

    public String getTheme() {
        // Returns an empty string when no presenter is bound.
        String theme = "";
        if (presenter != null) {
            theme = presenter.getTheme();
        }
        return theme;
    }

    @Override
    public void updateMaskColor(int color, int alpha) {
        if (bannerView != null) {
            bannerView.updateMaskColor(color, alpha);
        }
    }

    @Override
    public void setDefaultMaskColor() {
        if (bannerView != null) {
            bannerView.setDefaultMaskColor();
        }
    }

    @Override
    public void onTabInImmediately() {
        SportsLog.d(ScaleUtils.TAG, " onTabInImmediately ");
        if (bannerView != null) {
            bannerView.onTabInImmediately();
        }
    }

    @Override
    public void onTabOutImmediately() {
        SportsLog.d(ScaleUtils.TAG, " onTabOutImmediately ");
        if (bannerView != null) {
            bannerView.onTabOutImmediately();
        }
    }

    @Override
    public void onBannerScrollStart() {
        SportsLog.d(ScaleUtils.TAG, " onBannerScrollStart ");
        if (bannerView != null) {
            bannerView.onBannerScrollStart();
        }
    }

    @Override
    public void onBannerScrollStop() {
        SportsLog.d(ScaleUtils.TAG, " onBannerScrollStop ");
        if (bannerView != null) {
            bannerView.onBannerScrollStop();
        }
    }

    @Override
    public void topBarBeforeOpen() {
        if (bannerView != null) {
            bannerView.topBarBeforeOpen();
        }
    }

    @Override
    public void topBarAfterClose() {
        if (bannerView != null) {
            bannerView.topBarAfterClose();
        }
    }

    @Override
    public void onActivityPause() {
        SportsLog.d(ScaleUtils.TAG, " onActivityPause");
        if (bannerView != null) {
            bannerView.onActivityPause();
        }
    }

    /**
     * banner图颜色变化监听，用于背景图颜色的更新
     */
    public BannerImageView.BitmapColorChangeListener bitmapColorChangeListener = new BannerImageView.BitmapColorChangeListener() {
        @Override
        public void onBitmapColorChanged(int color, int alpha) {
            // Colors reported before onBind, or after a null bind, are dropped.
            if (presenter != null) {
                presenter.updateBitmapColor(color, alpha);
            }
        }
    };
    /**********************************************************    Init   **************************************************************/
    private void initView(Context context) {
        SportsLog.i(ScaleUtils.TAG, "RecommendItemView init");
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Children are offered focus first, and the container keeps focus only when no child takes
        // it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setClipToPadding(false);
        initBanner(context);
    }

    private void initBanner(Context context){
        //add bannerView
        bannerView = new BannerView(context);
        // The banner is 1204 by 683 design pixels at the origin, with 5 scaled pixels of bottom
        // padding.
        LayoutParams bannerLP = ScaleUtils.createLayoutParams(ScaleUtils.scale(1204), ScaleUtils.scale(683), 0 , 0, 0, 0, 0);
        bannerView.setPadding(0,0,0, ScaleUtils.scale(5));
        bannerView.setLayoutParams(bannerLP);

        bannerView.setBitmapColorChangeListener(bitmapColorChangeListener);
        addView(bannerView);

        // Child order is banner, then the three cards, then the two icon tiles; later children
        // draw over earlier ones.
        initLiveItems(context);
    }

    private void initLiveItems(Context context){
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        initLayoutParams();
        liveItems = new ArrayList<>();
        for (int i = 0; i < itemLayoutParams.size(); i++) {
            // Card 0 gets 9 in the first four radius values, card 2 in the last four, and card 1
            // all zeros; any index past 2 would pass null.
            float[] radius = null;
            if (i == 0) {
                radius = new float[]{9, 9, 9, 9, 0, 0, 0, 0};
            }else if (i == 1) {
                radius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            }else if (i == 2) {
                radius = new float[]{0, 0, 0, 0, 9, 9, 9, 9};
            }
            MatchLiveItem itemView = new MatchLiveItem(context,ScaleUtils.scale(cardWidth),ScaleUtils.scale(cardHeight),radius);
            itemView.setLayoutParams(itemLayoutParams.get(i));
            // getId returns -1 for positions past 2, so only the first three cards get resource
            // ids.
            itemView.setId(getId(i));
            itemView.setTag(getId(i));
            // All cards share one listener, so moving focus between cards pauses and resumes the
            // same loop.
            itemView.setOnFocusChangeListener(focusChangeListener);
            itemView.setVisibility(INVISIBLE);
            liveItems.add(itemView);
            addView(itemView);
        }

        // The controller gets the same list, so it sees the cards in row order.
        matchLoopController = new RecommendMatchLoop(liveItems);

        //赛程
        scheduleIconView = new IconView(context);
        scheduleIconView.setId(R.id.xassports_newlive_item_schedule);
        scheduleIconView.setTitleName(R.string.uk_xassports_schedule_title);
        scheduleIconView.setDataType(1);
        scheduleIconView.setSourceType(1);
        // The schedule tile is scale(316) by scale(115) in size, at left scale(1183) and top
        // scale(562).
        LayoutParams scheduleIconLP = ScaleUtils.createLayoutParams(ScaleUtils.scale(scheduleIconWidth),
                ScaleUtils.scale(scheduleIconHeight),
                ScaleUtils.scale(baseLeft),
                ScaleUtils.scale(baseTop + 562), ScaleUtils.scale(0), 0, 0);
        scheduleIconView.setLayoutParams(scheduleIconLP);
        addView(scheduleIconView);

        //数据排行
        dataRankIconView = new IconView(context);
        dataRankIconView.setId(R.id.xassports_newlive_item_dataRank);
        dataRankIconView.setTitleName(R.string.uk_xassports_dataRank_title);
        dataRankIconView.setDataType(2);
        dataRankIconView.setSourceType(1);
        LayoutParams dataRankIconLP = ScaleUtils.createLayoutParams(ScaleUtils.scale(dataRankIconWidth),
                ScaleUtils.scale(dataRankIconHeight),
                ScaleUtils.scale(baseLeft + scheduleIconWidth + 20),
                ScaleUtils.scale(baseTop + 562), ScaleUtils.scale(0), 0, 0);
        dataRankIconView.setLayoutParams(dataRankIconLP);
        addView(dataRankIconView);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // When moving down and focus is already inside, it stays where it is. Otherwise the first
        // card whose topMargin is 0 and that accepts focus takes it.
        if (direction == FOCUS_DOWN) {
            if (hasFocus()) {
                return true;
            }
            int size = getChildCount();
            for (int i = 0; i < size; i++) {
                View child = this.getChildAt(i);
                if (child instanceof MatchLiveItem) {
                    MatchLiveItem itemView = (MatchLiveItem) child;
                    LayoutParams lp = (LayoutParams) itemView.getLayoutParams();
                    if (lp != null && lp.topMargin == 0) {
                        if (child.requestFocus(direction, previouslyFocusedRect)) {
                            return true;
                        }
                    }
                }
            }
        } else if (direction == FOCUS_LEFT) {
            if (hasFocus()) {//向左一只是焦点不跳走，防止数据排行后获取焦点时，再向左切banner无焦点状态
                return true;
            }
            // The result is whether the data-rank tile accepted focus; false tells the caller this
            // view did not take it.
            boolean flag = false;
            if (dataRankIconView != null) {
                flag = dataRankIconView.requestFocus();
            }
            return flag;
        }
        // Other directions use the default FrameLayout search.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    private void initLayoutParams(){
        itemLayoutParams = new ArrayList<>();
        //第一行
        LayoutParams firstRowLP = ScaleUtils.createLayoutParams(ScaleUtils.scale(cardWidth),
                ScaleUtils.scale(cardHeight),
                ScaleUtils.scale(baseLeft),
                ScaleUtils.scale(baseTop), 0, 0, 0);
        itemLayoutParams.add(firstRowLP);

        //第二行
        LayoutParams secondRowlP = ScaleUtils.createLayoutParams(ScaleUtils.scale(cardWidth),
                ScaleUtils.scale(cardHeight),
                ScaleUtils.scale(baseLeft),
                ScaleUtils.scale(baseTop + cardHeight) + 1, 0, 0, 0);
        // Rows are cardHeight apart, with 1 added after scaling; the second top is scale(180)+1
        // and the third is scale(361)+1. If scale returned its input, the tops would be 0, 181 and
        // 362.
        itemLayoutParams.add(secondRowlP);

        //第三行
        LayoutParams thirdRowlP = ScaleUtils.createLayoutParams(ScaleUtils.scale(cardWidth),
                ScaleUtils.scale(cardHeight),
                ScaleUtils.scale(baseLeft),
                ScaleUtils.scale(baseTop + cardHeight + cardHeight + 1) + 1, 0, 0, 0);
        itemLayoutParams.add(thirdRowlP);
    }

    public void setDataLive(List<ScheduleModel> listScheduleModel) {
        SportsLog.d(ScaleUtils.TAG, "NewLiveView setData listScheduleModel =");
        // A null or empty list clears every card and returns without changing the focus wiring.
        if (listScheduleModel == null || listScheduleModel.size() <= 0) {
            SportsLog.d(ScaleUtils.TAG, "NewLiveItemView setData listScheduleModel = null");
            if (liveItems == null) {
                return;
            }
            for (int p = 0; p < liveItems.size(); p++) {
                liveItems.get(p).clearView();
            }
            return;
        }
        SportsLog.d(ScaleUtils.TAG, "NewLiveItemView setData listScheduleModel =" + listScheduleModel.size());
        // The number of filled cards is min(3, list size); for example, two models give 2.
        int itemVisibleCount = 3;
        if (itemVisibleCount > listScheduleModel.size()) {
            itemVisibleCount = listScheduleModel.size();
        }
        if (null == itemLayoutParams || liveItems == null) {
            return;
        }
        // All three cards are cleared first, so a card that gets no model this time, such as card
        // 2 when two models arrive, is left cleared.
        for (int i = 0; i < itemLayoutParams.size(); i++) {
            liveItems.get(i).clearView();
        }

        // The last filled card points left to the banner and down to the schedule tile. With three
        // models, every card points left to the banner and card 2 points down.
        if (itemVisibleCount == 1) {
            liveItems.get(0).setNextFocusLeftId(R.id.xassports_newlive_item_banner_horizontalview);
            liveItems.get(0).setNextFocusDownId(R.id.xassports_newlive_item_schedule);
        }
        if (itemVisibleCount == 2) {
            liveItems.get(1).setNextFocusLeftId(R.id.xassports_newlive_item_banner_horizontalview);
            liveItems.get(1).setNextFocusDownId(R.id.xassports_newlive_item_schedule);
        }
        if (itemVisibleCount == 1 || itemVisibleCount == 2) {
            scheduleIconView.setNextFocusRightId(R.id.xassports_newlive_item_dataRank);
        } else {
            liveItems.get(0).setNextFocusLeftId(R.id.xassports_newlive_item_banner_horizontalview);
            liveItems.get(1).setNextFocusLeftId(R.id.xassports_newlive_item_banner_horizontalview);
            scheduleIconView.setNextFocusRightId(R.id.xassports_newlive_item_dataRank);
            liveItems.get(2).setNextFocusDownId(R.id.xassports_newlive_item_schedule);
            liveItems.get(2).setNextFocusLeftId(R.id.xassports_newlive_item_banner_horizontalview);
        }

        // Model i goes to card i % 3 with pingBackIndex set to i; for example, with seven models
        // card 0 gets 0, 3 and 6, card 1 gets 1 and 4, and card 2 gets 2 and 5.
        for (int i = 0; i < listScheduleModel.size(); i++) {
            ScheduleModel curScheduleModel = listScheduleModel.get(i);
            curScheduleModel.pingBackIndex = i;
            int row = i % 3;
            if (row == 0) {
                liveItems.get(0).addModel(curScheduleModel, 0);
            } else if (row == 1) {
                liveItems.get(1).addModel(curScheduleModel, 1);
            } else if (row == 2) {
                liveItems.get(2).addModel(curScheduleModel, 2);
            }
        }

        // setupList runs on each card only after all models have been added.
        for (int i = 0; i < itemLayoutParams.size(); i++) {
            liveItems.get(i).setupList();
        }
    }

    public void showLive() {
        loadImgView();
        if (scheduleIconView != null) {
            scheduleIconView.show();
        }
        if (dataRankIconView != null) {
            dataRankIconView.show();
        }

        // The loop starts after the card and tile images are requested.
        startLoopMatch();
    }

    public void hideLive() {
        // Stops the loop, then releases the tile and card images; showLive reverses both steps.
        stopLoopMatch();
        cleanImgView();
    }

    public void onUnbindLive() {
        // Unlike hideLive, this calls clearView on the cards rather than only releasing their
        // images.
        stopLoopMatch();
        cleanView();
    }

    public void loadImgView() {
        // Both lists are built in the constructor, so this returns early only if they were never
        // set.
        if(itemLayoutParams == null || liveItems ==null){
            return;
        }
        if (scheduleIconView != null) {
            scheduleIconView.setBackgroundImageView(R.drawable.xassports_iv_recommend_item_schedule_bg, ScaleUtils.scale(9));
        }
        if (dataRankIconView != null) {
            dataRankIconView.setBackgroundImageView(R.drawable.xassports_iv_recommend_item_datarank_bg, ScaleUtils.scale(9));
        }
        for (int i = 0; i < itemLayoutParams.size(); i++) {
            liveItems.get(i).loadImgView();
        }
    }

    public void cleanImgView() {
        if(itemLayoutParams == null || liveItems ==null){
            return;
        }
        if (scheduleIconView != null) {
            scheduleIconView.cleanImgView();
        }
        if (dataRankIconView != null) {
            dataRankIconView.cleanImgView();
        }
        for (int i = 0; i < itemLayoutParams.size(); i++) {
            liveItems.get(i).cleanImgView();
        }
    }

    public void startLoopMatch() {
        if (matchLoopController != null) {
            matchLoopController.startLoopMatch();
        }
    }

    public void stopLoopMatch() {
        if (matchLoopController != null) {
            matchLoopController.stopLoopMatch();
        }
    }

    public void cleanView() {
        if(itemLayoutParams == null || liveItems ==null){
            return;
        }
        // The icon tiles only lose their images, while the cards are cleared with clearView.
        if (scheduleIconView != null) {
            scheduleIconView.cleanImgView();
        }
        if (dataRankIconView != null) {
            dataRankIconView.cleanImgView();
        }
        for (int i = 0; i < itemLayoutParams.size(); i++) {
            liveItems.get(i).clearView();
        }
    }

    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (liveItems == null) {
                return;
            }
            // Gaining focus calls endFocusAnimator, and losing focus calls startFocusAnimator.
            if (hasFocus) {
                SportsLog.d(ScaleUtils.TAG, "focusChangeListener");
                if (matchLoopController != null) {
                    matchLoopController.endFocusAnimator();
                }
            } else {
                if (matchLoopController != null) {
                    matchLoopController.startFocusAnimator();
                }
            }
        }
    };

    public RecommendContract.RecommendPresenter getPresenter() {
        return presenter;
    }

    public int getId(int position) {
        // Maps positions 0, 1 and 2 to the three card resource ids and any other position to -1.
        int id = -1;
        switch (position) {
            case 0:
                id = R.id.xassports_newlive_item_card_1_1;
                break;
            case 1:
                id = R.id.xassports_newlive_item_card_1_2;
                break;
            case 2:
                id = R.id.xassports_newlive_item_card_2_1;
                break;
        }
        return id;
    }
}
