/*
 * Shows a menu card of four playback speeds in a horizontal grid and highlights the active one.
 * The active rate code is read from the player manager at construction. It is then updated by
 * OnPlayRateSupportedEvent, by a successful afterSetRate hook, by setSelection, and by a click
 * that the rate setter accepts. A click applies the rate through the KeyCodeFilter, reports it to
 * the panel and panel callback, and hides the overlay. The view is built lazily on the first show.
 * updateSelection maps the current rate to a grid index and reloads the adapter.
 * unregisterVideoChangedReceiver detaches the receiver and hook that the constructor registered.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.PlayerHooks;
import com.norlelor.video.app.player.framework.event.OnPlayRateSupportedEvent;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.HorizontalGridView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.KeyCodeFilter;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 选择速率的内容
 */
public class SpeedSettingContent extends AbsMenuCard {
    /**
     * Rate code of the active speed. It is compared with CardTag.cardType to choose the
     * highlighted item, so it must use the same codes as initRates (100, 125, 150, 200).
     */
    private int currentRate;
    /**
     * The item view last shaken at a grid border. hide clears its animation so a shake does not
     * keep running after the card closes.
     */
    private View focusedView;
    /**
     * True from initView or show until hide. The border listener shakes only while this is set.
     */
    private boolean isShown;
    /**
     * Applies a chosen rate and reports success. While it is null, every click counts as rejected
     * and currentRate is left unchanged.
     */
    private KeyCodeFilter rateSetter;
    private HorizontalGridView gridView;
    private SpeedSettingAdapter adapter;
    /**
     * Fixed list filled once by initRates. Its order is the grid order, and click positions index
     * into it directly.
     */
    private ArrayList<CardTag> rateItems;
    /**
     * Starts at -1 and is at least 0 after any updateSelection, because a missing rate is clamped
     * to the first item.
     */
    private int selectedIndex;
    /**
     * The single layout given to the grid. Its item count is reset to the adapter count on every
     * updateSelection.
     */
    private ListLayout listLayout;

    private final String logTag2;
    private Context context;

    private final EventReceiver<OnPlayRateSupportedEvent> rateReceiver;
    private final PlayerHooks playerHooks;
    private BlocksView.OnItemClickListener itemClickListener;
    private BlocksView.OnItemFocusChangedListener itemFocusListener;
    private BlocksView.OnMoveToTheBorderListener borderListener;

