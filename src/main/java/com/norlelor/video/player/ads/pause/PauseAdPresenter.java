/*
 * Shows a pause-time ad over the player while playback is paused in full screen, and uses
 * OverlayManager under overlay id 21 to claim and release its display slot. Player callbacks keep
 * a playback state and a full-screen flag. onAdInfo picks a view class by delivery type, stores
 * the item as currentAd and starts asynchronous loads of the main image or web page, QR code,
 * audio, cover and extra images. Each load callback writes into the shared AdDisplayState and
 * posts message 1005, whose checkAndShow either requests the slot or updates a partial view that
 * is already visible. Hiding runs the view's hide animation when it can and then hands the slot
 * back. Loader results are matched to currentAd, so results for a replaced ad are dropped.
 */
package com.norlelor.video.player.ads.pause;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory;
import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.AdditionLaunchItem;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.ads.AdDisplayState;
import com.norlelor.sdk.player.IAdController.AdEventListener;
import com.norlelor.video.player.ads.AdProfile;
import com.norlelor.video.player.ads.AdStateListener;
import com.norlelor.video.player.ads.AdViewHelper;
import com.norlelor.video.player.ads.EmptyAdPlayerListener;
import com.norlelor.video.player.ads.ImageCallback;
import com.norlelor.video.player.ads.PauseCallback;
import com.norlelor.video.player.ads.landpage.LandPage;
import com.norlelor.video.player.ads.paster.PasterAdCallback;
import com.norlelor.video.player.ads.paster.qr.QrImageListener;
import com.norlelor.video.player.ads.util.AdViewUtils;
import com.norlelor.video.player.ads.util.ImageLoader;
import com.norlelor.video.player.ads.webview.PlayerWebView;
import com.norlelor.video.player.ads.webview.WebViewSupport;
import com.norlelor.video.player.feature.common.FeatureContextHolder;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.player.PlayerEventReporter;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 暂停广告业务类
 */
public class PauseAdPresenter extends EmptyAdPlayerListener implements PasterAdCallback, IShowController {
    /**
     * Playback state copied from the player callbacks: 3 while preparing, started, resumed or
     * woken; 2 prepared; 4 paused; 7 and 8 around inserted ads; 5 completed; 6 stopped; 9
     * sleeping; -1 on error. The show paths go ahead only while it is 4.
     */
    private int state;  //播放状态
    /**
     * Media from the latest preparing, prepared or paused callback; its tvId is what the cover
     * fetch asks for, or null when none is set.
     */
    private IMedia currentMedia;
    /**
     * Set only by onAdProgress; ads are accepted and shown only while it is true.
     */
    private boolean fullScreen = false;

    /**
     * Includes the hex identity hash, so log lines from several presenters can be told apart.
     */
    private final String logTag;
    private Context context;
    private Handler handler;
    private AdEventListener listener;
    private PlayerEventReporter player;
    private ImageLoader imageLoader;
    private CoverImageFetcher coverFetcher;
    /**
     * Created lazily by loadAudio for delivery type 0 ads and dropped in onAdShown; callers check
     * it for null before use.
     */
    private AudioPlayer audioPlayer = null;

    /**
     * Host view passed in as the PauseAdView; default-type ads are laid out inside it, and its
     * grandparent receives the GIF layer.
     */
    private FrameLayout adContainer;
    private AdProfile adView;
    /**
     * Created on first use by ensureGifLayer, for delivery types 37 and 34 only.
     */
    private FrameLayout pauseLayout;  //GIF在Ad的上层显示

    /**
     * Shared load state of the current ad: loaders fill its drawables and status fields, and
     * checkAndShow and show read its readiness before binding it into pauseView.
     */
    private AdDisplayState uiState = new AdDisplayState();
    /**
     * Ad being loaded or shown. It is set in onAdInfo only after the view accepts it, and cleared
     * by reset, onAdHide and onAdShown. It is compared against callback payloads to drop stale
     * results.
     */
    private AdItem currentAd;
    private PauseCallback pauseCallback;
    private AdStateListener additionAdListener;
    private LandPage landPage;
    /**
     * Run once and then cleared, when audio is stopped on leaving full screen or when a hide
     * animation ends.
     */
    private Runnable pendingAction;

    /**
     * Created reflectively by resetPauseUI; its class selects the layout, and its isActive flag is
     * what isShowing reports.
     */
    private PauseViewBase pauseView; //当前正在展示的广告View
    /**
     * UI style names handed to OverlayManager through getTogetherShowList.
     */
    private final HashSet<String> togetherShowList = new HashSet<String>() {{
        add("SEEKBAR_TITLE_VIEW");
        add("SEEKBAR_TITLE_VIEW_ONLY_TITLE");
        add("COMMON_TIP_VIEW_C");
    }};

