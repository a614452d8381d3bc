/*
 * A single shared instance that forwards three things to the MessageDispatcher singleton: whether
 * the home activity is running, incoming message content and notices that another dialog has
 * finished. The instance is registered as the "Msg" module behind IMsgApi. Each forwarding call is
 * wrapped in an AppMethodBeat enter/exit pair with its own id, while onMenuClick does nothing and
 * always returns false.
 */
package com.norlelor.video.app.albumlist.message.api;

import android.content.Context;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumlist.message.dispatch.MessageDispatcher;
import com.norlelor.video.lib.share.modulemanager.api.IMsgApi;
import com.norlelor.video.lib.share.push.pushservice.api.IMsgContent;

@Module(v2 = true, api = IMsgApi.class, value = "Msg")
public class MsgManager extends BaseMsgModule {
    private static volatile MsgManager sInstance;

    private MsgManager() {
    }

    public static MsgManager getInstance() {
        AppMethodBeat.i(34085);
        // The volatile field lets this unlocked check see a fully built object, and the second
        // check under the lock stops two threads that both saw null from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (MsgManager.class) {
                if (sInstance == null) {
                    sInstance = new MsgManager();
                }
            }
        }
        MsgManager msgManager = sInstance;
        AppMethodBeat.o(34085);
        return msgManager;
    }

    @Override
    public void setHomeActivityFlag(boolean isHomeActivityRunning, Context context) {
        AppMethodBeat.i(34091);
        MessageDispatcher.getInstance().setHomeActivityFlag(isHomeActivityRunning, context);
        AppMethodBeat.o(34091);
    }

    @Override
    public void onMessage(IMsgContent iMsgContent) {
        AppMethodBeat.i(34105);
        MessageDispatcher.getInstance().onMessage(iMsgContent);
        AppMethodBeat.o(34105);
    }

    public boolean onMenuClick() {
        return false;
    }

    @Override
    public void otherDialogCompleted() {
        AppMethodBeat.i(34114);
        MessageDispatcher.getInstance().otherDialogCompleted();
        AppMethodBeat.o(34114);
    }
}
