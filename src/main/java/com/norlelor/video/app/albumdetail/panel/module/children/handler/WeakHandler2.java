/*
 * A Handler that holds its owner only through a WeakReference, so messages in its queue do not
 * keep the owner reachable. Once the owner is collected, dispatchMessage drops each message
 * without running its callback or handleMessage.
 */
package com.norlelor.video.app.albumdetail.panel.module.children.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有对象的Handler，对象被回收后不再分发消息
 */
public class WeakHandler2<T> extends Handler {
    private WeakReference<T> ownerRef;
    private String tag;

    public WeakHandler2(Looper looper, T ref) {
        super(looper);
        AppMethodBeat.i(22680);
        ownerRef = new WeakReference<T>(ref);
        tag = LogUtils2.buildTag("WeakHandler", WeakHandler2.class);
        AppMethodBeat.o(22680);
    }

    //处理消息 只有活的时候 才能处理消息  死了就看不见了
    @Override
    public void dispatchMessage(Message msg) {
        AppMethodBeat.i(22689);
        // Messages posted after the owner is collected still enter the queue, but they are
        // discarded here and an error is logged for each one.
        if (isOwnerRecycled()) {
            AppMethodBeat.o(22689);
            return;
        }
        super.dispatchMessage(msg);
        AppMethodBeat.o(22689);
    }

    //判断 这个有没有死
    public boolean isOwnerRecycled() {
        AppMethodBeat.i(22695);
        // ownerRef is always set in the constructor, so a null referent passed there counts as
        // recycled from the start.
        if (ownerRef == null || ownerRef.get() == null) {
            LogUtils2.logError(tag, "checkObjectRecycler object is recycler");
            AppMethodBeat.o(22695);
            return true;
        }
        AppMethodBeat.o(22695);
        return false;
    }
}