    /**
     * The AdProfile supplies layout params and the reporter receives every ad event. The handler
     * is bound to the main looper, so posted messages and the view work they trigger run on the UI
     * thread.
     */
    public PauseAdPresenter(PauseAdView adView, PlayerEventReporter reporter, AdProfile profile) {
        logTag = "Player/Lib/App/PauseAdPresenter@" + Integer.toHexString(hashCode());

        this.adView = profile;
        adContainer = adView;
        context = adView.getContext();
        player = reporter;
        state = 0;

        // One loader serves all four image slots, and its results come back through imageCallback.
        imageLoader = new ImageLoader(adContainer.getContext());
        imageLoader.setCallback(imageCallback);
        // Uses the same id 21 as every later show and hide request made through OverlayManager.
        OverlayManager.getInstance().register(21, this); //注册

        handler = new PresenterHandler(Looper.getMainLooper());
    }

    private void log(String msg) {
        LogUtils.d(logTag, msg);
    }

    /**
     * Fixed values, whatever the display type is passed in.
     */
    @Override
    public int getPriority(int type) {
        return 13;
    }

    @Override
    public String getUIStyle(int type) {
        return "PAUSE_AD_VIEW";
    }

    @Override
    public void onShowReady(int displayType, Bundle data) {
        //ignored
    }

    /**
     * No view status is reported, and the remaining hooks decline resume shows, use no hide delay
     * and ask for no clearing.
     */
    @Override
    public ViewStatus getCurrentState() {
        return null;
    }

    @Override
    public boolean onResumeCanShow(int displayType, Bundle data) {
        return false;
    }

    @Override
    public int getHideDelayTime(int displayType, int hideReason) {
        return 0;
    }

    @Override
    public boolean isNeedClear() {
        return false;
    }

