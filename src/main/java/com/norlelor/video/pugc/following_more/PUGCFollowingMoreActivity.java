/*
 * Builds a bare FrameLayout as the content view and wires PUGCFollowingMorePresenter in this
 * order: listener, a model holding the tab titles from a string array resource, the pingback as
 * track listener, the container, and then the first refresh. Later lifecycle calls, activity
 * results and new intents go to the ActivityLifecycleCallback that the presenter handed out.
 * FollowingMorePingback reports the page shown on resume and the stay on pause. Keys go to the
 * presenter first, then to its back handling, and only then to the base activity.
 */
package com.norlelor.video.pugc.following_more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norlelor.video.lib.share.common.activity.ActivityLifecycleCallback;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.pugc.baseMVP.PUGCBaseView;
import com.norlelor.video.pugc.pingback.FollowingMorePingback;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The following-more page ("/pugc/following_more"): uploaders recommended by category, to follow
 * or to open. The activity hosts PUGCFollowingMorePresenter and hands it its lifecycle and keys.
 */
@Route(path = "/pugc/following_more")
public class PUGCFollowingMoreActivity extends QBaseActivity implements PUGCBaseView.ActivityProvider {
    private final String logTag = PugcLog.tagWithHash("PUGCFollowingMoreActivity", this);
    private PUGCFollowingMorePresenter presenter;
    private ActivityLifecycleCallback lifecycleCallback;
    private FollowingMorePingback pingback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PugcLog.info(logTag, "onCreate");
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        pingback = new FollowingMorePingback("uploader_rec");
        presenter = new PUGCFollowingMorePresenter();
        presenter.setListener(this);
        // Arrays.asList gives a fixed-size list, so the titles are copied into an ArrayList, which
        // PageModel keeps as its tab list.
        presenter.bindModel(new PUGCFollowingMoreContract.PageModel(
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.a_pugc_following_more_tabs)))));
        presenter.setTrackListener(pingback);
        presenter.attachView(container);
        // Read after attachView and before refresh; onStart and every later callback use this
        // field, so it must be set here in onCreate.
        lifecycleCallback = presenter.getLifecycleCallback();
        // Starts the first load only once the listener, model, tracking and view are all in place.
        presenter.refresh();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleCallback.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The show pingback is sent before the presenter resumes; on pause, the stay pingback
        // follows the presenter's pause, so each stay report comes after a show.
        pingback.sendShowPagePingback();
        lifecycleCallback.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleCallback.onActivityPause();
        pingback.sendStayPagePingback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleCallback.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleCallback.onActivityDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleCallback.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycleCallback.onNewIntent(intent);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // The presenter sees every key event first; an event it consumes goes no further.
        if (presenter.onKeyEvent(event)) {
            return true;
        }
        // Back is checked only on key down, so the matching key up falls through to the base
        // class.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && presenter.onBackPressed()) {
            return true;
        }
        return super.handleKeyEvent(event);
    }
}
