/*
 * Builds and runs the detail page's UI: it inflates the layout into the container, wires the
 * header and a BlocksView list through PUGCDetailListUIKitHelper, and forwards lifecycle, intent
 * and activity-result calls to that list helper. The header switches between a big header and a
 * top bar from two sources, list scrolls and video changes, and each shows the big header only at
 * position 0. Follow clicks on the header go back to the presenter through FollowClickListener,
 * and a windowed screen-mode change from the player is passed on to the presenter. initViews must
 * run first, since headerView and listController are set only there.
 */
package com.norlelor.video.pugc.sns.detail;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig;
import com.norlelor.video.app.pugc.api.config.PlayerParams;
import com.norlelor.video.app.pugc.api.config.PugcPingbackPs;
import com.norlelor.video.app.pugc.api.config.PugcPingbackPsMutable;
import com.norlelor.video.app.pugc.api.config.PugcScenario;
import com.norlelor.video.app.pugc.api.config.PugcTagConfig;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.pugc.play.DetailPlayHelper;
import com.norlelor.video.lib.share.pugc.play.PlayerController;
import com.norlelor.video.lib.share.pugc.uikit.PlaySourcePingbackActions;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.pugc.baseMVP.PUGCBaseView;
import com.norlelor.video.pugc.pingback.DetailPingback;
import com.norlelor.video.pugc.util.DetailGuideHelper;
import com.norlelor.video.pugc.util.PugcUtilsKt;
import com.norlelor.video.pugc.util.UpUserJsonBuilder;
import com.gitvvideo.letv.R;

import java.util.Collections;
import java.util.HashMap;

public class DetailView implements DetailContract.View {
    private final String logTag = PugcLog.tagWithHash("PUGCDetailView", this);

    private final ViewGroup container;
    private final  PUGCBaseView.ActivityProvider baseView;
    private final DetailContract.Presenter.ViewCallback presenter;
    /**
     * Created in initViews; owns the list's scrolling, focus and its player controller.
     */
    private DetailContract.ListHelper listController;
    private PUGCDetailListHeaderView headerView;
    /**
     * Play source read on resume and handed back to savePlaySource on pause when present.
     */
    private PugcPingbackPs scenarioConfig;
    private final DetailPingback pingbackSender;
    private BlocksView blocksView;

    /**
     * Key-to-pingback map shared by all instances; handleKeyEvent passes it to
     * PlaySourcePingbackActions so D-pad down and up keys are saved with "down" or "up".
     */
    private static final SparseArray<PugcPingbackPsMutable> keyActionMap = new SparseArray<>();

    static {
        keyActionMap.put(KeyEvent.KEYCODE_DPAD_DOWN, new PugcPingbackPsMutable("iqiyihao_detail", "content", "down", false));
        keyActionMap.put(KeyEvent.KEYCODE_DPAD_UP, new PugcPingbackPsMutable("iqiyihao_detail", "content", "up", false));
    }

    public DetailView(DetailContract.Presenter.ViewCallback presenter, ViewGroup container, PUGCBaseView.ActivityProvider context, DetailPingback sender) {
        this.presenter = presenter;
        this.container = container;
        this.baseView = context;
        pingbackSender = sender;
    }

    @Override
    public ViewGroup getBrandContainer() {
        // Looked up in the activity on each call rather than cached, so it needs the layout
        // inflated by initViews.
        return (ViewGroup) baseView.getActivity().findViewById(R.id.a_pugc_detail_brand);
    }

    @Override
    public void initViews() {
        Activity activity = baseView.getActivity();
        // attachToRoot is true, so the layout is added to the container, and the ids below are
        // then found through the activity.
        LayoutInflater.from(activity).inflate(R.layout.a_pugc_activity_pugc_detail, container, true);

        headerView = (PUGCDetailListHeaderView) activity.findViewById(R.id.a_pugc_detail_header);
        headerView.setListener(FollowClickListener.create(presenter));
        blocksView = (BlocksView) activity.findViewById(R.id.a_pugc_detail_list);
        // Pressing up from the list moves focus to the header's follow button.
        blocksView.setNextFocusUpId(R.id.a_pugc_detail_header_follow);

        PugcTagConfig config = new PugcTagConfig();
        config.rpage = "iqiyihao_detail";
        config.sourceType = "1";
        config.clickPingback = new PugcPingbackPsMutable("iqiyihao_detail", "content", "jump_vd", false);
        PUGCDetailListItemConfig listConfig = new PUGCDetailListItemConfig();
        listConfig.setScenario(PugcScenario.HaoDetailPage);
        listConfig.setItemStyle(4);
        listConfig.setAuthorDisplayMode(PUGCDetailListItemConfig.AuthorDisplayMode.Hidden);
        listConfig.setUpUserModel(presenter.getPageModel().getUpUserModel());
        listConfig.setPlayerParams(createDetailConfig());
        listConfig.setExtras(new HashMap<>());
        listConfig.setTagConfig(config);
        listConfig.setAutoPlay(true);
        // The uid JSON is built from a single-item list holding the page's user.
        String uidJson = UpUserJsonBuilder.toUidJson(Collections.singletonList(presenter.getPageModel().getUpUserModel()));
        listController = new PUGCDetailListUIKitHelper(blocksView, listConfig, uidJson, pingbackSender);
        listController.init();
        listController.addActionPolicy(new UserActionPolicy() {
            @Override
            public void onScrollSync(ViewGroup recyclerView, int scrollState) {
                // After a scroll, the big header shows only when focus is on item 0; e.g. focus on
                // item 3 turns the header into a top bar.
                showBigHeader(getCurrentPosition() == 0);
            }
        });
        CardFocusHelper cardFocus = CardFocusHelper.create(activity.findViewById(R.id.a_pugc_detail_card_focus));
        cardFocus.setInvisibleMarginTop(ResourceUtil.getDimen(R.dimen.dimen_74dp));
        cardFocus.setVersion(2);
        DetailPlayHelper playController = listController.getPlayController();
        // The same field instance is removed in onDestroy.
        playController.addListener(playerListener);

        PlaySourcePingbackActions.initDefaultConfigs();
    }

