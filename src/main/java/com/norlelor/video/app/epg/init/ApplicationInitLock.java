/*
 * Pairs completion notices with waiters so that each notifyComplete lets one awaitInit caller
 * through, whether the notice comes before or after the wait. Both methods change initCount while
 * holding the same lock. A negative value counts callers still blocked, and a notice that leaves
 * the count at zero or below adds a pendingSignals credit that one blocked caller takes. All
 * callers share the instance from getInstance.
 */
package com.norlelor.video.app.epg.init;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步等待Application初始化完成
 */
public class ApplicationInitLock {
    private final Lock lock;
    private final Condition initCondition;
    /**
     * Notices minus waits so far: one notify then one await gives 1, then 0, and that await
     * returns at once without blocking.
     */
    private AtomicInteger initCount;
    /**
     * Notifies handed to blocked callers and not yet taken by one of them. Guarded by lock.
     */
    private int pendingSignals;

    public ApplicationInitLock() {
        AppMethodBeat.i(2846);
        lock = new ReentrantLock(false);
        initCondition = lock.newCondition();
        initCount = new AtomicInteger(0);
        AppMethodBeat.o(2846);
    }

    private static class SingletonHolder {
        private static ApplicationInitLock instance;

        static {
            AppMethodBeat.i(2836);
            instance = new ApplicationInitLock();
            AppMethodBeat.o(2836);
        }
    }

    public static ApplicationInitLock getInstance() {
        AppMethodBeat.i(2854);
        ApplicationInitLock instance = SingletonHolder.instance;
        AppMethodBeat.o(2854);
        return instance;
    }

    /**
     * 通知初始化完成，唤醒一个等待者
     */
    public void notifyComplete() {
        AppMethodBeat.i(2864);
        lock.lock();
        try {
            int count = initCount.incrementAndGet();
            LogUtils.i("ApplicationInitLock", "complete, notify:" + count);
            // At or below zero means a waiter had already decremented first; for example -1
            // becomes 0, so one credit is added for that waiter.
            if (count <= 0) {
                pendingSignals++;
            }
            // Signals even when nobody waits; a woken caller rechecks pendingSignals, so a signal
            // with no credit behind it frees no one.
            initCondition.signal();
            LogUtils.i("ApplicationInitLock", "complete done");
        } finally {
            lock.unlock();
            AppMethodBeat.o(2864);
        }
    }

    /**
     * 如果初始化尚未完成则进入等待
     */
    public void awaitInit() {
        AppMethodBeat.i(2874);
        lock.lock();
        try {
            int count = initCount.decrementAndGet();
            LogUtils.i("ApplicationInitLock", "takeOrWait begin: " + count);
            // Negative means more waits than notices so far: the first await from 0 gives -1 and
            // blocks until a notice adds a credit.
            if (count < 0) {
                boolean interrupted = false;
                // A loop rather than a single await, because a wakeup can be spurious or another
                // waiter may take the credit first.
                while (pendingSignals == 0) {
                    try {
                        initCondition.await();
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                        // An interrupt does not end the wait; it is remembered here and restored
                        // on the thread once a credit has been taken.
                        interrupted = true;
                    }
                }
                pendingSignals--;
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            LogUtils.i("ApplicationInitLock", "takeOrWait done: ");
        } finally {
            lock.unlock();
            LogUtils.d("ApplicationInitLock", "takeOrWait mHasNotify: ");
            AppMethodBeat.o(2874);
        }
    }
}
