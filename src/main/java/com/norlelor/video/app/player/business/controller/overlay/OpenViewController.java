/*
 * Handles remote-control key presses for the player once it is registered with OverlayManager
 * under "KEY_OPEN_VIEW". onInterceptKeyEvent judges only key-down events, returning a per-key
 * boolean from the content-ad state, the live source type and time-shift support. dispatchKeyEvent
 * maps left/right, up, down, menu and enter/center to overlays, panels, previous/next playback, or
 * forwarding to the IEventInput set through setEventInput. The panel modes for down and menu come
 * from A/B-test values in PlayerAbTestCommonSp. sourceType is read once in the constructor, and
 * every later decision uses that value.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.os.Bundle;
import android.view.KeyEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.common.AdDataModel;
import com.norlelor.video.app.player.business.controller.pingback.BlockShowPingback2;
import com.norlelor.video.app.player.business.controller.overlay.panels.MenuOverlay;
import com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.RecommendFunctionItemUtils;
import com.norlelor.video.app.player.business.shortvideo.ShortVideoPingback;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.LiveDataUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.sdk.player.IEventInput;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeGuideData;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.norlelor.video.share.player.abtest.PlayerAbTestCommonSp;

/**
 * 暴露接口，用于打开各个panel和overlay
 */
public class OpenViewController implements OverlayShowListener {
    private final OverlayContext overlayContext;
    private String logTag;
    /**
     * Captured once from the video provider at construction; nothing in this class reassigns it.
     */
    private SourceType sourceType;//播放源类型
    /**
     * Stays null until setEventInput is called, and enter/center forwarding is skipped while it is
     * null.
     */
    private IEventInput eventInput;

