/*
 * Carries auth data from a launching Intent to a waiting observer through the extended data bus.
 * prepare posts an AuthReadyToStartEvent as a sticky value. A registered instance gets it in
 * update, stores it, counts down its latch if one is set and then unregisters itself, so it
 * handles one event. As written, isAuthEnabled returns false, so prepare posts nothing.
 */
package com.norlelor.video.lib.share.operator;

import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.concurrent.CountDownLatch;

/**
 * The sticky flag lets an observer registered after the post still receive the most recent value.
 */
@SubscribeOnType(threadMode = ThreadMode.POSTING, sticky = true)
public class ThirdAuthBlockHelper implements IDataBus.Observer {
    private CountDownLatch latch;
    /**
     * Volatile so that a value written in onAuthUpdated is visible to other threads that read the
     * field.
     */
    private volatile AuthReadyToStartEvent authEvent;

    @Override
    public void update(Object event) {
        AppMethodBeat.i(75267);
        // The cast expects only AuthReadyToStartEvent from the bus; any other type throws
        // ClassCastException.
        onAuthUpdated((AuthReadyToStartEvent) event);
        AppMethodBeat.o(75267);
    }

    public void onAuthUpdated(AuthReadyToStartEvent authEvent) {
        AppMethodBeat.i(75255);
        LogUtils.i("ThirdAuthBlockHelper", new Object[]{"update: ", authEvent});
        this.authEvent = authEvent;
        if (this.latch != null) {
            this.latch.countDown();
        }
        // Unregistering after the first event makes delivery one-shot, so this instance does not
        // see later posts.
        ExtendDataBus.getInstance().unRegister(this);
        AppMethodBeat.o(75255);
    }

    public static boolean isAuthEnabled() {
        return false;
    }

    public static void prepare(Intent intent) {
        AppMethodBeat.i(75261);
        LogUtils.i("ThirdAuthBlockHelper", "prepare: ");
        if (isAuthEnabled()) {
            String usertoken = intent.getStringExtra("usertoken");
            String userid = intent.getStringExtra("userid");
            // The token is logged only as a mask or null, while the user id is logged as is.
            LogUtils.i("ThirdAuthBlockHelper", new Object[]{"prepare: usertoken: ", usertoken == null ? null : "***", ", userid: ", userid});
            ExtendDataBus.getInstance().postStickyValue(new AuthReadyToStartEvent(usertoken, userid));
        }
        AppMethodBeat.o(75261);
    }
}
