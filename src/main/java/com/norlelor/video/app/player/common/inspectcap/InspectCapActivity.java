/*
 * Hosts the player capability inspection page on its route. onCreate reads the launch extras and
 * sets a default result. It then either starts at once, or starts the player SDK and polls every
 * second through the handler until the SDK reports both a successful initialization and an updated
 * config. startInspection asks the factory for a controller built from the launch intent; when
 * none matches, a lab list controller shows the inspection items instead. Controllers report
 * begin, exit and result through InspectCapCallback, and each report builds a module string from
 * inspectItems for the pingbacks.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.common.inspectcap.controller.BaseInspectCapController;
import com.norlelor.video.app.player.common.inspectcap.controller.InspectController;
import com.norlelor.video.app.player.common.inspectcap.controller.PlayerLabInspectController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.pingback2.PageShowPingback;
import com.gitvvideo.letv.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/player/inspection")
public class InspectCapActivity extends QBaseActivity implements InspectCapCallback {
    private final String PAGE_TAG = "player/inspect/InspectCapActivity";
    /**
     * These numbers mirror literals used in place: poll message 1 with its 1000 ms delay, exit
     * action 1, and the mode values that buildModuleString takes.
     */
    private final int EXIT_TYPE = 1;
    private final int DELAY_MS = 1000;
    private final int MODE_ALL = 0;
    private final int MODE_FINISHED = 1;
    private final int MODE_PASSED = 2;
    /**
     * Set by startInspection when the factory matches the intent; null before that and when the
     * lab list is shown.
     */
    private BaseInspectCapController inspectController;
    /**
     * Set only when the factory returned no controller, so startInspection sets just one of the
     * two.
     */
    private InspectController labController;
    private ViewGroup contentParent;
    /**
     * Set by reportBegin. Until then, Back or Escape also sends the begin/back pingback.
     */
    private boolean testStarted;
    private ProgressBarGlobal loadingBar;
    private String extra2;
    private String extra3;
    private String extra4;
    private InspectCapPingback pingbackReporter;
    /**
     * Filled from the controller in startInspection. buildModuleString iterates it, so it must be
     * set before any report that builds a module string.
     */
    private List<InspectCapItem> inspectItems;
    /**
     * Maps each feature name to the one-letter code used in module strings; filled in
     * readIntentExtras.
     */
    private Map<String, String> featureCodes = new HashMap<>();
    // Polls once a second until the player SDK is ready, then starts the inspection.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            AppMethodBeat.i(79078);
            // Only what == 1 is handled. showLoading and onResume post it.
            if (message.what == 1) {
                if (InspectCapActivity.this.isPlayerReady()) {
                    InspectCapActivity.this.hideLoading();
                    InspectCapActivity.this.startInspection();
                } else {
                    // Not ready yet, so the next check is queued. The poll keeps one message
                    // pending until the SDK is ready or onPause clears it.
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
            AppMethodBeat.o(79078);
        }
    };

    public InspectCapActivity() {
        AppMethodBeat.i(83865);
        AppMethodBeat.o(83865);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(83867);
        super.onCreate(savedInstanceState);
        LogUtils.d("player/inspect/InspectCapActivity", "onCreate");
        setContentView(R.layout.player_activity_inspect_cap);
        this.contentParent = (ViewGroup) findViewById(R.id.inspect_cap_parent);
        this.loadingBar = (ProgressBarGlobal) findViewById(R.id.inspect_cap_loading);
        this.loadingBar.init(0);
        this.pingbackReporter = new InspectCapPingback();
        // Default result for the caller. setInspectResult replaces it only for the three types it
        // knows.
        setResult(5010);
        readIntentExtras();
        PageShowPingback.with(this).rpage("play_test").register();
        if (isPlayerReady()) {
            startInspection();
        } else {
            // The player SDK starts here when nothing started it before this page.
            PlayerInterfaceProvider.getPlayerSdk().initialize(this, null, false);
            showLoading();
        }
        AppMethodBeat.o(83867);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(83869);
        super.onPause();
        LogUtils.d("player/inspect/InspectCapActivity", "onPause");
        // Clearing all messages stops the readiness poll while the page is hidden; onResume
        // restarts it if no controller exists yet.
        this.handler.removeCallbacksAndMessages(null);
        BaseInspectCapController baseInspectCapController = this.inspectController;
        if (baseInspectCapController != null) {
            baseInspectCapController.pause();
        }
        AppMethodBeat.o(83869);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(83871);
        super.onResume();
        LogUtils.d("player/inspect/InspectCapActivity", "onresume");
        if (this.inspectController == null && this.labController == null) {
            // onResume also runs right after onCreate, when showLoading has already posted a poll;
            // removing it first leaves one pending poll instead of two.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 1000);
        }
        BaseInspectCapController baseInspectCapController = this.inspectController;
        if (baseInspectCapController != null) {
            baseInspectCapController.resume();
        }
        AppMethodBeat.o(83871);
    }

    @Override
    public void onResultAction(int action) {
        AppMethodBeat.i(83873);
        if (action == 1) {
            // The exit report lists items that were inspected or still have status 0 (mode 2).
            String moduleString = buildModuleString(2);
            this.pingbackReporter.sendFeatureEventPingback("play_test", "exit", "退出", moduleString, this.extra2, this.extra3, this.extra4);
            this.pingbackReporter.sendBabelClick("click_play_test_exit", "exit", "exit", moduleString, this.extra2, this.extra3, this.extra4);
        } else if (action == 0) {
            // The finish report lists only the inspected items (mode 1).
            String moduleString = buildModuleString(1);
            this.pingbackReporter.sendFeatureShowPingback("play_test", "finish", moduleString, this.extra2, this.extra3, this.extra4);
            this.pingbackReporter.sendBabelBlockShow("blockshow_play_test_finish", "finish", moduleString, this.extra2, this.extra3, this.extra4);
        }
        // Every action, including values other than 0 and 1, closes the page.
        finish();
        AppMethodBeat.o(83873);
    }

    @Override
    public void reportExit() {
        AppMethodBeat.i(83875);
        this.pingbackReporter.sendFeatureShowPingback("play_test", "exit", "", this.extra2, this.extra3, this.extra4);
        this.pingbackReporter.sendBabelBlockShow("blockshow_play_test_exit", "exit", "", this.extra2, this.extra3, this.extra4);
        AppMethodBeat.o(83875);
    }

    @Override
    public void setInspectResult(String type, boolean result) {
        AppMethodBeat.i(83877);
        // The reply carries all the launch extras plus inspect_result, so flags added by
        // putExtraFlag reach the caller too.
        Bundle bundle = getIntent().getExtras();
        bundle.putBoolean("inspect_result", result);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Each known type maps to its own result code. Any other type leaves the earlier result in
        // place, and this intent is not sent.
        if (TextUtils.equals(type, "bitStream")) {
            setResult(5021, intent);
        } else if (TextUtils.equals(type, "vodH211")) {
            setResult(5011, intent);
        } else if (TextUtils.equals(type, "SpeedPlayback")) {
            setResult(5001, intent);
        }
        AppMethodBeat.o(83877);
    }

    @Override
    public void putExtraFlag(String key, boolean value) {
        AppMethodBeat.i(83879);
        // Writing into this activity's own intent lets setInspectResult, which copies the intent's
        // extras, return the flag.
        getIntent().putExtra(key, value);
        AppMethodBeat.o(83879);
    }

    @Override
    public void reportBegin() {
        AppMethodBeat.i(83881);
        String moduleString = buildModuleString(0);
        this.pingbackReporter.sendFeatureEventPingback("play_test", "begin", "ok", moduleString, this.extra2, this.extra3, this.extra4);
        this.pingbackReporter.sendBabelClick("click_play_test_begin", "begin", "ok", moduleString, this.extra2, this.extra3, this.extra4);
        // Marks the start, so later Back presses skip the begin/back pingback in dispatchKeyEvent.
        this.testStarted = true;
        AppMethodBeat.o(83881);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppMethodBeat.i(83883);
        // Before the controller exists, a key reaches the default dispatch only when the page shows
        // the lab's items, or when it is Back, so the user can leave the loading screen; the
        // others are reported as unhandled.
        if (this.inspectController != null) {
            int code = event.getKeyCode();
            // Back or Escape before the test begins counts as declining it; the key is still
            // passed on to the controller below.
            if ((code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_ESCAPE) && !this.testStarted) {
                String moduleString = buildModuleString(0);
                this.pingbackReporter.sendFeatureEventPingback("play_test", "begin", "back", moduleString, this.extra2, this.extra3, this.extra4);
                this.pingbackReporter.sendBabelClick("click_play_test_begin", "begin", "back", moduleString, this.extra2, this.extra3, this.extra4);
            }
            // The controller's answer is returned as is, so the controller decides whether the key
            // is consumed.
            boolean handled = this.inspectController.dispatchKeyEvent(event);
            AppMethodBeat.o(83883);
            return handled;
        }
        AppMethodBeat.o(83883);
        return (this.labController != null || event.getKeyCode() == KeyEvent.KEYCODE_BACK) && super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(83899);
        super.onActivityResult(requestCode, resultCode, data);
        // An inspection opened from the lab's items has ended: they show its result.
        if (this.labController != null) {
            this.labController.onInspectResult(requestCode, data != null ? data.getExtras() : null);
        }
        AppMethodBeat.o(83899);
    }

    private void startInspection() {
        AppMethodBeat.i(83885);
        LogUtils.d("player/inspect/InspectCapActivity", "init");
        // The factory picks a controller from the launch intent; this activity is passed both as
        // the activity and as the callback.
        this.inspectController = InspectCapControllerFactory.getInstance().createInspectCapController(this, this.contentParent, this, getIntent());
        // The route with no inspection named shows the player lab's inspection items, each opening
        // its inspection on this route.
        if (this.inspectController == null) {
            this.labController = new PlayerLabInspectController(this, this.contentParent);
            this.labController.refreshItems();
            this.labController.focusFirstItem();
            AppMethodBeat.o(83885);
            return;
        }
        this.inspectItems = this.inspectController.getInspectItems();
        // Mode 0: the begin show lists every item.
        String moduleString = buildModuleString(0);
        this.pingbackReporter.sendFeatureShowPingback("play_test", "begin", moduleString, this.extra2, this.extra3, this.extra4);
        this.pingbackReporter.sendBabelBlockShow("blockshow_play_test_begin", "begin", moduleString, this.extra2, this.extra3, this.extra4);
        AppMethodBeat.o(83885);
    }

    private void showLoading() {
        AppMethodBeat.i(83887);
        this.loadingBar.setVisibility(View.VISIBLE);
        // The first readiness check runs one second after the spinner starts.
        this.loadingBar.start();
        this.handler.sendEmptyMessageDelayed(1, 1000);
        AppMethodBeat.o(83887);
    }

    private void hideLoading() {
        AppMethodBeat.i(83889);
        this.loadingBar.setVisibility(View.GONE);
        this.loadingBar.stop();
        AppMethodBeat.o(83889);
    }

    private boolean isPlayerReady() {
        AppMethodBeat.i(83891);
        // Both checks must pass: an initialized SDK whose config has not been updated yet still
        // counts as not ready.
        boolean ready = PlayerSdkManager.getInstance().isPlayerSdkInitializeSuccess() && PlayerSdkManager.getInstance().isPlayerConfigUpdated();
        AppMethodBeat.o(83891);
        return ready;
    }

    private void readIntentExtras() {
        AppMethodBeat.i(83893);
        // s2, s3 and s4 are passed unchanged to every pingback.
        this.extra2 = getIntent().getStringExtra("s2");
        this.extra3 = getIntent().getStringExtra("s3");
        this.extra4 = getIntent().getStringExtra("s4");
        this.featureCodes.put("vod4KH211", "K");
        this.featureCodes.put("vod4KHigh", "M");
        this.featureCodes.put("PumaPlayer", "P");
        this.featureCodes.put("SpeedPlayback", "S");
        this.featureCodes.put("vodHdr10", "H");
        this.featureCodes.put("vodDolbyVision", "V");
        this.featureCodes.put("vodDolby", "D");
        this.featureCodes.put("vodH211", "2");
        AppMethodBeat.o(83893);
    }

    /**
     * Mode 0 takes every item, 1 only inspected items, and 2 inspected items or those with status
     * 0; any other mode takes none. With SpeedPlayback at status 1 and inspected, vodDolby at
     * status 0 and not inspected, and vodH211 at status -1 and not inspected, mode 0 gives
     * SS_DW_2U, mode 1 gives SS and mode 2 gives SS_DW.
     */
    private String buildModuleString(int mode) {
        AppMethodBeat.i(83895);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.inspectItems.size(); i++) {
            InspectCapItem inspectCapItem = this.inspectItems.get(i);
            if (mode == 0) {
                appendModuleCode(stringBuilder, inspectCapItem);
            } else if (mode == 1) {
                if (inspectCapItem.isHasInspected()) {
                    appendModuleCode(stringBuilder, inspectCapItem);
                }
            } else if (mode == 2 && (inspectCapItem.isHasInspected() || inspectCapItem.getStatus() == 0)) {
                appendModuleCode(stringBuilder, inspectCapItem);
            }
        }
        // Each item ends with an underscore, so the last one is dropped. With no items taken, the
        // builder stays empty.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        LogUtils.d("player/inspect/InspectCapActivity", new Object[]{"generatePMoudleStr", stringBuilder.toString()});
        String result = stringBuilder.toString();
        AppMethodBeat.o(83895);
        return result;
    }

    // Appends the feature code followed by U (-1), W (0) or S (1) for the status, then "_".
    private void appendModuleCode(StringBuilder sb, InspectCapItem itemEntry) {
        AppMethodBeat.i(83897);
        // A feature missing from featureCodes looks up null, which StringBuilder appends as the
        // text null.
        sb.append(this.featureCodes.get(itemEntry.getFeature()));
        int status = itemEntry.getStatus();
        // A status other than -1, 0 and 1 adds no letter, leaving only the code and the
        // underscore.
        if (status != -1) {
            if (status != 0) {
                if (status == 1) {
                    sb.append("S");
                }
            } else {
                sb.append("W");
            }
        } else {
            sb.append("U");
        }
        sb.append("_");
        AppMethodBeat.o(83897);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(83898);
        super.onDestroy();
        // Drops any pending poll, so the handler does not call back into a destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(83898);
    }
}