    /**
     * Registers a rate event receiver and a player hook. Both stay attached until
     * unregisterVideoChangedReceiver runs. No view is created here; that waits for show.
     */
    public SpeedSettingContent(OverlayContext overlayContext, int i, String str, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(overlayContext, i, str, contentPanel, panelCallback);
        AppMethodBeat.i(56277);
        this.isShown = false;
        this.rateItems = new ArrayList<>();
        this.selectedIndex = -1;
        this.listLayout = new ListLayout();
        // Only records the new rate and does not refresh the grid. The highlight catches up on the
        // next show, setSpeedRate or setSelection.
        this.rateReceiver = new EventReceiver<OnPlayRateSupportedEvent>() {
            @Override
            public void onReceive(OnPlayRateSupportedEvent event) {
                AppMethodBeat.i(84846);
                onRateSupported(event);
                AppMethodBeat.o(84846);
            }

            public void onRateSupported(OnPlayRateSupportedEvent onPlayRateSupportedEvent) {
                AppMethodBeat.i(84845);
                SpeedSettingContent.this.currentRate = onPlayRateSupportedEvent.getRate();
                LogUtils.d(SpeedSettingContent.this.logTag2, "onReceive(OnPlayRateSupportedEvent mCurRate=", Integer.valueOf(SpeedSettingContent.this.currentRate));
                AppMethodBeat.o(84845);
            }
        };
        // A failed rate change leaves everything as it was. A successful one goes through
        // setSpeedRate, which updates both the rate and the highlight.
        this.playerHooks = new PlayerHooks() {
            @Override // com.norlelor.video.app.player.framework.PlayerHooks
            public void afterSetRate(int rate, boolean success) {
                AppMethodBeat.i(81273);
                if (success) {
                    LogUtils.d(SpeedSettingContent.this.logTag2, "afterSetRate rate=", Integer.valueOf(rate));
                    SpeedSettingContent.this.setSpeedRate(Integer.valueOf(rate));
                }
                AppMethodBeat.o(81273);
            }
        };
        // The layout position indexes rateItems directly because the adapter is fed that same
        // list. Steps run in this order: apply the rate, report it, then close the overlay. The
        // report is sent even if the rate setter rejected the rate.
        this.itemClickListener = new BlocksView.OnItemClickListener() {
            @Override // com.norlelor.video.component.widget.BlocksView.OnItemClickListener
            public void onItemClick(ViewGroup viewGroup, BlocksView.ViewHolder viewHolder) {
                AppMethodBeat.i(85003);
                LogUtils.d(SpeedSettingContent.this.logTag2, "onItemClick ");
                PlayerSettingConfig.setRateNew(false);
                int layoutPosition = viewHolder.getLayoutPosition();
                SpeedSettingContent.this.handleSpeedChanged(SpeedSettingContent.this.rateItems.get(layoutPosition).cardType);
                SpeedSettingContent.this.reportSpeedSelected(SpeedSettingContent.this.rateItems.get(layoutPosition).cardType);
                SpeedSettingContent.this.overlayContext.hideOverlay(5, 2);
                AppMethodBeat.o(85003);
            }
        };
        this.itemFocusListener = new BlocksView.OnItemFocusChangedListener() {
            @Override // com.norlelor.video.component.widget.BlocksView.OnItemFocusChangedListener
            public void onItemFocusChanged(ViewGroup viewGroup, BlocksView.ViewHolder viewHolder, boolean hasFocus) {
                AppMethodBeat.i(85186);
                int layoutPosition = viewHolder.getLayoutPosition();
                LogUtils.d(SpeedSettingContent.this.logTag2, "onItemFocusChanged index:", Integer.valueOf(layoutPosition), "; hasFocus:", Boolean.valueOf(hasFocus));
                AppMethodBeat.o(85186);
            }
        };
        // Remembers the shaken view so hide can stop its animation later. Shakes are skipped once
        // the card is hidden.
        this.borderListener = new BlocksView.OnMoveToTheBorderListener() {
            @Override // com.norlelor.video.component.widget.BlocksView.OnMoveToTheBorderListener
            public void onMoveToTheBorder(ViewGroup viewGroup, BlocksView.ViewHolder viewHolder, View view, int direction) {
                AppMethodBeat.i(73827);
                LogUtils.d(SpeedSettingContent.this.logTag2, "onMoveToTheBorder mIsShown：", Boolean.valueOf(SpeedSettingContent.this.isShown));
                if (SpeedSettingContent.this.isShown) {
                    SpeedSettingContent.this.focusedView = view;
                    AnimationUtil.shakeAnimation(SpeedSettingContent.this.context, view, direction, 500L, 3.0f, 4.0f);
                }
                AppMethodBeat.o(73827);
            }
        };
        // The listeners above read this tag only when they are invoked, which comes after this
        // assignment. The receiver is registered only after the tag is set.
        this.logTag2 = "Player/Ui/SpeedSettingCard@" + Integer.toHexString(hashCode());
        this.context = overlayContext.getContext();
        overlayContext.registerReceiver(OnPlayRateSupportedEvent.class, this.rateReceiver);
        overlayContext.addPlayerHooks(this.playerHooks);
        // Seeds the highlight with the player's rate at construction time, before any event
        // arrives.
        this.currentRate = overlayContext.getPlayerManager().getRate();
        LogUtils.d(this.logTag2, "SpeedSettingCardContent mCurRate=", Integer.valueOf(this.currentRate));
        initRates();
        AppMethodBeat.o(56277);
    }