    /**
     * Creates the GIF layer once, full size and invisible, and adds it to adContainer's
     * grandparent with a z-order tag. This needs adContainer to be attached two parents deep.
     */
    private void ensureGifLayer() {
        if (pauseLayout == null) {
            pauseLayout = new FrameLayout(context);
            ViewGroup adViewGroup = (ViewGroup) adContainer.getParent().getParent();
            pauseLayout.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_ad_pause_gif");
            pauseLayout.setVisibility(View.INVISIBLE);
            adViewGroup.addView(pauseLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 确认当前状态并决定是否显示
     */
    private void checkAndShow() {
        // Runs from message 1005 after each resource arrives. Nothing happens unless the player is
        // paused (state 4) in full screen with a current ad. An inactive view waits for
        // uiState.isReady and then only requests slot 21; the binding itself happens in show.
        log("checkAndShow:mState=" + state + ",fullscreen=" + fullScreen + uiState.toDebugString());
        if (state != 4 || !fullScreen) {
            return;
        }

        if (currentAd == null) {
            return;
        }

        if (!pauseView.isActive()) {
            if (!uiState.isReady()) {
                return;
            }
            log("checkAndShow:first show!");
            OverlayManager.getInstance().show(21, 0);
        } else {
            // A visible view is updated in place only when it is a PauseViewPart; other view
            // classes keep their content until they are hidden.
            if (pauseView.getClass() != PauseViewPart.class) {
                log("checkAndShow:mismatch!");
                return;
            }
            // Partial refresh for a new ad: the view is rebound with mode 101, the main resource
            // is reloaded from scratch, and the failed flag is cleared. The boundItem check stops
            // the same ad from being rebound on every later 1005 message.
            if (uiState.isUrlClosed()) {
                if (!uiState.isDisplayable()) {
                    return;
                }
                if (currentAd == pauseView.boundItem) {
                    return;
                }
                log("checkAndShow:part show!");
                pauseView.bindContent(uiState, 101);
                pauseView.bindItem(currentAd);
                loadMainRes(currentAd, HACK_NONE);
                uiState.markFailed(false);
            } else {
                // hasFailed is set when loadMainRes kept the web page already on screen
                // (HACK_REPLACED). In that case only the main area is rebound, with mode 102, once
                // the URL slot is ready. Otherwise a fully ready state replaces everything with
                // mode 100.
                if (uiState.hasFailed()) {
                    if (!uiState.isUrlReady()) {
                        return;
                    }
                    log("checkAndShow:part show main!");
                    pauseView.bindContent(uiState, 102);
                } else {
                    if (!uiState.isReady()) {
                        return;
                    }
                    log("checkAndShow:replace all!");
                    pauseView.bindContent(uiState, 100);
                    pauseView.bindItem(currentAd);
                }
                // Both in-place paths count as a new impression and restart the duration timer, as
                // show does for a first display.
                onAdShow(currentAd);
                scheduleAdDuration(currentAd);
            }
        }
    }

    /**
     * When the view accepts an animated hide for this style and duration, the timeout is cancelled
     * and the slot is released later from onHideAnimEnd on message 302. Without animation the slot
     * is released at once.
     */
    private void notifyHide(int hideStyle, int duration) {
        if (!isShowing()) {
            return;
        }

        log("notifyHide:type=" + hideStyle);
        if (pauseView.canAnimateHide(hideStyle, duration)) {
            log("notifyHide:runHideAnim!");
            cancelAdDuration(currentAd); //不再发送超时的通知
        } else {
            log("notifyHide:no anim!");
            hideOverlay(hideStyle);
        }
    }

    // IMediaPlayer 事件通知
    @Override
    public void onAdInfo(IMediaPlayer player, int type, Object arg1) {
        //仅在全屏暂停状态下显示广告
        if (type != 100 || !fullScreen || state != 4 || arg1 == null) {
            return;
        }

        // Only pause ads (adType 6) that carry an image URL are taken, and none while a landing
        // page is visible.
        AdItem item = (AdItem) arg1;
        if (item.adType != 6 || TextUtils.isEmpty(item.imageUrl)) {
            return;
        }

        //落地页展示中不显示
        if (landPage != null && landPage.isShowing()) {
            return;
        }

        LogUtils.d(logTag, "onAdInfo item=" + item);
        item.fixJson();
        // item.json is read only after fixJson; the background and sub-image loaders later read
        // path strings from it.
        if (item.json != null) {
            LogUtils.d(logTag, "onAdInfo json=" + item.json);
        }

        //检查是否需要换一种Style
        int updated;
        // Delivery type 37 uses PauseViewPart on the GIF layer and asks to keep the current
        // content. Type 34 uses PauseViewMain on the GIF layer. Any other value is reset to 0 and
        // uses PauseViewBase inside adContainer, with full-screen layout params only for the first
        // two types.
        switch (item.adDeliverType) {
        case 37:
            ensureGifLayer();
            updated = resetPauseUI(HACK_ANIMATING, PauseViewPart.class, pauseLayout, true);
            break;
        case 34:
            ensureGifLayer();
            updated = resetPauseUI(HACK_NONE, PauseViewMain.class, pauseLayout, true);
            break;
        default:
            item.adDeliverType = 0;
            updated = resetPauseUI(HACK_NONE, PauseViewBase.class, adContainer, false);
            break;
        }
        // resetPauseUI has just reset or hidden any previous ad, so a rejected item leaves nothing
        // current.
        if (!pauseView.configure(item, uiState)) {
            log("onAdInfo:configureAd failed!");
            return;
        }
        currentAd = item;

        //主资源异步加载
        log("onAdInfo:load ad keep=" + updated + ",item=" + item);
        // hacked is HACK_REPLACED when a web page already on screen is kept, and requestCoverImage
        // then skips the cover fetch.
        int hacked = loadMainRes(item, updated);

        //二维码
        loadQr(item);

        // Audio and the addition ad apply only to type 0; types 34 and 37 load a cover instead.
        if (item.adDeliverType == 0) {
            //背景音乐
            loadAudio(item);
            //副屏广告
            loadAdditionAd(item);
        } else {
            requestCoverImage(hacked); //异步加载封面
        }

        //背景
        if (item.adDeliverType == 37) {
            loadBackgroundImage(item);
            loadSubImage(item);
        }
    }

    /**
     * Keep modes returned by resetPauseUI and passed to loadMainRes.
     */
    private static final int HACK_NONE = 0;       //重新加载全部资源
    private static final int HACK_ANIMATING = 1;  //复用当前展示中的图片内容
    private static final int HACK_REPLACED = 2;   //复用当前展示中的网页内容

    // 资源类型 101:主图 102:封面 103:背景 104:副图；状态 101:加载中 103:失败
    private int loadMainRes(AdItem item, int updated) {
        if (item.renderType == 4) {
            log("loadMainRes-html:" + item.imageUrl);
            if (updated != HACK_NONE) {
                uiState.markFailed(true);
                return HACK_REPLACED;
            }
            uiState.urlState = 101;
            reportAdEvent(6, item.id, item.imageUrl, 1);
            PlayerWebView ws = createWebView();
            uiState.webView = ws;
            ws.loadUrl(item.imageUrl, false, 0);
        } else if (item.renderType == 2) {
            log("loadMainRes-image:" + item.imageUrl);
            uiState.urlState = 101;
            reportAdEvent(6, item.id, item.imageUrl, 1);
            imageLoader.load(item.imageUrl, 101, item.hashCode());
        } else {
            log("loadMainRes-no-support:" + item.imageUrl);
        }
        return HACK_NONE;
    }

    /**
     * The QR position is stored in uiState.alpha. The bitmap returns through qrListener, which
     * ignores it unless the item is still current.
     */
    private void loadQr(AdItem item) {
        if (item.qrItem != null && !TextUtils.isEmpty(item.qrItem.url)) {
            log("loadQr:" + item.qrItem.url);
            uiState.qrState = 101;
            uiState.alpha = item.qrItem.position;
            AdViewUtils.loadQr(item.qrItem.url, qrListener, item);
        }
    }

    /**
     * A non-zero mode means the main content was kept: the cover slot is marked 104 and nothing is
     * fetched. Otherwise the fetcher is created once with the presenter's handler, and its result
     * arrives as message 2000.
     */
    private void requestCoverImage(int updated) {
        if (updated != HACK_NONE) {
            uiState.coverState = 104;
            return;
        }

        log("requestCoverImage");
        uiState.coverState = 101;
        if (coverFetcher == null) {
            coverFetcher = new CoverImageFetcher(handler);
        }
        coverFetcher.fetch(currentMedia != null ? currentMedia.getTvId() : null);
    }

    /**
     * Audio starts when the ad info arrives, before the ad is shown, and only when the player
     * reports itself enabled; stop is called before each play.
     */
    private void loadAudio(AdItem item) {
        if (TextUtils.isEmpty(item.audioResourceUrl)) {
            return;
        }

        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(FeatureContextHolder.getInstance().getAppContext());
        }

        log("loadAudio:enable=" + audioPlayer.isEnabled());
        if (!audioPlayer.isEnabled()) {
            return;
        }

        audioPlayer.stop();
        audioPlayer.play(item.audioResourceUrl);
    }

    /**
     * The addition listener is asked to load only when hasAdditionAd accepts the item; it is shown
     * later, on a resume or on a hide animation with style 102.
     */
    private void loadAdditionAd(AdItem item) {
        if (hasAdditionAd(item) && additionAdListener != null) {
            log("loadAdditionAd:" + JSON.toJSON(item.additionItem));
            additionAdListener.load(item);
        }
    }

    /**
     * Reads the background URL from item.json by path; a missing value skips the load, otherwise
     * it is loaded into slot 103.
     */
    private void loadBackgroundImage(AdItem item) {
        String imageUrl = item.json.getString("ads.0.creativeObject.backgroundImg");
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        log("loadBackgroundImage:" + imageUrl);
        uiState.logoState = 101;
        imageLoader.load(imageUrl, 103, item.hashCode());
    }

    /**
     * URLs that ImageLoader.isGifUrl accepts load as a GifDrawable, others as bitmaps; both go to
     * slot 104 and end up as uiState's hint drawable.
     */
    private void loadSubImage(AdItem item) {
        String imageUrl = item.json.getString("ads.0.creativeObject.subMaterialImgUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        log("loadSubImage:" + imageUrl);
        uiState.hintState = 101;
        if (ImageLoader.isGifUrl(imageUrl)) {
            imageLoader.loadGif(imageUrl, 104, item.hashCode());
        } else {
            imageLoader.load(imageUrl, 104, item.hashCode());
        }
    }

    /**
     * Prepares pauseView for a new ad of the given class and returns the keep mode that is
     * actually possible. With HACK_NONE, hideAll runs first. A different class also hides, then
     * destroys and drops the old view. The same class is only reset, and a requested keep becomes
     * HACK_REPLACED when the active view shows a PlayerWebView, HACK_ANIMATING for other content,
     * and HACK_NONE when the view is inactive or empty. A newly created view always yields
     * HACK_NONE.
     */
    private int resetPauseUI(int keep, Class<? extends PauseViewBase> holder, FrameLayout container, boolean fullscreen) {
        if (pauseView != null) {
            if (keep == HACK_NONE) {
                hideAll();
            }
            if (pauseView.getClass() != holder) {
                if (keep != HACK_NONE) {
                    hideAll();
                }
                pauseView.destroy();
                pauseView = null;
            } else {
                reset();
                if (keep != HACK_NONE) {
                    keep = pauseView.isActive() && pauseView.contentView != null
                            ? (pauseView.contentView instanceof PlayerWebView ? HACK_REPLACED : HACK_ANIMATING)
                            : HACK_NONE;
                }
            }
        }

        if (pauseView == null) {
            keep = HACK_NONE;
            // The class is built through its no-argument constructor; an exception is swallowed
            // and leaves pauseView null.
            try {
                pauseView = holder.newInstance();
                pauseView.setHandler(handler);
                pauseView.setContainer(container, adView.createLayoutParams(context.getResources(), fullscreen));
            } catch (Exception e) {
                //ignore
            }
        }

        log("resetPauseUI:keep=" + keep);
        return keep;
    }

    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * Reports events 2 and 3 for the impression and sends the listener a list holding 3304, the
     * event that dispatchAdEvent handles while the ad shows; hide later sends an empty list.
     */
    private void onAdShow(AdItem item) {
        log("onAdShow:" + item.id);
        reportAdEvent(6, item.id, item.imageUrl, 2);
        reportAdEvent(6, item.id, item.imageUrl, 3);
        if (listener != null) {
            ArrayList<Integer> list = new ArrayList<>();
            list.add(3304);
            listener.onAdEvent(6, list);
        }
    }

    /**
     * Clears currentAd first, so later show checks and loader callbacks drop this ad, and stops
     * its timer. A style other than 102 on an ad with an addition item is reported as a failed
     * hand-off: fail type 1 for style 101, type 2 for the others. Event 20 follows for any ad that
     * was current.
     */
    private void onAdHide(int hideStyle) {
        AdItem item = currentAd;
        if (item == null) {
            return;
        }

        log("onAdHide:" + item.id);
        currentAd = null; //隐藏后清理当前广告

        cancelAdDuration(item);
        if (hideStyle != 102) {
            try {
                // 展示失败埋点（仅增强广告）
                if (hasAdditionAd(item)) {
                    JSONObject extra = new JSONObject();
                    if (hideStyle == 101) {
                        extra.put("addOverlayFailType", "1");
                    } else {
                        extra.put("addOverlayFailType", "2");
                    }
                    player.reportExtra(11, item.id, "", 22, extra.toString());
                }
            } catch (Exception e) {
                LogUtils.d(logTag, "end  e = " + e.toString());
            }
        }
        reportAdEvent(6, item.id, item.imageUrl, 20);
    }

    /**
     * Reports event 5 with the failing URL; nothing is reported once the ad is no longer current.
     */
    private void onAdError(String url) {
        AdItem item = currentAd;
        if (item == null) {
            return;
        }

        log("onAdError:" + item.id + "," + url);
        reportAdEvent(6, item.id, url, 5);
    }

    //Callback at each state
    @Override
    public void onPreparing(IMediaPlayer imp, IMedia mediaData) {
        state = 3;
        currentMedia = mediaData;
    }

    @Override
    public void onPrepared(IMediaPlayer imp, IMedia mediaData) {
        state = 2;
        currentMedia = mediaData;
    }

    /**
     * Inserted ads, a restart and stopping all force the pause ad away with style 103.
     */
    @Override
    public void onAdStarted(IMediaPlayer imp, IMedia mediaData, int adType) {
        state = 7;
        notifyHide(103, 0);
    }

    @Override
    public void onAdEnd(IMediaPlayer imp, IMedia mediaData, int adType) {
        state = 8;
    }

    @Override
    public void onStarted(IMediaPlayer imp, IMedia mediaData, boolean switched) {
        state = 3;
        notifyHide(103, 0);
    }

    @Override
    public void onPaused(IMediaPlayer imp, IMedia mediaData) {
        state = 4;
        currentMedia = mediaData;
    }

    /**
     * Resuming hands over to the addition ad if there is one, and otherwise hides with style 103.
     */
    @Override
    public void onResumed(IMediaPlayer imp, IMedia mediaData) {
        state = 3;

        hideAndShowAddition();
    }

    @Override
    public void onSleeped(IMediaPlayer imp, IMedia mediaData) {
        state = 9;
    }

    @Override
    public void onWakeuped(IMediaPlayer imp, IMedia mediaData) {
        state = 3;
    }

    @Override
    public void onCompleted(IMediaPlayer imp, IMedia newItem, IMedia oldItem) {
        state = 5;
    }

    @Override
    public void onStopping(IMediaPlayer imp, IMedia mediaData) {
        notifyHide(103, 0);
    }

    @Override
    public void onStopped(IMediaPlayer imp, IMedia mediaData) {
        state = 6;
    }

    @Override
    public boolean onError(IMediaPlayer imp, IMedia mediaData, ISdkError error) {
        state = -1;
        return false;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true while a hide animation runs or while ad audio plays. It also returns true after
     * a shown ad's available audio reports a positive duration: a style 102 hide of that duration
     * is then started and event 9 is reported. It returns false when there is no usable audio,
     * nothing is shown or no duration is reported.
     */
    public boolean handleResume() {
        if (isAnimating()) {
            log("handleResume: ad is animating");
            return true;
        }

        if (audioPlayer == null || !audioPlayer.isAvailable()) {
            return false;
        }

        // audio可用
        if (audioPlayer.isPlaying()) {
            log("handleResume: audio is playing");
            return true;
        }

        if (!isShowing()) {
            return false;
        }

        // waitForDuration is given 2000; zero or a negative result counts as no duration.
        int duration = audioPlayer.waitForDuration(2000);
        if (duration <= 0) {
            return false;
        }

        log("handleResume: duration=" + duration);
        notifyHide(102, duration);
        if (currentAd != null) {
            reportAdEvent(6, currentAd.id, "", 9);
        }
        return true;
    }

    /**
     * Event 3304 is consumed whenever the ad shows. During a hide animation it is swallowed
     * without starting a second hide; otherwise it hides with style 101. Other events are not
     * consumed.
     */
    @Override
    public boolean dispatchAdEvent(int eventType) {
        if (!isShowing()) {
            return false;
        }

        if (3304 == eventType) {
            if (isAnimating()) {
                log("dispatchAdEvent: isAnimating=true");
                return true;
            }

            notifyHide(101, 0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCustomEvent(int event, Object data) {
        boolean consume = false;
        if (event == 6) {
            notifyHide(103, 0);
            consume = true;
        }
        return consume;
    }

    /**
     * Bounds come from the active view only; otherwise nothing overlaps and getAdBounds returns an
     * empty Rect.
     */
    @Override
    public boolean isRectOverlapped(Rect rect) {
        if (pauseView != null && pauseView.isActive()) {
            return AdViewUtils.intersects(pauseView.bounds, rect);
        }
        return false;
    }

    @Override
    public Rect getAdBounds() {
        if (pauseView != null && pauseView.isActive()) {
            return pauseView.bounds;
        }
        return new Rect();
    }

    public void setPauseCallback(PauseCallback callback) {
        pauseCallback = callback;
    }

    public void setAdditionAdListener(AdStateListener listener) {
        additionAdListener = listener;
    }

    /**
     * OverlayManager calls this after show(21, 0). If resources are still not ready, the slot is
     * released with a hide.
     */
    @Override
    public void show(int displayType, Bundle data) {
        if (currentAd == null || state != 4) {
            return;
        }

        // Binding mode 0 is the first-display mode, unlike 100 to 102 used for in-place updates in
        // checkAndShow. The pause callback, impression report and duration timer follow it.
        if (pauseView != null && !pauseView.isActive()) {
            if (!uiState.isReady()) {
                hideOverlay(103);
            } else {
                log("show started!");
                pauseView.bindContent(uiState, 0);
                pauseView.bindItem(currentAd);

                if (pauseCallback != null) {
                    pauseCallback.onShow();
                }
                onAdShow(currentAd);
                scheduleAdDuration(currentAd);
            }
        }
    }

    /**
     * Only one timeout is pending at a time: older 1004 messages are removed, and the new one
     * carries the item so that a stale one is ignored. Example: duration 15 posts after 15 × 1000
     * = 15000 ms; zero or a negative value posts nothing.
     */
    private void scheduleAdDuration(AdItem item) {
        if (item.duration > 0) {
            log("checkAdDuration:" + item.duration);
            handler.removeMessages(1004);

            Message m = Message.obtain(handler, 1004, item);
            handler.sendMessageDelayed(m, item.duration * 1000);
        }
    }

    /**
     * Removes every pending 1004, not just this item's; nothing is removed when the item has no
     * positive duration.
     */
    private void cancelAdDuration(AdItem item) {
        if (item != null && item.duration > 0) {
            handler.removeMessages(1004);
        }
    }

    /**
     * The view hides using the received displayType as its style, the pause callback and listener
     * are told, and onAdHide reports and clears the ad. Nothing happens unless the view is active.
     */
    @Override
    public void hide(int displayType, Bundle data, boolean isFinalHide, int hideDelay) {
        if (!isShowing()) {
            return;
        }

        log("hide started!");
        pauseView.hide(displayType);

        if (pauseCallback != null) {
            pauseCallback.onHide();
        }
        if (listener != null) {
            listener.onAdEvent(6, new ArrayList<Integer>());
        }
        onAdHide(displayType);
    }

    /**
     * When the overlay cannot be shown, the ad, its loads and its audio are dropped.
     */
    @Override
    public void onShowBlocked() {
        log("onShowBlocked!");
        hideAll();
    }

    @Override
    public HashSet<String> getTogetherShowList(int i, int i1) {
        return togetherShowList;
    }

    /**
     * Releases everything: loaded state, audio, all pending handler messages, and the view, which
     * is hidden with style 103. Both host layouts are detached and their fields nulled.
     */
    @Override
    public void onAdShown() {
        uiState.release();
        currentAd = null;

        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (pauseView != null) {
            pauseView.hide(103);
            pauseView = null;
        }

        if (adContainer != null) {
            AdViewHelper.removeFromParent(adContainer);
            adContainer = null;
        }

        if (pauseLayout != null) {
            AdViewHelper.removeFromParent(pauseLayout);
            pauseLayout = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Leaving full screen stops audio and runs the pending action only if the current ad's audio
     * was playing. It then hides any visible ad with style 103.
     */
    @Override
    public void onAdProgress(boolean isFullScreen, int w, int h, float pos) {
        fullScreen = isFullScreen;
        if (!fullScreen) {
            if (audioPlayer != null && stopAudioIfPlaying()) {
                log("switchScreen abort audio!");
                runPendingAction();
            }
            if (isShowing()) {
                log("switchScreen abort showing!");
                notifyHide(103, 0);
            }
        }
    }

    public void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    private void runPendingAction() {
        if (pendingAction == null) {
            return;
        }

        Runnable action = pendingAction;
        pendingAction = null;
        action.run();
    }

    // 停止音乐，若当前广告的音乐正在播放则上报
    private boolean stopAudioIfPlaying() {
        // Reports event 10 only when audio plays for a current ad; the callers have already
        // checked audioPlayer for null.
        boolean playing = audioPlayer.isPlaying() && currentAd != null;
        if (playing) {
            reportAdEvent(6, currentAd.id, "", 10);
        }
        audioPlayer.stop(); //无论如何都再停止一次
        return playing;
    }

    /**
     * Handles the timeout for a still-current item. Type 37 ends the ad record without hiding the
     * view: currentAd is cleared and event 23 is reported. Type 34 stays up. Any other type hides
     * with style 100, and if that hide animates, its end reports event 23.
     */
    private void onAdDurationReached(AdItem item) {
        if (currentAd != item) {
            return;
        }

        log("onAdDurationReached:" + item.id);
        switch (item.adDeliverType) {
        case 37:
            onAdHide(100);
            reportAdEvent(6, item.id, "", 23);
            break;
        case 34:
            break;
        default:
            notifyHide(100, 0);
            break;
        }
    }

    private void hideOverlay(int hideStyle) {
        OverlayManager.getInstance().hide(21, hideStyle);
    }

    /**
     * Runs when the current view reports its hide animation done. Audio stops and the pending
     * action runs; style 100 reports event 23 and style 102 starts the addition ad. Only then is
     * slot 21 released, if the view is still active.
     */
    private void onHideAnimEnd(int hideStyle, int duration) {
        log("onHideAnimEnd:style=" + hideStyle);

        if (audioPlayer != null) {
            stopAudioIfPlaying();
        }
        runPendingAction();

        switch (hideStyle) {
        case 100:
            if (currentAd != null) {
                reportAdEvent(6, currentAd.id, "", 23);
            }
            break;
        case 102:
            if (additionAdListener != null && hasAdditionAd(currentAd)) {
                //通知开始副屏广告
                additionAdListener.show();
            }
            break;
        default:
            break;
        }

        if (!isShowing()) {
            return;
        }
        hideOverlay(hideStyle);
    }

    /**
     * At most one 1005 stays queued, so a burst of loader results leads to a single checkAndShow
     * on the main thread.
     */
    private void postCheckAndShow() {
        handler.removeMessages(1005);
        handler.sendEmptyMessage(1005);
    }

    /**
     * With an addition ad, style 102 is used so the hide is not reported as a failed hand-off, and
     * the addition listener is told to show at once; onHideAnimEnd may call show again when the
     * animation ends.
     */
    private void hideAndShowAddition() {
        AdItem item = currentAd;
        if (item == null) {
            return;
        }

        log(hasAdditionAd(currentAd) ? "hideAndShowAddition:to AdditionAd!" : "hideAndShowAddition:no AdditionAd!");
        if (hasAdditionAd(currentAd)) {
            notifyHide(102, 0);
            if (additionAdListener != null) {
                additionAdListener.show();
            }
        } else {
            notifyHide(103, 0);
        }
    }

    /**
     * An addition ad counts only when it has a non-empty URL and a render type other than
     * RENDER_TYPE_HTML.
     */
    private static boolean hasAdditionAd(AdItem item) {
        return item != null && item.additionItem != null
                && item.additionItem.renderType != AdditionLaunchItem.RENDER_TYPE_HTML
                && !TextUtils.isEmpty(item.additionItem.url);
    }

    /**
     * reset runs before notifyHide, so by the time onAdHide is reached it finds no current ad and
     * reports nothing for it.
     */
    private void hideAll() {
        reset();
        notifyHide(103, 0);
    }

    /**
     * Stops audio, drops all loaded resources and the timeout, and clears currentAd, but leaves
     * pauseView in place.
     */
    private void reset() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        uiState.release();
        handler.removeMessages(1004);
        currentAd = null;
    }

    private void reportAdEvent(int type, int id, String url, int what) {
        player.report(type, id, url, what);
    }

    public void setLandPage(LandPage landPage) {
        this.landPage = landPage;
    }

    private PlayerWebView createWebView() {
        PlayerWebView webView = new PlayerWebView(context);
        webView.init(webViewCallback, false, false);
        return webView;
    }

    /**
     * Receives the URL from the cover fetch: null falls back to the bundled default cover,
     * otherwise the URL loads into slot 102 keyed to the current ad.
     */
    private void onCoverFinished(String url) {
        if (currentAd == null) {
            return;
        }

        log("onCoverFinished:" + url);
        if (url == null) {
            showDefaultCover();
        } else {
            imageLoader.load(url, 102, currentAd.hashCode());
        }
    }

    private void showDefaultCover() {
        Drawable drawable = context.getResources().getDrawable(R.drawable.pic_pause_cover_default);
        uiState.setCoverDrawable(drawable);
        postCheckAndShow();
    }

    public boolean isShowing() {
        return pauseView != null && pauseView.isActive();
    }

    private boolean isAnimating() {
        return pauseView != null && pauseView.animating;
    }

    private class PresenterHandler extends Handler {
        public PresenterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // A 302 from the current view runs the presenter's hide-end work and then, by falling
            // through, the view's own. A 301, or a 302 from a view already replaced, only finishes
            // that view.
            case 302:
                if (pauseView == msg.obj) {
                    onHideAnimEnd(msg.arg1, msg.arg2);
                }
                // fall through
            case 301:
                if (msg.obj != null) {
                    ((PauseViewBase) msg.obj).onHideAnimEnd(msg.arg1, msg.arg2);
                }
                break;
            case 1004:
                onAdDurationReached((AdItem) msg.obj);
                break;
            case 1005:
                checkAndShow();
                break;
            case 2000:
                // Message 2000 carries the cover fetch result and is decoded by the fetcher that
                // posted it.
                onCoverFinished(coverFetcher.fromMessage(msg));
                break;
            default:
                break;
            }
        }
    }

    private QrImageListener qrListener = new QrImageListener() {
        @Override
        public void onQrFetched(AdItem item, Bitmap bitmap) {
            LogUtils.d(logTag, "OnPauseQRImageFetched(" + item.id + ")");
            // The item is compared by identity, so a QR code fetched for a replaced ad is dropped.
            if (currentAd == item) {
                uiState.setQrBitmap(bitmap);
                postCheckAndShow();
            }
        }
    };

    ImageCallback imageCallback = new ImageCallback() {
        @Override
        public void onGifLoaded(String url, GifDrawable drawable, int status, int hashCode) {
            log("onSuccess-gif:type=" + status + "," + url);
            // Every result is keyed by the hashCode given to imageLoader; a mismatch with
            // currentAd means it belongs to an earlier ad. Only slot 104 is loaded as a GIF.
            if (currentAd == null || currentAd.hashCode() != hashCode) { //保证为同一广告
                return;
            }

            if (status == 104) {
                uiState.setHintDrawable(drawable);
                postCheckAndShow();
            }
        }

        @Override
        public void onImageLoaded(String url, Bitmap bitmap, int status, int hashCode) {
            log("onSuccess-image:type=" + status + "," + url);
            if (currentAd == null || currentAd.hashCode() != hashCode) { //保证为同一广告
                return;
            }

            // The main image must also match currentAd.imageUrl. When uiState.pendingRelease is
            // set, the bitmap gets rounded corners with the R.dimen.dimen_6dp radius; otherwise it
            // is wrapped plainly.
            if (status == 101) {
                if (TextUtils.equals(currentAd.imageUrl, url)) {
                    Drawable result; //若圆角则外包
                    if (uiState.pendingRelease) {
                        Resources resources = context.getResources();
                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
                        result = roundedDrawable;
                        roundedDrawable.setCornerRadius(resources.getDimension(R.dimen.dimen_6dp));
                    } else {
                        result = new BitmapDrawable(bitmap);
                    }
                    uiState.setUrlDrawable(result);
                    postCheckAndShow();
                }
            } else if (status == 102) {
                uiState.setCoverDrawable(new BitmapDrawable(bitmap));
                postCheckAndShow();
            } else if (status == 103) {
                uiState.setLogoDrawable(new BitmapDrawable(bitmap));
                postCheckAndShow();
            } else if (status == 104) {
                uiState.setHintDrawable(new BitmapDrawable(bitmap));
                postCheckAndShow();
            }
        }

        @Override
        public void onLoadFailed(Exception e, int status, int hashCode, String url) {
            log("onFailure-image:type=" + status + "," + url + "," + e);
            if (currentAd == null || currentAd.hashCode() != hashCode) { //异步回调可能因为两条广告导致数据错位
                return;
            }

            // A failed main image reports an error and marks its slot 103, and a failed cover
            // falls back to the default. Background and sub-image failures only mark their state,
            // and only the cover fallback posts a show check.
            switch (status) { //不同的资源区别对待
            case 101:
                onAdError(url);
                uiState.urlState = 103;
                break;
            case 102:
                showDefaultCover();
                break;
            case 103:
                uiState.logoState = 103;
                break;
            case 104:
                uiState.hintState = 103;
                break;
            default:
                break;
            }
        }
    };

    private WebViewSupport.WebViewCallback webViewCallback = new WebViewSupport.WebViewCallback() {
        @Override
        public void onWebViewError(PlayerWebView view) {
            // Callbacks count only for the page that uiState currently holds. An error while a
            // different ad is still bound to the view drops only the new ad's loads and keeps the
            // visible one; otherwise the whole ad is hidden.
            if (currentAd != null && uiState.webView == view) {
                log("onWebViewError:" + currentAd.id);
                if (currentAd != null && pauseView != null && pauseView.boundItem != currentAd) {
                    uiState.release();
                } else {
                    hideAll();
                }
            }
        }

        @Override
        public void onWebViewComplete(PlayerWebView view) {
            // A finished page is recorded as the main content with a null drawable, the page
            // itself being held in uiState.webView, and then a show check is posted.
            if (currentAd != null && uiState.webView == view) {
                log("onWebViewComplete:" + currentAd.id);
                if (currentAd != null) {
                    uiState.setUrlDrawable((Drawable) null);
                    postCheckAndShow();
                }
            }
        }
    };
}
