/*
 * Interprets touches on the player view and turns them into horizontal slides, single taps or
 * overlay shows. onTouchEvent first classifies the situation by view mode, overlay visibility and
 * ad state, returning 1, 2 or 3, and tracks gestures only when the player is full screen, none of
 * overlays 5, 7 and 30 is shown, and isAdPlaying is true. A gesture's direction is fixed by its
 * first move and kept in gestureMode until the next down or up. Without setEventInput,
 * onTouchEvent returns 3 before any gesture tracking.
 */
package com.norlelor.video.app.player.business.controller.touch;

import android.view.MotionEvent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.IAdManager;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IEventInput;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;

public class PlayerViewTouchHandler {
    /**
     * Raw screen position of the last down, or of the last horizontal step that fired a slide.
     */
    private int lastY;
    /**
     * 0 means no direction chosen yet, 1 horizontal, 2 vertical; reset to 0 on each down and up.
     */
    int gestureMode = 0;
    private int lastX;
    private OverlayContext overlayContext;
    private IEventInput eventInput;

    public PlayerViewTouchHandler(OverlayContext overlayContext1) {
        overlayContext = overlayContext1;
    }

    // Without an event input, touches are treated as consumed.
    public boolean isControlsVisible() {
        AppMethodBeat.i(55787);
        // Any of overlays 5, 7 or 30 in STATUS_SHOW counts as visible.
        if (eventInput != null) {
            if (OverlayManager.getInstance().getViewStatus(5) != IShowController.ViewStatus.STATUS_SHOW && OverlayManager.getInstance()
                    .getViewStatus(7) != IShowController.ViewStatus.STATUS_SHOW && OverlayManager.getInstance()
                    .getViewStatus(30) != IShowController.ViewStatus.STATUS_SHOW) {
                AppMethodBeat.o(55787);
                return false;
            }
        }
        AppMethodBeat.o(55787);
        return true;
    }

    private boolean isFullScreen() {
        boolean fullScreen = false;
        AppMethodBeat.i(55791);
        if (overlayContext.getPlayerManager().getViewMode() == GalaPlayerViewMode.FULLSCREEN) {
            fullScreen = true;
        }
        AppMethodBeat.o(55791);
        return fullScreen;
    }

    public int onTouchEvent(MotionEvent motionEvent) {
        int rawX;
        int rawY;
        AppMethodBeat.i(55797);
        LogUtils.d("Player/Ui/ontouch/PlayerViewTouchHandler", "onTouchEvent event=" + motionEvent.toString());
        // The first matching check decides the result: 1 when not full screen, 3 when controls are
        // visible, 2 when isAdPlaying is false; only otherwise is the event tracked, ending in 3.
        if (!isFullScreen()) {
            AppMethodBeat.o(55797);
            return 1;
        } else if (isControlsVisible()) {
            AppMethodBeat.o(55797);
            return 3;
        } else if (!isAdPlaying()) {
            AppMethodBeat.o(55797);
            return 2;
        } else {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    gestureMode = 0;
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                    LogUtils.d("Player/Ui/ontouch/PlayerViewTouchHandler", "\u6267\u884c\u987a\u5e8fdown lastX=" + lastX + " lastY=" + lastY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = ((int) motionEvent.getRawX()) - lastX;
                    rawY = ((int) motionEvent.getRawY()) - lastY;
                    LogUtils.d("Player/Ui/ontouch/PlayerViewTouchHandler", "\u6267\u884c\u987a\u5e8fmove lastX=" + motionEvent.getRawX() + " lastY=" + motionEvent.getRawY());
                    LogUtils.d("Player/Ui/ontouch/PlayerViewTouchHandler", "\u6267\u884c\u987a\u5e8fmove dx=" + rawX + " dy=" + rawY, " mOperator=", Integer.valueOf(gestureMode));
                    // Ties count as vertical; such a move sets mode 2 only if no direction was
                    // chosen and otherwise leaves the mode alone.
                    if (Math.abs(rawY) >= Math.abs(rawX)) {
                        if (gestureMode == 0) {
                            gestureMode = 2;
                            break;
                        }
                    } else {
                        if (gestureMode == 0) {
                            gestureMode = 1;
                        }
                        // A gesture already fixed as vertical ignores horizontal moves.
                        if (gestureMode != 1) {
                            break;
                        }
                        // Each step over 10 pixels fires one slide and moves the anchor, so a drag
                        // from x=100 to 115 slides right once and the next slide needs x above 125
                        // or below 105.
                        if (Math.abs(rawX) > 10) {
                            if (rawX > 0) {
                                eventInput.onHorizontalSlide(true);
                            } else {
                                eventInput.onHorizontalSlide(false);
                            }
                            lastX = (int) motionEvent.getRawX();
                            lastY = (int) motionEvent.getRawY();
                            break;
                        }
                    }
                    break;
                // Cancel leaves gestureMode as it is; the next down resets it.
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils.d("Player/Ui/ontouch/PlayerViewTouchHandler", "\u6267\u884c\u987a\u5e8fup event.getRawY()=" + motionEvent.getRawY() + " lastY=" + lastY, " event.getRawY() - lastY=", Float.valueOf(motionEvent.getRawY() - ((float) lastY)), " mOperator=", Integer.valueOf(gestureMode));
                    // lastY does not move during a vertical gesture, so this compares with the
                    // down position: from y=400, lifting at 450 shows overlay 7, at 350 shows
                    // overlay 5, and at 410 does nothing.
                    if (gestureMode == 2 && Math.abs(((int) motionEvent.getRawY()) - lastY) > 10) {
                        if (((int) motionEvent.getRawY()) > lastY) {
                            OverlayManager.getInstance().show(7, 0);
                        } else {
                            OverlayManager.getInstance().show(5, 0);
                        }
                    }
                    // No move chose a direction, so the touch counts as a tap; eventInput is
                    // non-null here because a null input already returned 3 at the controls check.
                    if (gestureMode == 0) {
                        eventInput.onSingleTap();
                    }
                    gestureMode = 0;
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(55797);
            return 3;
        }
    }

    public void setEventInput(IEventInput iEventInput) {
        eventInput = iEventInput;
    }

    private boolean isAdPlaying() {
        boolean adPlaying = false;
        AppMethodBeat.i(55809);
        // True only when an ad manager exists, it reports a brief ad playing, and the player
        // manager reports an ad playing or pausing.
        IAdManager adManager = overlayContext.getAdManager();
        if (adManager != null) {
            if (overlayContext.getAdManager().isBriefAdPlaying() && overlayContext.getPlayerManager()
                    .isAdPlayingOrPausing()) {
                adPlaying = true;
            }
            AppMethodBeat.o(55809);
            return adPlaying;
        }
        AppMethodBeat.o(55809);
        return false;
    }
}
