/*
 * Shows the player's quality levels as a horizontal grid card inside a menu panel and switches
 * playback when a row is clicked. Stream lists come from the player manager and from player
 * events: updateVideoStreams filters them by source type, updateData builds one BitStreamData row
 * per stream, and, while adaptive streaming is supported, it adds one extra row with no stream
 * that stands for adaptive mode. updateSelectPosition marks the row that matches the player's
 * current stream, and updateView pushes the rows into the adapter, but only once initView has
 * inflated the layout. A click either toggles adaptive mode through the shared
 * AdaptiveStreamDataModel, shows an intro overlay, or passes the chosen stream to the panel and to
 * BitStreamHelper. The constructor registers six event receivers, and
 * unregisterVideoChangedReceiver removes them.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.app.player.business.common.AdaptiveStreamDataModel;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.controller.overlay.BitStreamIntroOverlay;
import com.norlelor.video.app.player.business.controller.overlay.CornerInfo;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.controller.overlay.panels.PingbackManager;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnAdaptiveLevelBitStreamSwitchEvent;
import com.norlelor.video.app.player.framework.event.OnAdaptiveStreamSupportedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.utils.BitStreamUtils2;
import com.norlelor.video.app.player.utils.PlayerDataUtils;
import com.norlelor.video.app.player.utils.PlayerUIHelper;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.HorizontalGridView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.widget.util.BorderShakeHelper;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BitStreamCard extends AbsMenuCard<Object, Object> {
    /**
     * Created in setupHorizontalGridView, so it stays null until initView runs; updateView only
     * uses it after checking that view is non-null.
     */
    private BitStreamAdapter bitStreamAdapter;
    /**
     * Rows shown in the grid, cleared and rebuilt in place by updateData. An index into this list
     * is the same as a grid layout position, which the click and focus listeners rely on.
     */
    private List<BitStreamData> bitStreamDataList;
    /**
     * Last item view that bounced off the grid edge, kept so hide can stop its shake animation.
     */
    private View borderView;
    /**
     * Adaptive-stream state shared through the overlay context; it may be null, so every use
     * checks it first.
     */
    private AdaptiveStreamDataModel adaptiveStreamModel;
    /**
     * Streams left after source-type filtering. The same list object is cleared and refilled each
     * time, and getVideoStreams hands out this live list.
     */
    private List<ILevelBitStream> videoStreams;

    private HorizontalGridView gridView;
    private ProgressBarGlobal loadingView;

    /**
     * True from show or initView until hide. It decides whether the border shake runs and whether
     * updateView may make the grid visible.
     */
    private boolean hasShown;
    /**
     * Index into bitStreamDataList of the selected row. updateSelectPosition writes it and
     * updateView moves grid focus to it.
     */
    private int selectPosition;

    private Context appContext;
    /**
     * Supplies corner badge URLs in createCornerInfo and carries out the actual stream switch in
     * handleBitStreamChanged.
     */
    private final BitStreamHelper cornerUrlProvider;
    private SourceType sourceType;

    /**
     * Includes the instance hash code, so log lines from several cards can be told apart.
     */
    private final String logTag3;

    /**
     * On a video change it reads the whole list again from the player manager rather than from the
     * event, then rebuilds the rows and the view.
     */
    EventReceiver<OnVideoChangedEvent> onVideoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
        @Override
        public void onReceive(final OnVideoChangedEvent event) {
            AppMethodBeat.i(76888);
            handleVideoChanged(event);
            AppMethodBeat.o(76888);
        }

        public void handleVideoChanged(final OnVideoChangedEvent event) {
            AppMethodBeat.i(76885);
            LogUtils.d(logTag3, "OnVideoChangedEvent event:", event.getVideo());
            updateVideoStreams(overlayContext.getPlayerManager().getLevelBitStreamList());
            AppMethodBeat.o(76885);
        }
    };

    /**
     * Unlike the video-changed receiver, this one takes the new list from the event itself.
     */
    EventReceiver<OnLevelBitStreamListUpdatedEvent> levelBitStreamListUpdatedReceiver =
            new EventReceiver<OnLevelBitStreamListUpdatedEvent>() {
                @Override
                public void onReceive(final OnLevelBitStreamListUpdatedEvent event) {
                    AppMethodBeat.i(66352);
                    handleListUpdated(event);
                    AppMethodBeat.o(66352);
                }

                public void handleListUpdated(final OnLevelBitStreamListUpdatedEvent event) {
                    AppMethodBeat.i(66350);
                    LogUtils.d(logTag3, "OnLevelBitStreamListUpdatedEvent current(", overlayContext.getPlayerManager().getCurrentLevelBitStream(), ")");
                    updateVideoStreams(event.getLevelBitStreamList());
                    AppMethodBeat.o(66350);
                }
            };

    /**
     * updateSelection only uses the event's stream for a null check; the row to mark is found from
     * the player manager's current stream.
     */
    EventReceiver<OnLevelBitStreamChangedEvent> levelBitStreamChangedReceiver = new EventReceiver<OnLevelBitStreamChangedEvent>() {
        @Override
        public void onReceive(final OnLevelBitStreamChangedEvent event) {
            AppMethodBeat.i(67320);
            handleChanged(event);
            AppMethodBeat.o(67320);
        }

        public void handleChanged(final OnLevelBitStreamChangedEvent event) {
            AppMethodBeat.i(67317);
            LogUtils.d(logTag3, "OnLevelBitStreamChangedEvent(", event.getBitStream(), ")");
            updateSelection(event.getBitStream());
            AppMethodBeat.o(67317);
        }
    };

    /**
     * Rebuilds all rows rather than only moving the selection, because the adaptive row's presence
     * and tag depend on the current stream.
     */
    EventReceiver<OnLevelBitStreamSelectedEvent> levelBitStreamSelectedReceiver = new EventReceiver<OnLevelBitStreamSelectedEvent>() {
        @Override
        public void onReceive(final OnLevelBitStreamSelectedEvent event) {
            AppMethodBeat.i(69890);
            handleSelected(event);
            AppMethodBeat.o(69890);
        }

        public void handleSelected(final OnLevelBitStreamSelectedEvent event) {
            AppMethodBeat.i(69888);
            LogUtils.d(logTag3, "OnLevelBitStreamSelectedEvent(", event.getLevelBitStream(), ")");
            updateData();
            updateSelectPosition();
            updateView();
            AppMethodBeat.o(69888);
        }
    };

    EventReceiver<OnAdaptiveStreamSupportedEvent> adaptiveStreamSupportedReceiver = new EventReceiver<OnAdaptiveStreamSupportedEvent>() {
        @Override
        public void onReceive(final OnAdaptiveStreamSupportedEvent event) {
            AppMethodBeat.i(36501);
            handleSupported(event);
            AppMethodBeat.o(36501);
        }

        // A capability type of 1 or more counts as supported, but the flag is only logged; the
        // rows are rebuilt from the model's own state either way.
        public void handleSupported(final OnAdaptiveStreamSupportedEvent event) {
            AppMethodBeat.i(36486);
            onAdaptiveStreamSupportChanged(event.getLevelAdaptiveStreamInfo().getCapabilityType() >= 1);
            AppMethodBeat.o(36486);
        }
    };

    EventReceiver<OnAdaptiveLevelBitStreamSwitchEvent> adaptiveLevelBitStreamSwitchReceiver = new EventReceiver<OnAdaptiveLevelBitStreamSwitchEvent>() {
        @Override
        public void onReceive(final OnAdaptiveLevelBitStreamSwitchEvent event) {
            AppMethodBeat.i(71258);
            handleSwitch(event);
            AppMethodBeat.o(71258);
        }

        // Order matters: the adaptive row's text is changed first, then updateSelection redraws so
        // the new text shows, and the level is saved last.
        public void handleSwitch(final OnAdaptiveLevelBitStreamSwitchEvent event) {
            AppMethodBeat.i(71255);
            ILevelBitStream bitStream = event.getLevelBitStream();
            LogUtils.i(logTag3, "OnAdaptiveLevelBitStreamSwitchEvent(", bitStream, ")");
            onAdaptiveStreamSwitch(bitStream);
            updateSelection(bitStream);
            BitStreamUtils2.saveBitStreamLevel2(overlayContext, bitStream);
            AppMethodBeat.o(71255);
        }
    };

    /**
     * Returns the live videoStreams list, not a copy, so changes to it by the caller show up in
     * the card.
     */
    @Override
    public Object getContentData() {
        AppMethodBeat.i(80453);
        List<ILevelBitStream> bitList = getVideoStreams();
        AppMethodBeat.o(80453);
        return bitList;
    }

    /**
     * The data is cast without a check and must be a List of ILevelBitStream, or the cast throws
     * ClassCastException.
     */
    @Override
    public void setData(Object data) {
        AppMethodBeat.i(80451);
        updateVideoStreams((List<ILevelBitStream>)data);
        AppMethodBeat.o(80451);
    }

    /**
     * A null selection leaves the rows untouched; otherwise the selection is taken again from the
     * player's current stream.
     */
    @Override
    public void setSelection(Object selection) {
        AppMethodBeat.i(80449);
        updateSelection((ILevelBitStream)selection);
        AppMethodBeat.o(80449);
    }

    /**
     * Every field used by updateVideoStreams has to be set before its call at the end; filtering
     * reads sourceType and updateData reads adaptiveStreamModel.
     */
    public BitStreamCard(OverlayContext overlayContext, int cardIndex, String tag, ContentPanel panel, PanelCallback panelCallback, BitStreamHelper cornerUrlProvider) {
        super(overlayContext, cardIndex, tag, panel, panelCallback);
        AppMethodBeat.i(80408);
        this.bitStreamDataList = new ArrayList();
        this.videoStreams = new ArrayList();
        this.hasShown = false;
        logTag3 = "Player/Ui/BitStreamCard@" + Integer.toHexString(this.hashCode());
        this.appContext = overlayContext.getContext();
        this.cornerUrlProvider = cornerUrlProvider;
        // video is an inherited field; switchBitStream passes it to the panel.
        video = overlayContext.getVideoProvider().getCurrent();
        sourceType = overlayContext.getVideoProvider().getSourceType();
        adaptiveStreamModel = overlayContext.getDataModel(AdaptiveStreamDataModel.class);

        overlayContext.registerReceiver(OnVideoChangedEvent.class, onVideoChangedReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamChangedEvent.class, levelBitStreamChangedReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamSelectedEvent.class, levelBitStreamSelectedReceiver);
        overlayContext.registerReceiver(OnAdaptiveStreamSupportedEvent.class, adaptiveStreamSupportedReceiver);
        overlayContext.registerReceiver(OnAdaptiveLevelBitStreamSwitchEvent.class, adaptiveLevelBitStreamSwitchReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamListUpdatedEvent.class, levelBitStreamListUpdatedReceiver);

        // Builds the rows right away, so getContentData has data before the card is ever shown;
        // updateView does nothing yet because view is still null.
        updateVideoStreams(this.overlayContext.getPlayerManager().getLevelBitStreamList());
        AppMethodBeat.o(80408);
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(80409);
        LogUtils.d(logTag3, "initContentView => inflate");

        // Inflated with no parent, so the layout's root parameters are not applied until a caller
        // attaches the view.
        view = LayoutInflater.from(appContext).inflate(R.layout.player_tabpanel_bitstream_card, null);

        gridView = (HorizontalGridView)view.findViewById(R.id.bitstream_gridview);
        setupHorizontalGridView();

        loadingView = (ProgressBarGlobal)view.findViewById(R.id.txt_loading);
        loadingView.init(1);
        view.setVisibility(View.VISIBLE);

        hasShown = true;
        updateView();
        AppMethodBeat.o(80409);
    }

    /**
     * Sets layout properties, then listeners, then the adapter; the adapter gets the cardConfig
     * from the base class.
     */
    private void setupHorizontalGridView() {
        AppMethodBeat.i(80410);
        LogUtils.d(logTag3, ">> setupHorizontalGridView");

        setLayoutProperties();
        gridView.setFocusLeaveForbidden(211);
        gridView.setShakeForbidden(163);

        setupListeners();

        bitStreamAdapter = new BitStreamAdapter(this.appContext, super.cardConfig);
        gridView.setAdapter(bitStreamAdapter);
        AppMethodBeat.o(80410);
    }

    private void setupListeners() {
        AppMethodBeat.i(80412);
        LogUtils.d(logTag3, ">> setupListeners");
        gridView.setOnItemClickListener(onItemClickListener);
        gridView.setOnItemFocusChangedListener(onItemFocusChangedListener);
        gridView.setOnMoveToTheBorderListener(onMoveToTheBorderListener);
        AppMethodBeat.o(80412);
    }

    private BlocksView.OnItemClickListener onItemClickListener  = new BlocksView.OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder viewHolder) {
            AppMethodBeat.i(71697);
            if (ListUtils.isEmpty(videoStreams) || ListUtils.isEmpty(bitStreamDataList)) {
                LogUtils.w(logTag3, "onItemClick mVideoStreams is empty ");
                AppMethodBeat.o(71697);
                return;
            }

            int position = viewHolder.getLayoutPosition();
            LogUtils.d(logTag3, "onItemClick index=", position,
                    "; mBitStreamDataList.size=", ListUtils.getCount(bitStreamDataList), "; mVideoStreams.size=", ListUtils.getCount(videoStreams));

            // Guards against a stale layout position after the rows have been rebuilt to a shorter
            // list.
            if (position < 0 || position >= ListUtils.getCount(bitStreamDataList)) {
                AppMethodBeat.o(71697);
                return;
            }

            // The current stream is read before anything changes. It is used both in the adaptive
            // row's label and as the stream kept when adaptive mode is opened.
            ILevelBitStream bitStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
            if (bitStreamDataList.get(position).isSelected) {
                LogUtils.i(logTag3, "onItemClick index is selected");
                ILevelBitStream currentBitStream = bitStreamDataList.get(position).videoStream;
                String showName = currentBitStream !=null ? currentBitStream.getFrontName() : "";
                // For the adaptive row the tip shows the adaptive name followed by the current
                // stream in brackets; with an adaptive name X and a current stream Y the text
                // becomes "X(Y)". If bitStream is null, it is just X.
                if (bitStreamDataList.get(position).isPreview && adaptiveStreamModel != null && adaptiveStreamModel.getLevelAdaptiveStreamInfo() != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(adaptiveStreamModel.getLevelAdaptiveStreamInfo().getFrontName());
                    if (bitStream != null) {
                        builder.append("(");
                        builder.append(bitStream.getFrontName());
                        builder.append(")");
                    }
                    showName = builder.toString();
                }

                BottomTipSendHelper.sendClickCurrentBitstreamTip(bitStreamDataList.get(position).videoStream, showName);
                overlayContext.hideOverlay(5, 2);
                AppMethodBeat.o(71697);
                return;
            }

            // A row with a stream first turns adaptive mode off if it is on, then falls through to
            // the normal switch below.
            if (adaptiveStreamModel != null && adaptiveStreamModel.isSupported()) {
                if (bitStreamDataList.get(position).isPreview) {
                    // When openAdaptiveStream refuses, because the mode is already open or the
                    // stream does not qualify, nothing is switched and the overlay stays open.
                    if (openAdaptiveStream(bitStream)) {
                        handleBitStreamChanged(bitStream);
                    }
                    AppMethodBeat.o(71697);
                    return;
                }
                closeAdaptiveStream(bitStream, bitStreamDataList.get(position));
            }

            ILevelBitStream targetVideoStream = bitStreamDataList.get(position).videoStream;
            LogUtils.d(logTag3, "onItemClick targetVideoStream getDialogType = ", targetVideoStream.getDialogType());
            // The panel and click pingback are notified before the dialog check, so they fire on
            // both branches below.
            switchBitStream(position, targetVideoStream);
            // Dialog type 2 shows the intro overlay only the first time. The shown flag is saved,
            // so later clicks on such a stream call handleBitStreamChanged directly, and this
            // branch does not call it itself.
            boolean canShowTipDialog = (targetVideoStream.getDialogType() == 2)
                    && (!PlayerSettingConfig.isDiamondBitstreamDialogShown());
            if (canShowTipDialog) {
                LogUtils.d(logTag3, "show dialog before change to diamond bitstream:", Integer.valueOf(targetVideoStream.getId()));
                Bundle extras = new Bundle();
                extras.putSerializable("key_bitstream", new BitStreamIntroOverlay.BitStreamParams(targetVideoStream));
                overlayContext.showOverlay(48, 0, extras);
                PlayerSettingConfig.setDiamondBitstreamDialogShown(true);
            } else {
                handleBitStreamChanged(targetVideoStream);
            }
            AppMethodBeat.o(71697);
        }
    };

    private BlocksView.OnItemFocusChangedListener onItemFocusChangedListener = new BlocksView.OnItemFocusChangedListener() {
        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder viewHolder, boolean hasFocus) {
            AppMethodBeat.i(65187);
            int position = viewHolder.getLayoutPosition();
            if (ListUtils.isEmpty(bitStreamDataList)) {
                LogUtils.w(logTag3, "onItemFocusChanged mBitStreamDataList is empty ");
                AppMethodBeat.o(65187);
                return;
            }

            if (position<0 || position >= ListUtils.getCount(bitStreamDataList)) {
                AppMethodBeat.o(65187);
                return;
            }

            BitStreamData item = bitStreamDataList.get(position);
            LogUtils.d(logTag3, "onItemFocusChanged index:", Integer.valueOf(position), "; hasFocus:", Boolean.valueOf(hasFocus),
                    "; isSelected:", Boolean.valueOf(item!=null && item.isSelected));

            if (item != null) {
                AnimationUtil.zoomAnimation(viewHolder.itemView, hasFocus, 1.1f, 300, true);
            }
            AppMethodBeat.o(65187);
        }
    };

    private BlocksView.OnMoveToTheBorderListener onMoveToTheBorderListener = new BlocksView.OnMoveToTheBorderListener() {
        @Override
        public void onMoveToTheBorder(ViewGroup parent, BlocksView.ViewHolder itemHolder, View old, int direction) {
            AppMethodBeat.i(69844);
            LogUtils.d(logTag3, "onMoveToTheBorder mIsShown：", hasShown);
            if (!hasShown) {
                AppMethodBeat.o(69844);
                return;
            }

            borderView = old;
            BorderShakeHelper.startShake(appContext, old, direction, 500L, 3.0f, 4.0f);
            AppMethodBeat.o(69844);
        }
    };

    private void setLayoutProperties() {
        AppMethodBeat.i(80413);
        LogUtils.d(logTag3, ">> setLayoutProperties");
        gridView.setFocusMode(1);
        gridView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        gridView.setScrollRoteScale(1.7f, 1.5f, 2.8f);

        gridView.setHorizontalMargin(this.cardConfig.getItemSpacing());
        // The grid starts out not focusable; updateView makes it focusable once there are rows to
        // show.
        gridView.setFocusable(false);
        gridView.setQuickFocusLeaveForbidden(false);
        AppMethodBeat.o(80413);
    }

    @Override
    public View getFocusableView() {
        return view;
    }

    public List<ILevelBitStream> getVideoStreams() {
        return this.videoStreams;
    }

    /**
     * Clears and refills videoStreams, so a null or empty filtered list leaves it empty and
     * updateView shows the loading view. The three calls at the end must keep this order:
     * selection needs the rows, and the view needs the selection.
     */
    public void updateVideoStreams(List<ILevelBitStream> levelBitStreamList) {
        AppMethodBeat.i(80417);
        LogUtils.d(logTag3, "setData, list=", levelBitStreamList);
        this.videoStreams.clear();
        List<ILevelBitStream> videoStreamList = PlayerDataUtils.filterBySourceType(levelBitStreamList, sourceType);
        LogUtils.i(logTag3, "setData, videoListAll=", videoStreamList);
        if (!ListUtils.isEmpty(videoStreamList)) {
            this.videoStreams.addAll(videoStreamList);
        }

        updateData();
        updateSelectPosition();
        updateView();
        AppMethodBeat.o(80417);
    }

    /**
     * The flag is only logged; updateData reads support straight from adaptiveStreamModel.
     */
    private void onAdaptiveStreamSupportChanged(boolean isSupport) {
        AppMethodBeat.i(80419);
        LogUtils.d(logTag3, "onAdaptiveStreamSupport() supported=", isSupport);
        updateData();
        updateSelectPosition();
        updateView();
        AppMethodBeat.o(80419);
    }

    /**
     * Changes the adaptive row's label and tag in place without redrawing; callers redraw
     * afterwards. The tag holds the player's current stream name while adaptive mode is open and
     * is empty when it is closed.
     */
    private void onAdaptiveStreamSwitch(ILevelBitStream bitStream) {
        AppMethodBeat.i(80421);
        LogUtils.i(logTag3, "onAdaptiveStreamSwitch bitStream：", bitStream);
        if (adaptiveStreamModel != null && adaptiveStreamModel.isSupported() && adaptiveStreamModel.getLevelAdaptiveStreamInfo() != null) {
            String absName = adaptiveStreamModel.getLevelAdaptiveStreamInfo().getFrontName();
            LogUtils.d(logTag3, "onAdaptiveStreamSwitch Adaptive isOpened:", adaptiveStreamModel.isOpened());

            // Picks the last row with no stream, i.e. the adaptive row. If there is none, it stays
            // at -1 and no row is changed.
            int insertPos = -1;
            for (int i = 0; i < bitStreamDataList.size(); i++) {
                if (bitStreamDataList.get(i).videoStream == null) {
                    insertPos = i;
                }
            }

            // A fresh list is built each time, so the row never shares a tag list with an earlier
            // call.
            List<String> tags = new ArrayList<>(1);
            if (adaptiveStreamModel.isOpened()) {
                ILevelBitStream openBitStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
                if (openBitStream != null) {
                    tags.add(openBitStream.getFrontName());
                }
            }
            LogUtils.d(logTag3, "onAdaptiveStreamSwitch absText:", absName);
            if (insertPos >= 0) {
                bitStreamDataList.get(insertPos).name = absName;
                bitStreamDataList.get(insertPos).tags = tags;
            }
        }
        AppMethodBeat.o(80421);
    }

    /**
     * Returns early on null without touching selection or view.
     */
    public void updateSelection(ILevelBitStream item) {
        AppMethodBeat.i(80423);
        LogUtils.i(logTag3, ">> setSelection, item=", item);
        if (item == null) {
            AppMethodBeat.o(80423);
            return;
        }

        updateSelectPosition();
        updateView();
        AppMethodBeat.o(80423);
    }

    @Override
    public void show() {
        AppMethodBeat.i(80425);
        LogUtils.i(logTag3, ">> show");
        hasShown = true;
        if (view == null) {
            initView();
        }
        updateView();

        sendShowPingback();
        AppMethodBeat.o(80425);
    }

    /**
     * Returns true only when it actually opens adaptive mode, which needs the model and its info,
     * the mode not already open, and a stream whose benefit type is not 1. A null stream returns
     * false.
     */
    private boolean openAdaptiveStream(ILevelBitStream mtt) {
        AppMethodBeat.i(80427);
        if (mtt == null) {
            AppMethodBeat.o(80427);
            return false;
        }

        if (adaptiveStreamModel != null && adaptiveStreamModel.getLevelAdaptiveStreamInfo() != null
                && !adaptiveStreamModel.isOpened()
                && mtt.getVideoBenefitType() != 1) {
            LogUtils.d(logTag3, "open the ABS mCurBitStream:", mtt);
            // The model is marked open before onAdaptiveStreamSwitch runs, so that method puts the
            // current stream's name into the adaptive row's tag.
            adaptiveStreamModel.setOpened(true);
            panel.onAdaptiveStreamClick(overlayContext.getVideoProvider().getCurrent());
            BitStreamPingback.sendAdaptiveStreamClick();

            //update to adaptive stream
            overlayContext.getPlayerManager().setEnableAdaptiveBitStream(true);
            onAdaptiveStreamSwitch(mtt);

            String absName = adaptiveStreamModel.getLevelAdaptiveStreamInfo().getFrontName();
            // Capability type 2 gets its own toast text; any other type gets the changed-stream
            // text followed by the adaptive name, which is highlighted in both.
            if (adaptiveStreamModel.getLevelAdaptiveStreamInfo().getCapabilityType() == 2) {
                BottomTipSendHelper.sendBitStreamChangedSpannableTip(PlayerUIHelper.highlightText(ResourceUtil.getStr(R.string.abs_unknown_capability_toast_txt), absName));
            } else {
                BottomTipSendHelper.sendBitStreamChangedSpannableTip(PlayerUIHelper.highlightText(ResourceUtil.getStr(R.string.has_change_stream) + absName, absName));
            }
            AppMethodBeat.o(80427);
            return true;
        }
        AppMethodBeat.o(80427);
        return false;
    }

    /**
     * Turns adaptive mode off only when it is open and the target's benefit type is not 1;
     * otherwise the player is left in its current mode. The grid is not redrawn here.
     */
    private void closeAdaptiveStream(ILevelBitStream curBitStream, BitStreamData toBitStreamData) {
        AppMethodBeat.i(80429);
        ILevelBitStream toBitStream = toBitStreamData.videoStream;
        if (adaptiveStreamModel != null && adaptiveStreamModel.isOpened()
                && toBitStream.getVideoBenefitType() != 1) {
            LogUtils.d(logTag3, "close the ABS toBitStreamData:", toBitStreamData);
            adaptiveStreamModel.setOpened(false);

            //update to fix stream
            overlayContext.getPlayerManager().setEnableAdaptiveBitStream(false);
            // Called after the model is closed, so the adaptive row keeps its name but gets an
            // empty tag.
            onAdaptiveStreamSwitch(toBitStream);
        }
        AppMethodBeat.o(80429);
    }

    /**
     * While adaptive mode is open it returns the first row with no stream whatever bitStream is;
     * otherwise it returns the first row whose stream has the same level. For example, with row
     * levels 3, 2, 1 and a current level of 2 it returns 1. An empty list, a null stream or no
     * match gives -1.
     */
    private int findSelectIndex(List<BitStreamData> list, ILevelBitStream bitStream) {
        AppMethodBeat.i(80430);
        LogUtils.d(logTag3, ">> findSelectIndex, list=", list, ", bitStream=", bitStream);
        if (ListUtils.isEmpty(list) || bitStream == null) {
            AppMethodBeat.o(80430);
            return -1;
        }

        int pos = -1;

        int size = list.size();
        for (int i=0; i<size; i++) {
            if (adaptiveStreamModel != null && adaptiveStreamModel.isOpened()) {
                if (list.get(i).videoStream == null) {
                    pos = i;
                    break;
                }
            } else {
                if (list.get(i).videoStream != null && bitStream.getLevel() == list.get(i).videoStream.getLevel()) {
                    pos = i;
                    break;
                }
            }
        }

        LogUtils.d(logTag3, "<< findSelectIndex, index=", pos);
        AppMethodBeat.o(80430);
        return pos;
    }

    /**
     * Builds one row per stream, with its name, description tags and corner badge. It then adds
     * the adaptive row when there is a current stream, adaptive mode is supported, the info
     * exists, and the current stream's benefit type is not 1.
     */
    private void updateData() {
        AppMethodBeat.i(80431);
        LogUtils.d(logTag3, ">>updateData Adaptive isSupport:",
                adaptiveStreamModel != null && adaptiveStreamModel.isSupported(), "; isOpened:", adaptiveStreamModel !=null && adaptiveStreamModel.isOpened());
        bitStreamDataList.clear();

        int size = videoStreams.size();
        for (int i=0; i<size; i++) {
            BitStreamData model = new BitStreamData();
            ILevelBitStream mtt = videoStreams.get(i);

            model.videoStream = mtt;
            model.name = mtt.getFrontName();
            model.tags = mtt.getFrontDesc();
            model.cornerInfo = createCornerInfo(mtt);

            bitStreamDataList.add(model);
        }

        ILevelBitStream curBitStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
        if (curBitStream != null && adaptiveStreamModel != null && adaptiveStreamModel.isSupported()
                && adaptiveStreamModel.getLevelAdaptiveStreamInfo() != null
                && curBitStream.getVideoBenefitType() != 1) {
            // The adaptive row goes before the first stream whose id is smaller than the adaptive
            // id, or at the end if there is none. For example, with stream ids 600, 300, 100 and
            // an adaptive id of 400, it goes in at index 1, giving 600, adaptive, 300, 100.
            int insertPos = bitStreamDataList.size();
            for (int i=0; i<bitStreamDataList.size(); i++) {
                // Every row here still has a stream, because the adaptive row is only inserted
                // after this loop.
                if (adaptiveStreamModel.getLevelAdaptiveStreamInfo().getId() > bitStreamDataList.get(i).videoStream.getId()) {
                    insertPos = i;
                    break;
                }
            }

            String absName = adaptiveStreamModel.getLevelAdaptiveStreamInfo().getFrontName();
            List<String> tags = new ArrayList<>(1);
            // The tag shows the stream actually playing only while adaptive mode is open.
            if (adaptiveStreamModel.isOpened()) {
                tags.add(curBitStream.getFrontName());
            }

            BitStreamData model = new BitStreamData();
            model.isPreview = true;
            model.name = absName;
            model.tags = tags;

            bitStreamDataList.add(insertPos, model);
        }
        LogUtils.i(logTag3, "<<updateData mBitStreamDataList.size=", ListUtils.getCount(bitStreamDataList));
        AppMethodBeat.o(80431);
    }

    /**
     * Chooses the vip type list from the control type. Type 1 gives a single -100 entry for a
     * logged-out user and nothing for a logged-in one. Type 0, when custom_getFreeToPay is false,
     * uses the stream's own types, dropping "57" in the two cases below. Anything else gives none.
     * A non-empty list becomes a URL corner; otherwise it returns null.
     */
    private CornerInfo createCornerInfo(ILevelBitStream mtt) {
        AppMethodBeat.i(80433);
        int videoCtrlType = mtt.getVideoCtrlType();
        CornerInfo cornerInfo = null;
        List vipTypes;
        if (videoCtrlType == 1) {
            if (!GetInterfaceTools.getIGalaAccountManager().isLogin(overlayContext.getContext())) {
                vipTypes = Collections.singletonList(-100);
            } else {
                vipTypes = null;
            }
        } else if (mtt.getVideoCtrlType() == 0 && !IPTVInterface_share.custom_getFreeToPay()) {
            vipTypes = mtt.getVideoVipTypes();
            LogUtils.d(logTag3, ">>getCornerInfo() vipTypes:", vipTypes, "; bitStream:", mtt);
            // "57" is only kept when the user passes isTvSpecialVip and the stream's benefit type
            // is 0.
            if (!ListUtils.isEmpty(vipTypes) && vipTypes.contains(Integer.valueOf("57"))) {
                if (!BitStreamUtils2.isTvSpecialVip()) {
                    LogUtils.i(logTag3, "getCornerInfo() user is not tv_special_vip, remove TV_SPECIAL_VIP type, bitStrTeam:", mtt);
                    vipTypes.remove(Integer.valueOf("57"));
                } else if (mtt.getVideoBenefitType() != 0) {
                    LogUtils.i(logTag3, "getCornerInfo() bitstream can not play, remove TV_SPECIAL_VIP type, bitStream:", mtt);
                    vipTypes.remove(Integer.valueOf("57"));
                }
            }
        } else {
            vipTypes = null;
        }

        if (!ListUtils.isEmpty(vipTypes)) {
            cornerInfo = new CornerInfo();

            String cornerUrl = cornerUrlProvider.getCornerUrl2(vipTypes);
            LogUtils.d(logTag3, "<<getCornerInfo() vipTypes:", vipTypes, "; cornerUrl:", cornerUrl, "; bitStream:", mtt);
            cornerInfo.cornerType = CornerInfo.CornerType.URL;
            cornerInfo.cornerUrl = cornerUrl;
        }
        AppMethodBeat.o(80433);
        return cornerInfo;
    }

    /**
     * Falls back to row 0 when no row matches. With no rows, index 0 is not less than the count,
     * so selectPosition and every flag keep their old values. Otherwise exactly one row ends up
     * selected.
     */
    private void updateSelectPosition() {
        AppMethodBeat.i(80435);
        ILevelBitStream selectBitStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
        int index = findSelectIndex(bitStreamDataList, selectBitStream);
        if (index < 0) {
            index = 0;
        }

        LogUtils.d(logTag3, "updateSelectPosition index=", index);
        if (index >= ListUtils.getCount(bitStreamDataList)) {
            LogUtils.w(logTag3, "updateSelectPosition mBitStreamDataList.size", ListUtils.getCount(bitStreamDataList));
            AppMethodBeat.o(80435);
            return;
        }
        selectPosition = index;

        int count = ListUtils.getCount(bitStreamDataList);
        for (int i=0; i<count; i++) {
            bitStreamDataList.get(i).isSelected = (i==index);
        }
        AppMethodBeat.o(80435);
    }

    /**
     * Does nothing until initView has inflated view. With no streams it shows the loading view
     * and hides the grid. Otherwise it hands the rows to the adapter, rebuilds the layout with the
     * new item count, and moves focus to selectPosition.
     */
    private void updateView() {
        AppMethodBeat.i(80437);
        LogUtils.d(logTag3, ">> updateView");

        if (view != null) {
            if (ListUtils.isEmpty(videoStreams)) {
                LogUtils.w(logTag3, "updateView mVideoStreams is empty");
                loadingView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                AppMethodBeat.o(80437);
                return;
            }

            loadingView.setVisibility(View.GONE);

            // The grid is only made visible while the card is shown, so updates that arrive while
            // it is hidden do not bring it back.
            if (gridView.getVisibility() != View.VISIBLE && hasShown) {
                gridView.setVisibility(View.VISIBLE);
            }
            gridView.setFocusable(true);

            bitStreamAdapter.setBitStreams(bitStreamDataList);

            // A new layout is set every time so its item count matches the adapter after rows were
            // added or removed.
            ListLayout listLayout = new ListLayout();
            listLayout.setItemCount(bitStreamAdapter.getCount());
            gridView.getLayoutManager().setLayouts(Collections.singletonList(listLayout));
            gridView.setFocusPosition(selectPosition);

            // If focus was on the card's container rather than inside the grid, it is moved into
            // the grid so the focused position applies.
            if (view.hasFocus() && !gridView.hasFocus()) {
                gridView.requestFocus();
            }
            LogUtils.d(logTag3, "<< updateView mSelectPosition:", selectPosition);
        }
        AppMethodBeat.o(80437);
    }

    @Override
    public void hide(boolean immediate) {
        AppMethodBeat.i(80438);
        LogUtils.i(logTag3, "hide()");
        if (!hasShown) {
            AppMethodBeat.o(80438);
            return;
        }
        hasShown = false;

        clearPingback();
        if (borderView != null) {
            borderView.clearAnimation();
        }
        AppMethodBeat.o(80438);
    }

    private void sendShowPingback() {
        // Only runs when extras is set. It sends one show pingback per row, and the values carry
        // over: position3 becomes "abs" at the adaptive row and stays, position5 becomes "test" at
        // the first test stream and stays, and position2 holds the most recent fixed row. For rows
        // s1, adaptive, s2 the adaptive row is sent with "abs" and s1's position2.
        AppMethodBeat.i(80439);
        if (extras != null) {
            String position3 = "ra";
            String position2 = "";
            String position5 = "normal";
            for (int i = 0; i < bitStreamDataList.size(); i++) {
                BitStreamData item = bitStreamDataList.get(i);
                if (item.isPreview) {
                    position3 = "abs";
                } else {
                    position2 = "ra_" + item.name + "_" + item.videoStream.getId();
                }

                if (item.videoStream != null && BitStreamUtils2.isTestBitStream(overlayContext, item.videoStream)) {
                    position5 = "test";
                }
                PingbackManager.getInstance().sendShowPingback("quality", "resourceshow_menupanel_quality", position3, position5,
                        extras.get(BabelPingbackCoreDefinition.PingbackParams.OPTYPE.getKey()), position2, null, sourceType, null, null, "", "");
            }
        }
        AppMethodBeat.o(80439);
    }

    private void clearPingback() {
        AppMethodBeat.i(80441);
        PingbackManager.getInstance().clearShowPingback("resourceshow_menupanel_quality");
        AppMethodBeat.o(80441);
    }

    /**
     * Closes the overlay before asking the helper to switch, so the menu is gone when the new
     * stream starts.
     */
    private void handleBitStreamChanged(ILevelBitStream bitStream) {
        AppMethodBeat.i(80442);
        LogUtils.d(logTag3, "handleBitStreamChanged bitStream=", bitStream);
        overlayContext.hideOverlay(5, 2);

        if(cornerUrlProvider != null){
            cornerUrlProvider.switchBitStream(bitStream, 12, false, false, false);
        }
        AppMethodBeat.o(80442);
    }

    /**
     * A negative position does nothing. A test stream adds a "_test" suffix for the panel and
     * "test" for the click pingback; any other stream sends an empty suffix and "normal".
     */
    private void switchBitStream(int position, ILevelBitStream bitStream) {
        AppMethodBeat.i(80444);
        if (position >= 0) {
            String options4;
            String options2;
            if (BitStreamUtils2.isTestBitStream(overlayContext, bitStream)) {
                options2 = "_test";
                options4 = "test";
            } else {
                options2 = "";
                options4 = "normal";
            }

            panel.onBitStreamClick(video, bitStream, options2);
            BitStreamPingback.sendBitStreamClick(bitStream, options4);
        }
        AppMethodBeat.o(80444);
    }

    @Override
    public void onShow() {
        AppMethodBeat.i(80446);
        super.onShow();
        if (view != null) {
            if (ListUtils.isEmpty(videoStreams)) {
                loadingView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(80446);
    }

    @Override
    public void unregisterVideoChangedReceiver() {
        AppMethodBeat.i(80447);
        super.unregisterVideoChangedReceiver();
        overlayContext.unregisterReceiver(OnVideoChangedEvent.class, this.onVideoChangedReceiver);
        overlayContext.unregisterReceiver(OnLevelBitStreamChangedEvent.class, this.levelBitStreamChangedReceiver);
        overlayContext.unregisterReceiver(OnLevelBitStreamSelectedEvent.class, this.levelBitStreamSelectedReceiver);
        overlayContext.unregisterReceiver(OnAdaptiveStreamSupportedEvent.class, this.adaptiveStreamSupportedReceiver);
        overlayContext.unregisterReceiver(OnAdaptiveLevelBitStreamSwitchEvent.class, this.adaptiveLevelBitStreamSwitchReceiver);
        overlayContext.unregisterReceiver(OnLevelBitStreamListUpdatedEvent.class, this.levelBitStreamListUpdatedReceiver);
        AppMethodBeat.o(80447);
    }

}
