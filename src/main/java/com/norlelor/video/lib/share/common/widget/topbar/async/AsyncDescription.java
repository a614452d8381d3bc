package com.norlelor.video.lib.share.common.widget.topbar.async;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a top bar presenter method runs through the AsyncProcessor: sync runs it at once on the
 * caller's thread; postSyncBarrier runs it on a background thread while later calls wait in the
 * queue; neither queues it behind a running barrier.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AsyncDescription {
    boolean sync() default false;

    boolean postSyncBarrier() default false;
}
