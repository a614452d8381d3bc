package com.norlelor.video.app.player.business.controller.overlay.panels;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.common.MenuItemNames;
import com.norlelor.video.app.player.business.common.PlaylistDataModel;
import com.norlelor.video.app.player.business.controller.overlay.contents.AudioTrackContent;
import com.norlelor.video.app.player.business.controller.overlay.contents.BitStreamCard;
import com.norlelor.video.app.player.business.controller.overlay.contents.CardItem;
import com.norlelor.video.app.player.business.controller.overlay.contents.CardOrderList;
import com.norlelor.video.app.player.business.controller.overlay.contents.EpisodeListCard;
import com.norlelor.video.app.player.business.controller.overlay.contents.SpeedSettingContent;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionCard;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.KeyCodeFilter;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.norlelor.video.player.widget.waterfall.mode.CardMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The player's menu panel (overlay 5), opened by the menu and down keys (OpenViewController) and by
 * tips. Its show type is a menu type: an open type alone (10 common functions first, 11 quality
 * first, 12 video list first) or, from getMenuTypeId, an open type with the function item to go to.
 * Each show builds the cards the current video has, in CardOrderList's order, into the player
 * view's menu container, and focuses the card asked for (else the first). The cards tell the panel
 * what the user chose (ContentPanel, PanelCallback): the panel switches to a picked episode; the
 * bit stream, rate and audio track cards switch their own picks.
 */
@OverlayTag(key = 5, priority = 16)
public class MenuOverlay extends Overlay implements ContentPanel, PanelCallback, OverlayShowListener {
    public static final int OPEN_TYPE_COMMON = 10;
    public static final int OPEN_TYPE_QUALITY = 11;
    public static final int OPEN_TYPE_VIDEO_LIST = 12;
    /** Card types of the cards (their ranks in CardOrderManager). */
    private static final int CARD_TYPE_FUNCTION = 10;
    private static final int CARD_TYPE_EPISODE = 19;
    private static final int CARD_TYPE_BITSTREAM = 8;
    private static final int CARD_TYPE_SPEED = 6;
    private static final int CARD_TYPE_AUDIO_TRACK = 4;
    /** Function item types (RecommendFunctionItemUtils): play rate "speed", audio track "dub", quality "ra". */
    private static final int ITEM_TYPE_SPEED = 1001;
    private static final int ITEM_TYPE_AUDIO_TRACK = 1005;
    private static final int ITEM_TYPE_BITSTREAM = 1008;
    private static final int MENU_TYPE_RADIX = 100;

    private final String TAG = "Player/Ui/MenuOverlay@" + Integer.toHexString(hashCode());
    private final GalaPlayerView mPlayerView;
    private final BitStreamHelper mBitStreamHelper;
    private final CardOrderList mCards = new CardOrderList();
    private KeyCodeFilter mOnUserChangeSpeedListener;
    private LinearLayout mCardContainer;
    private boolean mShowing;
    private boolean mReleased;

    public MenuOverlay(GalaPlayerView playerView, OverlayContext overlayContext, BitStreamHelper bitStreamHelper) {
        super(overlayContext);
        this.mPlayerView = playerView;
        this.mBitStreamHelper = bitStreamHelper;
        overlayContext.register(this);
        OverlayManager.getInstance().register("KEY_MENU_PANEL", this);
        LogUtils.d(TAG, "create bitStreamHelper=", bitStreamHelper);
    }

    /** The menu type that opens the panel at openType and goes to the function item itemType. */
    public static int getMenuTypeId(int itemType, int openType) {
        return itemType * MENU_TYPE_RADIX + openType;
    }

    /** The menu type for opening at an item: openType alone when the item type is unknown (-1). */
    public static int getOpenType(int itemType, int openType) {
        return itemType > 0 ? getMenuTypeId(itemType, openType) : openType;
    }

    public void setOnUserChangeSpeedListener(KeyCodeFilter listener) {
        this.mOnUserChangeSpeedListener = listener;
        for (CardItem card : this.mCards) {
            if (card instanceof SpeedSettingContent) {
                ((SpeedSettingContent) card).setRateSetter(listener);
            }
        }
    }

    /** Makes the menu container before the first show, so the first open is quick. */
    @Override
    public void preInit() {
        getCardContainer();
    }

