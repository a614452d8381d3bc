/*
 * An SdkErrorWrapper event fills mModel and then asks for a show; onShow2 builds the panel only
 * from that model. A later ON_STARTED state clears the model and hides the panel. mModel is the
 * state these steps share: it must be set before show is called, because onShow2 returns without
 * doing anything while it is null. The view is inflated once, attached to the overlay context's
 * root view, and removed in release along with both event receivers.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norlelor.video.app.player.business.controller.overlay.panels.ErrorPanelModel;
import com.norlelor.video.app.player.business.error.PreviewEndedError;
import com.norlelor.video.app.player.business.error.SdkErrorWrapper;
import com.norlelor.video.app.player.business.tip.utils.purchase.PurchaseTipHelper;
import com.norlelor.video.app.player.business.error.actions.DefaultErrorButtonFactory;
import com.norlelor.video.app.player.business.error.actions.ErrorButtonFactory;
import com.norlelor.video.app.player.business.error.actions.ErrorButtonFactoryProvider;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.ErrorCodeModel;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.gitvvideo.letv.R;

/**
 * Error panel of one player (overlay 32): shows the error that ErrorHelper keeps (posted to it as a
 * SdkErrorWrapper) with the buttons of ErrorButtonFactoryProvider: feedback and restart, and back
 * to live for a live video; an ended preview offers the purchase instead. A new start hides it.
 * While it shows, left/right and OK pass the player by to its buttons (the focus moves, OK presses
 * the focused one). Created once per presenter (VodPresenter keeps an existing one).
 */
@OverlayTag(key = 32, priority = 20)
public class ErrorPanelOverlay extends Overlay implements OverlayShowListener {
    private final String TAG = "ErrorPanelOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private final SourceType mSourceType;
    private OnPlayerStateChangedListener mPlayerStateListener;
    private ErrorPanelModel mModel;
    private View mPanelView;

    /**
     * Picks the message first. For an ended preview it is the title that PurchaseTipHelper builds
     * for the current video. For any other error it is a resource string filled with the error's
     * unique code.
     */
    private final EventReceiver<SdkErrorWrapper> mErrorReceiver = new EventReceiver<SdkErrorWrapper>() {
        @Override
        public void onReceive(SdkErrorWrapper error) {
            // an ended preview tells what the whole video takes (VIP, a ticket, a purchase)
            String content = error.getError() instanceof PreviewEndedError
                    ? PurchaseTipHelper.buildPreviewCompleteInfo(mOverlayContext.getVideoProvider().getCurrent(), mOverlayContext).title
                    : ResourceUtil.getStr(R.string.player_error_panel_message, error.toUniqueCode());
            ErrorCodeModel codeModel = new ErrorCodeModel(error.toUniqueCode(), content);
            // Saves the error, its code model, whether the source is a push source, the unique
            // code and the full error text, so that onShow2 and the button factory can read them
            // later.
            mModel = new ErrorPanelModel(error, codeModel, SourceTypes.isAnyPushSource(mSourceType), error.toUniqueCode(), error.getFullString(), true);
            // Called only after mModel is set, since onShow2 needs the model to draw anything.
            show(0, null);
        }
    };

