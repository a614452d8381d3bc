/*
 * Shows a fullscreen-only panel inside the player root view with the current album's title,
 * channel, score, exclusive label, up to four cast names, intro and a top-three rank fetched over
 * HTTP, plus two focusable buttons. It works alongside overlay 3 through listener callbacks:
 * before overlay 3 shows or hides, it writes offsets, heights and durations into the shared
 * Bundle, and afterwards it shows or hides this panel. Flags set in those callbacks decide which
 * show or hide animation runs. Key presses move focus between the buttons, open the detail page
 * from the second one, or hand focus to the player, signalled by player event 46 and taken back on
 * event 45. Focus changes and clicks send pingbacks, and a one-time block-show pingback is posted
 * through a main-looper Handler and re-armed on hide.
 */
package com.norlelor.video.app.player.business.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.utils.ITVApiDataProvider;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.utils.PlayerJumpUtils;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.component.widget.BezierInterpolator;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.basetools.VideoKind;
import com.norlelor.video.lib.share.detail.data.response.DetailTopInfo;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.norlelor.video.player.feature.ui.overlay.TogetherShowOverlay;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;
import com.gitvvideo.letv.R;

import java.util.HashSet;
import java.util.List;

/**
 * 暂停详情浮层
 * 播放暂停时候展示的详情页浮层
 */
