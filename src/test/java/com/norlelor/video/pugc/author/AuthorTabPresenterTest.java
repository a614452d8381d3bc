/*
 * Drives AuthorTabPresenter inside a bare activity against the shared ContentServer. A TabListener
 * records each host callback as a string, so the order and the arguments of the calls can be
 * compared as one list. The first test signs in, waits for the author list to fill, checks the
 * first card and the host call sequence, then clicks a follow button and confirms both the card
 * text and the follow record the SNS repository returns. The second test swaps the recommend
 * endpoint for a 500 response and checks that loading is still switched off. Its finally block
 * registers the normal PUGC handlers again.
 */
package com.norlelor.video.pugc.author;

import host.Waits;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.account.api.AccountInterfaceProvider;
import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.home.tab.TabListener;
import com.norlelor.video.pugc.sns.SnsDataRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AccountPaths;
import stubs.server.ContentServer;
import stubs.server.PugcPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The PUGC author tab of a signed-in user who follows nobody shows the follow guide with the
 * uploaders the server recommends (the tab's loading state on and off through its host); the
 * follow button of a card follows the uploader on the server and the card shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AuthorTabPresenterTest {
    @BeforeClass
    public static void servers() {
        // One server serves both tests, so any handler one test replaces must be put back before
        // the other relies on it.
        ContentServer.start();
    }

    @Test
    public void guideListsTheRecommendedUploadersAndFollowsOne() {
        Application app = RuntimeEnvironment.getApplication();
        Waits.until(10000, () -> false);
        // Both path sets are reset before signing in, so the account and follow data start from
        // the server's initial files that the card count and names come from.
        PugcPaths.reset();
        AccountPaths.reset();
        AccountApiManager account = AccountInterfaceProvider.getAccountApiManager();
        // The issued cookie must be saved before updateUserInfo, which has to succeed for the user
        // to count as signed in when the follow is sent.
        account.saveCookie(AccountPaths.issueCookie());
        assertTrue(account.updateUserInfo("test", true).isSuccess());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> hostCalls = new ArrayList<>();
        // 7 is the host id passed to the presenter; every recorded call ends with it, which shows
        // the presenter hands its own id to each host callback.
        AuthorTabPresenter presenter = new AuthorTabPresenter(container, 7);
        presenter.setPageView(new TabListener() {
            @Override
            public void setLoadingVisible(boolean visible, int hostId) {
                hostCalls.add("loading " + visible + " " + hostId);
            }

            @Override
            public void updateFollowState(boolean guide, int hostId) {
                hostCalls.add("follow " + guide + " " + hostId);
            }

            @Override
            public String getPageInfo() {
                return "Follow";
            }

            @Override
            public void prepareExit() {
                hostCalls.add("exit");
            }
        });
        // The list is looked for only after both lifecycle calls have run; the poll below waits
        // for the load they start.
        presenter.onActivityIn();
        presenter.onPageIn();

        // The list is looked up inside the poll because it may not be in the container yet. The
        // null check covers that, as well as an adapter that is not yet set.
        Waits.until(10000, () -> {
            BlocksView list = container.findViewById(R.id.a_pugc_author_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        BlocksView list = container.findViewById(R.id.a_pugc_author_list);
        // the three uploaders of the server stand-in's data file
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Trail Cook", ((TextView) list.getViewByPosition(0).findViewById(R.id.name)).getText().toString());
        // Expected order: the guide state is reported first (true, as the user follows nobody),
        // then loading goes on and off around the recommendation request.
        assertEquals("[follow true 7, loading true 7, loading false 7]", hostCalls.toString());

        // The click's effect on the card is not immediate, so the wait polls the button text until
        // it reads the unfollow string.
        list.getViewByPosition(0).findViewById(R.id.button).performClick();
        Waits.until(10000, () -> app.getString(R.string.s_share_btn_text_unfollow)
                .equals(((TextView) list.getViewByPosition(0).findViewById(R.id.button_text)).getText().toString()));
        assertEquals(app.getString(R.string.s_share_btn_text_unfollow),
                ((TextView) list.getViewByPosition(0).findViewById(R.id.button_text)).getText().toString());
        // Follow state for 5001, the uid the test expects behind the first card, is read back
        // through the repository, so the check covers the follow record and not just the view.
        assertTrue(SnsDataRepository.Companion.getInstance()
                .getFollowInfoRx(new String[]{"5001"}, false).blockingGet().contains("5001"));
        presenter.onPageOut();
    }

    @Test
    public void guideHidesTheLoadingWhenTheRecommendationFails() {
        Waits.until(10000, () -> false);
        AccountApiManager account = AccountInterfaceProvider.getAccountApiManager();
        account.saveCookie(AccountPaths.issueCookie());
        assertTrue(account.updateUserInfo("test", true).isSuccess());
        // A 500 from the recommend path makes the guide's request fail. The finally block restores
        // the PUGC handlers, which would otherwise stay replaced for every later test on the
        // shared server.
        ContentServer.get().register("/api/hao/recommend", r -> ContentServer.Response.status(500, "down"));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            List<String> hostCalls = new ArrayList<>();
            AuthorTabPresenter presenter = new AuthorTabPresenter(container, 7);
            presenter.setPageView(new TabListener() {
                @Override
                public void setLoadingVisible(boolean visible, int hostId) {
                    // Only the loading flag is recorded here; the first test already checks the
                    // host id.
                    hostCalls.add("loading " + visible);
                }

                @Override
                public void updateFollowState(boolean guide, int hostId) {
                }

                @Override
                public String getPageInfo() {
                    return "Follow";
                }

                @Override
                public void prepareExit() {
                }
            });
            presenter.onActivityIn();
            presenter.onPageIn();
            // After the wait, the exact list shows loading was switched on once and off once, with
            // no other loading call after the failure.
            Waits.until(10000, () -> hostCalls.contains("loading false"));
            assertEquals("[loading true, loading false]", hostCalls.toString());
            presenter.onPageOut();
        } finally {
            new PugcPaths().register(ContentServer.get());
        }
    }
}