    private final EventReceiver<OnPlayerStateEvent> mStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            // A start with no panel shown (mModel null) is ignored, so hide is not called on every
            // ordinary start.
            if (event.getState() == OnPlayState.ON_STARTED && mModel != null) {
                mModel = null;
                hide();
            }
        }
    };

    /**
     * Registers the overlay with its context and with OverlayManager under "KEY_ERROR_PANEL", then
     * subscribes to error and player-state events; release unregisters the two receivers.
     */
    public ErrorPanelOverlay(OverlayContext overlayContext, SourceType sourceType, OnPlayerStateChangedListener playerStateListener) {
        super(overlayContext);
        this.mOverlayContext = overlayContext;
        this.mSourceType = sourceType;
        this.mPlayerStateListener = playerStateListener;
        overlayContext.register(this);
        OverlayManager.getInstance().register("KEY_ERROR_PANEL", this);
        overlayContext.registerReceiver(SdkErrorWrapper.class, mErrorReceiver);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, mStateReceiver);
        LogUtils.d(TAG, "create sourceType=", sourceType);
    }

    @Override
    protected void onShow2(int showType, Bundle bundle) {
        // After release the context is null, so a late show request finds no root view and
        // returns.
        ViewGroup rootView = mOverlayContext == null ? null : mOverlayContext.getRootView();
        if (mModel == null || rootView == null) {
            return;
        }
        // Inflated once with attachToRoot false and reused afterwards. The view is added only
        // while it has no parent, so repeated shows never attach it twice.
        if (mPanelView == null) {
            mPanelView = LayoutInflater.from(mOverlayContext.getContext()).inflate(R.layout.player_error_panel, rootView, false);
        }
        if (mPanelView.getParent() == null) {
            rootView.addView(mPanelView);
        }
        ((TextView) mPanelView.findViewById(R.id.player_error_message)).setText(mModel.getErrorCodeModel().getContent());
        ViewGroup buttons = mPanelView.findViewById(R.id.player_error_buttons);
        // The buttons are rebuilt on every show, so a second error replaces the buttons of the
        // first instead of adding to them.
        buttons.removeAllViews();
        IVideo video = mOverlayContext.getVideoProvider().getCurrent();
        ErrorButtonFactory factory = ErrorButtonFactoryProvider.getFactory(mOverlayContext);
        // An ended preview gets the purchase button only. A live video gets back-to-live, feedback
        // and restart, and any other video gets feedback and restart. Every list has at least one
        // entry, so child 0 at focus time always exists.
        int[] types = mModel.getSdkErrorWrapper().getError() instanceof PreviewEndedError ? new int[]{DefaultErrorButtonFactory.BUTTON_PURCHASE}
                : video != null && video.isLive()
                ? new int[]{DefaultErrorButtonFactory.BUTTON_SWITCH_LIVE, DefaultErrorButtonFactory.BUTTON_FEEDBACK, DefaultErrorButtonFactory.BUTTON_RESTART_APP}
                : new int[]{DefaultErrorButtonFactory.BUTTON_FEEDBACK, DefaultErrorButtonFactory.BUTTON_RESTART_APP};
        for (int type : types) {
            // The factory supplies each button's label and its action. The lambda runs that action
            // on click.
            final ErrorButtonFactory.ErrorButtonFunc func = factory.create(type, mModel);
            Button button = new Button(mOverlayContext.getContext());
            button.setText(func.message);
            button.setOnClickListener(v -> func.callback.run());
            buttons.addView(button);
        }
        mPanelView.setVisibility(View.VISIBLE);
        // Putting focus on the first button lets D-pad left/right and OK act on the buttons at
        // once.
        buttons.getChildAt(0).requestFocus();
        LogUtils.i(TAG, "show error ", mModel.getSdkErrorWrapper());
    }

    @Override
    protected void onShowDetailed(int hideType, Bundle bundle, boolean isFinalHide, int hideDelay) {
        if (mPanelView != null) {
            mPanelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        // The panel counts as shown only when it is both visible and still attached. A detached
        // view reports hidden even if its visibility is VISIBLE.
        return mPanelView != null && mPanelView.getVisibility() == View.VISIBLE && mPanelView.getParent() != null
                ? IShowController.ViewStatus.STATUS_SHOW : IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        return getViewStatus() == IShowController.ViewStatus.STATUS_SHOW && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // not the player's: the window hands them to the focused button
        return false;
    }

    @Override
    protected String getTagName(int showType) {
        // The same tag is used for every show type.
        return "ERROR_PANEL_VIEW";
    }

    /**
     * Unregisters the receivers, detaches the view and drops the context. A second call finds the
     * context null and skips the unregister step.
     */
    public void release() {
        LogUtils.d(TAG, "release");
        if (this.mOverlayContext != null) {
            this.mOverlayContext.unregisterReceiver(SdkErrorWrapper.class, mErrorReceiver);
            this.mOverlayContext.unregisterReceiver(OnPlayerStateEvent.class, mStateReceiver);
        }
        if (mPanelView != null && mPanelView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPanelView.getParent()).removeView(mPanelView);
        }
        this.mOverlayContext = null;
        this.mPlayerStateListener = null;
    }
}
