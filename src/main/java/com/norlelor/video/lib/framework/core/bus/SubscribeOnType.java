package com.norlelor.video.lib.framework.core.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on an IDataBus.Observer class: the thread its update runs on, whether it receives the last
 * sticky event at registration, and (for ASYNC) whether its updates run one after another on one
 * thread, and (for MAIN) whether values posted while a delivery is still waiting are merged into
 * that delivery, so the observer gets only the latest. Without it an observer is called on the
 * posting thread and gets no sticky event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubscribeOnType {
    ThreadMode threadMode() default ThreadMode.POSTING;

    boolean sticky() default false;

    boolean executeInOneThread() default false;

    boolean mergeEventsPost() default false;
}
