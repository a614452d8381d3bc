package com.norlelor.video.app.player.common.inspectcap.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.SnapCapability;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.BasePlayer;
import com.norlelor.video.app.player.base.data.provider.video.VideoItem;
import com.norlelor.video.app.player.common.inspectcap.InspectCapCallback;
import com.norlelor.video.app.player.common.inspectcap.InspectCapConfig;
import com.norlelor.video.app.player.common.inspectcap.InspectCapItem;
import com.norlelor.video.app.player.common.inspectcap.InspectCapLoading;
import com.norlelor.video.app.player.common.inspectcap.InspectCapOverlay;
import com.norlelor.video.app.player.common.inspectcap.InspectCapPlayView;
import com.norlelor.video.app.player.common.inspectcap.InspectCapPlayer;
import com.norlelor.video.app.player.common.inspectcap.InspectCapPreference;
import com.norlelor.video.app.player.common.inspectcap.PlaybackCallback;
import com.norlelor.video.app.player.common.inspectcap.PlayerEventSender;
import com.norlelor.video.app.player.utils.CommonPlayerProfile;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One inspection of a playback capability (bit stream, speed playback, H.265): the items to check,
 * a player that plays the feature's test video with each item's inspect method, and the screen
 * that leads the user through it.
 * <ul>
 * <li>IDLE: the title and the Start button; OK begins (the page reports the begin).</li>
 * <li>INSPECTING: the current item's video plays with its method; a playback error fails the
 * method. Once it plays, the user is asked (CHOOSE) whether it plays well: yes passes the item,
 * no fails the method. A failed method tries the item's next method; an item without methods
 * left has failed. Passed or failed, the next item follows, then FINISH.</li>
 * <li>BACK: Back while inspecting asks whether to quit or go on.</li>
 * <li>FINISH: the result; its left button closes the page as finished, the right one as
 * exit. EMPTY_ITEM: nothing on this device needs checking.</li>
 * </ul>
 * Keys go only through dispatchKeyEvent: left and right move between the shown buttons, OK presses
 * the focused one. A feature's result goes to the page when it closes, so the flags set on the
 * way out (onExit) go with it.
 */
public abstract class BaseInspectCapController {
    /** The "inspect_source" of an inspection started from the player lab. */
    public static final String inspectSource = "playlab";
    /** The "inspect_source" of an inspection started from the player. */
    public static final String PLAYER_SOURCE = "player";
    private static final int MSG_NEXT_ITEM = 2;
    private static final long CHOOSE_DELAY_MS = 3000;
    private static final int SPEED_LAB_RATE = 150;

    enum Status {
        IDLE,
        INSPECTING,
        CHOOSE,
        FINISH,
        BACK,
        EMPTY_ITEM
    }

