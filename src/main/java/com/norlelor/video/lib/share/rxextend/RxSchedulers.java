package com.norlelor.video.lib.share.rxextend;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler the share library's background subscriptions run on: RxJava's io pool.
 */
public class RxSchedulers {
    public static Scheduler getScheduler() {
        return Schedulers.io();
    }
}
