package com.norlelor.video.lib.share.push.multiscreen.coreservice;

import com.norlelor.video.lib.share.push.multiscreen.api.BasePushVideo;

/**
 * What the core service hands the app: the phone's commands (as MultiScreenListener has them)
 * and each pushed video.
 */
public interface CoreCallback extends MultiScreenListener<Object> {

    void onPushVideoEvent(BasePushVideo push);

    /** Told of every request from the phone, whatever screen is shown. */
    interface RequestCallback {
        void onRequest(com.norlelor.video.lib.share.push.multiscreen.api.MSMessage.RequestKind kind, String param);
    }

    /** Told when the phone switches the view (camera angle). */
    interface ViewCallback {
        void onViewChanged(int value);
    }

    /** Told of each video pushed from a phone, to start playing it. */
    interface ServiceListener {
        void onPushVideoEvent(BasePushVideo pushVideo);
    }
}
