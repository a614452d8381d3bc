/*
 * Reads the uploader from the launch intent, builds a DetailPingback for the page and a
 * DetailPresenter over a bare FrameLayout, and registers for login and logout so the presenter can
 * react to account changes. Each lifecycle call, activity result and new intent reaches the
 * presenter after the base class has handled it; the pingback sends enter on resume and exit on
 * pause. Keys go first to the presenter, then to the shared KeyEventDispatcher, then to the
 * presenter's back handling, and last to the base activity.
 */
package com.norlelor.video.pugc.sns.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.pugc.baseMVP.PUGCBaseView;
import com.norlelor.video.pugc.dispatch.KeyEventDispatcher;
import com.norlelor.video.pugc.pingback.DetailPingback;

import java.io.Serializable;

/**
 * The uploader detail page ("/pugc/detail"): opened with the uploader in "pugc_detail_up_user"
 * (an UpUserModel, or its JSON as text from an outside launch) and "pugc_detail_from". The
 * activity hosts DetailPresenter and hands it its lifecycle, keys and login changes.
 */
@Route(path = "/pugc/detail")
public class PUGCDetailActivity extends QBaseActivity implements PUGCBaseView.ActivityProvider {
    private final String logTag = PugcLog.tagWithHash("PUGCDetailActivity", this);
    private DetailPresenter presenter;
    private DetailPingback pingback;

    /**
     * Both callbacks call presenter, so the listener is added only after presenter exists in
     * onCreate and is removed in onDestroy; the uid argument is not used.
     */
    private final LoginCallbackRecorder.LoginCallbackRecorderListener loginListener =
            new LoginCallbackRecorder.LoginCallbackRecorderListener() {
                @Override
                public void onLogin(String uid) {
                    presenter.onLoginStateChanged(true);
                }

                @Override
                public void onLogout(String uid) {
                    presenter.onLoginStateChanged(false);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the pingback and presenter, which both take this model; readUpUser falls
        // back to UpUserModel.empty() rather than failing.
        UpUserModel upUser = readUpUser(getIntent());
        PugcLog.info(logTag, "onCreate", upUser);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        pingback = new DetailPingback("iqiyihao_detail");
        // The pugc_detail_from extra becomes the pingback's S2; it is null when the launcher did
        // not set it.
        pingback.setS2(getIntent().getStringExtra("pugc_detail_from"));
        pingback.setUpUserModel(upUser);
        presenter = new DetailPresenter(new DetailContract.PageModel(upUser), this, pingback);
        presenter.initialize(container);
        LoginCallbackRecorder.getInstance().addListener(loginListener);
    }

    /**
     * Three cases: an UpUserModel extra is used as it is, and a String extra is parsed as JSON
     * into an UpUserModel. A missing extra, any other type, text that throws JSONException, or a
     * parse giving null all end in UpUserModel.empty(). For example, an extra holding the text of
     * a JSON object with a uid field gives a model with that uid.
     */
    private static UpUserModel readUpUser(Intent intent) {
        Serializable extra = intent.getSerializableExtra("pugc_detail_up_user");
        if (extra instanceof UpUserModel) {
            return (UpUserModel) extra;
        }
        if (extra instanceof String) {
            try {
                UpUserModel model = JSON.parseObject((String) extra, UpUserModel.class);
                if (model != null) {
                    return model;
                }
            } catch (JSONException e) {
                // not a readable uploader; fall back to the empty one below
            }
        }
        return UpUserModel.empty();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enter is sent before the presenter resumes, and on pause, exit follows the presenter's
        // pause, so the two reports bracket the time the page is in the foreground.
        pingback.sendEnterPingback();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        pingback.sendExitPingback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the presenter is destroyed, so no later login change calls
        // onLoginStateChanged on a destroyed presenter.
        LoginCallbackRecorder.getInstance().removeListener(loginListener);
        presenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // The shared KeyEventDispatcher gets the event only when the presenter did not consume it,
        // since || short-circuits.
        if (presenter.handleKeyEvent(event) || KeyEventDispatcher.getInstance().dispatchKeyEvent(event)) {
            return true;
        }
        // Back reaches handleBackPressed only on key down, and only when neither handler above
        // took the event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && presenter.handleBackPressed()) {
            return true;
        }
        return super.handleKeyEvent(event);
    }
}