    /**
     * Playback starts at index 0; small-window support comes from the performance configuration
     * and the guide count limit from DetailGuideHelper.
     */
    private PlayerParams createDetailConfig() {
        PlayerParams playerParams = new PlayerParams();
        playerParams.startIndex = 0;
        playerParams.from = "iqiyihao_detail";
        playerParams.rpage = "iqiyihao_detail";
        playerParams.supportSmallWindow = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportSmallWindowDev();
        playerParams.maxGuideCount = DetailGuideHelper.getMaxGuideCount();
        playerParams.sourceType = "1";
        return playerParams;
    }

    @Override
    public void backToTop() {
        listController.scrollToTop();
        // The big header is restored directly together with the scroll to the top.
        showBigHeader(true);
    }

    @Override
    public void scrollToPosition(int index) {
        // Moves focus to the item at index rather than only scrolling to it.
        listController.requestDefaultFocus(index);
    }

    @Override
    public void focusHeader() {
        headerView.requestFocus();
    }

    @Override
    public boolean isAtTop() {
        return listController.isOnTop();
    }

    public int getCurrentPosition() {
        return listController.getFocusPosition();
    }

    @Override
    public void setFollowButtonEnabled(boolean enable) {
        headerView.setFollowBtnEnabled(enable);
    }

    @Override
    public void setHeaderData(UpUserModel model) {
        // A null model is logged and leaves the header as it is.
        if (model == null) {
            PugcLog.warn(logTag, "initHeaderView empty data");
            return;
        }

        PugcLog.info(logTag, "initHeaderView");
        headerView.setData(model);
    }

    @Override
    public void setFollowedState(boolean follow) {
        PugcLog.info(logTag, "bindFollowed follow", follow);
        final String FOLLOW_TEXT = "\u5173\u6ce8";
        final String UNFOLLOW_TEXT = "\u5df2\u5173\u6ce8";
        // When follow is true the header shows UNFOLLOW_TEXT and a selected button; otherwise it
        // shows FOLLOW_TEXT and an unselected one.
        headerView.setFollowButtonText(follow ? UNFOLLOW_TEXT : FOLLOW_TEXT);
        headerView.setFollowButtonSelected(follow);
    }

    @Override
    public void showBigHeader(boolean toShow) {
        PugcLog.info(logTag, "showBigHeaderView", toShow);
        // The flag is inverted: showing the big header means the header is not a top bar.
        headerView.setAsTopBar(!toShow);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        listController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        listController.onNewIntent(intent);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
        // Read into a local so the check and the save use the same value; nothing is saved if
        // readPlaySource returned null or resume never ran.
        PugcPingbackPs scenarioConfig = this.scenarioConfig;
        if (scenarioConfig != null) {
            PugcUtilsKt.savePlaySource(scenarioConfig, null);
        }

        listController.pause();
    }

    @Override
    public void onResume() {
        // The list resumes first, then the current play source is read for use on the next pause.
        listController.resume();
        scenarioConfig = PugcUtilsKt.readPlaySource();
    }

    @Override
    public void onStop() {
        listController.stopEngine();
    }

    @Override
    public void onDestroy() {
        // The player listener is removed before the list is destroyed, while its play controller
        // can still be reached.
        listController.getPlayController().removeListener(playerListener);
        listController.destroy();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // The key is only saved for pingbacks; returning false leaves the event to the caller, so
        // normal focus movement goes on.
        PlaySourcePingbackActions.saveOnKeyEvent(event, keyActionMap);
        return false;
    }

    PlayerController.PlayListener playerListener = new PlayerController.PlayListener() {
        @Override
        public void onAlbumLoaded(Album album) {

        }

        @Override
        public void onVideoChanged(int position, Album album) {
            PugcLog.info(logTag, "onVideoSwitched, album: ", album);
            // Switching videos also updates the header: the video at position 0 shows the big
            // header, any other position shrinks it.
            showBigHeader(position == 0);
        }

        @Override
        public void onPlayStarted() {

        }

        @Override
        public void onPlayPaused() {

        }

        @Override
        public void onPlayCompleted() {

        }


        @Override
        public void onPlayReleased() {

        }

        @Override
        public void onScreenModeChanged(ScreenMode mode) {
            // Every mode is reported to the pingback sender, but only WINDOWED reaches the
            // presenter, which re-reads the follow state.
            pingbackSender.setScreenMode(mode);
            if (mode == ScreenMode.WINDOWED) {
                PugcLog.info(logTag, "onScreenModeSwitched = " + mode);
                presenter.onScreenModeChanged(mode);
            }
        }
    };
}
