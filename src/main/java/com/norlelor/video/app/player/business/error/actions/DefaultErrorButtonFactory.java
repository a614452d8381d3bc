/*
 * Maps one of five type constants to an ErrorButtonFunc holding a label from string resources, an
 * optional hint and a Runnable callback. For any other type, create logs a warning and returns
 * null, so callers must handle a null button. The callbacks capture this factory's overlay
 * context, and the feedback callback also captures the panel model passed to create.
 */
package com.norlelor.video.app.player.business.error.actions;

import com.norlelor.video.app.player.business.controller.overlay.panels.ErrorPanelModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.app.player.framework.userpay.verify.VerifyTriggerType;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * The error panel's buttons: feedback (uploads the error and opens the feedback), restart the
 * app, back to the live video, leave full screen, or buy the video whose preview ended (its rights
 * are verified, else the cashier opens). An unknown type gets no button (null).
 */
public class DefaultErrorButtonFactory implements ErrorButtonFactory {
    /**
     * These are the only values create accepts; anything else falls to the default branch.
     */
    public static final int BUTTON_FEEDBACK = 1;
    public static final int BUTTON_RESTART_APP = 2;
    public static final int BUTTON_SWITCH_LIVE = 3;
    public static final int BUTTON_EXIT_FULLSCREEN = 4;
    public static final int BUTTON_PURCHASE = 5;

    private static final String TAG = "Player/DefaultErrorButtonFactory";
    private final OverlayContext overlayContext;

    public DefaultErrorButtonFactory(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
    }

    @Override
    public ErrorButtonFunc create(int type, ErrorPanelModel errorPanelModel) {
        // The func is built before the switch and is discarded when the type is unknown.
        ErrorButtonFunc func = new ErrorButtonFunc();
        func.buttonType = type;
        switch (type) {
            case BUTTON_FEEDBACK:
                func.message = ResourceUtil.getStr(R.string.player_error_button_feedback);
                // Only the feedback button gets a hint, taken from the panel model's QR message.
                func.hint = errorPanelModel.getQrMsg();
                // the action uploads the error as it is built: built when the button is pressed
                func.callback = () -> new ErrorFeedbackAction(overlayContext, new ErrorFeedbackService(), errorPanelModel).run();
                break;
            case BUTTON_RESTART_APP:
                func.message = ResourceUtil.getStr(R.string.player_error_button_restart_app);
                // This action, like both LiveSwitchAction ones, is built once per create and runs
                // again on every press, unlike the feedback action, which is built anew per press.
                func.callback = new RestartAppAction(overlayContext);
                break;
            case BUTTON_SWITCH_LIVE:
                func.message = ResourceUtil.getStr(R.string.player_error_button_switch_live);
                // The boolean is all that separates the switch-live button (true) from the
                // exit-fullscreen button (false).
                func.callback = new LiveSwitchAction(overlayContext, true);
                break;
            case BUTTON_EXIT_FULLSCREEN:
                func.message = ResourceUtil.getStr(R.string.player_error_button_exit_fullscreen);
                func.callback = new LiveSwitchAction(overlayContext, false);
                break;
            case BUTTON_PURCHASE:
                func.message = ResourceUtil.getStr(R.string.player_tip_btn_vip);
                func.callback = () -> {
                    // The current video is read at press time, so the verify uses whatever is
                    // playing then. The pay type is derived from that video, and the trigger marks
                    // the request as coming from an ended preview.
                    IVideo video = PlayerUtils.getFeatureVideo2(overlayContext.getVideoProvider().getCurrent(), overlayContext);
                    overlayContext.getUserPayController().getVerifyController().verify(PayType.checkVideoPayType(video), VerifyTriggerType.PREVIEW_END_ERROR, video, null);
                };
                break;
            default:
                LogUtils.w(TAG, "create: no button of type ", type);
                // No label or callback is set on this path.
                return null;
        }
        LogUtils.d(TAG, "create ", func);
        return func;
    }
}
