package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter;

import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.SubscribeStateResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.BindWechatStatusCallback;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.subscribe.ISubscribeObserver;

import java.util.Collection;

/**
 * "Remind me" subscriptions of albums: their states, observers of one album's state, and whether
 * the user's WeChat is bound (reminders go there).
 */
public interface ISubscribeProvider extends IInterfaceWrapper {
    void getSubscribeState(IApiCallback<SubscribeStateResult> callback, Collection<String> qpids);

    void addObserver(ISubscribeObserver observer, String qpid);

    void removeObserver(ISubscribeObserver observer);

    void checkWeChatBindStatusbyUid(BindWechatStatusCallback callback);

    /**
     * Forgets the states and observers (on logout).
     */
    void reset();

    abstract class Wrapper implements ISubscribeProvider {
        public static ISubscribeProvider asInterface(Object object) {
            if (object instanceof ISubscribeProvider) {
                return (ISubscribeProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
