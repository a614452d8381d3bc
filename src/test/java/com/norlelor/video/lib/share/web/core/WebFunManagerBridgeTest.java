package com.norlelor.video.lib.share.web.core;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.lib.share.bridge.BridgeManager;
import com.norlelor.video.lib.share.web.callback.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A page's JS call on the bridge object goes through BridgeManager's H5 bridge to the handler
 * registered under the method's name, and on to the page's player functions.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFunManagerBridgeTest {
    @Test
    public void pageCallsReachTheirHandlers() {
        BridgeManager.init(4);
        final List<String> calls = new ArrayList<>();
        JsBridge activitySide = (JsBridge) Proxy.newProxyInstance(JsBridge.class.getClassLoader(),
                new Class[]{JsBridge.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                        calls.add(method.getName() + (args == null ? "" : "(" + args[0] + ")"));
                        return "getPlayerParams".equals(method.getName()) ? "{\"tvid\":\"1001\"}" : null;
                    }
                });
        WebFunManager page = new WebFunManager(RuntimeEnvironment.getApplication(), null);
        page.setFunPlayer(new PlayerFunctionHandler(activitySide));

        page.initPlayer("onPlayerReady");
        String params = page.getPlayerParams("{}");
        page.unregisterPlayerListener();

        assertEquals("[invokeJsCallback(onPlayerReady), getPlayerParams({}), clearPlayerListener]", calls.toString());
        assertEquals("{\"tvid\":\"1001\"}", params);
    }

    /** A page's downloadApp without an action object is logged as bad data; the call returns. */
    @Test
    public void downloadWithoutActionReturns() {
        BridgeManager.init(4);
        WebFunManager page = new WebFunManager(RuntimeEnvironment.getApplication(), null);
        page.setFunSkip(new WebFunctionSkip(RuntimeEnvironment.getApplication(), null));

        page.downloadApp("{\"data\":{\"appName\":\"Games\"}}");
    }
}
