/*
 * Adds an icon view to the player's root view and asks the overlay manager to show it under key 39
 * when the player is in full screen and the current level bit stream has dynamic range type 1 or 3
 * or audio type 1. Three inputs drive it: view-mode change events, bit stream selection events,
 * and player notify event 9, which delays the show by an amount carried in its data. Every show
 * request is posted as a message to a main-looper handler, so OverlayManager.show is called on the
 * main thread. The fullScreenShown flag is set once the view reports its icon shown, and from then
 * on the view-mode and stream receivers stop scheduling it. Showing sends player operation 1008,
 * and onShowDetailed sends 1009 with the same water-mark parameters.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.business.controller.widget.DolbyView;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelBitStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnViewModeChangeEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.gitvvideo.letv.R;

import java.util.HashSet;

/**
 * <p>
 * Shows the dolby icon in the right bottom of the video.
 * <br />
 * Shows when:
 * 1. The current stream is a dolby stream.
 * 2. The view is in full screen mode.
 * Hides when:
 * 1. Clicked
 * 2. Back to non-full screen mode.
 * </p>
 */
@OverlayTag(key = 39, priority = 4)
public class DolbyIconOverlay extends Overlay {
    private final String logTag = "player/ui/DolbyIconOverlay";
    /**
     * Serves as the Message.what of show requests; as a final field with a constant value it can
     * also be the case label in the handler's switch.
     */
    private final int overlayId = 1;
    private final Context context;
    private ViewGroup rootView;
    private DolbyView dolbyView;

    private boolean isFullScreen = false;
    /**
     * Never reset in this class, so after the first shown icon a view-mode event always takes the
     * release branch and stream events do nothing.
     */
    private boolean fullScreenShown = false;
    /**
     * Holds the single entry "ALL" and is returned unchanged for every index and key.
     */
    private final HashSet<String> togetherShowList = new HashSet<String>() {
        {
            add("ALL");
        }
    };

    private final OverlayContext overlayContext;

    /**
     * Constructor
     *
     * @param overlayContext Overlay context
     */
    public DolbyIconOverlay(OverlayContext overlayContext) {
        super(overlayContext);
        this.overlayContext = overlayContext;
        context = overlayContext.getContext();
        // Must be set before initDolbyView, which adds the view to this root.
        rootView = this.overlayContext.getRootView();
        overlayContext.register(this);
        overlayContext.registerReceiver(OnViewModeChangeEvent.class, viewModeReceiver);
        overlayContext.registerReceiver(OnLevelBitStreamSelectedEvent.class,
                new LevelBitStreamSelectedReceiver()
        );
        overlayContext.registerOnNotifyPlayerListener(playerNotifyListener);

        // The view starts GONE, so nothing is visible until key 39 is shown.
        initDolbyView();
    }

    /**
     * Called when the overlay shows.
     */
    @Override
    protected void onShow2(int overlayKey, Bundle bundle) {
        LogUtils.d(logTag, "onShow");
        dolbyView.startShow();
        final Parameter para = Parameter.createInstance();
        para.setInt32("i_water_mark_screen_pos", 1);
        para.setString("i_water_mark_screen_pos_owner", "dolby_overlay");
        // Operation 1008 gets position 1 and owner "dolby_overlay"; onShowDetailed sends the same
        // pair with operation 1009.
        overlayContext.getPlayerManager().invokeOperation(1008, para);
    }

    /**
     * Overlays that may show together with this one.
     */
    @Override
    public HashSet<String> getTogetherShowList(int overlayIndex, int overlayKey) {
        return togetherShowList;
    }

    /**
     * Do something here when overlay hide
     */
    @Override
    protected void onShowDetailed(int overlayKey, Bundle bundle, boolean hasAnimation, int start) {
        LogUtils.d(logTag, "onHide");
        // Operation 1009 is sent only while the view is VISIBLE, so a call on an already hidden
        // view sends nothing.
        if (dolbyView.getVisibility() == View.VISIBLE) {
            dolbyView.reset();
            final Parameter para = Parameter.createInstance();
            para.setString("i_water_mark_screen_pos_owner", "dolby_overlay");
            para.setInt32("i_water_mark_screen_pos", 1);
            overlayContext.getPlayerManager().invokeOperation(1009, para);
        }
    }

    /**
     * Release the overlay here.
     */
    public void release() {
        LogUtils.d(logTag, "release");
        // A null token removes every pending message, including a delayed show queued by notify
        // event 9, so it cannot fire after release.
        handler.removeCallbacksAndMessages(null);
        if (dolbyView != null) {
            dolbyView.reset();
        }
    }

    /**
     * Get the tag name of current overlay.
     */
    @Override
    protected String getTagName(int overlayIndex) {
        return "DOLBY_ICON_VIEW";
    }

