/*
 * Full-size loading overlay for the player that hands its drawing to one of two strategies: an
 * immersive one for an immersive detail page in windowed mode, and a normal one otherwise. The
 * view caches the video, source type, cover image and text it is given and pushes that cache into
 * the strategy whenever the choice changes. One inflated layout is shared by all instances through
 * a static field and moves to whichever instance was created or attached last. While visible and
 * attached, a handler samples download speed every 500 ms and passes a formatted rate to the
 * strategy. Hides are counted so callers can switch to a translucent look after a set number of
 * showings.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.utils.PlayerUtils2;
import com.norlelor.video.app.player.utils.TextViewUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.gitvvideo.letv.R;

import java.math.BigDecimal;

public class LoadingView extends FrameLayout implements LoadingViewApi {
    // The loading layout is created once and reused by every instance.
    private static View sharedView;
    private Context context;
    private IVideo video;
    private SourceType sourceType;
    private Object videoImage;
    private final String tag = ("Player/Ui/LoadingView@" + Integer.toHexString(hashCode()));
    private boolean isImmersiveDetailPage = false;
    private boolean isFullScreen;
    /**
     * The showing number from which loading counts as translucent; -1, the default, or 0 turns the
     * feature off.
     */
    private int switchLoadingNum = -1;
    /**
     * 1-based count of showings, raised by hide() but never past switchLoadingNum, and set back to
     * 1 by resetCurrentShowNum().
     */
    private int currentShowNum = 1;
    /**
     * Set by show() and cleared by hide(), independent of the view's real visibility; onHide and
     * switchScreen read it to decide whether loading should still be on.
     */
    private boolean loadingShown = false;
    private boolean isVip = false;
    private boolean firstShow = true;
    /**
     * Speed monitoring runs only while both visibleFlag and attachedFlag are true; each flag's
     * callback checks the other.
     */
    private boolean visibleFlag = false;
    private boolean attachedFlag = false;
    private String loadingText;
    private RelativeLayout normalLayout;
    private RelativeLayout immersiveLayout;
    private LoadingStrategy normalStrategy;
    private LoadingStrategy immersiveStrategy;
    private LoadingStrategy currentStrategy;
    /**
     * Called by the current strategy when its hide finishes: the view goes GONE and both
     * strategies reset. If show() was called after hide(), loading is shown again with the last
     * VIP flag.
     */
    private final HideListener hideListener = new HideListener() {
        @Override
        public void onHide() {
            AppMethodBeat.i(75100);
            LoadingView.this.setVisibility(GONE);
            if (LoadingView.this.normalStrategy != null) {
                LoadingView.this.normalStrategy.reset();
            }
            if (LoadingView.this.immersiveStrategy != null) {
                LoadingView.this.immersiveStrategy.reset();
            }
            if (LoadingView.this.loadingShown) {
                LoadingView.this.show(LoadingView.this.isVip);
            }
            AppMethodBeat.o(75100);
        }
    };
    /**
     * Message 1 samples the speed and schedules itself again, so updates keep coming until message
     * 1 is removed.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(35639);
            switch (msg.what) {
                case 1:
                    LoadingView.this.setNetSpeed(PlayerUtils2.getDownloadSpeed());
                    LoadingView.this.scheduleSpeedUpdate();
                    break;
            }
            AppMethodBeat.o(35639);
        }
    };

    public interface HideListener {
        void onHide();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(84387);
        init(context);
        AppMethodBeat.o(84387);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        AppMethodBeat.i(84389);
        init(context);
        AppMethodBeat.o(84389);
    }

    private void init(Context context) {
        AppMethodBeat.i(84390);
        LogUtils.d(this.tag, "init()");
        this.context = context;
        initViews();
        updateStrategy();
        AppMethodBeat.o(84390);
    }

    private void initViews() {
        AppMethodBeat.i(84392);
        // The first instance builds the shared layout, preferring the project config's view and
        // otherwise inflating the default layout. Both use the application context, not this
        // view's context.
        if (sharedView == null) {
            Context app = this.context.getApplicationContext();
            sharedView = (RelativeLayout) Project.getInstance().getConfig().getPlayerLoadingView(app);
            if (sharedView == null) {
                sharedView = (RelativeLayout) LayoutInflater.from(app).inflate(R.layout.player_loadingscreen, null);
            }
        } else {
            // Later instances take the shared layout from its current parent, because a view can
            // have only one parent; the instance that took it last shows it.
            TextViewUtils.detachFromParent(sharedView);
        }
        this.immersiveLayout = (RelativeLayout) sharedView.findViewById(R.id.share_loading_immersive);
        this.normalLayout = (RelativeLayout) sharedView.findViewById(R.id.share_loading_normal);
        // -1, -1 is MATCH_PARENT for width and height.
        addView(sharedView, -1, -1);
        setTag(2131204505, "zorder_tag_trunk_loading");
        AppMethodBeat.o(84392);
    }

    private boolean updateStrategy() {
        AppMethodBeat.i(84393);
        LogUtils.d(this.tag, ">>setStrategy() mIsFullScreen:", Boolean.valueOf(this.isFullScreen), "; mIsImmersiveDetailPage:", Boolean.valueOf(this.isImmersiveDetailPage));
        LoadingStrategy newStrategy;
        // The immersive strategy is used only for an immersive page in windowed mode; full screen
        // always uses the normal one. Each strategy is created and bound on first need, then
        // reused.
        if (this.isImmersiveDetailPage && !this.isFullScreen) {
            if (this.immersiveStrategy == null) {
                this.immersiveStrategy = new ImmersiveStrategy(this.immersiveLayout);
                this.immersiveStrategy.bind(this);
            }
            newStrategy = this.immersiveStrategy;
        } else {
            if (this.normalStrategy == null) {
                this.normalStrategy = new NormalStrategy(this.normalLayout);
                this.normalStrategy.bind(this);
            }
            newStrategy = this.normalStrategy;
        }
        // Returns true only when the choice differs from the current one, which tells callers to
        // push cached data with refreshData().
        boolean isStrategyChanged = false;
        if (this.currentStrategy != newStrategy) {
            LogUtils.d(this.tag, "setStrategy() Strategy is Changed");
            isStrategyChanged = true;
        }
        this.currentStrategy = newStrategy;
        LogUtils.d(this.tag, "<<setStrategy() mCurrentStrategy:", newStrategy);
        AppMethodBeat.o(84393);
        return isStrategyChanged;
    }

    public void setImmersiveDetailPage(boolean isImmersive) {
        AppMethodBeat.i(84395);
        LogUtils.d(this.tag, "setImmersiveDetailPage() isImmersive = ", Boolean.valueOf(isImmersive), "; mIsImmersiveDetailPage:", Boolean.valueOf(this.isImmersiveDetailPage));
        // Passing the same value again does nothing.
        if (isImmersive != this.isImmersiveDetailPage) {
            this.isImmersiveDetailPage = isImmersive;
            if (updateStrategy()) {
                refreshData();
            }
        }
        AppMethodBeat.o(84395);
    }

    public void setVideoImage(Object videoImage) {
        AppMethodBeat.i(84397);
        LogUtils.d(this.tag, "setVideoImage() videoImage = ", videoImage);
        this.videoImage = videoImage;
        // currentStrategy is never null here because init() sets it during construction.
        this.currentStrategy.setVideoImage(videoImage);
        AppMethodBeat.o(84397);
    }

    public void setSwitchAlphaLoadingNum(int showTranslucentNum) {
        AppMethodBeat.i(84398);
        LogUtils.d(this.tag, "setSwitchTranslucentLoadingNum showTranslucentNum = ", Integer.valueOf(showTranslucentNum));
        this.switchLoadingNum = showTranslucentNum;
        AppMethodBeat.o(84398);
    }

    public void resetCurrentShowNum() {
        this.currentShowNum = 1;
    }

    @Override
    public boolean isTranslucentLoading() {
        // Example with switchLoadingNum 3: the first two showings are opaque. After two hides
        // currentShowNum is 3, so the third and every later showing is translucent until
        // resetCurrentShowNum().
        return this.switchLoadingNum > 0 && this.currentShowNum >= this.switchLoadingNum;
    }

    @Override
    public boolean isFirstShow() {
        return this.firstShow;
    }

    public void show(boolean isVip) {
        AppMethodBeat.i(84402);
        LogUtils.d(this.tag, "show() isVip:", Boolean.valueOf(isVip));
        this.isVip = isVip;
        this.loadingShown = true;
        // If already visible, only the VIP flag and loadingShown are updated and the strategy is
        // not asked to show again.
        if (isShown()) {
            AppMethodBeat.o(84402);
            return;
        }
        setVisibility(VISIBLE);
        // Both layouts start hidden before the current strategy takes over the showing.
        this.normalLayout.setVisibility(GONE);
        this.immersiveLayout.setVisibility(GONE);
        this.currentStrategy.show(isVip);
        AppMethodBeat.o(84402);
    }

    public void show(String text, boolean isVip) {
        AppMethodBeat.i(84404);
        setLoadingText(text);
        show(isVip);
        AppMethodBeat.o(84404);
    }

    @Override
    public boolean isShown() {
        AppMethodBeat.i(84405);
        boolean isShown = getVisibility() == VISIBLE;
        AppMethodBeat.o(84405);
        return isShown;
    }

    public void hide() {
        AppMethodBeat.i(84406);
        LogUtils.d(this.tag, "hide()");
        this.loadingShown = false;
        // The cache is cleared so a later strategy switch cannot push stale data. firstShow stays
        // false from the first hide on.
        this.firstShow = false;
        this.loadingText = "";
        this.video = null;
        this.videoImage = null;
        this.currentStrategy.hide(this.hideListener);
        // The counter stops at switchLoadingNum, so isTranslucentLoading stays true once reached.
        if (this.switchLoadingNum > 0 && this.currentShowNum < this.switchLoadingNum) {
            this.currentShowNum++;
        }
        AppMethodBeat.o(84406);
    }

    public void setLoadingText(String text) {
        AppMethodBeat.i(84408);
        LogUtils.d(this.tag, "setLoadingText() text = ", text);
        this.loadingText = text;
        this.currentStrategy.setLoadingText(this.loadingText);
        AppMethodBeat.o(84408);
    }

    public void setSourceType(SourceType sourceType, IVideo video) {
        AppMethodBeat.i(84409);
        LogUtils.d(this.tag, "setSourceType()");
        this.sourceType = sourceType;
        this.video = video;
        this.currentStrategy.setSourceType(sourceType, video);
        AppMethodBeat.o(84409);
    }

    public void switchScreen(GalaPlayerViewMode playerViewMode, boolean isFullScreen, float aspectRatio) {
        AppMethodBeat.i(84411);
        LogUtils.d(this.tag, "switchScreen() isFullScreen:", Boolean.valueOf(isFullScreen), ";mIsFullScreen", Boolean.valueOf(this.isFullScreen), "; mIsShown:", Boolean.valueOf(this.loadingShown));
        // The current strategy always gets the new mode and aspect ratio, even when the
        // full-screen flag is unchanged.
        this.currentStrategy.switchScreen(playerViewMode, isFullScreen, aspectRatio);
        if (this.isFullScreen == isFullScreen) {
            LogUtils.d(this.tag, "switchScreen() don't need update");
            AppMethodBeat.o(84411);
            return;
        }
        this.isFullScreen = isFullScreen;
        // On a strategy switch, the new strategy also gets the mode and the cached data.
        if (updateStrategy()) {
            this.currentStrategy.switchScreen(playerViewMode, isFullScreen, aspectRatio);
            refreshData();
        }
        // While loading is on, the layout for the new mode is revealed, and the strategy is
        // started if it is not already showing.
        if (!this.loadingShown) {
            AppMethodBeat.o(84411);
            return;
        } else if (this.isImmersiveDetailPage && !isFullScreen) {
            this.normalLayout.setVisibility(GONE);
            this.immersiveLayout.setVisibility(VISIBLE);
        } else {
            this.immersiveLayout.setVisibility(GONE);
            this.normalLayout.setVisibility(VISIBLE);
        }
        if (!this.currentStrategy.isShowing()) {
            this.currentStrategy.show(this.isVip);
        }
        AppMethodBeat.o(84411);
    }

    private void refreshData() {
        AppMethodBeat.i(84413);
        this.currentStrategy.setSourceType(this.sourceType, this.video);
        this.currentStrategy.setLoadingText(this.loadingText);
        this.currentStrategy.setVideoImage(this.videoImage);
        AppMethodBeat.o(84413);
    }

    private void scheduleSpeedUpdate() {
        AppMethodBeat.i(84415);
        // removeMessages clears only queued messages; the message just obtained is not queued yet
        // and survives. At most one update is ever pending.
        Message msg = this.handler.obtainMessage(1);
        this.handler.removeMessages(1);
        this.handler.sendMessageDelayed(msg, 500);
        AppMethodBeat.o(84415);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        AppMethodBeat.i(84417);
        super.onVisibilityChanged(changedView, visibility);
        // 0 is VISIBLE. This callback also fires when an ancestor's visibility changes, so it can
        // start or stop monitoring without this view's own setVisibility.
        if (visibility == 0) {
            if (!this.visibleFlag) {
                this.visibleFlag = true;
                if (this.attachedFlag) {
                    startSpeedMonitor();
                }
            }
        } else if (this.visibleFlag) {
            stopSpeedMonitor();
            this.visibleFlag = false;
        }
        AppMethodBeat.o(84417);
    }

    @Override
    protected void onAttachedToWindow() {
        AppMethodBeat.i(84419);
        super.onAttachedToWindow();
        // Takes the shared layout back if another instance has taken it since this one was built.
        if (sharedView.getParent() != this) {
            TextViewUtils.detachFromParent(sharedView);
            addView(sharedView, -1, -1);
        }
        this.attachedFlag = true;
        if (this.visibleFlag) {
            startSpeedMonitor();
        }
        AppMethodBeat.o(84419);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(84421);
        super.onDetachedFromWindow();
        // The shared layout is given up and pending speed messages are dropped, so no update runs
        // for a detached view.
        removeView(sharedView);
        this.attachedFlag = false;
        this.handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(84421);
    }

    private void startSpeedMonitor() {
        AppMethodBeat.i(84423);
        // The sample is reset first so the first reading starts fresh rather than carrying an
        // earlier sample.
        PlayerUtils2.resetSpeedSample();
        setNetSpeed(PlayerUtils2.getDownloadSpeed());
        scheduleSpeedUpdate();
        AppMethodBeat.o(84423);
    }

    private void stopSpeedMonitor() {
        AppMethodBeat.i(84425);
        this.handler.removeMessages(1);
        this.currentStrategy.hideSpeed();
        AppMethodBeat.o(84425);
    }

    private void setNetSpeed(long speedBitSec) {
        AppMethodBeat.i(84427);
        // The rate is hidden when the custom config hides it or when the sample is negative.
        if (IPTVInterface_share.custom_hideLoading()) {
            this.currentStrategy.hideSpeed();
            AppMethodBeat.o(84427);
            return;
        } else if (speedBitSec < 0) {
            this.currentStrategy.hideSpeed();
            AppMethodBeat.o(84427);
            return;
        } else {
            String speedStr;
            // Example: 256000 / 128 = 2000, which is at least 1024, so 2000 / 1024 = 1 and 976 /
            // 102 = 9 give "1.9Mb/s". 64000 gives 500, which prints as "500Kb/s". Anything below
            // 128 gives 0, which prints as "0.0Kb/s".
            long speedBitSec2 = speedBitSec / 128;
            if (speedBitSec2 == 0) {
                speedStr = new BigDecimal(speedBitSec2).setScale(1, 4).doubleValue() + "Kb/s";
            } else if (speedBitSec2 < 1 || speedBitSec2 >= 1024) {
                // One decimal digit, capped so that a remainder near 1024 does not print as ".10"
                speedStr = (((int) speedBitSec2) / 1024) + "." + Math.min(((int) (speedBitSec2 % 1024)) / 102, 9) + "Mb/s";
            } else {
                speedStr = Math.round((float) speedBitSec2) + "Kb/s";
            }
            LogUtils.d(this.tag, "net speed=", speedStr);
            this.currentStrategy.showSpeed(speedStr);
            AppMethodBeat.o(84427);
            return;
        }
    }
}
