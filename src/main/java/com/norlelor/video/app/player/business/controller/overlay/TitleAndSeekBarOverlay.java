/*
 * Groups a title panel and a seek-bar panel into one overlay registered under key 3 and hides them
 * again after a delay. The overlay context calls interceptShow, onShow2, onHide2 and
 * onShowDetailed, and the overlay forwards each call to whichever panels setSubLayer supplied.
 * Auto-hide runs through a main-looper handler: sendDelayHide replaces any pending hide, and
 * player-state, star-point and quick-watch events decide how long the delay is. As a together-show
 * listener it chooses which other views may stay visible beside it, and it re-shows itself with
 * animation bundles when key 5 views appear or hide. The constructor registers every receiver, and
 * release must undo those registrations.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.QuickWatchDataModel;
import com.norlelor.video.app.player.business.controller.widget.views.OverlayWidgetView;
import com.norlelor.video.app.player.business.live.LiveSeekEvent;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnQuickWatchEnableStateChangedEvent;
import com.norlelor.video.app.player.framework.event.OnStarPointChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerStatus;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.TogetherShowOverlay;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 标题和进度条的容器
 */
@OverlayTag(key = 3, priority = 15)
public class TitleAndSeekBarOverlay extends Overlay implements OverlayWidgetView, TogetherShowOverlay {
    /**
     * The only message code the handler acts on. sendDelayHide removes earlier messages with this
     * code before it queues a new one, so at most one hide it scheduled is ever pending.
     */
    private static final int DELAY_HIDE = 100;
    /**
     * Runs on the main looper and holds the overlay only weakly, so a queued hide does not keep
     * the overlay alive. A message that arrives after the overlay has been collected is dropped.
     */
    private static class DelayHideHandler extends Handler {
        private final WeakReference<TitleAndSeekBarOverlay> overlayRef;
        public DelayHideHandler(TitleAndSeekBarOverlay overlay) {
            super(Looper.getMainLooper());
            AppMethodBeat.i(81719);
            overlayRef = new WeakReference(overlay);
            AppMethodBeat.o(81719);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(81721);
            TitleAndSeekBarOverlay overlay = overlayRef.get();
            if (overlay == null) {
                AppMethodBeat.o(81721);
                return;
            }

            // msg.obj carries the boxed key that sendDelayHide passed. Key 3 hides only the title
            // with type 1; any other value asks the context to hide overlay 3 with that value as
            // the type. Every caller in this class passes 1, so the context path is the one taken,
            // as hideOverlay(3, 1).
            if (msg.what == DELAY_HIDE) {
                int overlayKey = (int) msg.obj;
                if (overlayKey == 3) {
                    if (overlay.titleView != null) {
                        overlay.titleView.hide(1);
                    }
                } else {
                    overlay.context.hideOverlay(3, overlayKey);
                }
            }
            AppMethodBeat.o(81721);
        }
    }
    /**
     * The hex identity hash in the tag lets log lines from several live instances be told apart.
     */
    private final String logTag = "Player/ui/TitleAndSeekBarOverlay@" + Integer.toHexString(this.hashCode());
    private TitlePanel titleView;
    private BaseOverlayPanel seekBarPanel;
    /**
     * Set when the user moves a star point or quick watch is toggled. The next fullscreen resume
     * reads and clears it to choose a 4000 delay instead of 300. cancelDelayHide and
     * onShowDetailed also clear it.
     */
    private boolean isSeekBarModeChanged = false;
    /**
     * Set to true in onHide2 and to false in onShowDetailed. onViewShowBefore reads it to decide
     * whether to re-show the title-only form.
     */
    private boolean isShowReady = false;
    /**
     * getTogetherShowList returns one of these three sets as they are; callers receive the field
     * itself each time, not a copy.
     */
    private final HashSet<String> menuTogetherKeys = new HashSet<String>() {
        {
            AppMethodBeat.i(28743);
            add("PAUSE_AD_VIEW");
            add("MENU_VIEW");
            AppMethodBeat.o(28743);
        }
    };
    private final HashSet<String> featureInfoTogetherKeys = new HashSet<String>() {
        {
            AppMethodBeat.i(77270);
            add("PAUSE_AD_VIEW");
            add("SHORT_WITH_FEATURE_STYLE_INFO_VIEW");
            add("IMMERSIVE_PAUSE_TIP_INFO_VIEW");
            AppMethodBeat.o(77270);
        }
    };
    private final HashSet<String> showTogetherKeys = new HashSet<String>() {
        {
            AppMethodBeat.i(68090);
            add("PAUSE_AD_VIEW");
            add("IVOS_VIEW");
            add("RECOM_TIP_VIEW");
            add("COMMON_TIP_VIEW_A");
            add("COMMON_TIP_VIEW_B");
            add("COMMON_TIP_VIEW_C");
            add("BOTTOM_TIP_VIEW");
            add("WATCH_FEATURE_GUIDE_VIEW");
            add("FOLLOW_UPLOADER_TIP_VIEW");
            add("SHORT_WITH_FEATURE_STYLE_INFO_VIEW");
            add("IMMERSIVE_PAUSE_TIP_INFO_VIEW");
            AppMethodBeat.o(68090);
        }
    };
    private EventReceiver<OnPlayerStateEvent> playerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            AppMethodBeat.i(65987);
            LogUtils.d(logTag, "onReceive event=", event.toString(), " ViewMode=", context.getPlayerManager().getViewMode());
            IVideo video = event.getVideo();
            // For short-video and short-to-feature sources, events about a video other than the
            // current one are ignored. Other source types handle every event whatever video it
            // carries.
            if (!context.getVideoProvider().getCurrent().equalVideo(video) &&
                    (SourceTypes.isShortVideo(sourceType) || sourceType == SourceType.SHORT_TO_FEATURE)) {
                AppMethodBeat.o(65987);
                return;
            }

