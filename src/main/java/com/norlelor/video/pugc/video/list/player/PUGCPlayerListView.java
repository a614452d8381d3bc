/*
 * Shows a vertical TV list of short videos in which the playing row shows video in one shared
 * player window and the other rows show cover images. The presenter supplies page parameters and
 * receives focus, click, switch and top-bar events. PugcVideoPlayControl is started on scroll
 * stop, on top-bar close and on button clicks, and reports back through playerListener to move the
 * playing index and hide or show covers. bindPresenter must run before initPlayerController,
 * because getParam reads the presenter, and initPlayerController must run before any list or
 * player call, because playerController is null until then. A main-looper handler defers playback
 * start after the top bar closes, and an auto-full-screen countdown, gated by isAutoScreenEnabled,
 * follows focus on the full-screen button.
 */
package com.norlelor.video.pugc.video.list.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
import com.norlelor.video.app.epg.api.topbar2.ITopBarStatusManager.TopBarStatusListener;
import com.norlelor.video.app.pugc.api.PugcFollowApi;
import com.norlelor.video.app.pugc.api.config.PlayerParams;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.app.pugc.api.param.PugcPageParam;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.component.widget.ListView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.helper.ViewUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;
import com.norlelor.video.lib.share.pugc.play.PugcPlayerController;
import com.norlelor.video.lib.share.pugc.play.convert.PugcEpgKindResolver;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.pugc.widget.FullScreenButton;
import com.norlelor.video.lib.share.pugc.widget.LeftHalfButton;
import com.norlelor.video.lib.share.pugc.widget.RightHalfButton;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.WeakHandler;
import com.norlelor.video.pugc.dispatch.ActivityResultDispatcher;
import com.norlelor.video.pugc.sns.UpFollowManager;
import com.norlelor.video.pugc.util.AlbumPlayLauncher;
import com.norlelor.video.pugc.video.pingback.PUGCVideoPingback;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PUGCPlayerListView extends ListView implements Handler.Callback,
        BlocksView.OnFocusGetListener,
        BlocksView.OnFocusLostListener,
        BlocksView.OnItemFocusChangedListener,
        BlocksView.OnMoveToTheBorderListener,
        PUGCPlayerListAdapter.ItemBtnClickListener,
        ItemFocusMoveListener, PUGCPlayerListContract.PlayerView {

    /**
     * Row width in pixels, read once from resources when the class loads; it is used both for the
     * list content width and for the player window width.
     */
    public static final int CONTENT_WIDTH;
    public static final int VIDEO_HEIGHT;
    public static final int TITLE_HEIGHT;
    /**
     * Full row height: the video area plus the title panel below it, so the player window height
     * is CONTENT_HEIGHT minus TITLE_HEIGHT.
     */
    public static final int CONTENT_HEIGHT;

    static {
        CONTENT_WIDTH = ResourceUtil.getDimen(R.dimen.a_pugc_recommend_video_window_width);
        VIDEO_HEIGHT = ResourceUtil.getDimen(R.dimen.a_pugc_recommend_video_window_height);
        TITLE_HEIGHT = ResourceUtil.getDimen(R.dimen.a_pugc_recommend_video_bottom_panel_height);
        CONTENT_HEIGHT = TITLE_HEIGHT + VIDEO_HEIGHT;
    }

    /**
     * The log tag carries this instance's hash, so log lines from two list instances can be told
     * apart.
     */
    private final String tag = PugcLog.tagWithHash("PUGCPlayerListView", this);
    private final PUGCPlayerListAdapter adapter;
    private PugcVideoPlayControl playerController;
    private View playerContainer;
    private PUGCPlayerListContract.PlayerPresenter presenter;
    private boolean gotFocus;
    /**
     * Set when the player reports a follow change as a Set payload, and cleared when the player
     * returns to windowed mode.
     */
    private boolean followStateChanged = false;
    /**
     * Last known focus row; setFocusPosition keeps it in step, it is saved when the window loses
     * focus, and requestFocus and requestCurrentFullScreenButtonFocus use it to choose the row to
     * focus.
     */
    private int recentFocusPos = 0;
    private final PugcFollowApi snsProvider = UpFollowManager.INSTANCE;
    /**
     * Runs handleMessage on the main thread; message 1 carries a Boolean force flag and starts
     * playback, and it is removed on top-bar open and on destroy so no stale start runs.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Shows the focus card for the focused row; it is posted on focus gain and run directly after
     * a scroll stops, and rows that are not PUGCPlayerItemView are skipped.
     */
    private final Runnable focusRunnable = () -> {
        View focusedChild = getFocusView();
        if (focusedChild instanceof PUGCPlayerItemView) {
            CardFocusHelper.triggerFocus(focusedChild, true);
        }
    };
    /**
     * Must equal 1 for the auto-full-screen countdown to run; the constructor sets it.
     */
    private final int autoScreenState;
    /**
     * Countdown length in seconds from dynamic config; startAutoScreenCountdown turns it into
     * milliseconds, and zero or less turns the feature off.
     */
    private final int autoScreenCountdown;
    /**
     * Runs when the countdown expires: the focus card is hidden first so it does not stay drawn
     * over the full-screen player, and switchToFullScreen then also cancels any other pending
     * countdown.
     */
    private final Runnable autoFullScreenRunnable = () -> {
        PugcLog.debug(tag, "invoke autoFullScreen");
        clearFocusCard();
        switchToFullScreen();
    };

    /**
     * Only a change of value does anything; a false-to-true change posts the focus card through
     * onFocusGet before the flag is stored, while true-to-false only records the flag.
     */
    public void setGotFocus(boolean gotFocus) {
        if (this.gotFocus != gotFocus) {
            if (gotFocus) {
                onFocusGet(null, null);
            }
            this.gotFocus = gotFocus;
        }
    }

    public PUGCPlayerListView(Context context) {
        this(context, null);
    }

    public PUGCPlayerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 提前挂上s2,s3，s4
    private void savePingback(int direction) {
        String s4 = null;
        if (direction == View.FOCUS_UP) {
            s4 = "up";
        } else if (direction == View.FOCUS_DOWN) {
            s4 = "down";
        }
        if (s4 != null) {
            PingbackShare.saveS2(getParam().pingbackS2);
            PingbackShare.saveS3("st_win");
            PingbackShare.saveS4(s4);
        }
    }

    /**
     * Sets up a single-column list layout, fixed row size, centred focus and the scroll listener
     * that switches rows between cover and playback; setAdapter comes after the layout and
     * listener setup.
     */
    public PUGCPlayerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        ListLayout mLayout = new ListLayout();
        // The view passes itself three times as the adapter's click, focus-change and focus-move
        // listener, so row events come back to onItemBtnClicked, onItemFocusChanged and
        // onFocusMove.
        adapter = new PUGCPlayerListAdapter(mLayout, this, this, this);
        getLayoutManager().setLayouts(Collections.singletonList(mLayout));
        setContentHeight(CONTENT_HEIGHT);
        setContentWidth(CONTENT_WIDTH);
        setVerticalMargin(ResourceUtil.getDimen(R.dimen.a_pugc_recommend_video_vertical_margin));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(ViewGroup.OVER_SCROLL_NEVER);
        // Focus stays centred while scrolling, and recomputeScrollPlace below refines the exact
        // place per row.
        setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        setFocusMode(1);
        setScrollRoteScale(0.8f, 1.5f, 2.8f);
        // Focus cannot leave the list downward; at the bottom edge onMoveToTheBorder shakes the
        // focused view instead.
        setFocusLeaveForbidden(View.FOCUS_DOWN);
        setOnMoveToTheBorderListener(this);
        setRecycleOffset(100);
        setOnFocusGetListener(this);
        setOnFocusLostListener(this);
        setOnFirstLayoutListener(blocksView -> PugcLog.debug(tag, "onFirstLayout"));
        setOnScrollListener(new BlocksView.OnScrollListener() {
            // Sets the focus place to the middle of the row area below its top padding, so the
            // focused row scrolls to that point.
            @Override
            public void recomputeScrollPlace(ViewGroup parent,
                                             BlocksView.ViewHolder viewHolder) {
                super.recomputeScrollPlace(parent, viewHolder);
                if (!(parent instanceof BlocksView) || viewHolder == null || viewHolder.itemView == null) {
                    return;
                }
                final View view = viewHolder.itemView;
                // For example, paddingTop 20 and height 420 give 20 + (420 - 20) / 2 = 220.
                int place = view.getPaddingTop() + (view.getHeight() - view.getPaddingTop()) / 2;
                ((BlocksView) parent).setFocusPlace(place, place);
                PugcLog.info(tag, "recomputeScrollPlace place", place);
            }

            @Override
            public void onScrollStart(ViewGroup blocksView) {
                PugcLog.info(tag, "onScrollStart direction", getDirection());
                // 如果列表在滚动，先隐藏掉当前播放
                // 显示三个坑的封面
                showWindowCoverViewAt(getFocusPosition() - 1);
                showWindowCoverViewAt(getFocusPosition());
                showWindowCoverViewAt(getFocusPosition() + 1);
                playerController.resumePlayer();
                if (playerContainer != null) {
                    playerContainer.setVisibility(View.GONE);
                }
                // The scroll pingback and the saved S2, S3 and S4 values are both taken here, at
                // scroll start, from the current focus position and scroll direction.
                PUGCModel pugcModel = adapter.getItem(getFocusPosition());
                PUGCVideoPingback.sendScrollPingback(false,
                        getDirection(), getParam().from, pugcModel, getFocusPosition());
                savePingback(getDirection());
                // 强制需要将卡片隐藏掉
                clearFocusCard();
            }

            @Override
            public void onScrollStop(ViewGroup blocksView) {
                boolean isPageIn = presenter.isPageIn();
                PugcLog.info(tag, "onScrollStop: isPageIn", isPageIn, ", getFocusPosition()",
                        getFocusPosition());
                // adapter.getItem must return a model here; there is no null check before
                // getAlbum.
                PUGCVideoPingback.sendItemPingback(adapter.getItem(getFocusPosition()).getAlbum(), getFocusPosition());
                presenter.onFocusPositionChanged(getFocusPosition());
                if (isAutoPlayEnabled() && isPageIn) {
                    playerController.startPlayback(true, getFocusPosition(),
                            "onScrollStop");
                }
                updateItemImage();
                focusRunnable.run();
            }
        });
        setAdapter(adapter);
        // autoScreenState must be 1 for isAutoScreenEnabled to pass; the countdown length is read
        // once here and never refreshed.
        autoScreenState = 0;
        autoScreenCountdown = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getPUGCAutoScreenCountdown();
    }

    @Override
    public void bindPresenter(PUGCPlayerListContract.PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Page parameters come from the presenter, so this throws a NullPointerException if
     * bindPresenter has not been called yet.
     */
    private PugcPageParam getParam() {
        return presenter.getParam();
    }

    @Override
    public void initPlayerController(ViewGroup pageContainerView, ViewGroup canvas) {
        playerContainer = canvas;
        PugcPageParam param = getParam();
        PlayerParams params = new PlayerParams();
        params.playType = 2;
        params.from = param.from;
        // TextUtils.isEmpty is true for both null and "", so either falls back to "short_mix".
        params.defaultSource = (TextUtils.isEmpty(param.playType)) ? "short_mix" : param.playType;
        params.tabSource = param.pageSource;
        params.playScene = "1";
        params.supportSmallWindow = param.supportSmallWindow;
        // 设置是否自动播放
        params.autoPlay = param.autoPlay;
        playerController = new PugcVideoPlayControl(getContext(), pageContainerView, canvas, playerListener, params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (recentFocusPos != getFocusPosition()) {
                setFocusPosition(recentFocusPos);
                notifyDataSetChanged();
            }
        } else {
            recentFocusPos = getFocusPosition();
        }
    }

    @Override
    public void setFocusPosition(int pos) {
        recentFocusPos = pos;
        super.setFocusPosition(pos);
    }

    /**
     * Places the player window at the list's top-left on screen and sizes it to the video area
     * only; for example a CONTENT_HEIGHT of 480 and a TITLE_HEIGHT of 80 give a window 400 high.
     * The on-screen position is only meaningful after the list has been laid out.
     */
    public PugcPlayerController.PlayerWindowLayoutParams getPlayerWindowParams() {
        PugcPlayerController.PlayerWindowLayoutParams params = new PugcPlayerController.PlayerWindowLayoutParams();
        params.setWidth(CONTENT_WIDTH);
        // 内容高度包含了title布局的高度，因此需要减去
        params.setHeight(CONTENT_HEIGHT - TITLE_HEIGHT);
        int[] positionArray = new int[2];
        getLocationOnScreen(positionArray);
        params.setLeftMargin(positionArray[0]);
        params.setTopMargin(positionArray[1]);
        PugcLog.debug(tag, "getPlayerWindowParams: TopMargin", positionArray[1]);
        return params;
    }

    @Override
    public void setVideoList(List<PUGCModel> pugcModels) {
        setFocusPosition(0);
        adapter.setVideoList(pugcModels);
        playerController.setPlayIndex(0);
        playerController.setAlbumList(PugcEpgKindResolver.toVideoList(PugcEpgKindResolver.toAlbumList(pugcModels)));
        post(this::updateItemImage);
    }

    @Override
    public void appendVideoList(List<PUGCModel> pugcModels) {
        adapter.addVideoList(pugcModels);
        playerController.getAlbumIndex(PugcEpgKindResolver.toVideoList(PugcEpgKindResolver.toAlbumList(pugcModels)));
        post(this::updateItemImage);
    }

    @Override
    public void refreshFollowState(UpUserModel data) {
        int firstItemPosition = getFirstAttachedPosition();
        int lastItemPosition = getLastAttachedPosition();
        PugcLog.info(tag, "updateItemImage, firstItemPosition", firstItemPosition, ", lastItemPosition", lastItemPosition);
        for (int pos = firstItemPosition; pos <= lastItemPosition; pos++) {
            View itemView = getViewByPosition(pos);
            if (itemView instanceof PUGCPlayerItemView) {
                PUGCPlayerItemView playerItemView = (PUGCPlayerItemView) itemView;
                PUGCModel pugcModel = adapter.getItem(pos);
                if (pugcModel != null) {
                    playerItemView.bindInfo(pugcModel);
                }
            }
        }
    }

    @Override
    public void setPlayingVideoIndex(int index) {
        if (index == adapter.getPlayingIndex()) {
            return;
        }
        adapter.setPlayingIndex(index);
        setFocusPosition(index);
        notifyDataSetChanged();
    }

    @Override
    public void setPlayingVideoIndexNoNotify(int index) {
        if (index == adapter.getPlayingIndex()) {
            return;
        }
        adapter.setPlayingIndex(index);
        setFocusPosition(index);
    }

    @Override
    public void showWindowCoverView() {
        int position = getFocusPosition();
        showWindowCoverViewAt(position);
    }

    /**
     * A position with no attached PUGCPlayerItemView, including a null result, is skipped, so the
     * scroll-start calls for the rows at focus minus one and plus one need no range check.
     */
    private void showWindowCoverViewAt(int position) {
        View itemView = getViewByPosition(position);
        if (itemView instanceof PUGCPlayerItemView) {
            PUGCPlayerItemView player = (PUGCPlayerItemView) itemView;
            player.showWindowCoverView();
        }
    }

    /**
     * The cover stays on while the top bar is open, and is hidden only when auto-play is on, so
     * with auto-play off the focused row always keeps its cover.
     */
    private void hideCurrentWindowCover() {
        if (!EpgInterfaceProvider.getTopBarStatusMgr().isClosed(getContext())) {
            LogUtils.w(tag, "hideWindowCoverView warn: topbar is not close!");
            return;
        }
        int position = getFocusPosition();
        PugcLog.info(tag, "hideWindowCoverView position", position);
        View itemView = getViewByPosition(position);
        if (itemView instanceof PUGCPlayerItemView && isAutoPlayEnabled()) {
            PUGCPlayerItemView player = (PUGCPlayerItemView) itemView;
            player.hideWindowCoverView();
        }
    }

    private boolean isAutoPlayEnabled() {
        return getParam().autoPlay;
    }

    /**
     * Image loading is allowed only while ActivityResultDispatcher reports itself enabled.
     */
    private boolean isImageLoadBlocked() {
        return !ActivityResultDispatcher.isEnabled();
    }

    /**
     * 根据列表滚动等条件，更新item内的图片加载情况
     */
    @Override
    public void updateItemImage() {
        // Loading during a scroll is refused; onScrollStop calls this again once the list settles.
        if (isScrolling()) {
            PugcLog.error(tag, "loadItemImage failed since list is scrolling");
            return;
        } else if (isImageLoadBlocked()) {
            return;
        }
        // For each attached row the image loads first; then every row that is not playing shows
        // its cover, and the playing row shows it only until the player is initialised or starts
        // switching.
        int firstItemPosition = getFirstAttachedPosition();
        int lastItemPosition = getLastAttachedPosition();
        PugcLog.info(tag, "loadItemImage, firstItemPosition", firstItemPosition, ", lastItemPosition", lastItemPosition);
        for (int pos = firstItemPosition; pos <= lastItemPosition; pos++) {
            View itemView = getViewByPosition(pos);
            if (itemView instanceof PUGCPlayerItemView) {
                PUGCPlayerItemView playerItemView = (PUGCPlayerItemView) itemView;
                PUGCModel pugcModel = adapter.getItem(pos);
                if (pugcModel != null) {
                    playerItemView.loadImage(pugcModel);
                }
                // 非播放位置显示封面，播放位置按播放状态决定
                if (adapter.getPlayingIndex() != pos) {
                    playerItemView.showWindowCoverView();
                } else {
                    if (isShowPlayingPosCover()) {
                        playerItemView.showWindowCoverView();
                    } else {
                        playerItemView.hideWindowCoverView();
                    }
                }
            }
        }
    }

    /**
     * True, meaning keep the cover, when there is no controller yet or the controller is neither
     * initialised nor switching.
     */
    private boolean isShowPlayingPosCover() {
        if (playerController == null) {
            LogUtils.e(tag, "isShowPlayingPosCover: playerController is null");
            return true;
        }
        return (!playerController.isInitialized()) && (!playerController.isSwitching());
    }

    /**
     * Only acts when the focused child is a PUGCPlayerItemView: it turns off that row's focus card
     * and forces the shared card invisible.
     */
    private void clearFocusCard() {
        // 清除掉焦点卡片
        if (getFocusView() instanceof PUGCPlayerItemView) {
            CardFocusHelper.triggerFocus(getFocusView(), false);
            CardFocusHelper.forceInvisible(getContext());
        }
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        post(this::updateItemImage);
    }

    @Override
    public void setPlayerWindowParam() {
        playerController.setWindowParams(getPlayerWindowParams());
    }

    @Override
    public void tryStartPlay(boolean forceStart, String from) {
        PUGCModel pugcModel = adapter.getItem(adapter.getPlayingIndex());
        if (pugcModel != null) {
            PUGCVideoPingback.sendItemPingback(pugcModel.getAlbum(), adapter.getPlayingIndex());
        }
        playerController.startPlayback(forceStart, adapter.getPlayingIndex(),
                from);
    }

    @Override
    public void switchVideo(int index) {
        playerController.startPlayback(true, index, "switchVideo");
    }

    @Override
    public void switchToFullScreen() {
        playerController.reloadPlayer();
        // 切换全屏，那么需要将自动全屏倒计时stop掉
        stopAutoScreenCountdown();
    }

    @Override
    public void switchToFullScreenWithPosition(int index) {
        playerController.enterFullScreen();
        playerController.startPlayback(true, index, "switchToFullScreenWithPosition");
    }

    @Override
    public void switchToWindow() {
        playerController.exitFullScreen();
    }

    @Override
    public ScreenMode getPlayerScreenMode() {
        return playerController.getScreenMode();
    }

    @Override
    public void pausePlay() {
        playerController.pausePlayer();
    }

    @Override
    public void releasePlay() {
        playerController.stopPlayer();
    }

    @Override
    public void setPlayerContainer(ViewGroup playerContainer) {
        this.playerContainer = playerContainer;
        playerController.setPlayContainer(playerContainer);
    }

    @Override
    public PugcPlayerController.BackKeyInterceptor provideKeyEventInterceptor() {
        return playerController.getPlayState();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        PugcLog.debug(tag, "requestFocus: recentFocusPos=", recentFocusPos);
        try {
            BlocksView.ViewHolder viewHolder = getViewHolder(recentFocusPos);
            viewHolder.itemView.requestFocus();
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestCurrentFullScreenButtonFocus() {
        PugcLog.debug(tag, "requestCurrentFullScreenButtonFocus: recentFocusPos=", recentFocusPos);
        try {
            BlocksView.ViewHolder viewHolder = getViewHolder(recentFocusPos);
            PUGCPlayerItemView itemView = (PUGCPlayerItemView) viewHolder.itemView;
            itemView.requestFullScreenButtonFocus();
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        if (result != null) {
            if (getLayoutManager().getMovement(direction) == 2
                    && !BlocksView.containsView(this, result)) {
                onMoveToTheBorder(this, null, focused, direction);
                result = null;
            }
        }
        return result;
    }


    @Override
    public void onFocusGet(ViewGroup parent, BlocksView.ViewHolder viewHolder) {
        ViewUtils2.postSafely(this, focusRunnable);
    }

    @Override
    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder viewHolder) {
        ViewUtils2.removeCallbacksSafely(this, focusRunnable);
        clearFocusCard();
        setGotFocus(false);
    }


    /**
     * Pending runs are removed before the new post, so each call restarts the timer; for example a
     * countdown of 5 fires after 5 * 1000 = 5000 ms.
     */
    private void startAutoScreenCountdown() {
        if (isAutoScreenEnabled()) {
            ViewUtils2.removeCallbacksSafely(this, autoFullScreenRunnable);
            ViewUtils2.postDelayedSafely(this, autoFullScreenRunnable, autoScreenCountdown * 1000L);
        }
    }

    private void stopAutoScreenCountdown() {
        if (isAutoScreenEnabled()) {
            ViewUtils2.removeCallbacksSafely(this, autoFullScreenRunnable);
        }
    }

    @Override
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder viewHolder, boolean hasFocus) {
        PugcLog.info(tag, "onItemFocusChanged, hasFocus", hasFocus);
        if (viewHolder instanceof PUGCPlayerListAdapter.PlayerViewHolder) {
            PUGCPlayerItemView playerItemView = ((PUGCPlayerListAdapter.PlayerViewHolder) viewHolder).playerItemView;
            if (hasFocus) {
                playerItemView.showFocusStyle();
                // 如果当前是全屏按钮，那么需要开始自动全屏倒计时
                if (playerItemView.getFocusedChild() instanceof FullScreenButton) {
                    PugcLog.debug(tag, "onItemFocusChanged, start auto screen countdown");
                    startAutoScreenCountdown();
                }
                ScreenMode screenMode = getPlayerScreenMode();
                if (!screenMode.equals(ScreenMode.FULLSCREEN)) {
                    setGotFocus(true);
                }
            } else {
                playerItemView.showNormalStyle();
                PugcLog.debug(tag, "onItemFocusChanged, stop auto screen countdown");
                stopAutoScreenCountdown();
            }
            if (adapter.getPlayingIndex() != viewHolder.getLayoutPosition()) {
                playerItemView.showWindowCoverView();
            }
            presenter.onItemFocusChanged(viewHolder.getLayoutPosition(), hasFocus);
        }
    }

    @Override
    public void onFocusMove(View itemView, View oldFocus, View newFocus) {
        PugcLog.debug(tag, "onFocusMove, old", oldFocus, " new", newFocus);
        if (oldFocus instanceof FullScreenButton) {
            PugcLog.debug(tag, "onFocusMove, stop auto screen countdown");
            stopAutoScreenCountdown();
        }
        if (newFocus instanceof FullScreenButton) {
            PugcLog.debug(tag, "onFocusMove, start auto screen countdown");
            startAutoScreenCountdown();
        }
    }

    /**
     * All three must hold: autoScreenState is 1, a positive countdown, and the page allows
     * automatic full screen.
     */
    private boolean isAutoScreenEnabled() {
        return autoScreenState == 1
                && autoScreenCountdown > 0
                && getParam().autoFullScreen;
    }

    @Override
    public void onMoveToTheBorder(ViewGroup parent, BlocksView.ViewHolder viewHolder, View view, int direction) {
        if (!view.isFocused()) {
            if (view instanceof ViewGroup) {
                View focused = ((ViewGroup) view).findFocus();
                // 可能onMoveToTheBorder来自itemView的ViewGrop父布局，因此直接判断isFocused可能为false，再向下查找焦点控件
                if (focused != null) {
                    AnimationUtil.shakeAnimation(parent.getContext(), focused, direction);
                    return;
                }
            }
        }
        AnimationUtil.shakeAnimation(parent.getContext(), view, direction);
    }

    @Override
    public void onItemBtnClicked(View btn, PUGCModel model, int position) {
        String from = getParam().from;
        if (btn instanceof LeftHalfButton) {
            ARouter.getInstance().build("/pugc/detail")
                    .withSerializable("pugc_detail_up_user", model.getUpUser())
                    .withString("pugc_detail_from", from)
                    .navigation(getContext());
            presenter.onUpUserClicked(position, model);
        } else if (btn instanceof RightHalfButton) {
            PugcLog.debug(tag, "onFollowBtnClicked, pos", position);
            // 点击之前先把当前的状态存起来，后面备用
            presenter.saveUpUserState(model.getUpUser());
            presenter.onFollowClicked(position, model, !model.getUpUser().isFollowed());
        } else if (btn instanceof FullScreenButton || btn.getId() == R.id.a_pugc_right_half_fullscreen_btn) {
            PugcLog.debug(tag, "onFullScreenClicked, pos", position);
            clearFocusCard();
            // With auto-play the player is already on a row, so when another row is playing it is
            // reset before going full screen; without auto-play nothing is playing and the clicked
            // row is started in full screen.
            if (getParam().autoPlay) {
                if (adapter.getPlayingIndex() != position && playerController.isPlaying()) {
                    playerController.resetPlayer();
                }
                switchToFullScreen();
            } else {
                switchToFullScreenWithPosition(position);
            }
            presenter.onFullScreenClicked(position, model);
        } else if (btn.getId() == R.id.a_pugc_play_btn) {
            PugcLog.debug(tag, "on play click, pos", position);
            // A missing model or video stops the launch, and no presenter callback is made.
            if (model == null || model.getVideo() == null) {
                PugcLog.error(tag, "on play click, pos", position, ", error, pugcModel == null || pugcModel.getVideo() == null");
                return;
            }
            Album album = model.getVideo().getAlbum();
            AlbumPlayLauncher.Launcher.launchAlbumDetail(album, getContext(), getParam().playType, 0);
            presenter.onPlayClicked(position, model);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        playerController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        playerController.onNewIntent(intent);
    }

    @Override
    public void onActivityStart() {
        playerController.onActivityStart();
    }

    @Override
    public void onActivityResume() {
        stopAutoScreenCountdown();
        if (!playerController.isReady() && !playerController.isPlaying()) {
            showWindowCoverView();
        }
        playerController.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        playerController.onActivityPause();
    }

    @Override
    public void onActivityStop() {
        playerController.onActivityStop();
    }

    @Override
    public void onActivityDestroy() {
        handler.removeMessages(1);
        playerController.onActivityDestroy();
        adapter.clearCachedDrawable();
    }

    @Override
    public void registerTopBarStatusListener() {
        PugcLog.debug(tag, "registerTopBarStatusListener");
        EpgInterfaceProvider.getTopBarStatusMgr().addListener(topBarStatusListener);
    }

    @Override
    public void unregisterTopBarStatusListener() {
        PugcLog.debug(tag, "unregisterTopBarStatusListener");
        EpgInterfaceProvider.getTopBarStatusMgr().removeListener(topBarStatusListener);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof Boolean) {
                    onReceiveStartPlayMsg((Boolean) msg.obj);
                }
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 处理开始播放的消息
     *
     * @param isForceStart 区分强制播放和非强制播放
     */
    private void onReceiveStartPlayMsg(boolean isForceStart) {
        PugcLog.debug(tag, "onReceiveStartPlayMsg: isForceStart", isForceStart);
        setPlayerWindowParam();
        PugcPageParam param = getParam();
        if (param != null && param.autoPlay) {
            tryStartPlay(isForceStart, "onReceiveStartPlayMsg");
        }
    }

    /**
     * Playback stops while the top bar is open and resumes after it closes; a pending start is
     * cancelled at each step so open and close cannot overlap.
     */
    private final TopBarStatusListener topBarStatusListener = new TopBarStatusListener() {
        @Override
        public void beforeOpen() {
            PugcLog.debug(tag, "beforeOpen");
            handler.removeMessages(1);
            presenter.onTopBarOpen(getFocusPosition());
            // FocusPosition设置给PlayingPos
            setPlayingVideoIndexNoNotify(getFocusPosition());
            playerController.releasePlayer();
            showWindowCoverView();
        }

        @Override
        public void afterClose() {
            PugcLog.debug(tag, "afterClose");
            handler.removeMessages(1);
            PugcPageParam param = getParam();
            // 开启播放器
            if (param != null && param.autoPlay) {
                Message message = new Message();
                message.what = 1;
                message.obj = false;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onOpenAnimUpdate(float offsetY, float clipOffset) {
        }

        @Override
        public void onCloseAnimUpdate(float offsetX, float itemOffsetY) {
        }
    };

    /**
     * Callbacks from the player that keep the list's playing index, covers and follow state in
     * step with playback.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlayingIndexChanged(int index) {
            setPlayingVideoIndex(index);
        }

        @Override
        public void onHideWindowCover() {
            hideCurrentWindowCover();
        }

        @Override
        public void onSpecialEvent(SpecialEventConstants specialEvent, Object o) {
            if (specialEvent == SpecialEventConstants.FOLLOW_UPLOADER_UPDATE) {
                PugcLog.info(tag, "player notify epg = " + o);
                if (o instanceof Set) {
                    PugcLog.info(tag, "player notify epg set ");
                    // 标志一下关注状态有变化
                    followStateChanged = true;
                    //  刷新列表
                    presenter.updateFollowedUsers(snsProvider.getFollowedUids());
                }
            }
        }

        @Override
        public void onVideoStarted(IVideo video) {
            PugcLog.info(tag, "onVideoStarted");
        }

        @Override
        public void onVideoSwitched(IVideo video, boolean b, VideoSource videoSource, VideoSource videoSource1) {
            PugcLog.info(tag, "onVideoSwitched");
            Album album = video.getAlbum();
            int newIndex = playerController.indexOfAlbum(album);
            playerController.setPlayIndex(newIndex);
            PugcLog.debug(tag, "onPlayerVideoSwitched, pos", newIndex);
            setPlayingVideoIndex(newIndex);
            presenter.onVideoSwitched(album);
        }

        @Override
        public void onPlaybackFinished() {
            PugcLog.info(tag, "onPlaybackFinished");
            // Finishing during a switch is ignored, so the cover does not flash between two
            // videos.
            if (playerController != null && playerController.isSwitching()) {
                PugcLog.info(tag, "onPlaybackFinished: error state");
                return;
            }
            showWindowCoverView();
        }

        @Override
        public void onVideoCompleted(IVideo video) {

        }

        @Override
        public void onScreenModeChanged(ScreenMode screenMode) {
            presenter.onScreenModeChanged(screenMode);
            if (screenMode == ScreenMode.WINDOWED) {
                // 半屏状态，关注后刷新
                presenter.updateFollowedUsers(snsProvider.getFollowedUids());
                notifyDataSetChanged();
                if (followStateChanged) {
                    followStateChanged = false;
                }
            }
        }

        @Override
        public void onStartRendering(IVideo video) {
            int position = playerController.indexOfAlbum(video.getAlbum());
            PugcLog.info(tag, "onStartRending, playingIndex", position);
            hideCurrentWindowCover();
        }

        @Override
        public boolean onError(IVideo video, IPlayerError playerError) {
            PugcLog.info(tag, "onError");
            hideCurrentWindowCover();
            return super.onError(video, playerError);
        }

    };
}
