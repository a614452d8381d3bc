package com.norlelor.video.app.epg.ads.startup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.ads.startup.fullscreenloginguide.FullScreenLoginGuideManager;
import com.norlelor.video.app.epg.ads.startup.fullscreenloginguide.FullScreenLoginGuideSaver;
import com.norlelor.video.app.epg.ads.startup.fullscreenloginguide.FullScreenLoginGuideView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The start screen in front of the home screen: the startup ad when one is set to show
 * (StartupAdManager), else the full-screen login guide while it is due (FullScreenLoginGuideSaver),
 * else nothing. It tells its listener when the start preview is complete.
 * No ad source is joined to this build (the ad stand-in answers none), so the preview completes as
 * soon as the home screen is set up.
 */
public class StartupPresenter {
    private static final String TAG = "StartupPresenter";
    /** Preview completion types: 0 no ad shown. */
    public static final int TYPE_NO_AD = 0;
    private final Activity activity;
    private final FrameLayout rootView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreviewCompleteListener listener;
    private boolean completed;
    private FullScreenLoginGuideView guideView;

    public interface OnPreviewCompleteListener {
        void onPreviewComplete(boolean completed, int type);
    }

    public StartupPresenter(Activity activity, FrameLayout rootView, OnPreviewCompleteListener listener) {
        this.activity = activity;
        this.rootView = rootView;
        this.listener = listener;
        boolean adEnabled = StartupAdManager.get().startupAdEnabled && StartupAdHolder.get().getAdData() != null;
        LogUtils.i(TAG, "startup ad enabled = ", adEnabled);
        if (!adEnabled && FullScreenLoginGuideSaver.getInstance().canShow()) {
            // No startup ad: the full-screen login guide takes its place while it is due.
            showLoginGuide();
        } else if (!adEnabled) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    complete(true, TYPE_NO_AD);
                }
            });
        }
    }

    private void showLoginGuide() {
        FullScreenLoginGuideManager.get().setEnabled(true);
        guideView = new FullScreenLoginGuideView(activity);
        guideView.setOnDismissListener(new Runnable() {
            @Override
            public void run() {
                complete(true, TYPE_NO_AD);
            }
        });
        guideView.show(rootView);
    }

    private void complete(boolean success, int type) {
        if (completed) {
            return;
        }
        completed = true;
        OnPreviewCompleteListener l = listener;
        if (l != null) {
            l.onPreviewComplete(success, type);
        }
    }

    public void setOnPreviewCompleteListener(OnPreviewCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * While the start screen is up it takes every key (the login guide's go to it); once complete
     * it takes none.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (!completed && guideView != null && guideView.isShowing()) {
            guideView.dispatchKeyEvent(event);
        }
        return !completed;
    }
}
