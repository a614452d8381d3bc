/*
 * Opens PUGCDetailActivity for uploader 5001 in three tests and checks what the page shows or
 * sends. The first goes through ARouter, builds the activity from the recorded intent, then polls
 * for the header name and the video list from the shared ContentServer. The second builds the
 * intent directly and posts a follow change for a different uid on ExtendDataBus, to show that the
 * header's follow button ignores it. The third initialises the pingback SDK, clears the logged
 * pingbacks, pauses the page and polls for the exit pingback.
 */
package com.norlelor.video.pugc.sns.detail;

import host.Waits;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;
import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.base.pingbacksdk.JPbSdkParameter;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.ContentServer;
import stubs.server.LogPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route "/pugc/detail" opens the uploader's detail page: the header shows the uploader as
 * the server's detail gives it, and the list shows the uploader's videos, one item each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class PUGCDetailActivityTest {
    @BeforeClass
    public static void servers() {
        ContentServer.start();
    }


    @Test
    public void routeShowsTheUploaderAndListsTheUploadersVideos() {
        Application app = RuntimeEnvironment.getApplication();
        Waits.until(10000, () -> false);
        UpUserModel upUser = new UpUserModel();
        // Only the uid is set. The header name comes from the server's detail, and the name check
        // relies on that.
        upUser.uid = 5001;
        // The extra key must match the one the activity reads; the other tests put the same key on
        // a plain Intent.
        ARouter.getInstance().build("/pugc/detail").withSerializable("pugc_detail_up_user", upUser).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PUGCDetailActivity.class.getName(), intent.getComponent().getClassName());

        PUGCDetailActivity activity = Robolectric.buildActivity(PUGCDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.a_pugc_detail_header_name);
        // The header is filled only after the detail arrives, so the name is polled rather than
        // read right after setup.
        Waits.until(10000, () -> "Trail Cook".equals(name.getText().toString()));
        assertEquals("Trail Cook", name.getText().toString());

        BlocksView list = activity.findViewById(R.id.a_pugc_detail_list);
        Waits.until(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // the two videos of uploader 5001 in the server stand-in's data file
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void followChangeOfAnotherUploaderLeavesTheButton() {
        UpUserModel upUser = new UpUserModel();
        upUser.uid = 5001;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PUGCDetailActivity.class)
                .putExtra("pugc_detail_up_user", upUser);
        PUGCDetailActivity activity = Robolectric.buildActivity(PUGCDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.a_pugc_detail_header_name);
        Waits.until(10000, () -> "Trail Cook".equals(name.getText().toString()));
        View follow = activity.findViewById(R.id.a_pugc_detail_header_follow);
        // The current selection is read first, so the test works whichever follow state the server
        // gives 5001.
        boolean followed = follow.isSelected();
        UpUserModel other = new UpUserModel();
        other.uid = 5002;
        // The posted model carries the opposite state, so if the page matched on the wrong uid the
        // button would flip and the check would fail.
        other.setFollowed(!followed);
        ExtendDataBus.getInstance().postValue(other);
        // The main looper is paused in this mode; idle() runs whatever the post queued on it
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(followed, follow.isSelected());
    }

    @Test
    public void leavingTheWindowedPageSendsTheExitPingback() {
        // The SDK is initialised before the page is built so its pingbacks go through it. Clearing
        // the log next leaves only this page's pingbacks to search.
        JPbSdk.initialize(RuntimeEnvironment.getApplication(), new JPbSdkParameter());
        LogPaths.clear();
        UpUserModel upUser = new UpUserModel();
        upUser.uid = 5001;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PUGCDetailActivity.class)
                .putExtra("pugc_detail_up_user", upUser);
        // The test only pauses the windowed page after setup; it does not destroy it.
        Robolectric.buildActivity(PUGCDetailActivity.class, intent).setup().pause();
        // A pingback counts as the exit one when field "t" is "30" and its qtcurl field matches
        // the detail page's value. The same supplier serves the wait and the final assertion.
        BooleanSupplier exitSent = () -> LogPaths.pingbacks().stream().anyMatch(p -> "30".equals(p.fields.get("t"))
                && "iqiyihao_detail".equals(p.fields.get("qtcurl")));
        Waits.until(5000, exitSent);
        assertTrue(exitSent.getAsBoolean());
    }
}
