/*
 * Registers the route maps of the test modules, then navigates from an Activity and checks the
 * Intent that each navigation starts. The "/test/guarded" path runs GuardInterceptor, which stops
 * the default start and makes its own with an added extra. A missing path calls onLost and starts
 * nothing.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IUnitInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A module's routes come in through RouteMapRegister and ARouter.register; build(path).navigation
 * starts the page with the extras; a unit interceptor that intercepts stops the default start and
 * finishes it itself with finalNavigation; an unknown path is reported lost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ARouterTest {
    /**
     * The Activity that both test routes point to; the test checks its class name in the started
     * Intent.
     */
    public static class TestActivity extends Activity {
    }

    /**
     * calls is static, so it counts every interception made while the class is loaded; the test
     * expects one.
     */
    public static class GuardInterceptor implements IUnitInterceptor {
        static int calls;

        @Override
        public Postcard onIntercept(Context context, Postcard postcard) {
            calls++;
            // Only when "needLogin" is true does it intercept the postcard, add "from"="guard" and
            // start the page itself with the postcard's request code and callback. Otherwise the
            // postcard passes on unchanged.
            if (postcard.getExtras().getBoolean("needLogin")) {
                postcard.intercept();
                postcard.withString("from", "guard");
                ARouter.getInstance().finalNavigation(context, postcard, postcard.getRequestCode(), postcard.getNavigationCallback());
            }
            return postcard;
        }
    }

    @Test
    public void navigatesRegisteredPathsThroughUnitInterceptors() {
        Application app = RuntimeEnvironment.getApplication();
        // The router is initialised before any register call.
        ARouter.init(app);
        // registered twice, as the router task does for repeated keys: the interceptor still runs once
        ARouter.register(new RouteMapRegister("t_router").getRouteMap());
        // "no_such_module" is registered right after; the test goes on past it, so registering a
        // module with no route map must not throw.
        ARouter.register(new RouteMapRegister("t_router").getRouteMap());
        ARouter.register(new RouteMapRegister("no_such_module").getRouteMap());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The withString and withInt extras must appear in the started Intent under the same keys.
        ARouter.getInstance().build("/test/page").withString("pageUrl", "http://x/y").withInt("pageType", 3).navigation(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://x/y", started.getStringExtra("pageUrl"));
        assertEquals(3, started.getIntExtra("pageType", 0));

        // Passing request code 7 makes this a start for result, so the Intent is read from the
        // for-result queue.
        ARouter.getInstance().build("/test/guarded").withBoolean("needLogin", true).navigation(activity, 7);
        Intent guarded = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("guard", guarded.getStringExtra("from"));
        // The interceptor ran only once, even though "t_router" was registered twice.
        assertEquals(1, GuardInterceptor.calls);
        // the interceptor's own start only: the default start was stopped
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        final boolean[] lost = new boolean[1];
        ARouter.getInstance().build("/test/missing").navigation(activity, new NavigationCallback() {
            @Override
            public void onFound(Context context, Postcard postcard) {
            }

            @Override
            public boolean onLost(Context context, Postcard postcard) {
                // Only onLost sets the flag, so the later assertion shows that the missing path
                // was reported as lost.
                lost[0] = true;
                return true;
            }

            @Override
            public void onArrival(Context context, Postcard postcard) {
            }

            @Override
            public void onInterrupt(Context context, Postcard postcard) {
            }
        });
        assertTrue(lost[0]);
        // A lost path starts no Activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
