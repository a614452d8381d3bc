/*
 * Shows a full-screen animation when the player switches to a new level bit stream. The changing
 * callback records the target stream and the changed callback records the result. When
 * shouldShowAnimation approves and the player is in full screen, showing is requested, and onShow2
 * lazily builds the views and fades the text in. After either a diamond animation or a 2000 ms
 * main-thread message, startChangedAnimation fades the text out and starts the background
 * animation, whose end listener hides the overlay and notifies the player. onShowDetailed holds
 * the hide logic, and onInterceptKeyEvent consumes most keys while the view is shown.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.video.app.player.business.common.BasePresenter;
import com.norlelor.video.app.player.business.controller.widget.BitStreamChangeBGView;
import com.norlelor.video.app.player.business.controller.widget.BitStreamDiamondView;
import com.norlelor.video.app.player.business.controller.widget.BitStreamShimmerTextView;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.gitvvideo.letv.R;

@OverlayTag(key = 38, priority = 22)
public class BitStreamChangeOverlay extends Overlay implements BasePresenter, OverlayShowListener {
    /**
     * Root of the inflated layout. It stays null until the first onShow2 calls initViews, and the
     * visibility checks in getViewStatus, onShowDetailed, onInterceptKeyEvent and resetView treat
     * null as hidden.
     */
    private FrameLayout bitstreamChangeView;
    private BitStreamChangeBGView bgView;
    private BitStreamDiamondView diamondView;
    private RelativeLayout textLayout;
    private BitStreamShimmerTextView titleView;
    private TextView infoView;

    /**
     * Target stream reported by onLevelBitStreamChanging. shouldShowAnimation only tests it for
     * null.
     */
    private ILevelBitStream pendingBitStream;
    /**
     * Stream reported by onLevelBitStreamChanged. Its front name fills both texts, and its anim
     * type picks the path: type 2 adds the diamond view, and any other type uses the timed
     * message.
     */
    private ILevelBitStream currentBitStream;

    private final Context context3;

    /**
     * Upper bound on the measured title width for wide letter spacing. For example, a name
     * measuring 200 gets spacing 0.55, and one measuring 300 gets 0.
     */
    private final float maxTitleWidth = 260;

    private ViewGroup rootView;
    private final OverlayContext overlayContext;

    /**
     * Bound to the main looper, so delayed steps touch views on the UI thread. What 2 starts the
     * fade-out phase. What 1 hides with type 1, which takes the 400 ms fade path, and sends player
     * event 9 with 3500, like the background end listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(58256);
            switch (msg.what) {
                case 2:
                    BitStreamChangeOverlay.this.startChangedAnimation();
                    break;
                case 1:
                    BitStreamChangeOverlay.this.hide(1);
                    BitStreamChangeOverlay.this.overlayContext.notifyPlayerEvent(9, 3500);
                    break;
            }
            AppMethodBeat.o(58256);
        }
    };

    /**
     * Registers with the overlay context and with OverlayManager under KEY_BITSTREAM_CHANGE. Views
     * are not built here but on the first show.
     */
    public BitStreamChangeOverlay(OverlayContext context) {
        super(context);

        AppMethodBeat.i(77853);
        this.context3 = context.getContext();
        context.register(this);
        this.rootView = context.getRootView();
        this.overlayContext = context;
        OverlayManager.getInstance().register("KEY_BITSTREAM_CHANGE", this);
        AppMethodBeat.o(77853);
    }

    /**
     * Release the overlay: pending hide and delayed-show messages are dropped.
     */
    public void release() {
        LogUtils.d("player/ui/BitstreamChangOverlay", "release");
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected String getTagName(int showType) {
        return "BITSTREAM_CHANGE_VIEW";
    }

    /**
     * Inflates with attach set to false, so inflate returns the layout itself rather than rootView
     * and the FrameLayout cast holds. The z-order tag is set before the explicit addView. The
     * background end listener closes each sequence: it hides at once with type 2 and sends player
     * event 9 with 3500.
     */
    private void initViews() {
        AppMethodBeat.i(77855);
        this.bitstreamChangeView = (FrameLayout) LayoutInflater.from(this.context3).inflate(R.layout.layout_bitstream_change_view, this.rootView, false);
        this.bitstreamChangeView.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_bitstream_change");
        this.rootView.addView(this.bitstreamChangeView);
        this.bgView = (BitStreamChangeBGView) this.bitstreamChangeView.findViewById(R.id.bitstream_change_view_shadow);
        this.bgView.init(1);
        this.bgView.setBGColor(this.context3.getResources().getColor(R.color.player_bitsream_change_animation_bg_color));
        this.bgView.setLine(R.drawable.player_bitstreamchange_line);
        this.bgView.setListener(new BitStreamChangeBGView.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                AppMethodBeat.i(79670);
                LogUtils.d("player/ui/BitstreamChangOverlay", "OnBitStreamChangeAnimationEnd");
                BitStreamChangeOverlay.this.hide(2);
                BitStreamChangeOverlay.this.overlayContext.notifyPlayerEvent(9, 3500);
                AppMethodBeat.o(79670);
            }
        });
        this.diamondView = (BitStreamDiamondView) this.bitstreamChangeView.findViewById(R.id.bitstream_change_view_diamond);
        this.textLayout = (RelativeLayout) this.bitstreamChangeView.findViewById(R.id.bitstream_change_text_layout);
        this.titleView = (BitStreamShimmerTextView) this.bitstreamChangeView.findViewById(R.id.bitstream_change_view_shimmer_title);
        this.titleView.setTextViewSize(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_40dp));
        this.infoView = (TextView) this.bitstreamChangeView.findViewById(R.id.bitstream_change_view_info);
        AppMethodBeat.o(77855);
    }

    /**
     * isShown also requires every ancestor to be visible, so a hidden parent makes this report
     * STATUS_HIDE.
     */
    @Override
    protected IShowController.ViewStatus getViewStatus() {
        AppMethodBeat.i(77857);
        IShowController.ViewStatus viewStatus;
        if (this.bitstreamChangeView == null || !this.bitstreamChangeView.isShown()) {
            viewStatus = IShowController.ViewStatus.STATUS_HIDE;
            AppMethodBeat.o(77857);
            return viewStatus;
        }
        viewStatus = IShowController.ViewStatus.STATUS_SHOW;
        AppMethodBeat.o(77857);
        return viewStatus;
    }

    @Override
    protected void onShow2(int showType, Bundle param) {
        AppMethodBeat.i(77860);
        // Event 8 goes out on every show, even before the views exist. The end paths send event 9.
        this.overlayContext.notifyPlayerEvent(8, null);
        if (this.bitstreamChangeView == null) {
            initViews();
        }
        this.bitstreamChangeView.setVisibility(View.VISIBLE);
        // The views are reused across shows, so state left from a previous run is reset here
        // before anything starts.
        this.bgView.reset();
        this.textLayout.setAlpha(1.0f);
        LogUtils.i("player/ui/BitstreamChangOverlay", "onShow getAnimType=", Integer.valueOf(this.currentBitStream.getAnimType()));
        // For type 2, the diamond plays and its end listener starts the fade-out phase.
        // clearAnimation drops the fillAfter fade that startChangedAnimation left on it, and alpha
        // is restored.
        if (this.currentBitStream.getAnimType() == 2) {
            this.diamondView.clearAnimation();
            this.diamondView.setAlpha(1.0f);
            this.diamondView.playAnimation();
            this.diamondView.setVisibility(View.VISIBLE);
            this.diamondView.setAnimationEndListener(new BitStreamDiamondView.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    AppMethodBeat.i(60936);
                    LogUtils.d("player/ui/BitstreamChangOverlay", "onShow DiamondView onAnimationEnd()");
                    BitStreamChangeOverlay.this.startChangedAnimation();
                    AppMethodBeat.o(60936);
                }
            });
        } else {
            this.diamondView.setVisibility(View.GONE);
        }
        String name = this.currentBitStream.getFrontName();
        // Wide spacing 0.55 applies only to a non-empty name whose measured width is at most
        // maxTitleWidth. A longer or empty name uses 0.
        if (!TextUtils.isEmpty(name) && this.titleView.getTitleViewWidth(name) <= maxTitleWidth) {
            this.titleView.setLetterSpacing(0.55f);
        } else {
            this.titleView.setLetterSpacing(0.0f);
        }
        this.titleView.setText(name);
        // The info line puts the has_change_stream string in front of the name.
        String info = ResourceUtil.getStr(R.string.has_change_stream) + name;
        this.infoView.setText(info);
        // With an empty name, both texts are hidden and no shimmer starts, but the show animation
        // and fade-out timing still run.
        if (StringArrayUtils.isAnyEmpty(new String[]{name})) {
            this.infoView.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
        } else {
            this.infoView.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.startShimmer();
        }
        startShowAnimation();
        // Any message from an earlier show is dropped first, so only one fade-out is pending. For
        // type 2 none is scheduled, because the diamond end listener triggers it. Example: type 1
        // shown at 0 ms fades the text in until 2000 ms, then message 2 starts the 400 ms text
        // fade and the background animation.
        this.handler.removeMessages(2);
        if (this.currentBitStream.getAnimType() != 2) {
            this.handler.sendEmptyMessageDelayed(2, 2000);
        }
        AppMethodBeat.o(77860);
    }

    @Override
    protected void onShowDetailed(int showType, Bundle argv, boolean keepShow, int duration) {
        AppMethodBeat.i(77863);
        LogUtils.d("player/ui/BitstreamChangOverlay", "onHide type=", Integer.valueOf(showType));
        // This hook carries out hiding. A pending fade-out message is dropped; if the view is not
        // shown, nothing else happens. Type 2 resets
        // the view immediately; any other type fades it out over 400 ms first.
        this.handler.removeMessages(2);
        if (this.bitstreamChangeView == null || !this.bitstreamChangeView.isShown()) {
            AppMethodBeat.o(77863);
        } else if (showType == 2) {
            resetView();
            AppMethodBeat.o(77863);
        } else {
            // After the 400 ms fade the listener calls resetView, which leaves the view gone with
            // alpha back at 1.
            AnimationUtil.alphaAnimation(this.bitstreamChangeView, 1.0f, 0.0f, 400, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AppMethodBeat.i(77576);
                    super.onAnimationEnd(animation);
                    BitStreamChangeOverlay.this.resetView();
                    AppMethodBeat.o(77576);
                }
            });
            AppMethodBeat.o(77863);
        }
    }

    @Override
    protected int getShowDelay(int showType, int delay) {
        AppMethodBeat.i(77868);
        int showDelay = super.getShowDelay(showType, delay);
        AppMethodBeat.o(77868);
        return showDelay;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return true;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        AppMethodBeat.i(77871);
        boolean intercept;
        // When the overlay is not shown, or for HOME and volume keys, the key is not intercepted,
        // so those keys keep working.
        if (this.bitstreamChangeView == null || !this.bitstreamChangeView.isShown() || event.getKeyCode() == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE) {
            intercept = false;
        } else if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            intercept = true;
        } else {
            // BACK hides at once with type 2, but only on the first down event; repeats and the up
            // event do nothing. The method still returns false and does not intercept BACK.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                hide(2);
            }
            intercept = false;
        }
        AppMethodBeat.o(77871);
        return intercept;
    }

    @Override
    public void onLevelBitStreamSelected(IMedia mediaSource, ILevelBitStream oldLevelBitStream, boolean isSwitchingByMutex) {
    }

    @Override
    public void onLevelBitStreamChanging(IMedia mediaSource, ILevelBitStream oldLevelBitStream, ILevelBitStream bitStream, int type, boolean isSwitchingByMutex) {
        AppMethodBeat.i(77878);
        LogUtils.d("player/ui/BitstreamChangOverlay", "onLevelBitStreamChanging:", Boolean.valueOf(isSwitchingByMutex), ",type=", Integer.valueOf(type), ",to=", bitStream, ",from=", oldLevelBitStream);
        // Only the target stream is kept; the old stream and the flags are only logged.
        this.pendingBitStream = bitStream;
        AppMethodBeat.o(77878);
    }

    @Override
    public void onLevelBitStreamChanged(IMedia mediaSource, ILevelBitStream bitStream, int type, boolean isSwitchingByMutex, ISwitchBitStreamInfo info) {
        AppMethodBeat.i(77881);
        LogUtils.d("player/ui/BitstreamChangOverlay", "onLevelBitStreamChanged isChangeReasonByMutex=", Boolean.valueOf(isSwitchingByMutex), ",type=", Integer.valueOf(type), ",levelBitStream=", bitStream);
        // The stream is stored before the check so that onShow2 and startChangedAnimation read it.
        // The animation is requested only in FULLSCREEN view mode.
        this.currentBitStream = bitStream;
        if (shouldShowAnimation(this.pendingBitStream, this.currentBitStream, isSwitchingByMutex, type) && this.overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN) {
            show(0, null);
        }
        AppMethodBeat.o(77881);
    }

    /**
     * Second phase of the sequence. The text fades over 400 ms and is held transparent by
     * fillAfter, the shimmer stops and the background animation starts; the background's end
     * listener then hides the overlay. The diamond gets the same fade only for anim type 2, after
     * its own animation is cancelled.
     */
    private void startChangedAnimation() {
        AppMethodBeat.i(77883);
        LogUtils.d("player/ui/BitstreamChangOverlay", "changedAnimation");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        this.textLayout.clearAnimation();
        this.textLayout.startAnimation(alphaAnimation);
        this.titleView.stopShimmer();
        this.bgView.startAnimation();
        if (!(this.currentBitStream == null || this.currentBitStream.getAnimType() != 2)) {
            AlphaAnimation diamondAnimation = new AlphaAnimation(1.0f, 0.0f);
            diamondAnimation.setDuration(400);
            diamondAnimation.setFillAfter(true);
            this.diamondView.cancelAnimation();
            this.diamondView.startAnimation(diamondAnimation);
        }
        AppMethodBeat.o(77883);
    }

    private void startShowAnimation() {
        AppMethodBeat.i(77885);
        // AnimationSet(true) makes both children share the set's interpolator, and the duration
        // set on the set applies to both. fillAfter keeps the 1.05 scale until the next
        // clearAnimation.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Scales from 1.0 to 1.05 around the view centre (0.5 is the midpoint). The alpha fades in
        // over the same 2000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        this.textLayout.clearAnimation();
        this.textLayout.startAnimation(animationSet);
        AppMethodBeat.o(77885);
    }

    public void resetView() {
        AppMethodBeat.i(77887);
        // Alpha is restored to 1 because the hide fade leaves the view transparent, and the next
        // show would otherwise be invisible.
        if (this.bitstreamChangeView != null && this.bitstreamChangeView.getVisibility() == View.VISIBLE) {
            // The diamond, shimmer and background are stopped before the view is hidden, so
            // nothing keeps animating while it is gone. The guard uses getVisibility rather than
            // isShown, so the reset still runs when an ancestor is hidden.
            this.diamondView.cancelAnimation();
            this.titleView.stopShimmer();
            this.bgView.reset();
            this.bitstreamChangeView.setVisibility(View.GONE);
            this.bitstreamChangeView.setAlpha(1.0f);
        }
        AppMethodBeat.o(77887);
    }

    /**
     * Checks in order: device animation support, both streams non-null, not a mutex-driven switch
     * and changed type not 5, then showing anim type 1 or 2. Example: both streams set, not mutex,
     * changed type 3 and anim type 2 gives true; the same inputs with changed type 5 give false.
     */
    public static boolean shouldShowAnimation(ILevelBitStream pendingBitStream, ILevelBitStream showingBitStream, boolean isChangeReasonByMutex, int changedType) {
        AppMethodBeat.i(77889);
        if (!PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation()) {
            AppMethodBeat.o(77889);
            return false;
        } else if (showingBitStream == null || pendingBitStream == null) {
            AppMethodBeat.o(77889);
            return false;
        } else {
            LogUtils.d("player/ui/BitstreamChangOverlay", "shouldShowAnim animType=", Integer.valueOf(showingBitStream.getAnimType()), ",isChangeReasonByMutex=", Boolean.valueOf(isChangeReasonByMutex), ",changedType=", Integer.valueOf(changedType));
            if (isChangeReasonByMutex || changedType == 5) {
                AppMethodBeat.o(77889);
                return false;
            } else if (showingBitStream.getAnimType() == 2 || showingBitStream.getAnimType() == 1) {
                AppMethodBeat.o(77889);
                return true;
            } else {
                AppMethodBeat.o(77889);
                return false;
            }
        }
    }

    /** The change tip is left out when the change animation already tells of the switch. */
    public static boolean shouldHideSuccessTip(ILevelBitStream pendingBitStream, ILevelBitStream showingBitStream, boolean isChangeReasonByMutex, int changedType) {
        return shouldShowAnimation(pendingBitStream, showingBitStream, isChangeReasonByMutex, changedType);
    }
}
