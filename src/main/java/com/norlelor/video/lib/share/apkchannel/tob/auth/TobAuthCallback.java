/*
 * An event-bus observer that, when notified with an event name, reads the current authorization
 * code and asks the account manager to exchange it for a bind token. The outcome comes back
 * through a per-request inner callback, which unregisters this observer from that event, clears
 * the shared in-progress flag and forwards the result to the callback given at construction.
 * registerEvent must have been called for update to be reached, and the class annotation asks the
 * bus to deliver updates asynchronously.
 */
package com.norlelor.video.lib.share.apkchannel.tob.auth;

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.AuthCodeProvider;
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tob授权登录，生成Token回调
 *
 */
@SubscribeOnType(threadMode = ThreadMode.ASYNC)
public class TobAuthCallback implements IDataBus.Observer {

    /**
     * Static, so one flag is shared by every instance; it is set when a request starts and cleared
     * by whichever outcome callback runs.
     */
    public static AtomicBoolean loginInProgress = new AtomicBoolean(false);
    /**
     * Receiver of the final outcome; when null, success and failure are only logged and the
     * cleanup still happens.
     */
    IHuaweiLoginCallback loginCallback;
    /**
     * Replaced on every update, so it only refers to the latest request's callback.
     */
    IHuaweiLoginCallback currentCallback;
    
    @Override
    public void update(Object args) {
        // The bus payload is cast to String and used as the event name; a payload of another type
        // throws ClassCastException here.
        requestOttToken((String) args);
    }

    public TobAuthCallback(IHuaweiLoginCallback callback) {
        this.loginCallback = callback;
    }
    
    /**
     * 根据授权码请求gen_token
     *
     * @param eventName 事件名
     */
    public void requestOttToken(String eventName) {
        LogUtils.i("AuthCodeForGenOttTokenObserver","check receive update ", eventName, " event", ", hashcode:", this.hashCode());
        loginInProgress.getAndSet(true);
        String authCode = AuthCodeProvider.getInstance().getAuthCode();
        // 授权码属于凭据，不输出明文
        LogUtils.i("AuthCodeForGenOttTokenObserver", "authCode:" + (authCode == null ? "null" : "***"));
        // Each request gets its own callback carrying the event name, so its outcome unregisters
        // from the same event that started it.
        currentCallback = new TokenLoginCallback(eventName);
        // Only this exact event name sends the token request; for any other name the authorization
        // code is read but not used.
        if ("gen_token_after_get_authorization_code".equals(eventName)) {
            GetInterfaceTools.getIGalaAccountManager().genOttbindToken(authCode, currentCallback);
        }
    }

    /**
     * Implements both the base and the account variant, so the account manager can report a
     * needs-bind outcome as well as success or failure.
     */
    class TokenLoginCallback implements IHuaweiLoginCallback, IHuaweiLoginCallback.AccountLoginCallback {
        String eventName = "";

        public TokenLoginCallback(String name) {
            eventName = name;
        }
        @Override
        public void onSuccess(String result) {
            LogUtils.d("AuthCodeForGenOttTokenObserver", "UnregisterCallback, onSuccess, result:", result);
            // Unregistering before forwarding means a later event with this name no longer reaches
            // this observer, even if the receiver starts another login.
            unregisterEvent(eventName);
            loginInProgress.getAndSet(false);
            if (loginCallback != null) {
                loginCallback.onSuccess(result);
            }
        }

        @Override
        public void onFailure(String message) {
            LogUtils.d("AuthCodeForGenOttTokenObserver", "UnregisterCallback, onFailure, message", message);
            unregisterEvent(eventName);
            loginInProgress.getAndSet(false);
            if (loginCallback != null) {
                loginCallback.onFailure(message);
            }
        }

        @Override
        public void onNeedsBind(String message) {
            LogUtils.i("AuthCodeForGenOttTokenObserver", "UnregisterCallback, onNeedsBind result:", message);
            unregisterEvent(eventName);
            loginInProgress.getAndSet(false);
            // The needs-bind outcome is forwarded only if the receiver implements
            // AccountLoginCallback; otherwise it is dropped after cleanup.
            if (loginCallback instanceof AccountLoginCallback) {
                ((AccountLoginCallback)loginCallback).onNeedsBind(message); 
            }
        }
    }

    public void unregisterEvent(String event){
        if (ExtendDataBus.getInstance().isRegistered(event)) {
            ExtendDataBus.getInstance().unRegister(event, this);
        }
    }

    public void registerEvent(String event){
        // Checking registration for this observer specifically keeps the same instance from being
        // registered twice for one event.
        if (!ExtendDataBus.getInstance().isRegistered(event, this)) {
            ExtendDataBus.getInstance().register(event, this);
        }
    }

}
