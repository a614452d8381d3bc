package com.norlelor.video.app.pugc.api.config;

import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.app.pugc.api.data.UpUserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * How the items of a PUGC video list look and behave: where the list is (scenario), how the
 * uploader is shown, how videos play (player params), the pingback values (tag config) and the
 * list's style flags.
 */
public class PUGCDetailListItemConfig {

    /** How an item shows its uploader. */
    public enum AuthorDisplayMode {
        /** No uploader. */
        Hidden,
        /** The uploader, taken as followed (the list is of followed uploaders' videos). */
        SimpleAsFollowed,
        /** The uploader with a button to follow or unfollow. */
        CanToggleFollowState
    }

    private AuthorDisplayMode authorDisplayMode = AuthorDisplayMode.Hidden;
    private UpUserModel upUserModel;
    private boolean autoPlay;
    private PugcScenario scenario = PugcScenario.NormalDetailPage;
    private int listType;
    private int itemStyle;
    private PlayerParams playerParams;
    private Map<String, Object> extras = new HashMap<>();
    private PugcTagConfig tagConfig;
    private boolean showDescription = true;
    private boolean authorVideosTab;
    private boolean cardMode;
    private boolean supportLongVideo;
    private boolean videoDriven;
    private boolean onlyOneTag;
    private boolean focusScaleEnabled = true;
    private float focusScale = 1.05f;
    private boolean fullScreenMode;
    private boolean checkPugcTabs;
    private boolean notifyPlayStart;
    private boolean feedAdEnabled;
    private TabInfo tabInfo;
    private CardInfoModel sourceCard;

    /** The home tab a list is shown in. */
    public static class TabInfo {
        public String title;

        public TabInfo(String title) {
            this.title = title;
        }
    }

    /** Where the list's videos are played from: its card and the default play source. */
    public static class SourceInfo {
        public final CardInfoModel cardModel;
        public final String defaultSource;

        public SourceInfo(CardInfoModel cardModel, String defaultSource) {
            this.cardModel = cardModel;
            this.defaultSource = defaultSource;
        }
    }

    public AuthorDisplayMode getAuthorDisplayMode() {
        return authorDisplayMode;
    }

    public void setAuthorDisplayMode(AuthorDisplayMode authorDisplayMode) {
        this.authorDisplayMode = authorDisplayMode;
    }

    public UpUserModel getUpUserModel() {
        return upUserModel;
    }

    public void setUpUserModel(UpUserModel upUserModel) {
        this.upUserModel = upUserModel;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public PugcScenario getScenario() {
        return scenario;
    }

    public void setScenario(PugcScenario scenario) {
        this.scenario = scenario;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
    }

    public PlayerParams getPlayerParams() {
        return playerParams;
    }

    public void setPlayerParams(PlayerParams playerParams) {
        this.playerParams = playerParams;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public PugcTagConfig getTagConfig() {
        return tagConfig;
    }

    public void setTagConfig(PugcTagConfig tagConfig) {
        this.tagConfig = tagConfig;
    }

    /** The pingback values of the list (its tag config). */
    public PugcTagConfig getPingbackConfig() {
        return tagConfig;
    }

    public boolean isShowDescription() {
        return showDescription;
    }

    public void setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
    }

    public boolean isAuthorVideosTab() {
        return authorVideosTab;
    }

    public void setAuthorVideosTab(boolean authorVideosTab) {
        this.authorVideosTab = authorVideosTab;
    }

    public boolean isCardMode() {
        return cardMode;
    }

    public void setCardMode(boolean cardMode) {
        this.cardMode = cardMode;
    }

    public boolean isSupportLongVideo() {
        return supportLongVideo;
    }

    public void setSupportLongVideo(boolean supportLongVideo) {
        this.supportLongVideo = supportLongVideo;
    }

    public boolean isVideoDriven() {
        return videoDriven;
    }

    public void setVideoDriven(boolean videoDriven) {
        this.videoDriven = videoDriven;
    }

    public boolean isOnlyOneTag() {
        return onlyOneTag;
    }

    public void setOnlyOneTag(boolean onlyOneTag) {
        this.onlyOneTag = onlyOneTag;
    }

    public boolean isFocusScaleEnabled() {
        return focusScaleEnabled;
    }

    public void setFocusScaleEnabled(boolean focusScaleEnabled) {
        this.focusScaleEnabled = focusScaleEnabled;
    }

    public float getFocusScale() {
        return focusScale;
    }

    public void setFocusScale(float focusScale) {
        this.focusScale = focusScale;
    }

    /** Whether the list plays its videos full screen from the start. */
    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    /** Whether playback waits until the PUGC tabs are being left for (ActivityResultDispatcher enabled). */
    public boolean needCheckPugcTabs() {
        return checkPugcTabs;
    }

    public void setCheckPugcTabs(boolean checkPugcTabs) {
        this.checkPugcTabs = checkPugcTabs;
    }

    /** Whether a windowed play start is posted as a PUGC event. */
    public boolean isNotifyPlayStart() {
        return notifyPlayStart;
    }

    public void setNotifyPlayStart(boolean notifyPlayStart) {
        this.notifyPlayStart = notifyPlayStart;
    }

    /** Whether the list shows feed ads. */
    public boolean isFeedAdEnabled() {
        return feedAdEnabled;
    }

    public void setFeedAdEnabled(boolean feedAdEnabled) {
        this.feedAdEnabled = feedAdEnabled;
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    public void setTabInfo(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }

    /** The card the list plays from and the default play source of its player params. */
    public SourceInfo getSourceInfo() {
        return new SourceInfo(sourceCard, playerParams == null ? "" : playerParams.defaultSource);
    }

    public void setSourceCard(CardInfoModel sourceCard) {
        this.sourceCard = sourceCard;
    }

    /** A value kept with the list's config (in its extras), or the default when it has none of that type. */
    public <T> T getConfigValue(String key, Class<T> cls, T defaultValue) {
        Object value = extras == null ? null : extras.get(key);
        return cls.isInstance(value) ? cls.cast(value) : defaultValue;
    }

    public <T> void setConfigValue(String key, T value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /** The scenario's pingback style flags (see PugcScenario). */
    public int pingbackStyle() {
        return scenario == null ? 0 : scenario.getPingbackStyle();
    }

    /** The channel id (c1) the list's pingbacks report, from the extras ("" when none). */
    public String getNowC1() {
        Object c1 = extras == null ? null : extras.get("now_c1");
        return c1 == null ? "" : String.valueOf(c1);
    }
}
