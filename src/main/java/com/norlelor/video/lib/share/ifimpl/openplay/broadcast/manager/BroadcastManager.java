package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.manager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback.StateListener;
import com.norlelor.video.lib.share.privacy.PrivacyPolicyManager;

/**
 * Start state of the application for open-play. While the privacy prompt is pending, the start
 * is held back; when the user agrees, the state changes and the initialize listener runs.
 */
public class BroadcastManager {
    private static final String TAG = "BroadcastManager";
    private static StateListener sInitializeListener;

    public static void setInitializeListener(StateListener listener) {
        sInitializeListener = listener;
    }

    public static void init() {
        if (!PrivacyPolicyManager.INSTANCE.shouldShowPrivacy()) {
            return;
        }
        LogUtils.i(TAG, "init: waiting for privacy agreement");
        PrivacyPolicyManager.INSTANCE.addUserAgreeListener(TAG, () -> {
            LogUtils.i(TAG, "privacy agreed, state changed");
            if (sInitializeListener != null) {
                sInitializeListener.onStateChanged();
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
