/*
 * Asks the subscription server for the state of each album id, caches each answer and pushes it to
 * the observers registered for that id. getSubscribeState sends one request per id and calls its
 * callback once, after the last request has answered. addObserver replays a cached state at once,
 * so an observer added after an answer still gets it. The concurrent maps are shared by all
 * callers of the single instance, and states is emptied only by reset. The WeChat check is a
 * separate request that reports through BindWechatStatusCallback.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.subscribe;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.CheckBindWeChatIdResult;
import com.norlelor.tvapi.tv3.result.SubscribeStateResult;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.ISubscribeProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.subscribe.ISubscribeObserver;
import com.norlelor.video.lib.share.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * "Remind me" subscriptions of albums on the subscription server: the state of each asked album
 * (1 subscribed, 0 not) goes to the album's observers, and the WeChat binding check of the
 * signed-in user.
 */
public class SubscribeProvider extends ISubscribeProvider.Wrapper {
    private static final String TAG = "SubscribeProvider";
    /**
     * Created eagerly; getInstance never returns null.
     */
    private static final SubscribeProvider INSTANCE = new SubscribeProvider();

    /**
     * The last state seen for each album id, kept until reset.
     */
    private final Map<String, Integer> states = new ConcurrentHashMap<>();
    /**
     * Each observer with the album ids it watches. The lists are copy-on-write, so notifyState can
     * read them while addObserver adds to them.
     */
    private final Map<ISubscribeObserver, List<String>> observers = new ConcurrentHashMap<>();

    public static SubscribeProvider getInstance() {
        return INSTANCE;
    }

    /**
     * With no ids nothing is sent, and the callback is never called.
     */
    @Override
    public void getSubscribeState(final IApiCallback<SubscribeStateResult> callback, Collection<String> qpids) {
        if (qpids == null || qpids.isEmpty()) {
            return;
        }
        // Counts the requests still out. Whichever branch brings it to 0 calls the callback, so
        // the callback fires once.
        final AtomicInteger pending = new AtomicInteger(qpids.size());
        // Keeps only the first failure, converted to the tv3 exception type the callback takes.
        final AtomicReference<com.norlelor.tvapi.tv3.ApiException> failure = new AtomicReference<>();
        for (final String qpid : qpids) {
            HttpFactory.get(BaseUrlHelper.collectUrl() + "dingyue/api/isSubscribed.action")
                    .requestName("subscribeState")
                    .param("subKey", qpid)
                    .param("P00001", GetInterfaceTools.getIGalaAccountManager().getAuthCookie())
                    .execute(new HttpCallBack<SubscribeStateResult>() {
                        @Override
                        public void onResponse(SubscribeStateResult result) {
                            // An unsuccessful answer still counts down but changes no state.
                            if (result != null && result.isSuccess() && result.data != null) {
                                // The state is read from data under the album id itself; a missing
                                // key reads as 0.
                                int state = result.data.getIntValue(qpid);
                                states.put(qpid, state);
                                notifyState(qpid, state);
                            }
                            // On success the callback gets the answer of the request that finished
                            // last, not a merged one. With three ids where the second failed,
                            // onException gets that failure once all three are back.
                            if (pending.decrementAndGet() == 0 && callback != null) {
                                if (failure.get() != null) {
                                    callback.onException(failure.get());
                                } else {
                                    callback.onSuccess(result);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiException exception) {
                            super.onFailure(exception);
                            // The numeric error code becomes the string code of the tv3 exception.
                            failure.compareAndSet(null, new com.norlelor.tvapi.tv3.ApiException(exception.getHttpCode(),
                                    String.valueOf(exception.getErrorCode()), exception.getUrl(), exception));
                            if (pending.decrementAndGet() == 0 && callback != null) {
                                callback.onException(failure.get());
                            }
                        }
                    });
        }
    }

    /**
     * Each observer watching the id is told, with 0 as the time value.
     */
    private void notifyState(String qpid, int state) {
        for (Map.Entry<ISubscribeObserver, List<String>> entry : observers.entrySet()) {
            if (entry.getValue().contains(qpid)) {
                entry.getKey().onItemState(qpid, state, 0L);
            }
        }
    }

    @Override
    public void addObserver(ISubscribeObserver observer, String qpid) {
        if (observer == null) {
            return;
        }
        // An observer may watch several ids; adding the same id twice keeps a single entry.
        List<String> qpids = observers.get(observer);
        if (qpids == null) {
            qpids = new CopyOnWriteArrayList<>();
            observers.put(observer, qpids);
        }
        if (!qpids.contains(qpid)) {
            qpids.add(qpid);
        }
        // A cached state is delivered at once, on the caller's thread.
        Integer known = states.get(qpid);
        if (known != null) {
            observer.onItemState(qpid, known, 0L);
        }
    }

    /**
     * Stops all the ids the observer watched; cached states stay.
     */
    @Override
    public void removeObserver(ISubscribeObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    /**
     * The request runs even with a null callback, and its answer is then dropped.
     */
    @Override
    public void checkWeChatBindStatusbyUid(final BindWechatStatusCallback callback) {
        final String url = BaseUrlHelper.wechatUrl() + "apis/wechat/isBindWechatId";
        HttpFactory.get(url)
                .requestName("checkBindWeChatApi")
                .param("wechatId", "WECHAT_OFFICIAL_ACCOUNT_ID")
                .param("uid", UserUtil.getLoginUserId())
                .execute(new HttpCallBack<CheckBindWeChatIdResult>() {
                    @Override
                    public void onResponse(CheckBindWeChatIdResult result) {
                        if (callback == null) {
                            return;
                        }
                        // A missing or unsuccessful answer is reported with code 200 and the
                        // server code, or "" when there was no answer.
                        if (result == null || !result.isSuccess() || result.data == null) {
                            callback.onException(new com.norlelor.tvapi.tv3.ApiException(200,
                                    result == null ? "" : result.code, url, new Exception("bind check failed")));
                        } else if (result.data.bind == 1) {
                            // Only a bind value of exactly 1 reaches onBind; any other value goes
                            // to onNotBind.
                            callback.onBind();
                        } else {
                            callback.onNotBind();
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        if (callback != null) {
                            callback.onException(new com.norlelor.tvapi.tv3.ApiException(exception.getHttpCode(),
                                    String.valueOf(exception.getErrorCode()), url, exception));
                        }
                    }
                });
    }

    /**
     * Also drops every observer, so pages must add theirs again to hear of later states.
     */
    @Override
    public void reset() {
        LogUtils.i(TAG, "reset");
        states.clear();
        observers.clear();
    }
}