@OverlayTag(key = 62, priority = 6)
public class ImmersivePauseTipOverlay extends Overlay implements OverlayShowListener
        ,TogetherShowOverlay  {

    /**
     * Appending hashCode keeps log lines from separate overlay instances apart.
     */
    private final String logTag = "ImmersivePauseTipOverlay@" + hashCode();

    /**
     * Created once by createPauseTipView and left attached to rootView; hiding only sets it GONE,
     * so its visibility is the shown state that getViewStatus, refreshFocus and the key handlers
     * read.
     */
    private PauseTipView pauseTipView;

    /**
     * Parent that the panel is added to and whose background showBg animates in the title-bar
     * path.
     */
    private GalaPlayerView rootView;

    /**
     * Guards createPauseTipView so a second panel is never added to rootView.
     */
    private boolean viewCreated;
    //标题栏，进度栏是否显示
    private boolean titleAndSeekBarShown;

    //是否满足展示条件（播放信息是否完整）
    private boolean displayConditionMet;

    /**
     * Returned by getTogetherShowList when s is 3 or 5; the smaller pauseTip set is returned for
     * every other value.
     */
    private HashSet<String> seekBarTogetherShowSet = new HashSet<>();
    private HashSet<String> pauseTipTogetherShowSet = new HashSet<>();

    //标志，隐藏时是否播放动画
    private boolean animateHideOnHide = false;

    //标志，浮层是否放弃焦点
    private boolean pauseNotified = false;

    private Context viewContext;

    /**
     * Message code for the block-show pingback; it is posted with no delay, so the pingback runs
     * on a later main-loop turn and can still be removed by onShowDetailed or by giving up focus
     * first.
     */
    private static final int END_PAUSE_BLOCK_SHOW = 100;
    /**
     * Set only after a rank line was actually shown, so updateAlbumInfo skips a new request and
     * keeps that line while the same album is playing; failed or out-of-range answers leave it
     * unchanged, so the next show asks again.
     */
    private String rankAlbumQpId;//已展示排名的专辑id

    //标志，头部展示时是否放弃焦点
    private boolean pendingHeadPauseTip = false;

    //标志，是否显示头部阴影面板
    private boolean withMenu = false;

    //记录的焦点位置
    private PauseTipView.viewFocus focusRecord = PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY;

    /**
     * Any switch away from fullscreen hides the panel, matching onShow2, which refuses to show
     * outside fullscreen.
     */
    private EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            if(event.getTo() != GalaPlayerViewMode.FULLSCREEN){
                //非全屏时隐藏
                hide();
            }
        }
    };

    private OnPlayerNotifyEventListener playerNotifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int eventId, Object arg1) {
            // Player event 45 clears the give-up flag and puts focus back on the button recorded
            // in focusRecord.
            if(eventId == 45){
                //恢复浮层焦点
                pauseNotified = false;
                refreshFocus();
            }
        }
    };

    //当前播放的视频
    private IVideo video;
    /**
     * Makes the block-show pingback fire at most once per showing; onShowDetailed resets it.
     */
    private boolean pingbackSent = false;

    /**
     * Registration order matters only in that pauseHandler and the two sets must exist before any
     * callback arrives, which holds because all of them are set here before the manager
     * registrations at the end.
     */
    public ImmersivePauseTipOverlay(OverlayContext context) {
        super(context);
        LogUtils.i(logTag, "in ImmersivePauseTipOverlay");
        context.register(this);
        rootView = (GalaPlayerView)context.getRootView();
        viewContext = rootView.getContext();
        // Bound to the main looper so the block-show pingback runs on the UI thread whichever
        // thread posts it.
        pauseHandler = new PauseHandler(Looper.getMainLooper());
        seekBarTogetherShowSet.add("SEEKBAR_TITLE_VIEW");
        seekBarTogetherShowSet.add("MENU_VIEW");
        seekBarTogetherShowSet.add("SEEKBAR_TITLE_VIEW_ONLY_TITLE");

        pauseTipTogetherShowSet.add("SEEKBAR_TITLE_VIEW_ONLY_TITLE");

        //注册播放窗口模式切换事件
        context.registerReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        context.registerOnNotifyPlayerListener(playerNotifyListener);

        //注册到浮层管理
        OverlayManager.getInstance().register("KEY_IMMERSIVE_PAUSE_TIP_VIEW", this);
        // Subscribes to overlay 3, which is what drives onViewShowBefore, onViewShowAfter,
        // onViewHideBefore and onViewHideAfter below.
        OverlayManager.getInstance().registerTogetherShowListener(3, this);
    }

    /**
     * Does nothing while the panel is hidden. When focus was given to the player it drops any
     * queued block-show pingback and clears focus; otherwise it makes the panel focusable again
     * and refocuses whichever of the two buttons focusRecord names, queuing the block-show
     * pingback if it has not gone out this showing.
     */
    private void refreshFocus() {
        if(pauseTipView != null && pauseTipView.getVisibility() == View.VISIBLE){
            if(pauseNotified){
                pauseHandler.removeMessages(END_PAUSE_BLOCK_SHOW);
                pauseTipView.clearFocus();
            }else {
                pauseTipView.setFocusable();
                if(focusRecord == PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY){
                    pauseTipView.bntContinuePlayRequestFocus();
                    if(!pingbackSent){
                        pauseHandler.sendEmptyMessage(END_PAUSE_BLOCK_SHOW);
                    }
                }else if(focusRecord == PauseTipView.viewFocus.FOCUS_IN_PLAY_FEATURE){
                    pauseTipView.bntPlayFeatureRequestFocus();
                    if(!pingbackSent){
                        pauseHandler.sendEmptyMessage(END_PAUSE_BLOCK_SHOW);
                    }
                }
            }
        }
    }

    /**
     * Reads which button holds focus into focusRecord; if neither does, the earlier value is kept,
     * so it must run before focus is cleared, as the down-key handler does.
     */
    private void updateFocusRecord() {
        boolean visible = pauseTipView != null && pauseTipView.getVisibility() == View.VISIBLE;
        if (visible) {
            if (pauseTipView.bntContinuePlayHasFocus()) {
                focusRecord = PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY;
            }
            else if (pauseTipView.bntPlayFeatureHasFocus()) {
                focusRecord = PauseTipView.viewFocus.FOCUS_IN_PLAY_FEATURE;
            }
        }
    }

    /**
     * Keeps the local flag and the player in step by forwarding the same value as player event 46.
     */
    private void setPauseNotified(boolean pauseNotified) {
        this.pauseNotified = pauseNotified;
        context.notifyPlayerEvent(46, pauseNotified);
    }

    /**
     * Requests this overlay's own key from the OverlayTag, with the caller's reason, and only when
     * the player is fullscreen.
     */
    private void showOverlayIfFullScreen(int reason, Bundle bundle) {
        if (context.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN) {
            context.showOverlay(62, reason, bundle);
        }
    }

    /**
     * Runs its body once; later calls return at once, so the flag resets below happen only on the
     * first creation, not on each show.
     */
    private void createPauseTipView() {
        if (viewCreated) {
            return;
        }

        viewCreated = true;

        pauseTipView = new PauseTipView(viewContext);
        rootView.addView(pauseTipView);
        pendingHeadPauseTip = false;
        withMenu = false;
        focusRecord = PauseTipView.viewFocus.FOCUS_IN_CONTINUE_PLAY;

        pauseTipView.setBtnAnim(true);

        // Starts GONE so getViewStatus reports hidden and key handling stays off until a show
        // makes it visible.
        pauseTipView.setVisibility(View.GONE);

        addFocusListeners();
    }

    //添加两个button的获取焦点上报pingback
    private void addFocusListeners() {
        // Each focus gain sends a resource-show pingback that cancels the still-pending one of the
        // same scene and is itself delayed 500 ms, so quick moves between the buttons report only
        // the button that settles.
        pauseTipView.addBntContinuePlayFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    sendResourceShowPingback("play");
                }
            }
        });

        pauseTipView.addBntPlayFeatureFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    sendResourceShowPingback("jump_detail");
                }
            }
        });
    }

    @Override
    protected void onShow2(int reason, Bundle extra) {
        // The view is created before the fullscreen check, so later callbacks that touch
        // pauseTipView find it even when this show is refused.
        createPauseTipView();
        LogUtils.i(logTag, "on show type:", reason);
        //仅全屏时展示
        if(context.getPlayerManager().getViewMode() != GalaPlayerViewMode.FULLSCREEN){
            return;
        }

        // Assumed met, then updateAlbumInfo clears it when the video, album or title is missing or
        // empty, which hides the panel instead of showing partial data.
        displayConditionMet = true;
        updateAlbumInfo();
        if (!displayConditionMet) {//检查播放id信息是否完整，获取信息失败则隐藏面板
            LogUtils.i(logTag, "Display conditions are not met.");
            hide();
            return;
        }

        OverlayManager.getInstance().show(62, 0);
        showPauseTipWithAnimation();
    }

    /**
     * Three paths. When the title and seek bar were already showing, it uses the title-bar
     * animation (300 ms) plus the background. When shown together with the menu, it uses the head
     * animation (300 ms). Otherwise it uses the bottom animation (400 ms), matching the seek bar
     * durations set in onViewShowBefore.
     */
    private void showPauseTipWithAnimation() {
        LogUtils.i(logTag, "showPauseTipWithAni : mTitleAndSeekBarShown:" + titleAndSeekBarShown + " withMenu:" + withMenu);
        pauseTipView.setVisibility(View.VISIBLE);
        if (!titleAndSeekBarShown) {
            if (withMenu) {
                pauseTipView.showPauseTipInHead(300,null);
                // A head show flagged by onViewShowAfter for reasons 1001 to 1003 forces the
                // give-up state, so the panel appears without focus and refreshFocus clears it;
                // otherwise the current flag is forwarded unchanged and refreshFocus restores the
                // recorded button.
                if (pendingHeadPauseTip) {
                    pauseNotified = true;
                }
                setPauseNotified(pauseNotified);
                refreshFocus();
                //恢复两个Flag
                pendingHeadPauseTip = false;
                withMenu = false;
            } else {
                pauseTipView.showPauseTipInBottom(400,null);
                pauseTipView.setFocusable();
                pauseTipView.bntContinuePlayRequestFocus();
                if (!pingbackSent) {
                    pauseHandler.sendEmptyMessage(END_PAUSE_BLOCK_SHOW);
                }
                // Records the continue-play button as the focus to restore when the request above
                // took effect.
                updateFocusRecord();
                setPauseNotified(false);
            }
        } else {
            pauseTipView.showPauseTipExistTitleBar(300,null);
            pauseTipView.setFocusable();
            pauseTipView.bntContinuePlayRequestFocus();
            if (!pingbackSent) {
                pauseHandler.sendEmptyMessage(END_PAUSE_BLOCK_SHOW);
            }
            updateFocusRecord();
            setPauseNotified(false);

            // Uses the same dimen_573dp height that onViewShowBefore writes into the Bundle as the
            // background height.
            rootView.showBg(ResourceUtil.getDimen(R.dimen.dimen_573dp), 0,
                    0.5F, "ImmersivePauseTipOverlay#show",
                    new BezierInterpolator(0.25F, 0.1F, 0.25F, 1.0F));
        }
    }

    private PauseHandler pauseHandler;

    /**
     * Handles only END_PAUSE_BLOCK_SHOW; any other message code is ignored.
     */
    private class PauseHandler extends Handler {
        private PauseHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == END_PAUSE_BLOCK_SHOW) {
                sendBlockShowPingback();
            }
        }
    }

    /**
     * The pingbackSent check here, not only at the post sites, keeps a message already in the
     * queue from sending a second pingback.
     */
    private void sendBlockShowPingback(){
        if(!pingbackSent) {
            BabelPingback pingback = BabelPingback.obtain();
            pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("immersive_pause_overlay_block_show")
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.PLYSCENE.getKey(), "1")
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "longvd")
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.POSITION.getKey(), "0")
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), "3");
            BabelPingbackService.INSTANCE.send(pingback);
            pingbackSent = true;
        }
    }

    /**
     * Reads video, which updateAlbumInfo sets during onShow2, for the channel id and the album's
     * tvQid and qpId; the scene name ties this pingback to the cancel calls here and in
     * onShowDetailed.
     */
    private void sendResourceShowPingback(String rseat){
        BabelPingbackService.INSTANCE.cancelDelaySendByScene("scene_pause_overlay_resource");
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.RESOURCESHOW).setTag("immersive_pausetip_overlay_resourceshow").setScene("scene_pause_overlay_resource")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.PLYSCENE.getKey(), "1")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "longvd")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rseat)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(video.getChannelId()))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getAlbum().tvQid)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), video.getAlbum().qpId)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.POSITION.getKey(), "0")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), "3")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R_SWITCH.getKey(), "").setDelayMs(500);
        BabelPingbackService.INSTANCE.send(pingback);
    }

    /**
     * Sent at once with no scene or delay, so hiding the panel does not cancel it.
     */
    private void sendClickPingback(String rseat){
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("immersive_pause_overlay_click")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.PLYSCENE.getKey(), "1")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "longvd")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rseat)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getAlbum().tvQid)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), video.getAlbum().qpId)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.POSITION.getKey(), "0")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), "3");
        BabelPingbackService.INSTANCE.send(pingback);
    }

    @Override
    public IShowController.ViewStatus getViewStatus() {
        // Visibility of the panel is the only input; a panel that was never created counts as
        // hidden.
        if (pauseTipView != null && pauseTipView.getVisibility() == View.VISIBLE) {
            return IShowController.ViewStatus.STATUS_SHOW;
        }
        return IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    protected String getTagName(int level) {
        // The same tag is returned for every level.
        return "IMMERSIVE_PAUSE_TIP_INFO_VIEW";
    }

    @Override
    protected int getPriority(int level) {
        // Level 0 gets 15; every other level gets 6, the same value as the OverlayTag priority.
        if (level == 0)
            return 15;
        else
            return 6;
    }

    @Override
    protected boolean interceptShow(int reason, Bundle extra) {
        // Returns true for every nonzero reason; the show requests made from this class through
        // showOverlayIfFullScreen all pass 0.
        if(reason != 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Cancels both pending pingbacks, removes the view from sight and resets the per-show flags.
     * Whether it animates depends on animateHideOnHide and withMenu set by onViewHideAfter.
     */
    @Override
    protected void onShowDetailed(int reason, Bundle extra, boolean isDelay, int delayTimes) {
        // Despite the method name, every step here takes the panel down; the pending pingbacks are
        // cancelled first so none report a panel that is already gone.
        LogUtils.i(logTag, "hide ImmersivePauseTipOverlay.");

        BabelPingbackService.INSTANCE.cancelDelaySendByScene("scene_pause_overlay_resource");
        pauseHandler.removeMessages(END_PAUSE_BLOCK_SHOW);

        if (pauseTipView != null) {
            if (animateHideOnHide) {
                // The hide animation is only started for a panel that is currently visible; the
                // side is chosen by withMenu, so a panel hidden together with overlay 3's menu
                // leaves through the head.
                if (pauseTipView.getVisibility() == View.VISIBLE) {
                    if (withMenu) {
                        pauseTipView.hidePauseTipInHead(300, null);
                    } else {
                        pauseTipView.hidePauseTipInBottom(300, null);
                    }
                }
            }
            pauseTipView.setVisibility(View.GONE);
        }

        // Resetting these makes the next show start from the bottom path with a fresh block-show
        // pingback unless the overlay 3 callbacks set the flags again.
        pingbackSent = false;
        animateHideOnHide = false;
        pendingHeadPauseTip = false;
        withMenu = false;
    }

    @Override
    public boolean isSkipHide() {
        return false;
    }

    @Override
    public HashSet<String> getTogetherShowList(int s, int e) {
        // For s of 3 or 5 the wider set of three tags, including MENU_VIEW, may stay on screen
        // with this panel; for any other value only the title-only tag may.
        if (s != 3 && s != 5) {
            return pauseTipTogetherShowSet;
        }

        return seekBarTogetherShowSet;
    }

    /**
     * 当前浮窗是否可见
     */
    private boolean isPauseTipVisible(){
        return pauseTipView != null && pauseTipView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Acts only on key-down while the panel is visible. Enter on the second button is consumed
        // so dispatchKeyEvent opens the detail page. Enter on continue-play sends the click
        // pingback but returns false, so the press still reaches the player. Arrow keys are
        // consumed while either button holds focus, and every other key passes through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && isPauseTipVisible()) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                //点击确定键
                //如果播放源按钮有焦点，由本浮层处理打开详情页
                if (pauseTipView.bntPlayFeatureHasFocus()) {
                    return true;
                }

                //如果是续播按钮有焦点，按了之后打ping，由播放器播放
                if (pauseTipView.bntContinuePlayHasFocus()) {

                    sendClickPingback("play");

                }
            } else if ((pauseTipView.bntPlayFeatureHasFocus()
            || pauseTipView.bntContinuePlayHasFocus())
                    && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                //上下左右键拦截
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Unlike onInterceptKeyEvent, this does not check visibility before touching pauseTipView,
        // and it returns true only for the cases below that act on a key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode){
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    //点击确定键
                    //如果播放源按钮有焦点，点击确定键打开详情页
                    if (pauseTipView.bntPlayFeatureHasFocus()) {
                        // The PS and S values are stored before jumpToDetail so they are already
                        // saved when the detail page is opened.
                        PingbackShare.savePS2("player");
                        PingbackShare.savePS3("longvd");
                        PingbackShare.savePS4("jump_detail");
                        PingbackShare.saveS2("player");
                        PingbackShare.saveS3("longvd");
                        PingbackShare.saveS4("jump_detail");
                        sendClickPingback("jump_detail");
                        PlayerJumpUtils.jumpToDetail(logTag, context, video, "kk_detail");
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (pauseTipView.bntContinuePlayHasFocus()) {
                        // Left on the leftmost button plays a shake instead of moving, marking the
                        // edge.
                        pauseTipView.shakeAnimationBntContinuePlay(View.FOCUS_LEFT);
                        return true;
                    } else if (pauseTipView.bntPlayFeatureHasFocus()) {
                        pauseTipView.bntContinuePlayRequestFocus();
                        //记录焦点
                        updateFocusRecord();
                        // Only the field is cleared here; unlike setPauseNotified, no player event
                        // is sent.
                        pauseNotified = false;
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (pauseTipView.bntPlayFeatureHasFocus()) {
                        // Right on the rightmost button shakes in the same way as left on the
                        // leftmost.
                        pauseTipView.shakeAnimationBntPlayFeature(View.FOCUS_RIGHT);
                        return true;
                    } else if (pauseTipView.bntContinuePlayHasFocus()) {
                        pauseTipView.bntPlayFeatureRequestFocus();
                        updateFocusRecord();
                        pauseNotified = false;
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (pauseTipView.bntPlayFeatureHasFocus()) {
                        pauseTipView.shakeAnimationBntPlayFeature(View.FOCUS_UP);
                    } else if (pauseTipView.bntContinuePlayHasFocus()) {
                        pauseTipView.shakeAnimationBntContinuePlay(View.FOCUS_UP);
                    }
                    // Up is always consumed, even when neither button has focus, so it never
                    // leaves the panel.
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                {
                    //下键：记录焦点，放弃焦点并通知播放器
                    updateFocusRecord();
                    if (isPauseTipVisible()) {
                        pauseHandler.removeMessages(END_PAUSE_BLOCK_SHOW);
                        pauseTipView.clearFocus();
                    }
                    // Sends event 46 with true even when the panel is hidden, so the player is
                    // always told it owns focus.
                    setPauseNotified(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 进度栏显示前，设置联动显示参数
     */
    @Override
    public void onViewShowBefore(int centerId, int reason, Bundle extra) {
        // Reacts only to overlay 3 showing for reason 1004 or with the combined-show flag.
        // titleAndSeekBarShown is read before overlay 3 appears, so it records whether it was
        // already on screen, which picks the title-bar path in showPauseTipWithAnimation. With a
        // null Bundle it stops after creating the view.
        if (centerId == 3 && (reason == 1004
        || (extra != null && extra.getBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", false)))){
            titleAndSeekBarShown = context.isShowing(3);
            createPauseTipView();
            if (extra == null) {
                return;
            }
            extra.putInt("SHOW_BUNDLE_EXTRA_TRANSLATE_Y", PauseTipView.VALUE_OF_BOTTOM_DISPLACEMENT);
            extra.putInt("SHOW_BUNDLE_BG_HEIGHT", ResourceUtil.getDimen(R.dimen.dimen_573dp));
            // A combined show gets a 300 ms seek bar duration to match the 300 ms head animation;
            // a reason-1004 show gets 400 ms to match the bottom animation.
            if(extra != null && extra.getBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", false)){
                extra.putInt("SHOW_BUNDLE_SEEKBAR_SHOW_DURATION", 300);
            }else {
                extra.putInt("SHOW_BUNDLE_SEEKBAR_SHOW_DURATION", 400);
            }

            extra.putBoolean("SHOW_PAUSE_TIP_OVERLAY", true);
        }
    }

    /**
     * 显示浮层
     */
    @Override
    public void onViewShowAfter(int centerId, int reason, Bundle extra) {
        // The combined-show flag marks a head show and is cleared so a reused Bundle does not
        // trigger it again. Reasons 1001 to 1003 also set pendingHeadPauseTip so the panel appears
        // without focus. Both branches make the same fullscreen-only request. Without the flag,
        // only reason 1004 shows the panel.
        if (extra != null && extra.getBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", false)){
            withMenu = true;
            extra.putBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", false);
            if (reason == 1001
                    || reason == 1003
                    || reason == 1002) {
                pendingHeadPauseTip = true;
                showOverlayIfFullScreen(0, extra);
            }else {
                showOverlayIfFullScreen(0, extra);
            }
        }else if(reason == 1004){
            showOverlayIfFullScreen(0, extra);
        }
    }

    /**
     * 进度栏隐藏前，设置联动隐藏参数
     */
    @Override
    public void onViewHideBefore(int centerId, int reason, Bundle extra, boolean isDelay, int delayTime) {
        // Writes hide parameters only when overlay 3 is hiding, a Bundle is present and the panel
        // is visible, so overlay 3 moves by the panel's bottom offset over 300 ms and the
        // background uses the same height as on show.
        if ((centerId == 3) && extra != null
                && pauseTipView != null && pauseTipView.getVisibility() == View.VISIBLE) {
            extra.putInt("SHOW_BUNDLE_EXTRA_TRANSLATE_Y", PauseTipView.VALUE_OF_BOTTOM_DISPLACEMENT);
            if(extra != null && extra.getBoolean("HIDE_SEEKBAR_AND_PAUSE_TIP", false)){
                extra.putInt("HIDE_BUNDLE_SEEKBAR_HIDE_DURAION", 300);
            }else {
                extra.putInt("HIDE_BUNDLE_SEEKBAR_HIDE_DURAION", 300);
            }
            extra.putInt("SHOW_BUNDLE_BG_HEIGHT", ResourceUtil.getDimen(R.dimen.dimen_573dp));
        }
    }

    /**
     * 隐藏浮层
     */
    @Override
    public void onViewHideAfter(int centerId, int reason, Bundle extra, boolean isDelay, int delayTime) {
        // Overlay 3 hiding always hides this panel; reason 1 turns the animation on. The
        // combined-hide flag sets withMenu so the panel leaves through the head, and the flag is
        // cleared after hide so a reused Bundle does not carry it.
        if (centerId == 3) {
            if(extra != null && extra.getBoolean("HIDE_SEEKBAR_AND_PAUSE_TIP", false)){
                withMenu = true;
                if (reason == 1) {
                    animateHideOnHide = true;
                    hide();
                } else {
                    animateHideOnHide = false;
                    hide();
                }
                extra.putBoolean("HIDE_SEEKBAR_AND_PAUSE_TIP", false);
            }else {
                if (reason == 1) {
                    animateHideOnHide = true;
                    hide();
                } else {
                    animateHideOnHide = false;
                    hide();
                }
            }
        }
    }

    /**
     * 更新浮层展示的专辑信息
     */
    private void updateAlbumInfo(){
        // Picks the title in three ways. When qpId equals tvQid it is shortName, falling back to
        // tvName. Otherwise, for chnId 6 it is name, a space, a short date and the variety_info
        // string, with the date from album.time when that is present or else from the initial
        // issue time, matched against a four-two-two digit dash pattern. For any other channel it
        // is name. A missing name or date, or an empty title, clears displayConditionMet and stops
        // before any text is set.
        video = context.getPlayerManager().getVideo();
        if(video == null || video.getAlbum() == null){
            displayConditionMet = false;
            return;
        }
        Album album = video.getAlbum();
        LogUtils.i(logTag, "updateViewData :" + album);

        String title = null;
        if (TextUtils.equals(album.qpId, album.tvQid)) {
            if (!TextUtils.isEmpty(album.shortName)) {
                title = album.shortName;
            } else {
                title = album.tvName;
            }
        } else {
            if(album.chnId == 6){
                String brief;
                if(StringArrayUtils.isEmpty(new String[]{album.time})){
                    brief = AlbumListHandler.getCornerProvider().getDateShort(
                            album.getInitIssueTime(), "^(\\d{4})-(\\d{2})-(\\d{2})$");
                }else{
                    brief = AlbumListHandler.getCornerProvider().getDateShort(album.time);
                }
                if(TextUtils.isEmpty(album.name) || TextUtils.isEmpty(brief)){
                    displayConditionMet = false;
                    return;
                }
                //综艺内容展示第几期
                title = album.name + " " + brief
                        + ResourceUtil.getStr(R.string.variety_info);
            } else {
                title = album.name;
            }
        }
        if (TextUtils.isEmpty(title)) {
            displayConditionMet = false;
            return;
        }
        pauseTipView.setTxtFeatureInfoTitle(title);
        pauseTipView.setTxtChannelName(album.chnName, true);

        // A score such as " 8.5 " becomes "8.5" plus the album_score_str suffix; "0.0" after
        // trimming is dropped to null, and an empty or null score is passed on as is.
        String score = album.getScore();
        if (!TextUtils.isEmpty(score)) {
            score = score.trim();
            if (!score.equals("0.0")) {
                score = score + viewContext.getResources().getString(R.string.album_score_str);
            } else {
                score = null;
            }
        }
        pauseTipView.setTxtScore(score, false);

        String exclusive = null;
        if (album.isExclusivePlay()) {
            exclusive = viewContext.getResources().getString(R.string.album_exclusive_str);
        }
        pauseTipView.setTxtExclusive(exclusive, false);

        // At most four names; the intro's top margin is then 4 dp when the actor line turned out
        // visible and 16 dp when it did not.
        String actors = buildCastText(album, 4);
        pauseTipView.setTxtActor(actors, false);
        LinearLayout.LayoutParams intailLayoutParams = pauseTipView.getTxtIntroLayoutParams();
        if(pauseTipView.getTxtActorVisibility() == View.VISIBLE){
            intailLayoutParams.setMargins(0, ResourceUtil.getDimen(R.dimen.dimen_4dp), 0, 0);
        }else {
            intailLayoutParams.setMargins(0, ResourceUtil.getDimen(R.dimen.dimen_16dp), 0, 0);
        }

        // The intro uses the album's own desc for chnId 6 or when qpId equals tvQid, and the desc
        // of spEpgAlbum otherwise, or null when that is absent.
        if (album.chnId == 6 || TextUtils.equals(album.qpId, album.tvQid)) {
            pauseTipView.setTxtIntro(album.desc, true);
        } else {
            if (album.spEpgAlbum != null) {
                pauseTipView.setTxtIntro(album.spEpgAlbum.desc, true);
            } else {
                pauseTipView.setTxtIntro(null, true);
            }
        }

        // The rank line is hidden before the new request so a rank from another album is never
        // shown while the answer is pending.
        if (TextUtils.equals(rankAlbumQpId, album.qpId)) {//保持上次的排名信息
            return;
        }
        pauseTipView.setTxtRankVisibility(View.GONE);//清空上次的排名信息
        requestRankData(album.qpId);//request此次排名信息
    }

    //拼接演职人员信息，最多topP个
    private String buildCastText(Album album, int topP) {
        // For chnId 6 albums that are a video source or whose qpId equals tvQid, guests come first
        // and hosts fill the remaining slots. For example, with topP 4, guests "A,B,C" and hosts
        // "D,E" give "A B C D". If no guest or host was added, main actors fill the slots still
        // left. Returns null when the album or its cast is null, and an empty string when no names
        // are found.
        StringBuilder sb = new StringBuilder();
        int left = topP;
        boolean guessAddFlag = false;
        //优先展示嘉宾和主持人
        if (album != null && album.cast != null) {
            if (album.chnId == 6
                    && (DataUtils.getVideoKind(album) == VideoKind.VIDEO_SOURCE || TextUtils.equals(album.qpId,album.tvQid))) {
                String[] gusts = !TextUtils.isEmpty(
                        album.cast.guest) ? album.cast.guest.split(",") : null;
                if (gusts != null) {
                    // Takes at most topP entries and leaves the rest of the split array unused.
                    int len = gusts.length > topP ? topP : gusts.length;
                    for (int i = 0; i < len; i++) {
                        sb.append(gusts[i]).append(" ");
                        guessAddFlag = true;
                    }
                    left = topP - len;
                }

                String[] hosts = !TextUtils.isEmpty(
                        album.cast.host) ? album.cast.host.split(",") : null;
                if (hosts != null && left > 0) {
                    int len = hosts.length > left ? left : hosts.length;
                    for (int i = 0; i < len; i++) {
                        sb.append(hosts[i]).append(" ");
                        guessAddFlag = true;
                    }
                    left = left - len;
                }
                if (guessAddFlag) {
                    return sb.toString().trim();
                }
            }

            String[] mainActors = !TextUtils.isEmpty(
                    album.cast.mainActor) ? album.cast.mainActor.split(",") : null;
            if (left > 0 && mainActors != null) {
                int len = mainActors.length > left ? left : mainActors.length;
                for (int i = 0; i < len; i++) {
                    sb.append(mainActors[i]).append(" ");
                }
            }
            return sb.toString().trim();
        }
        return null;
    }

    /***
     * 根据id获取排行榜信息
     */
    private void requestRankData(final String qipuId) {
        // The chnId parameter reads video, which the caller updateAlbumInfo has already checked
        // for null.
        final String url = BaseUrlHelper.baseUrl() + "api/bi/rank/top";
        // The response compares the requested id with the qpId of the video playing when the
        // response arrives.
        HttpFactory.get(url).requestName("feature_top")
                .header("Authorization", ITVApiDataProvider.getInstance().getAuthorization())
                .param("qipuId", qipuId)
                .param("needEPG", "0")
                .param("chnId", String.valueOf(video.getChannelId()))
                .async(true)
                .callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<DetailTopInfo>() {
                    @Override
                    public void onResponse(DetailTopInfo info) {
                        LogUtils.i(logTag, "getRandingTopData entity = ", info);
                        IVideo current = context.getPlayerManager().getVideo();
                        if (current == null || current.getAlbum() == null
                                || !TextUtils.equals(qipuId, current.getAlbum().qpId)) {
                            //视频已切换，忽略旧回调
                            return;
                        }

                        DetailTopInfo.DataBean bean;
                        // The entry with the smallest rank wins, and it is shown only when that
                        // rank is 3 or less; for example, ranks 5, 2 and 7 give the second entry,
                        // shown as its short title followed by 第2名.
                        if (info == null || info.getData() == null || info.getData().size() == 0 || info.getData().get(0) == null) {
                            return;
                        } else {
                            String albumName = null;
                            List<DetailTopInfo.DataBean> list = info.getData();
                            if (list.isEmpty())
                                return;
                            bean = info.getData().get(0);
                            for (int j = 1; j < list.size(); j++) {
                                if (bean.getRank() > list.get(j).getRank()) {
                                    bean = list.get(j);
                                }
                            }
                            int rank = bean.getRank();
                            if (rank > 3) {
                                return;
                            }
                            albumName = bean.getShortTitle();
                            pauseTipView.setTxtRank(albumName + "第" + rank + "名");
                            pauseTipView.setTxtRankVisibility(View.VISIBLE);
                            // Recorded only after a rank is shown, which lets the next
                            // updateAlbumInfo for this album keep the line instead of requesting
                            // again.
                            rankAlbumQpId = qipuId;
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        LogUtils.d(logTag, "getRandingTopData error = ", e);
                        // Unlike onResponse, this path does not check whether the video changed;
                        // it simply hides the rank line.
                        pauseTipView.setTxtRankVisibility(View.GONE);
                    }
                });
    }
}
