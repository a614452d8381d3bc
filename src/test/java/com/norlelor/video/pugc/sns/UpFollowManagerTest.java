/*
 * Checks UpFollowManager through its PugcFollowApi interface against the shared ContentServer.
 * setUp prepares the app runtime, registers the interface factory and the modules, and resets the
 * account and PUGC paths so the test starts from the server's initial data. The follow helper
 * turns the callback API into a blocking call by storing the answer in an AtomicReference and
 * polling it. The test runs in order: a follow while signed out, sign-in, follow, a read of the
 * following list, unfollow. It then checks which of these changes the listener heard.
 */
package com.norlelor.video.pugc.sns;

import host.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.api.IApiCallback;
import com.norlelor.video.app.epg.init.IfManagerProvider;
import com.norlelor.video.app.pugc.api.PugcFollowApi;
import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.app.pugc.api.data.FollowingListResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;
import stubs.server.PugcPaths;

/**
 * Following and unfollowing an uploader through the PUGC follow API reaches the SNS service
 * (server stand-in), updates the shared follow state and tells the listeners; the followed
 * uploader shows in the following list. Signed out, the server refuses and nothing changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpFollowManagerTest {
    private Context context;

    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        InterfaceManager.getInstance().register("epgInterfaceFactory", new IfManagerProvider());
        ModuleRegisters.registerAll(context, context.getPackageName());
        // Both path sets go back to their initial data, which the refused first follow and the
        // one-user list check depend on.
        AccountPaths.reset();
        PugcPaths.reset();
    }


    /**
     * Blocks until the callback has stored an answer, then returns it.
     */
    private static Boolean follow(PugcFollowApi api, String uid, boolean follow) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        api.setFollowed(uid, follow, new PugcFollowApi2.DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                result.set(success);
            }

            @Override
            public void onFail() {
                result.set(null);
            }
        }, null, null);
        // The callback may run on another thread, so the answer goes through an AtomicReference,
        // whose value is visible across threads.
        Waits.until(10000, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void followAndUnfollowReachTheServerAndTheListeners() {
        PugcFollowApi api = UpFollowManager.INSTANCE;
        List<String> events = new ArrayList<>();
        PugcFollowApi.FollowStateListener listener = (uids, followed, user) -> events.add(uids + " " + followed + " " + user);
        api.addFollowListener(listener);
        try {
            // Signed out, the server refuses: onSuccess arrives with FALSE and the uid stays
            // unfollowed.
            assertEquals(Boolean.FALSE, follow(api, "5001", true));
            assertFalse(api.isUidFollowed("5001"));

            AccountApiManager account = AccountInterfaceProvider.getAccountApiManager();
            // A cookie issued by the account paths signs the user in, after which the same follow
            // succeeds.
            account.saveCookie(AccountPaths.issueCookie());
            assertTrue(account.updateUserInfo("test", true).isSuccess());

            assertEquals(Boolean.TRUE, follow(api, "5001", true));
            assertTrue(api.isUidFollowed("5001"));
            AtomicReference<FollowingListResult> list = new AtomicReference<>();
            // The list is asked for with 0 and 20; with the one follow just made on the server, it
            // must hold a single user with uid 5001.
            SnsDataRepository.Companion.create().requestFollowingList(0L, 20, new IApiCallback<FollowingListResult>() {
                @Override
                public void onSuccess(FollowingListResult result) {
                    list.set(result);
                }

                @Override
                public void onException(ApiException e) {
                    throw new AssertionError(e);
                }
            });
            Waits.until(10000, () -> list.get() != null);
            assertEquals(1, list.get().data.users.size());
            assertEquals(5001L, list.get().data.users.get(0).uid);

            assertEquals(Boolean.TRUE, follow(api, "5001", false));
            assertFalse(api.isUidFollowed("5001"));
            // Listener events may arrive after the follow callbacks, so the test waits until two
            // are in before comparing.
            Waits.until(10000, () -> events.size() >= 2);
            // Exactly two events, one per accepted change, each with the third value true; the
            // refused follow at the start added none.
            assertEquals("[[5001] true true, [5001] false true]", events.toString());
            Set<String> followed = api.getFollowedUids();
            // Unfollowing the only followed uid leaves the shared set empty.
            assertTrue(followed.isEmpty());
        } finally {
            // INSTANCE outlives this test, so the listener is removed in finally; otherwise it
            // would keep appending to this test's list later on.
            api.removeFollowListener(listener);
        }
    }
}
