package com.norlelor.video.player.ads.paster;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids of Views that RightClickHintPanel care. 
 * Measure the bound of RightClickHintPanel with the bound of it, and adjust
 * the position of right tip to avoid to cross with it.
 */
public class ViewIds {
    /**
     * getOtherContentRect reads these ids only once, when it first registers views.
     */
    public static final AtomicInteger firstViewId = new AtomicInteger(10000003);
    public static final AtomicInteger secondViewId = new AtomicInteger(10000004);
    public static final AtomicInteger thirdViewId = new AtomicInteger(10000006);
}