    /**
     * Insertion order fixes the grid positions. For example, rate 150 sits at index 2.
     */
    private void initRates() {
        AppMethodBeat.i(56284);
        this.rateItems.add(new CardTag(100, ResourceUtil.getStr(R.string.play_rate_100x)));
        this.rateItems.add(new CardTag(125, ResourceUtil.getStr(R.string.play_rate_125x)));
        this.rateItems.add(new CardTag(150, ResourceUtil.getStr(R.string.play_rate_150x)));
        this.rateItems.add(new CardTag(200, ResourceUtil.getStr(R.string.play_rate_200x)));
        AppMethodBeat.o(56284);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.AbsMenuCard
    protected void initView() {
        AppMethodBeat.i(56288);
        LogUtils.d(this.logTag2, "initViews");
        // Inflated without a parent; the card is attached elsewhere through this.view.
        this.view = LayoutInflater.from(this.context).inflate(R.layout.player_tabpanel_speedsetting, (ViewGroup) null);
        this.gridView = (HorizontalGridView) this.view.findViewById(R.id.rg_speedsetting);
        this.view.setVisibility(View.VISIBLE);
        this.gridView.setVisibility(View.VISIBLE);
        setLayoutProperties();
        this.gridView.setOnItemClickListener(this.itemClickListener);
        this.gridView.setOnItemFocusChangedListener(this.itemFocusListener);
        this.gridView.setOnMoveToTheBorderListener(this.borderListener);
        // The adapter must exist before updateSelection runs, because updateSelection calls it
        // whenever the grid is present.
        this.adapter = new SpeedSettingAdapter(this.context, this.cardConfig);
        this.gridView.setAdapter(this.adapter);
        this.isShown = true;
        // Loads the data and highlight right away. show calls updateSelection again just after, so
        // the first show refreshes twice.
        updateSelection();
        AppMethodBeat.o(56288);
    }

    private void setLayoutProperties() {
        AppMethodBeat.i(56293);
        LogUtils.d(this.logTag2, ">> setLayoutProperties");
        this.gridView.setFocusLeaveForbidden(211);
        this.gridView.setShakeForbidden(163);
        this.gridView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        this.gridView.setFocusMode(1);
        this.gridView.setScrollRoteScale(1.7f, 1.5f, 2.8f);
        this.gridView.setHorizontalMargin(this.cardConfig.getHorizontalMargin());
        // Starts unfocusable. updateSelection makes the grid focusable once it has items.
        this.gridView.setFocusable(false);
        this.gridView.setQuickFocusLeaveForbidden(false);
        AppMethodBeat.o(56293);
    }

    /**
     * Maps currentRate to a grid index and pushes the index and data to the grid. For example,
     * rate 150 gives index 2, while rate 175 is not listed, so -1 is clamped to 0 and the first
     * item is highlighted. Before initView the grid is null and only selectedIndex changes.
     */
    private void updateSelection() {
        AppMethodBeat.i(56300);
        LogUtils.d(this.logTag2, ">> updateSelection");
        this.selectedIndex = Math.max(findSelectIndex(this.rateItems, Integer.valueOf(this.currentRate)), 0);
        HorizontalGridView horizontalGridView = this.gridView;
        if (horizontalGridView != null) {
            LogUtils.d(this.logTag2, "updateSelection, mGridView.hasFocus()=", Boolean.valueOf(horizontalGridView.hasFocus()), ", mGridView.isShown() = ", Boolean.valueOf(this.gridView.isShown()));
            // initRates always adds four items, so this branch only matters if the list is
            // emptied. In that case the grid cannot take focus.
            if (ListUtils.isEmpty(this.rateItems)) {
                this.gridView.setFocusable(false);
            } else {
                this.gridView.setFocusable(true);
                // The focus and selected positions are set before the data is loaded, so the new
                // list binds with the right item marked.
                this.gridView.setFocusPosition(this.selectedIndex);
                this.adapter.setSelectedPosition(this.selectedIndex);
                this.adapter.setDataList(this.rateItems);
                this.listLayout.setItemCount(this.adapter.getCount());
                // Replaces the layout list on each call, so the item count always matches the
                // current data.
                this.gridView.getLayoutManager().setLayouts(Collections.singletonList(this.listLayout));
            }
        }
        AppMethodBeat.o(56300);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.AbsMenuCard
    public View getFocusableView() {
        return this.gridView;
    }

    /**
     * Unboxes num, so a null argument throws here. The grid is refreshed immediately if it exists.
     */
    public void setSpeedRate(Integer num) {
        AppMethodBeat.i(56324);
        LogUtils.d(this.logTag2, "setSpeedRateRadio( ", num, " )");
        this.currentRate = num.intValue();
        updateSelection();
        AppMethodBeat.o(56324);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.AbsMenuCard
    public void show() {
        AppMethodBeat.i(56329);
        LogUtils.d(this.logTag2, ">> show");
        // The view is built lazily on the first show only. Later shows reuse it and just refresh
        // the selection.
        if (this.view == null) {
            initView();
        }
        this.isShown = true;
        updateSelection();
        AppMethodBeat.o(56329);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.AbsMenuCard
    public void hide(boolean z) {
        AppMethodBeat.i(56333);
        LogUtils.d(this.logTag2, "hide");
        this.isShown = false;
        if (this.focusedView != null) {
            this.focusedView.clearAnimation();
        }
        AppMethodBeat.o(56333);
    }

    /**
     * Linear search for the first item whose cardType equals num. Returns -1 if the list is empty,
     * num is null, or no item matches; updateSelection then clamps that to 0.
     */
    private int findSelectIndex(ArrayList<CardTag> arrayList, Integer num) {
        AppMethodBeat.i(56339);
        int selectIndex = -1;
        if (!(ListUtils.isEmpty(arrayList) || num == null)) {
            int i = 0;
            while (true) {
                if (i >= arrayList.size()) {
                    break;
                } else if (arrayList.get(i).cardType == num.intValue()) {
                    selectIndex = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        LogUtils.d(this.logTag2, "<< findSelectIndex, ret=", Integer.valueOf(selectIndex));
        AppMethodBeat.o(56339);
        return selectIndex;
    }

    public void setRateSetter(KeyCodeFilter rateSetter) {
        this.rateSetter = rateSetter;
    }

    /**
     * currentRate changes only when the setter returns true; a null setter counts as a rejection.
     * The grid is not refreshed here, because the click handler closes the overlay right after.
     */
    private void handleSpeedChanged(int rate) {
        AppMethodBeat.i(56352);
        boolean accept = this.rateSetter != null ? this.rateSetter.accept(rate) : false;
        LogUtils.d(this.logTag2, "handleSpeedChanged isSetRateSuccess=", Boolean.valueOf(accept));
        if (accept) {
            this.currentRate = rate;
        }
        AppMethodBeat.o(56352);
    }

    /**
     * The speed type is "test" when the player reports capability "SpeedPlayback" as 0, and
     * "normal" otherwise. The panel gets the current video with the rate, then the callback gets
     * the type with the rate.
     */
    private void reportSpeedSelected(int rate) {
        AppMethodBeat.i(56357);
        IVideo current = this.overlayContext.getVideoProvider().getCurrent();
        String speedType = "normal";
        if (this.overlayContext.getPlayerManager().getCapability("SpeedPlayback") == 0) {
            speedType = "test";
        }
        this.panel.onRateSelected(current, rate);
        this.panelCallback.onRateChanged(speedType, rate);
        AppMethodBeat.o(56357);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.AbsMenuCard
    public void unregisterVideoChangedReceiver() {
        AppMethodBeat.i(56363);
        super.unregisterVideoChangedReceiver();
        this.overlayContext.unregisterReceiver(OnPlayRateSupportedEvent.class, this.rateReceiver);
        this.overlayContext.removePlayerHooks(this.playerHooks);
        AppMethodBeat.o(56363);
    }

    /**
     * Has an empty body, so data passed in through setData does not change the grid, which keeps
     * the four entries from initRates.
     */
    public void setRateList(List<Integer> list) {
    }

    /**
     * Returns null, and getContentData passes that value straight through.
     */
    public List<Integer> getRateList() {
        return null;
    }

    @Override
    public Object getContentData() {
        AppMethodBeat.i(56381);
        List<Integer> rateList = getRateList();
        AppMethodBeat.o(56381);
        return rateList;
    }

    @Override
    public void setData(Object data) {
        AppMethodBeat.i(56375);
        setRateList((List<Integer>) data);
        AppMethodBeat.o(56375);
    }

    @Override
    public void setSelection(Object selection) {
        // selection must be a non-null Integer rate. Any other type fails the cast, and null fails when
        // it is unboxed in setSpeedRate.
        AppMethodBeat.i(56369);
        setSpeedRate((Integer) selection);
        AppMethodBeat.o(56369);
    }
}