    public OpenViewController(OverlayContext overlayContext) {
        AppMethodBeat.i(51016);
        this.overlayContext = overlayContext;
        sourceType = this.overlayContext.getVideoProvider().getSourceType();
        // The hex hash keeps log lines from separate instances apart.
        logTag = "Player/Ui/OpenViewController@" + Integer.toHexString(this.hashCode());
        // Registration happens in the constructor, so the instance gets callbacks from creation
        // on; this class never unregisters it.
        OverlayManager.getInstance().register("KEY_OPEN_VIEW", this);
        AppMethodBeat.o(51016);
    }
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        AppMethodBeat.i(51024);
        // Only ACTION_DOWN is judged; key-up and other actions return false before any ad or video
        // state is read.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            AppMethodBeat.o(51024);
            return false;
        }
        
        int keyCode = event.getKeyCode();
        // While a content ad shows, only enter/center give true; arrows, menu and all other keys
        // return false without reaching the switch.
        if (ContentAdUtils.isAdShowing(overlayContext)) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                AppMethodBeat.o(51024);
                return true;
            }
            AppMethodBeat.o(51024);
            return false;
        }
        // mAdModel and mVideo may be null; each branch below checks them before use.
        AdDataModel mAdModel = overlayContext.getDataModel(AdDataModel.class);
        IVideo mVideo = overlayContext.getVideoProvider().getCurrent();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                boolean result = getHorizontalKeyResult(mAdModel, mVideo);
                AppMethodBeat.o(51024);
                return result;
            }
                
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up with no content ad playing: live sources either hand off to time-shift or
                // show the live tip (neither when mVideo is null) and return false, while other
                // sources return true.
                if (!(mAdModel != null && mAdModel.isContentAdPlaying())) {
                    // 直播：支持时移则交给时移处理，否则显示直播提示
                    if (SourceTypes.isLiveSourceType(sourceType)) {
                        if (mVideo != null && mVideo.isSupportLiveTimeShift()) {
                            //直播支持时移
                            LiveDataUtils.onTimeShiftUpKey(overlayContext);
                        } else if (mVideo != null) {
                            //显示直播提示
                            showLiveTipOverlay();
                        }
                        AppMethodBeat.o(51024);
                        return false;
                    }
                    AppMethodBeat.o(51024);
                    return true;
                }
                // After this toast the break reaches the final return false.
                OverlayManager.getInstance().showToast("奇观暂时不可用", 3000);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                //广告期间，不支持选集
                if (!(mAdModel != null && mAdModel.isContentAdPlaying() && !mAdModel.isDetailSupport())) {
                    AppMethodBeat.o(51024);
                    return true;
                }
                OverlayManager.getInstance().showToast("选集暂时不可用", 3000);
                break;
            case KeyEvent.KEYCODE_MENU:
                //广告期间，不支持查看清晰度
                if (!(mAdModel != null && mAdModel.isContentAdPlaying() && !mAdModel.isDetailSupport())) {
                    AppMethodBeat.o(51024);
                    return true;
                }
                OverlayManager.getInstance().showToast("清晰度暂时不可用", 3000);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // A live source whose video lacks time-shift shows the live tip and returns false;
                // a null mVideo skips this and returns true.
                if (SourceTypes.isLiveSourceType(sourceType) && mVideo != null && !mVideo.isSupportLiveTimeShift()) {
                    showLiveTipOverlay();
                    AppMethodBeat.o(51024);
                    return false;
                }
                AppMethodBeat.o(51024);
                return true;
        }
        // Unlisted keys, and the cases that show a toast, all end here with false.
        AppMethodBeat.o(51024);
        return false;
    }

    //左/右键的拦截结果
    private boolean getHorizontalKeyResult(AdDataModel mAdModel, IVideo mVideo) {
        LogUtils.d(logTag, " mSourceType=", sourceType, " mPlayerStatus=", overlayContext.getPlayerManager().getStatus());

        // 广告播放中，不拦截
        if ((mAdModel != null && mAdModel.isContentAdPlaying())) {
            return true;
        }
        if (SourceTypes.isLiveSourceType(sourceType)) {
            if (null != mVideo) {
                if (!mVideo.isSupportLiveTimeShift()) {
                    showLiveTipOverlay();
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Both the up path and the enter/center path of onInterceptKeyEvent call this, as does the
     * left/right helper; LiveDataUtils is told first, then overlay 3 is shown with 1011 and no
     * bundle.
     */
    private void showLiveTipOverlay() {
        AppMethodBeat.i(51040);
        LiveDataUtils.onLiveTipShow(overlayContext);
        overlayContext.showOverlay(3, 1011, null);
        AppMethodBeat.o(51040);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(51050);
        //长按不处理
        boolean isLongKeyEvent = event.getRepeatCount() != 0;
        if (isLongKeyEvent) {
            LogUtils.i(logTag, "dispatchKeyEvent isLongKeyEvent");
            AppMethodBeat.o(51050);
            return true;
        }
        LogUtils.i(logTag, "dispatchKeyEvent event = ", event);
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Left/right always show overlay 3 with 1012 and return true, whatever the source
                // type.
                overlayContext.showOverlay(3, 1012, null);
                AppMethodBeat.o(51050);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP: {
                // For SHORT_TO_FEATURE, up plays the previous video only while overlay 3 is not
                // showing. Pingbacks are sent and S2/S3/S4 are saved before playPrevious; with no
                // previous video, a first-video tip is sent instead.
                if (SourceType.SHORT_TO_FEATURE == sourceType) {//短视频切换，上下切片
                    if (!overlayContext.isShowing(3)) {
                        if (overlayContext.getVideoProvider().hasPrevious()) {
                            // getCurrent() is dereferenced for getTvId here, so the current video
                            // must be non-null on this path.
                            BlockShowPingback2.sendClickPingback(FeaturePingbackHelper.getRpage(sourceType),"st_button","up", FeaturePingbackHelper.getVideoValue(overlayContext.getVideoProvider().getCurrent(), sourceType), overlayContext.getVideoProvider().getCurrent().getTvId(), sourceType, overlayContext.getVideoProvider().getCurrent());
                            ShortVideoPingback.sendStButtonPingback("up");
                            PingbackShare.saveS2("player");
                            PingbackShare.saveS3("st_button");
                            PingbackShare.saveS4("up");
                            overlayContext.getPlayerManager().playPrevious();
                        } else {
                            BottomTipSendHelper.sendAlreadyFirstVideoTip();
                        }
                    }
                    AppMethodBeat.o(51050);
                    return true;
                } else {
                    // The AI recognize guide shows once: the flag is cleared before overlay 7
                    // opens, so the next up press only returns true.
                    if (AIRecognizeGuideData.getInstance().isGuideEnabled()) {
                        AIRecognizeGuideData.getInstance().setGuideEnabled(false);
                        overlayContext.showOverlay(7, 0, null);
                        AppMethodBeat.o(51050);
                        return true;
                    } else {
                        AppMethodBeat.o(51050);
                        return true;
                    }
                }
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // With overlay 3 showing, down opens panel mode 10 tagged "seekpanel" for every
                // source type.
                if (overlayContext.isShowing(3)) {
                    showPanel(10, "seekpanel");
                } else {
                    // Mirrors the up branch with playNext or a last-video tip, and returns without
                    // opening a panel.
                    if (SourceType.SHORT_TO_FEATURE == sourceType) {//短视频切换，上下切片
                        if (overlayContext.getVideoProvider().hasNext()) {
                            BlockShowPingback2.sendClickPingback(FeaturePingbackHelper.getRpage(sourceType),"st_button","down", FeaturePingbackHelper.getVideoValue(overlayContext.getVideoProvider().getCurrent(), sourceType), overlayContext.getVideoProvider().getCurrent().getTvId(), sourceType, overlayContext.getVideoProvider().getCurrent());
                            ShortVideoPingback.sendStButtonPingback("down");
                            PingbackShare.saveS2("player");
                            PingbackShare.saveS3("st_button");
                            PingbackShare.saveS4("down");
                            overlayContext.getPlayerManager().playNext();
                        } else {
                            BottomTipSendHelper.sendAlreadyLastVideoTip();
                        }
                        AppMethodBeat.o(51050);
                        return true;
                    }
                    // Other sources open the panel mode that getListOpenType picks from the A/B
                    // value.
                    showPanel(getListOpenType(), "downpanel");
                }
                AppMethodBeat.o(51050);
                return true;
            }
            case KeyEvent.KEYCODE_MENU: {
                // Short videos and SHORT_TO_FEATURE always open mode 10; every other source
                // follows the menu A/B value.
                if (SourceTypes.isShortVideo(sourceType) || SourceType.SHORT_TO_FEATURE == sourceType) {//短视频，打开固定面板
                    showPanel(10, "menupanel");
                } else {//其他视频，按实验打开菜单面板
                    showPanel(getMenuOpenType(), "menupanel");
                }
                AppMethodBeat.o(51050);
                return true;
            }
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter/center return true whether or not an eventInput is set.
                if (null != eventInput) {
                    eventInput.dispatchKeyEvent(event);
                }
                AppMethodBeat.o(51050);
                return true;
            default:
                AppMethodBeat.o(51050);
                return false;
        }
    }
    //确认键事件转发对象
    public void setEventInput(IEventInput eventInput) {
        this.eventInput = eventInput;
    }


    //按下键，打开的面板类型
    private int getListOpenType() {
        AppMethodBeat.i(51064);
        String abTest = PlayerAbTestCommonSp.getInstance().getPlayerDown();
        int openType = 10;
        if (!StringUtils.equals(abTest, "common_function") && StringUtils.equals(abTest, "videolist")) {
            openType = 12;
        }
        LogUtils.i(logTag, "getOpenMenuTypeByABTest abTest=", abTest, ",openType=", openType);
        AppMethodBeat.o(51064);
        return openType;
    }

    //打开菜单，应该打开的面板类型
    private int getMenuOpenType() {
        AppMethodBeat.i(51071);
        String abTest = PlayerAbTestCommonSp.getInstance().getPlayerMenu();
        int openType = 10;
        if (StringUtils.equals(abTest, "common_first")) {
            openType = 10;
        } else if (StringUtils.equals(abTest, "common_quality")) {
            openType = MenuOverlay.getOpenType(RecommendFunctionItemUtils.getItemType2("ra"), 10);
        } else {
            openType = 11;
        }
        if (StringUtils.equals(abTest, "quality")) {
            openType = 11;
        }
        LogUtils.i(logTag, "getOpenMenuTypeByABTest abTest=", abTest, ",openType=", openType);
        AppMethodBeat.o(51071);
        return openType;
    }

    //开启面板
    public void showPanel(int panelMode, String pingbackType) {
        AppMethodBeat.i(51032);
        Bundle bundle = new Bundle();
        bundle.putString("pingback_type", pingbackType);
        overlayContext.showOverlay(5, panelMode, bundle);
        AppMethodBeat.o(51032);
    }
    
}