    private final String tag = "player/inspect/BaseInspectCapController@" + Integer.toHexString(hashCode());
    protected final Context context;
    protected final Intent intent;
    protected final InspectCapCallback callback;
    protected final ViewGroup root;
    protected List<InspectCapItem> items = new ArrayList<>();
    protected Status status = Status.IDLE;
    private Status statusBeforeBack;
    protected View headerView;
    protected TextView titleView;
    protected TextView subTitleView;
    protected TextView hintView;
    protected ViewGroup contentLayout;
    protected TextView startView;
    protected TextView leftButton;
    protected TextView rightButton;
    protected TextView quitButton;
    protected TextView continueButton;
    protected final InspectRecorder inspectRecorder;
    protected final DelayHelper delayHelper = new DelayHelper();
    protected PlayerListenerHub player;
    private InspectCapPlayer inspectPlayer;
    private InspectCapPlayView playView;
    private InspectCapOverlay overlay;
    private PlayerEventSender eventSender;
    private final List<TextView> shownButtons = new ArrayList<>();
    private int focusIndex;
    private boolean finished;
    private boolean finishedSuccess;
    private boolean exited;

    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEXT_ITEM && !exited) {
                showHeader();
                inspectCurrentItem();
            }
        }
    };

    private final PlaybackCallback playbackCallback = new PlaybackCallback() {
        @Override
        public void onStarted(boolean isFirstStart) {
            LogUtils.d(tag, "onStarted first=", isFirstStart, ", status=", status);
            onVideoStarted(isFirstStart);
        }

        @Override
        public void onError(ISdkError error) {
            LogUtils.i(tag, "onError ", error, ", status=", status);
            if (status == Status.INSPECTING || status == Status.CHOOSE
                    || (status == Status.BACK && (statusBeforeBack == Status.INSPECTING || statusBeforeBack == Status.CHOOSE))) {
                status = Status.INSPECTING;
                onInspectFail();
            }
        }

        @Override
        public void onBufferStarted() {
        }

        @Override
        public void onBufferEnded() {
        }
    };

    public BaseInspectCapController(Context context, ViewGroup root, InspectCapCallback callback, Intent intent) {
        this.context = context;
        this.root = root;
        this.callback = callback;
        this.intent = intent;
        this.inspectRecorder = new InspectRecorder(context);
        initViews();
        loadItems();
        if (items == null) {
            items = new ArrayList<>();
        }
        setStatus(items.isEmpty() ? Status.EMPTY_ITEM : Status.IDLE);
        LogUtils.i(tag, "feature=", getFeatureName(), ", items=", items);
    }

    // ---- what a feature's controller says ----

    abstract void loadItems();

    abstract void updateView();

    abstract void onInspectSuccess();

    abstract void onInspectFail();

    abstract Parameter createParameter();

    abstract String getFeatureName();

    abstract String getTvId();

    /** Whether the inspection runs for the player that is waiting for its result. */
    abstract boolean isPlayerMode();

    /** The page went to the background (false) or came back (true). */
    void onVisibilityChanged(boolean visible) {
    }

    abstract void onExit();

    /** The video of the current item plays: the user is asked after a while. */
    void onVideoStarted(boolean isFirstStart) {
        if (isFirstStart) {
            delayHelper.sendDelayed(CHOOSE_DELAY_MS);
        }
    }

    // ---- items ----

    public List<InspectCapItem> getInspectItems() {
        return items;
    }

    /** A new item of the feature with the inspect methods configured for it. */
    protected InspectCapItem findItem(String feature) {
        InspectCapItem item = new InspectCapItem(feature, PlayerCapabilityManager.getInstance().getInspectCapMethod(feature));
        item.setName(feature);
        return item;
    }

    /** The first item not inspected yet, or null when all are. */
    protected InspectCapItem getCurrentItem() {
        for (InspectCapItem item : items) {
            if (!item.isHasInspected()) {
                return item;
            }
        }
        return null;
    }

    protected boolean isPlayerSource() {
        return TextUtils.equals(intent.getStringExtra("inspect_source"), PLAYER_SOURCE);
    }

    protected boolean isLabSource() {
        return !isPlayerSource();
    }

    /** The feature's own test video, unless the player handed the video to inspect with. */
    protected boolean useDefaultTvId() {
        return isLabSource() || TextUtils.isEmpty(intent.getStringExtra("inspect_tv_id"));
    }

    // ---- the steps ----

    private void begin() {
        callback.reportBegin();
        delayHelper.start();
        inspectCurrentItem();
    }

    private void inspectCurrentItem() {
        InspectCapItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        setStatus(Status.INSPECTING);
        if (inspectPlayer == null) {
            createPlayer();
        }
        playItem(item);
    }

    private void playItem(InspectCapItem item) {
        String tvId = getTvId();
        item.setTvId(tvId);
        Parameter parameter = createParameter();
        item.setParameter(parameter);
        SnapCapability snapCapability = new SnapCapability();
        int method = item.hasInspectMethods() ? item.peekInspectMethod() : 0;
        snapCapability.setEnablePlaybackMethod(PlayerCapabilityManager.featureString2LongWhenSet(item.getFeature()), method);
        LogUtils.i(tag, "play item=", item.getFeature(), ", method=", method, ", tvId=", tvId);
        inspectPlayer.setParameter(parameter);
        inspectPlayer.setSnapCapability(snapCapability);
        inspectPlayer.setCallback(playbackCallback);
        inspectPlayer.setVideo(createVideo(tvId));
    }

    private IVideo createVideo(String tvId) {
        Album album = new Album();
        album.tvQid = tvId == null ? "" : tvId;
        album.qpId = album.tvQid;
        album.name = InspectCapConfig.getFeatureTitle(context, getFeatureName());
        return new VideoItem(album);
    }

    /** The method that failed is gone: the same item plays again with its next method. */
    protected void tryNextInspectMethod(boolean restartPlayer) {
        InspectCapItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        setStatus(Status.INSPECTING);
        if (restartPlayer || inspectPlayer == null) {
            releasePlayer();
            createPlayer();
        }
        playItem(item);
    }

    /** All items are inspected: the player stops and the result shows. */
    protected void onInspectFinished(boolean success) {
        LogUtils.i(tag, "onInspectFinished ", getFeatureName(), " success=", success);
        finished = true;
        finishedSuccess = success;
        delayHelper.stop();
        releasePlayer();
        showHeader();
        setStatus(Status.FINISH);
    }

    protected void hideHeader() {
        headerView.setVisibility(View.GONE);
    }

    private void showHeader() {
        headerView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        subTitleView.setVisibility(View.VISIBLE);
    }

    /** Asks the player that started the inspection to go on playing when the page closes. */
    protected void navigateBack() {
        callback.putExtraFlag("inspect_back_to_player", true);
    }

    protected void sendResultPingback(int result, String feature, int method) {
        PingBackParams params = new PingBackParams();
        params.add("t", "11").add("ct", "play_inspect").add("feature", feature).add("result", String.valueOf(result))
                .add("method", String.valueOf(method)).add("type", getFeatureName());
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    // ---- player ----

    protected void createPlayer() {
        playView = new InspectCapPlayView(context);
        String image = InspectCapConfig.getInspectCapImage(getFeatureName());
        InspectCapLoading loading = new InspectCapLoading(TextUtils.isEmpty(image) ? InspectCapLoading.TYPE_LOADING : InspectCapLoading.TYPE_IMAGE, context);
        if (!TextUtils.isEmpty(image)) {
            loading.setImageUrl(image);
        }
        playView.addLoading(loading);
        contentLayout.addView(playView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlay = new InspectCapOverlay(playView);
        eventSender = new PlayerEventSender(overlay);
        BasePlayer basePlayer = new BasePlayer(Parameter.createInstance());
        basePlayer.setDisplay(overlay);
        player = basePlayer;
        inspectPlayer = new InspectCapPlayer(context, basePlayer, eventSender, new CommonPlayerProfile());
        inspectPlayer.setCallback(playbackCallback);
    }

    protected void releasePlayer() {
        delayHelper.cancel();
        if (inspectPlayer != null) {
            inspectPlayer.release();
            inspectPlayer = null;
        }
        player = null;
        if (playView != null) {
            contentLayout.removeView(playView);
            playView = null;
        }
    }

    /** The player was made anew for the current item: it plays the item again. */
    protected void onPlayerRestarted() {
        InspectCapItem item = getCurrentItem();
        if (item != null && inspectPlayer != null) {
            playItem(item);
        }
    }

    // ---- page life ----

    public void pause() {
        delayHelper.cancel();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        onVisibilityChanged(false);
    }

    public void resume() {
        onResume();
    }

    protected void onResume() {
        if (player != null && player.isPaused()) {
            player.resume();
        }
        onVisibilityChanged(true);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        boolean up = event.getAction() == KeyEvent.ACTION_UP;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!up && !shownButtons.isEmpty()) {
                    moveFocus(code == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (up && !shownButtons.isEmpty()) {
                    onButtonClicked(shownButtons.get(focusIndex));
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                if (up) {
                    onBack();
                }
                return true;
            default:
                return false;
        }
    }

    private void onBack() {
        switch (status) {
            case INSPECTING:
            case CHOOSE:
                statusBeforeBack = status;
                callback.reportExit();
                setStatus(Status.BACK);
                break;
            case BACK:
                setStatus(statusBeforeBack);
                break;
            case FINISH:
                exit(0);
                break;
            default:
                exit(1);
                break;
        }
    }

    private void onButtonClicked(TextView button) {
        LogUtils.d(tag, "click ", button.getText(), ", status=", status);
        switch (status) {
            case IDLE:
                begin();
                break;
            case CHOOSE:
                if (button == leftButton) {
                    onInspectSuccess();
                } else {
                    setStatus(Status.INSPECTING);
                    onInspectFail();
                }
                break;
            case BACK:
                if (button == quitButton) {
                    exit(1);
                } else {
                    setStatus(statusBeforeBack);
                }
                break;
            case FINISH:
                exit(button == leftButton ? 0 : 1);
                break;
            case EMPTY_ITEM:
                exit(0);
                break;
            default:
                break;
        }
    }

    private void exit(int action) {
        if (exited) {
            return;
        }
        exited = true;
        handler.removeCallbacksAndMessages(null);
        delayHelper.stop();
        releasePlayer();
        onExit();
        if (finished) {
            callback.setInspectResult(getFeatureName(), finishedSuccess);
        }
        callback.onResultAction(action);
    }

    // ---- screen ----

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.player_inspect_cap_controller, root, false);
        root.addView(view);
        headerView = view.findViewById(R.id.inspect_cap_header);
        titleView = (TextView) view.findViewById(R.id.inspect_cap_title);
        subTitleView = (TextView) view.findViewById(R.id.inspect_cap_subtitle);
        hintView = (TextView) view.findViewById(R.id.inspect_cap_hint);
        contentLayout = (ViewGroup) view.findViewById(R.id.inspect_cap_content);
        startView = (TextView) view.findViewById(R.id.inspect_cap_start);
        leftButton = (TextView) view.findViewById(R.id.inspect_cap_left);
        rightButton = (TextView) view.findViewById(R.id.inspect_cap_right);
        quitButton = (TextView) view.findViewById(R.id.inspect_cap_quit);
        continueButton = (TextView) view.findViewById(R.id.inspect_cap_continue);
        titleView.setText(InspectCapConfig.getFeatureTitle(context, getFeatureName()));
    }

    void setStatus(Status newStatus) {
        status = newStatus;
        startView.setText(R.string.player_inspect_start);
        leftButton.setText(newStatus == Status.CHOOSE ? R.string.player_inspect_choose_good : R.string.player_inspect_finish);
        rightButton.setText(newStatus == Status.CHOOSE ? context.getString(R.string.player_inspect_choose_bad) : "");
        quitButton.setText(R.string.player_inspect_quit);
        continueButton.setText(R.string.player_inspect_continue);
        hintView.setText(newStatus == Status.INSPECTING ? context.getString(R.string.player_inspect_hint_playing) : "");
        updateView();
        shownButtons.clear();
        show(startView, newStatus == Status.IDLE);
        show(leftButton, newStatus == Status.CHOOSE || newStatus == Status.FINISH || newStatus == Status.EMPTY_ITEM);
        show(rightButton, newStatus == Status.CHOOSE || (newStatus == Status.FINISH && rightButton.getText().length() > 0));
        show(quitButton, newStatus == Status.BACK);
        show(continueButton, newStatus == Status.BACK);
        focusIndex = 0;
        if (!shownButtons.isEmpty()) {
            shownButtons.get(0).requestFocus();
        }
        LogUtils.d(tag, "status=", newStatus, ", subTitle=", subTitleView.getText());
    }

    private void show(TextView button, boolean visible) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            shownButtons.add(button);
        }
    }

    private void moveFocus(int step) {
        focusIndex = Math.max(0, Math.min(shownButtons.size() - 1, focusIndex + step));
        shownButtons.get(focusIndex).requestFocus();
    }

    /**
     * Keeps the results of an inspection: each item's and the feature's (1 passed, -1 failed), so
     * the lab shows them, and an item's result as the player's capability for its feature.
     */
    protected static class InspectRecorder {
        private final Context context;

        InspectRecorder(Context context) {
            this.context = context;
        }

        void recordItem(String feature, boolean passed) {
            InspectCapPreference.saveInspectResult(context, feature, passed ? 1 : -1);
            PlayerCapabilityManager.getInstance().setUserConfig(PlayerCapabilityManager.featureString2LongWhenSet(feature), passed ? 1 : -1, 0);
        }

        void recordResult(String feature, boolean passed) {
            InspectCapPreference.saveInspectResult(context, feature, passed ? 1 : -1);
        }
    }

    /**
     * The next step of a playing item after a delay: the speed test switches to the lab rate, and
     * the user is asked whether the video plays well. Works while an inspection runs (start to
     * stop).
     */
    protected class DelayHelper {
        private boolean started;
        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                InspectCapItem item = getCurrentItem();
                if (item != null && inspectPlayer != null && TextUtils.equals(item.getFeature(), "SpeedPlayback")) {
                    inspectPlayer.setLabRate(SPEED_LAB_RATE);
                }
                if (status == Status.INSPECTING) {
                    setStatus(Status.CHOOSE);
                } else if (status == Status.BACK && statusBeforeBack == Status.INSPECTING) {
                    statusBeforeBack = Status.CHOOSE;
                }
            }
        };

        void start() {
            started = true;
        }

        void stop() {
            started = false;
            cancel();
        }

        boolean isStarted() {
            return started;
        }

        void sendDelayed(long delayMs) {
            if (!started) {
                return;
            }
            handler.removeCallbacks(step);
            handler.postDelayed(step, delayMs);
        }

        void cancel() {
            handler.removeCallbacks(step);
        }
    }
}