    private LinearLayout getCardContainer() {
        if (this.mCardContainer == null) {
            ViewGroup menuView = (ViewGroup) this.mPlayerView.getMenuView();
            this.mCardContainer = new LinearLayout(menuView.getContext());
            this.mCardContainer.setOrientation(LinearLayout.VERTICAL);
            menuView.addView(this.mCardContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this.mCardContainer;
    }

    @Override
    protected void onShow2(int menuType, Bundle bundle) {
        int openType = menuType % MENU_TYPE_RADIX;
        int itemType = menuType / MENU_TYPE_RADIX;
        LogUtils.i(TAG, "onShow menuType=", menuType, " openType=", openType, " itemType=", itemType, " pingbackType=", bundle != null ? bundle.getString("pingback_type") : null);
        if (this.mReleased) {
            return;
        }
        buildCards(this.context.getVideoProvider().getCurrent(), bundle != null ? bundle.getString("pingback_type") : null);
        if (this.mCards.isEmpty()) {
            LogUtils.w(TAG, "onShow no card for the current video");
            hide();
            return;
        }
        LinearLayout container = getCardContainer();
        container.removeAllViews();
        CardItem focusCard = this.mCards.get(0);
        for (CardItem card : this.mCards) {
            card.getView();
            CardMode mode = card.buildCardMode();
            if (mode.showTitle && !TextUtils.isEmpty(mode.title)) {
                TextView title = new TextView(container.getContext());
                title.setText(mode.title);
                title.setTextColor(Color.WHITE);
                container.addView(title);
            }
            if (mode.view != null) {
                ViewGroup parent = (ViewGroup) mode.view.getParent();
                if (parent != null) {
                    parent.removeView(mode.view);
                }
                container.addView(mode.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mode.height > 0 ? mode.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (itemType == ITEM_TYPE_SPEED && card.getCardType() == CARD_TYPE_SPEED
                    || itemType > 0 && itemType != ITEM_TYPE_SPEED && card instanceof RecommendFunctionCard && ((RecommendFunctionCard) card).focusItemType(itemType)
                    || itemType <= 0 && openType == OPEN_TYPE_COMMON && card.getCardType() == CARD_TYPE_FUNCTION
                    || itemType <= 0 && openType == OPEN_TYPE_QUALITY && card.getCardType() == CARD_TYPE_BITSTREAM
                    || itemType <= 0 && openType == OPEN_TYPE_VIDEO_LIST && card.getCardType() == CARD_TYPE_EPISODE) {
                focusCard = card;
            }
            card.show();
            card.onShow();
        }
        this.mPlayerView.getMenuView().setVisibility(View.VISIBLE);
        this.mShowing = true;
        View focusView = focusCard.getFocusableView();
        if (focusView != null) {
            focusView.requestFocus();
        }
    }

    /**
     * The cards of the video (MenuDataHelper decides which it has): its function items (those
     * RecommendFunctionItemDataModel holds), its episodes, its bit streams,
     * the play rate card where the player can change the rate (not live), and its audio tracks
     * where it has two or more. The cards switch what the user picks themselves (bit streams and
     * audio tracks through the bit stream helper) and tell this panel.
     */
    private void buildCards(IVideo video, String pingbackType) {
        clearCards();
        if (video == null) {
            return;
        }
        SourceType sourceType = this.context.getVideoProvider().getSourceType();
        RecommendFunctionCard functionCard = new RecommendFunctionCard(this.context, CARD_TYPE_FUNCTION, null, this, this, this.mBitStreamHelper);
        if (functionCard.hasItems()) {
            this.mCards.add(functionCard);
        } else {
            functionCard.unregisterVideoChangedReceiver();
        }
        if (MenuDataHelper.needEpisode(video, sourceType, this.context.getDataModel(PlaylistDataModel.class))) {
            this.mCards.add(new EpisodeListCard(this.context, CARD_TYPE_EPISODE, null, this, this));
        }
        if (MenuDataHelper.needCommonBitstream(video, this.context)) {
            this.mCards.add(new BitStreamCard(this.context, CARD_TYPE_BITSTREAM, MenuItemNames.RA, this, this, this.mBitStreamHelper));
        }
        if (!SourceTypes.isLive(sourceType) && this.context.getPlayerManager().isSupportRate()) {
            SpeedSettingContent speedCard = new SpeedSettingContent(this.context, CARD_TYPE_SPEED, MenuItemNames.SPEED, this, this);
            speedCard.setRateSetter(this.mOnUserChangeSpeedListener);
            this.mCards.add(speedCard);
        }
        if (MenuDataHelper.needAudioTrack(this.context)) {
            this.mCards.add(new AudioTrackContent(this.context, CARD_TYPE_AUDIO_TRACK, MenuItemNames.DUB, this, this, this.mBitStreamHelper));
        }
        Map<String, String> extras = Collections.singletonMap(BabelPingbackCoreDefinition.PingbackParams.OPTYPE.getKey(), pingbackType);
        for (CardItem card : this.mCards) {
            card.setExtras(extras);
        }
    }

    /** The card of the type shown now, null when the panel has none. */
    public CardItem getCard(int cardType) {
        for (CardItem card : this.mCards) {
            if (card.getCardType() == cardType) {
                return card;
            }
        }
        return null;
    }

    private void clearCards() {
        List<CardItem> cards = new ArrayList<CardItem>(this.mCards);
        this.mCards.clear();
        for (CardItem card : cards) {
            card.hide(true);
            card.unregisterVideoChangedReceiver();
        }
        if (this.mCardContainer != null) {
            this.mCardContainer.removeAllViews();
        }
    }

    /** The hide of this overlay (OverlayManager calls it through onShowDetailed). */
    @Override
    protected void onShowDetailed(int hideType, Bundle bundle, boolean isFinalHide, int hideDelay) {
        LogUtils.d(TAG, "onHide hideType=", hideType, " showing=", this.mShowing);
        if (!this.mShowing) {
            return;
        }
        this.mShowing = false;
        for (CardItem card : this.mCards) {
            card.hide(true);
        }
        this.mPlayerView.getMenuView().setVisibility(View.GONE);
    }

    @Override
    protected String getTagName(int menuType) {
        return "MENU_PANEL_VIEW";
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        return this.mShowing ? IShowController.ViewStatus.STATUS_SHOW : IShowController.ViewStatus.STATUS_HIDE;
    }

    /**
     * While the panel shows, it takes every key: Back closes it; up and down move the focus to the
     * card above or below where the focused card has no line there (the cards' rows keep the focus
     * from leaving them downwards themselves); the other keys are left to its cards' views (focus
     * moves and picks), so the player's own key handling does not see them.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        return this.mShowing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int step = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ? -1 : 0;
        if (step != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int index = 0;
            while (index < this.mCards.size() && (this.mCards.get(index).getView() == null || !this.mCards.get(index).getView().hasFocus())) {
                index++;
            }
            View card = index < this.mCards.size() ? this.mCards.get(index).getView() : null;
            // a move inside the focused card (its own rows) is left to its views
            boolean inside = card instanceof ViewGroup && FocusFinder.getInstance().findNextFocus((ViewGroup) card, card.findFocus(), step > 0 ? View.FOCUS_DOWN : View.FOCUS_UP) != null;
            for (int i = index + step; card != null && !inside && i >= 0 && i < this.mCards.size(); i += step) {
                View next = this.mCards.get(i).getFocusableView();
                if (next != null && next.requestFocus()) {
                    return true;
                }
            }
        }
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    // ---- ContentPanel: what a card chose, carried out on the player ----

    @Override
    public void selectVideo(IVideo oldVideo, List<IVideo> videoList, IVideo video, int index, int type) {
        LogUtils.i(TAG, "selectVideo index=", index, " type=", type, " video=", video);
        if (video != null && !video.equals(oldVideo)) {
            this.context.getPlayerManager().switchVideo(video);
        }
    }

    /** The bit stream card switches (or first shows the stream's intro) itself; the panel notes it. */
    @Override
    public void onBitStreamClick(IVideo video, ILevelBitStream bitStream, String options) {
        LogUtils.i(TAG, "onBitStreamClick bitStream=", bitStream, " options=", options);
    }

    /** The bit stream card turns adaptive streaming on itself; the panel notes it. */
    @Override
    public void onAdaptiveStreamClick(IVideo video) {
        LogUtils.i(TAG, "onAdaptiveStreamClick");
    }

    /** The audio track card switches the language itself; the panel notes it. */
    @Override
    public void notifyItemClicked(IVideo video, IAudioStream audioStream) {
        LogUtils.i(TAG, "notifyItemClicked audioStream=", audioStream);
    }

    /** The rate card sets the rate itself, through the speed listener; the panel only notes it. */
    @Override
    public void onRateSelected(IVideo video, int rate) {
        LogUtils.i(TAG, "onRateSelected rate=", rate);
    }

    // ---- PanelCallback ----

    @Override
    public void onRateChanged(String from, int rate) {
        LogUtils.i(TAG, "onRateChanged from=", from, " rate=", rate);
    }

    /** Told after selectVideo of the same pick, which switched already. */
    @Override
    public void onVideoSelected(IVideo oldVideo, List<IVideo> videoList, IVideo video, int index, int type) {
        LogUtils.d(TAG, "onVideoSelected index=", index, " type=", type);
    }

    @Override
    public void onItemSelected(Object item) {
        LogUtils.d(TAG, "onItemSelected ", item);
    }

    /** A function item that opens a card (rate, audio track, quality) moves the focus to that card. */
    @Override
    public void onItemClicked(int itemId) {
        LogUtils.d(TAG, "onItemClicked ", itemId);
        int cardType = itemId == ITEM_TYPE_SPEED ? CARD_TYPE_SPEED : itemId == ITEM_TYPE_AUDIO_TRACK ? CARD_TYPE_AUDIO_TRACK
                : itemId == ITEM_TYPE_BITSTREAM ? CARD_TYPE_BITSTREAM : -1;
        CardItem card = getCard(cardType);
        if (this.mShowing && card != null && card.getFocusableView() != null) {
            card.getFocusableView().requestFocus();
        }
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mReleased = true;
        this.mShowing = false;
        clearCards();
    }
}
