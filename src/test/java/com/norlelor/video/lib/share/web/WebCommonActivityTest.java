/*
 * Drives WebCommonActivity the way the app does. It initialises the runtime environment and the
 * modules, then either navigates the ARouter route or builds the intent by hand, and lets
 * Robolectric create the activity. The WebView found under R.id.epg_webview is read through its
 * shadow: the URL it loaded last, and the JavaScript interface registered as "Android", which is
 * cast to WebFunManager. The tests then call the page's bridge methods on that object directly.
 * After the main looper has been idled, the activities those calls start are read back as intents.
 */
package com.norlelor.video.lib.share.web;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gitvvideo.letv.R;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.web.core.WebFunManager;
import com.norlelor.video.lib.share.web.widget.IGaLaWebView;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route "/web/common" opens the web page of the server stand-in in WebCommonActivity with
 * the JS bridge attached as "Android"; the page's bridge calls reach their handlers (native data,
 * the page's user and device parameters, a jump to another page).
 */
@RunWith(RobolectricTestRunner.class)
public class WebCommonActivityTest {
    @Test
    public void routeOpensPageWithBridge() {
        // The value returned by ContentServer.start() is used as the base URL, and the page path
        // is appended to it. The jump later in this test builds its URL from
        // ContentServer.get().baseUrl().
        String pageUrl = ContentServer.start() + "common/tv/index.html";
        // As GalaApplication.initialize and the launch event do: the runtime env, the modules, the
        // router and the web module's routes.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        ModuleRegisters.registerAll(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
        ARouter.init(RuntimeEnvironment.getApplication());
        // This registers the route map of the "a_web" group, so ARouter knows "/web/common" before
        // the build call below.
        ARouter.register(new RouteMapRegister("a_web").getRouteMap());

        ARouter.getInstance().build("/web/common").withString("pageUrl", pageUrl).navigation(RuntimeEnvironment.getApplication());
        // Runs the tasks pending on the main looper, so the activity start issued by the
        // navigation has happened before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records startActivity calls made on the application. getNextStartedActivity
        // hands back the earliest recorded start that has not been read yet.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("route started an activity", intent);
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());

        // setup() takes the activity through create, start, resume and visible, so by the next
        // line the WebView exists and its page load has been issued.
        ActivityController<WebCommonActivity> controller = Robolectric.buildActivity(WebCommonActivity.class, intent).setup();
        IGaLaWebView view = (IGaLaWebView) controller.get().findViewById(R.id.epg_webview);
        WebView webView = view.getWebView();
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The check accepts any loaded URL that begins with pageUrl, so text appended after it
        // does not fail the test. The loaded URL doubles as the failure message.
        assertTrue(loaded, loaded.startsWith(pageUrl));

        WebFunManager bridge = (WebFunManager) shadowOf(webView).getJavascriptInterface("Android");
        assertNotNull("bridge attached", bridge);
        // getNativeData returns a string; for "getServerTimeMillis" it must parse as a long
        // greater than zero.
        assertTrue(Long.parseLong(bridge.getNativeData("getServerTimeMillis", "")) > 0);
        // the page's parameters: the signed-out user and the device
        JSONObject params = JSON.parseObject(bridge.getParams());
        // No login is set up, so the user part of the parameters reports isLogin as 0.
        assertEquals(0, params.getJSONObject("userInfo").getIntValue("isLogin"));
        assertTrue(params.getString("deviceId").length() > 0);

        // a jump handler: another web page of the stand-in, through the route and its interceptor
        bridge.gotoCommonWeb(ContentServer.get().baseUrl() + "common/tv/other.html");
        shadowOf(Looper.getMainLooper()).idle();
        // The jump is started from the activity, so it is read from the activity's shadow rather
        // than from the application's.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull("web page opened", next);
        assertEquals(WebCommonActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("pageUrl").endsWith("common/tv/other.html"));
        // Takes the activity through pause, stop and destroy at the end of the test.
        controller.pause().stop().destroy();
    }

    /** The page's "gotoSearch" opens the search page, and "getSupportMethodList" lists the bridge's methods. */
    @Test
    public void bridgeOpensSearchAndListsItsMethods() {
        // ARouter is not initialised in this test, because the activity is started from an
        // explicit intent rather than through the route.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        ModuleRegisters.registerAll(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCommonActivity.class)
                .putExtra("pageUrl", ContentServer.start() + "common/tv/index.html");
        ActivityController<WebCommonActivity> controller = Robolectric.buildActivity(WebCommonActivity.class, intent).setup();
        WebView webView = ((IGaLaWebView) controller.get().findViewById(R.id.epg_webview)).getWebView();
        WebFunManager bridge = (WebFunManager) shadowOf(webView).getJavascriptInterface("Android");

        // getSupportMethodList takes a JSON argument and returns a JSON array of method names,
        // which is parsed into strings. The list is printed as the failure message.
        java.util.List<String> methods = JSON.parseArray(bridge.getSupportMethodList("{}"), String.class);
        assertTrue(String.valueOf(methods), methods.contains("gotoSearch") && methods.contains("getUserInfoParams"));
        bridge.gotoSearch();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull("search page opened", search);
        // The search page is started by an action string, not by a component class, so the action
        // is what gets compared.
        assertEquals("com.norlelor.video.app.epg.ui.search.QSearchActivity", search.getAction());
        controller.pause().stop().destroy();
    }
}