            OnPlayState state = event.getState();
            switch (state) {
                case ON_RESUME:
                case ON_AD_RESUME:
                    // Resume handling applies only in fullscreen; in other view modes visibility
                    // is left unchanged.
                    if (!isFullScreen()) {
                        AppMethodBeat.o(65987);
                        return;
                    }
                    // A visible seek bar that is not pinned hides soon after resume. Example: the
                    // user changed a star point, so the flag is true, it is cleared and the hide
                    // comes after 4000; without that change the hide comes after 300.
                    if (seekBarPanel != null && seekBarPanel.isShown() &&
                            !seekBarPanel.isKeepShowing()) {
                        LogUtils.i(logTag, "receive ON_RESUME or ON_AD_RESUME to hide seekbar delay (mIsSeekBarModeChanged:", isSeekBarModeChanged, ")");
                        if (isSeekBarModeChanged) {
                            isSeekBarModeChanged = false;
                            sendDelayHide(4000, 1, "TitleAndSeekBar#ON_RESUME");
                        } else {
                            sendDelayHide(300, 1, "TitleAndSeekBar#ON_RESUME");
                        }
                    }
                    // Fallback for the title alone. It runs only if nothing is pending yet, for
                    // example because the seek bar was hidden or pinned, and then the shown title
                    // gets the standard 4000 delay.
                    if (!delayHideHandler.hasMessages(DELAY_HIDE) && titleView != null && titleView.isShown()) {
                        LogUtils.i(logTag, "sendEmptyMessageDelayed 4s");
                        sendDelayHide(4000, 1, "TitleAndSeekBar#ON_RESUME");
                    }
                    break;

                case ON_STOPPED:
                case ON_COMPLETED:
                case ON_ERROR:
                    // Stop, completion and error drop every pending message and reset the
                    // mode-change flag, so a late hide cannot fire on a finished session.
                    cancelDelayHide();
                    break;

                default:
                    break;
            }
            AppMethodBeat.o(65987);
        }
    };

    private EventReceiver<OnStarPointChangedEvent> starPointReceiver = new EventReceiver<OnStarPointChangedEvent> () {
        @Override
        public void onReceive(OnStarPointChangedEvent event) {
            AppMethodBeat.i(76022);
            // Only star-point changes the user made count; changes made by the program leave the
            // short resume delay in place.
            if (event.isFromUser()) {
                LogUtils.e(logTag, "OnStarPointChangedEvent");
                isSeekBarModeChanged = true;
            }
            AppMethodBeat.o(76022);
        }
    };

    private EventReceiver<OnQuickWatchEnableStateChangedEvent> quickWatchReceiver = new EventReceiver<OnQuickWatchEnableStateChangedEvent> () {
        @Override
        public void onReceive(OnQuickWatchEnableStateChangedEvent event) {
            AppMethodBeat.i(30650);
            LogUtils.e(logTag, "OnQuickWatchEnableStateChangedEvent");
            isSeekBarModeChanged = true;
            AppMethodBeat.o(30650);
        }
    };

    private OnPlayerNotifyEventListener playerNotifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int notifyType, Object object) {
            AppMethodBeat.i(77767);
            // For notify type 46 the payload is cast to Boolean and passed on as head/tail
            // visibility. It is applied only when a seek bar exists and is enabled.
            if (notifyType == 46) {
                if (seekBarPanel != null) {
                    if (seekBarPanel.isSeekBarEnabled()) {
                        seekBarPanel.setHeadTailVisible((Boolean) object);
                    }
                }
            }
            AppMethodBeat.o(77767);
        }
    };

    /**
     * Registered as a sticky receiver in the constructor. It forwards each view-mode change to the
     * panels through dispatchViewMode.
     */
    private final EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            AppMethodBeat.i(65057);
            dispatchViewMode(event.getTo(), event.getZoomRatio());
            AppMethodBeat.o(65057);
        }
    };

    private final EventReceiver<LiveSeekEvent> liveReceiver = new EventReceiver<LiveSeekEvent>() {
        @Override
        public void onReceive(LiveSeekEvent event) {
            AppMethodBeat.i(55946);
            // A live seek shows overlay 3 with type 1011, but only in fullscreen.
            if (isFullScreen()) {
                context.showOverlay(3, 1011, null);
            }
            AppMethodBeat.o(55946);
        }
    };

    /**
     * Read once in the constructor, so later source changes do not alter the short-video filtering
     * in playerStateReceiver.
     */
    private final SourceType sourceType;
    private boolean isFullScreen() {
        AppMethodBeat.i(58598);
        boolean isFullScreen = context.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN;
        AppMethodBeat.o(58598);
        return isFullScreen;
    }
    /**
     * The showType last seen by onViewShowBefore, or -1 before the first call. onViewHideAfter
     * reads it.
     */
    private int selectType = -1;
    private final DelayHideHandler delayHideHandler = new DelayHideHandler(this);

    /**
     * Registers the overlay, its receivers and its notify listener. The quick-watch receiver is
     * added only when a QuickWatchDataModel exists; otherwise a warning is logged.
     */
    public TitleAndSeekBarOverlay(OverlayContext overlayContext) {
        super(overlayContext);
        AppMethodBeat.i(58626);
        sourceType = overlayContext.getVideoProvider().getSourceType();
        overlayContext.register(this);
        overlayContext.registerStickyReceiver(OnViewModeChangeEvent.class, viewModeReceiver, 15);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        overlayContext.registerReceiver(LiveSeekEvent.class, liveReceiver);
        overlayContext.registerReceiver(OnStarPointChangedEvent.class, starPointReceiver);
        overlayContext.registerOnNotifyPlayerListener(playerNotifyListener);
        QuickWatchDataModel quickWatchDataModel = overlayContext.getDataModel(QuickWatchDataModel.class);
        if (quickWatchDataModel != null) {
            overlayContext.registerReceiver(OnQuickWatchEnableStateChangedEvent.class, quickWatchReceiver);
        } else {
            LogUtils.w(logTag, "Construct QuickWatchDataModel == null");
        }
        OverlayManager.getInstance().registerTogetherShowListener(5, this);
        AppMethodBeat.o(58626);
    }

    /**
     * Called by the presenter on release: drops the pending delayed hide and unregisters what the
     * constructor registered.
     */
    public void release() {
        LogUtils.d(logTag, "release");
        delayHideHandler.removeCallbacksAndMessages(null);
        context.unregisterReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        context.unregisterReceiver(OnPlayerStateEvent.class, playerStateReceiver);
        context.unregisterReceiver(LiveSeekEvent.class, liveReceiver);
        context.unregisterReceiver(OnStarPointChangedEvent.class, starPointReceiver);
        context.unregisterReceiver(OnQuickWatchEnableStateChangedEvent.class, quickWatchReceiver);
        context.unregisterOnNotifyPlayerListener(playerNotifyListener);
    }

    @Override
    public void requestShowOverlay(int overlayKey, Bundle bundle) {
        AppMethodBeat.i(58603);
        removeDelayHide("requestShowOverlay");
        context.showOverlay(3, overlayKey, bundle);
        AppMethodBeat.o(58603);
    }

    @Override
    public void requestHideOverlay(int overlayKey) {
        AppMethodBeat.i(58606);
        removeDelayHide("requestHideOverlay");
        context.hideOverlay(3, overlayKey);
        AppMethodBeat.o(58606);
    }

    /**
     * Either panel may be null and callbacks check both. A null seek bar selects the title-only
     * tag and the widest together-show set.
     */
    public void setSubLayer(TitlePanel titleView, BaseOverlayPanel seekBarPanel) {
        AppMethodBeat.i(58609);
        LogUtils.e(logTag, "setSubLayer seekBarPanel=", seekBarPanel);
        this.titleView = titleView;
        this.seekBarPanel = seekBarPanel;
        AppMethodBeat.o(58609);
    }

    /**
     * Passes the new mode and zoom to both panels. With no seek bar outside fullscreen it hides
     * type 1114 through requestHideOverlay, which also cancels a pending hide.
     */
    private void dispatchViewMode(GalaPlayerViewMode mode, float zoomRatio) {
        AppMethodBeat.i(58614);
        if (titleView != null) {
            titleView.onViewModeChanged(mode, zoomRatio);
        }
        if (seekBarPanel != null) {
            seekBarPanel.onViewModeChanged(mode, zoomRatio);
        }
        if (seekBarPanel == null && mode != GalaPlayerViewMode.FULLSCREEN) {
            requestHideOverlay(1114);
        }
        AppMethodBeat.o(58614);
    }

    @Override
    public void removeDelayHide(String caller) {
        AppMethodBeat.i(58617);
        LogUtils.d(logTag, "removeDelayHide reason=", caller);
        delayHideHandler.removeMessages(DELAY_HIDE);
        AppMethodBeat.o(58617);
    }

    @Override
    public void sendDelayHide(int delayTime, int overlayKey, String caller){
        AppMethodBeat.i(58623);
        LogUtils.d(logTag, "sendDelayHide reason=", caller,
                "; type=", overlayKey, "; duration=", delayTime);
        delayHideHandler.removeMessages(DELAY_HIDE);
        Message message = delayHideHandler.obtainMessage(DELAY_HIDE, overlayKey);
        delayHideHandler.sendMessageDelayed(message, delayTime);
        AppMethodBeat.o(58623);
    }

    @Override
    protected void onShow2(int type, Bundle bundle) {
        AppMethodBeat.i(58631);
        boolean needSendDelayHide = context.getPlayerManager().getStatus() != PlayerStatus.PAUSE
                && context.getPlayerManager().getStatus() != PlayerStatus.AD_PAUSE;

        LogUtils.d(logTag, "onShow type=", type, " after removeMessages(DELAY_HIDE) needSendDelayHide=", needSendDelayHide);
        removeDelayHide("TitleAndSeekBarOverlay#onShow()");

        // 暂停状态显示 播放 和 标题，不需要自动消失
        if (needSendDelayHide) {
            sendDelayHide(4000, 1, "onShow");
        }

        if (titleView != null) {
            titleView.show(type, bundle);
        }
        if (seekBarPanel != null && type != 2) {
            seekBarPanel.show(type, bundle);
        }
        AppMethodBeat.o(58631);
    }

    @Override
    public void onShowDetailed(int type, Bundle bundle, boolean isDefault, int defaultContentId) {
        AppMethodBeat.i(58635);
        LogUtils.d(logTag, "onHide type=", type);
        isShowReady = false;
        isSeekBarModeChanged = false;
        removeDelayHide("TitleAndSeekBarOverlay#onHide()");
        if (titleView != null) {
            titleView.hide(type);
        }
        if (seekBarPanel != null) {
            seekBarPanel.hide(type, bundle);
        }
        AppMethodBeat.o(58635);
    }

    @Override
    public boolean interceptShow(int type, Bundle bundle) {
        AppMethodBeat.i(58640);
        LogUtils.d(logTag, "isNeedShow type=", type, " isFullScreen=",
                isFullScreen(), " status=", context.getPlayerManager().getStatus());
        if (((context.getPlayerManager().getStatus() == PlayerStatus.PAUSE)
                || (ContentAdUtils.isContentAdPaused(context) || ContentAdUtils.isContentAdShowing(context)))
                && isFullScreen()) {
            AppMethodBeat.o(58640);
            return true;
        }

        if (bundle != null && bundle.getBoolean("needShown", false)) {
            AppMethodBeat.o(58640);
            return true;
        }

        AppMethodBeat.o(58640);
        return false;
    }

    @Override
    public IShowController.ViewStatus getViewStatus() {
        AppMethodBeat.i(58643);
        if (seekBarPanel != null && seekBarPanel.isShown()) {
            IShowController.ViewStatus viewStatus = IShowController.ViewStatus.STATUS_SHOW;
            AppMethodBeat.o(58643);
            return viewStatus;
        }
        IShowController.ViewStatus viewStatus = IShowController.ViewStatus.STATUS_HIDE;
        AppMethodBeat.o(58643);
        return viewStatus;
    }

    @Override
    public boolean isSkipHide() {
        return false;
    }

    @Override
    public int getShowDelay(int viewKey, int showType) {
        AppMethodBeat.i(58647);
        boolean isPlayMenu = viewKey == 5 && showType == 10;
        boolean showTogetherWith = isPlayMenu && FunctionModeTool.get().isSupportAnimation();
        int delay = showTogetherWith ? 0 : 150;
        AppMethodBeat.o(58647);
        return delay;
    }

    @Override
    public void onHide2(int type, Bundle bundle) {
        AppMethodBeat.i(58651);
        LogUtils.d(logTag, "onShowReady type=", type);
        isShowReady = true;
        if (titleView != null) {
            titleView.onShowReady(type, bundle);
        }
        if (seekBarPanel != null) {
            seekBarPanel.onShowReady(type, bundle);
        }
        AppMethodBeat.o(58651);
    }

    @Override
    protected String getTagName(int type) {
        AppMethodBeat.i(58654);
        if ((type == 1015 || type == 1011) &&
                (seekBarPanel == null || !seekBarPanel.isSeekBarEnabled())) {
            AppMethodBeat.o(58654);
            return "SEEKBAR_TITLE_VIEW_ONLY_TITLE";
        }
        String name =  (seekBarPanel != null) ? ("SEEKBAR_TITLE_VIEW") : ("SEEKBAR_TITLE_VIEW_ONLY_TITLE");
        AppMethodBeat.o(58654);
        return name;
    }

    @Override
    public HashSet<String> getTogetherShowList(int otherViewKey, int otherShowType) {
        AppMethodBeat.i(58658);
        if (seekBarPanel != null) {
            boolean isPlayMenu = otherViewKey == 5 && otherShowType == 10;
            boolean showTogetherWith = isPlayMenu && FunctionModeTool.get().isSupportAnimation();
            LogUtils.d(logTag, "getTogetherShowList otherViewKey=", otherViewKey, " otherShowType=", otherShowType, " showTogetherWith=", showTogetherWith);
            if (showTogetherWith) {
                if (context.isShowing(5)) {
                    AppMethodBeat.o(58658);
                    return featureInfoTogetherKeys;
                }
                AppMethodBeat.o(58658);
                return menuTogetherKeys;
            } else if (seekBarPanel.isSeekBarEnabled()) {
                AppMethodBeat.o(58658);
                return featureInfoTogetherKeys;
            } else {
                AppMethodBeat.o(58658);
                return showTogetherKeys;
            }
        } else {
            AppMethodBeat.o(58658);
            return showTogetherKeys;
        }
    }

    /**
     * Broader than removeDelayHide: it clears every message and callback on the handler and resets
     * the mode-change flag.
     */
    public void cancelDelayHide() {
        AppMethodBeat.i(58662);
        isSeekBarModeChanged = false;
        delayHideHandler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(58662);
    }

    @Override
    public void onViewShowBefore(int viewKey, int showType, Bundle bundle) {
        AppMethodBeat.i(58664);
        LogUtils.d(logTag, "onViewShowBefore viewKey=", viewKey, " showType=", showType, " mShowReady=", isShowReady);

        boolean isPause = context.getPlayerManager().isPaused();
        selectType = showType;
        Bundle animBundle = new Bundle();
        animBundle.putBoolean("SHOW_BUNDLE_UP_ANIM", true);
        if (isPause) {
            animBundle.putBoolean("HIDE_SEEKBAR_AND_PAUSE_TIP", true);
        }
        boolean isPlayMenu = viewKey == 5 && selectType == 10;
        boolean showTogetherWith = isPlayMenu && FunctionModeTool.get().isSupportAnimation();
        if (showTogetherWith) {
            if (seekBarPanel != null && seekBarPanel.isShown()) {
                if (FunctionModeTool.get().isSupportAnimation()) {
                    OverlayManager.getInstance().show(3, 1, animBundle);
                } else {
                    OverlayManager.getInstance().show(3, 2, animBundle);
                }
            } else if (isShowReady) {
                OverlayManager.getInstance().show(3, 2, animBundle);
            }
        }
        AppMethodBeat.o(58664);
    }

    @Override
    public void onViewShowAfter(int viewKey, int otherShowType, Bundle bundle) {
    }

    @Override
    public void onViewHideBefore(int viewKey, int otherHideType, Bundle bundle, boolean isKnockedOff, int knockedKey) {
    }

    @Override
    public void onViewHideAfter(int viewKey, int otherHideType, Bundle bundle, boolean isKnockedOff, int knockedKey) {
        AppMethodBeat.i(58682);
        boolean isPause = context.getPlayerManager().isPaused();
        Bundle animBundle = new Bundle();
        animBundle.putBoolean("SHOW_BUNDLE_DOWN_ANIM", true);
        if (isPause) {
            animBundle.putBoolean("SHOW_BUNDLE_SEEKBAR_AND_PAUSETIP", true);
        }
        LogUtils.d(logTag, "onViewHideAfter viewKey=", viewKey, " otherHideType=", otherHideType, " isKnokedOff=", isKnockedOff, " knokedKey=", knockedKey, " isPaused=", isPause, "; mSelectType=", selectType);
        if (viewKey == 5 && (otherHideType == 1001 || otherHideType == 1003 || otherHideType == 1002)) {
            context.forceShowOverlay(3, otherHideType, animBundle);
        } else {
            if (!isPause) {
                AppMethodBeat.o(58682);
                return;
            }
            if (!isKnockedOff) {
                if (selectType == 10) {
                    boolean isPlayMenu = otherHideType != 2 && FunctionModeTool.get().isSupportAnimation();
                    if (isPlayMenu) {
                        context.showOverlay(3, 1004, animBundle);
                    } else {
                        context.showOverlay(3, 1004, animBundle);
                    }
                } else {
                    context.showOverlay(3, 1004, animBundle);
                }
            } else {
                context.showOverlay(3, 1004, animBundle);
            }
        }
        AppMethodBeat.o(58682);
    }

    @Override
    public void preInit() {
        AppMethodBeat.i(58686);
        if (titleView != null) {
            titleView.preInit();
        }
        if (seekBarPanel != null) {
            seekBarPanel.preInit();
            seekBarPanel.prepare();
        }
        AppMethodBeat.o(58686);
    }
}