    // Creates the dolby view.
    private void initDolbyView() {
        dolbyView = new DolbyView(context);
        dolbyView.setVisibility(View.GONE);
        dolbyView.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_dolby_icon");
        // getDimension returns pixels as a float; the casts truncate them, giving a 243dp by 69dp
        // box 66dp in from the right and bottom edges.
        FrameLayout.LayoutParams dolbyIconLayout = new FrameLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.dimen_243dp),
                (int) context.getResources().getDimension(R.dimen.dimen_69dp));
        dolbyIconLayout.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        dolbyIconLayout.rightMargin = (int) context.getResources().getDimension(R.dimen.dimen_66dp);
        dolbyIconLayout.bottomMargin = (int) context.getResources().getDimension(R.dimen.dimen_66dp);

        rootView.addView(dolbyView, dolbyIconLayout);

        dolbyView.setViewListener(new DolbyView.ViewListener() {
            @Override
            public void onIconShown() {
                fullScreenShown = true;
            }

            @Override
            public void onIconClick() {
                //dismiss the overlay immediately
                OverlayManager.getInstance().hide(39);
            }
        });
    }

    // Checks whether has a dolby stream.
    private boolean hasDolbyStream() {
        // Only full screen mode shows this sign.
        if (!isFullScreen) {
            return false;
        }
        final ILevelBitStream currentStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
        if (currentStream == null)
            return false;
        // For example, range type 3 with audio type 0 qualifies, while range type 2 with audio
        // type 0 returns false.
        final boolean isDolbyVideo = currentStream.getDynamicRangeType() == 1
                || currentStream.getDynamicRangeType() == 3;
        final boolean isDolbyAudio = currentStream.getAudioType() == 1;
        if (isDolbyAudio || isDolbyVideo) {
            return true;
        }

        return false;
    }

    // Updates the icon.
    private void updateIcon() {
        final ILevelBitStream currentStream = overlayContext.getPlayerManager().getCurrentLevelBitStream();
        // Without a stream the previous image is left in place.
        if (currentStream == null)
            return;
        final boolean isDolbyVideo = currentStream.getDynamicRangeType() == 1
                || currentStream.getDynamicRangeType() == 3;
        final boolean isDolbyAudio = currentStream.getAudioType() == 1;
        final boolean isDolbyAtmos = currentStream.getChannelType() == 4;

        // Order decides the icon: video plus channel type 4 wins; video alone or with audio gives
        // the same vision icon; channel type 4 without video gives the atmos icon even when audio
        // type is 1, e.g. range 0, audio 1, channel 4 yields the atmos icon. Resource 0 clears the
        // image.
        if (isDolbyVideo && isDolbyAtmos) {
            dolbyView.setImageResource(R.drawable.player_dolby_vison_atmos_icon);
        } else if (isDolbyVideo && isDolbyAudio) {
            dolbyView.setImageResource(R.drawable.player_dolby_vison_icon);
        } else if (isDolbyVideo) {
            dolbyView.setImageResource(R.drawable.player_dolby_vison_icon);
        } else if (isDolbyAtmos) {
            dolbyView.setImageResource(R.drawable.player_dolby_atmos_icon);
        } else if (isDolbyAudio) {
            dolbyView.setImageResource(R.drawable.player_dolby_audio_icon);
        } else {
            dolbyView.setImageResource(0);
        }
    }

    // Receiver to receive the isFullScreen state.
    private EventReceiver<OnViewModeChangeEvent> viewModeReceiver = new EventReceiver<OnViewModeChangeEvent>() {
        @Override
        public void onReceive(OnViewModeChangeEvent event) {
            LogUtils.d(logTag, "OnViewModeChangeEvent, mFullScreenHasShown=", fullScreenShown, " ViewMode = ", event.getTo());
            // Recomputed on every event, so leaving full screen makes hasDolbyStream false.
            isFullScreen = event.getTo() == com.norlelor.video.app.player.framework.GalaPlayerViewMode.FULLSCREEN;

            // Entering full screen with a qualifying stream before the icon was ever shown posts
            // an immediate show; any other case calls release, which drops pending shows and
            // resets the view.
            if (hasDolbyStream() && !fullScreenShown) {
                updateIcon();
                handler.sendEmptyMessage(overlayId);
            } else {
                release();
            }
        }
    };

    // Receiver to receive and update the state after the stream changes.
    private class LevelBitStreamSelectedReceiver
            implements EventReceiver<OnLevelBitStreamSelectedEvent> {

        public void onBitStreamSelected(OnLevelBitStreamSelectedEvent event) {
            // Reads the mode from the player manager rather than the last view-mode event, so a
            // stream switch is judged against the current mode.
            isFullScreen = overlayContext.getPlayerManager().getViewMode() ==
                    GalaPlayerViewMode.FULLSCREEN;
            LogUtils.d(logTag, "mOnBitStreamSelectedEventReceiver ,mIsFullScreen =", isFullScreen,
                    " event = ", event,
                    " mFullScreenHasShown = ", fullScreenShown);

            // Unlike the view-mode receiver there is no else branch, so a non-qualifying stream
            // leaves any pending show and the view untouched.
            if (hasDolbyStream() && !fullScreenShown) {
                updateIcon();
                handler.sendEmptyMessage(overlayId);
            }
        }

        public void onReceive(OnLevelBitStreamSelectedEvent event) {
            onBitStreamSelected(event);
        }
    }

    // Handler to process the messages
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            LogUtils.d(logTag, "handleMessage msg = ", msg);
            switch (msg.what) {
                // Other message codes are ignored.
                case overlayId:
                    OverlayManager.getInstance()
                            .show(39);
                    break;
                default:
                    break;
            }
        }
    };

    // Shows the icon after the delay given by the player event.
    private OnPlayerNotifyEventListener playerNotifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int what, Object data) {
            LogUtils.d(logTag, "mOnNotifyPlayerListener event = ", what, "value = ", data);
            switch (what) {
                // Does not consult fullScreenShown, so this event can schedule the icon again
                // after it was shown.
                case 9:
                    if (hasDolbyStream()) {
                        updateIcon();
                        // Data must be an Integer, taken as milliseconds by
                        // sendEmptyMessageDelayed; other types throw ClassCastException and null
                        // throws on unboxing.
                        int defaultHiddenTime = (Integer) data;
                        handler.sendEmptyMessageDelayed(overlayId,
                                defaultHiddenTime);
                    }
                    break;
            }
        }
    };
}
