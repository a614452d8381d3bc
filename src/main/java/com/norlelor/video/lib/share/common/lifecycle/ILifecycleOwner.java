package com.norlelor.video.lib.share.common.lifecycle;

import com.norlelor.video.lib.share.livedata.LifecycleRegistry;

/**
 * A screen whose lifecycle its parts follow.
 */
public interface ILifecycleOwner {
    LifecycleRegistry getOwnLifecycle();
}
