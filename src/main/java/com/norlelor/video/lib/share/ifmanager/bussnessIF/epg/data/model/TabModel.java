/*
 * Holds one home tab's server data plus a transient widget-change status that records why the tab
 * is being built. The tab-kind checks pass tabBusinessType to HomeTabConstants, while isChannelTab
 * and isVipTab derive from channelId and the int VIP flag. updateData refreshes the server fields
 * from a newer model of the same tab, leaving the build status in place so a refresh does not
 * disturb a build in progress.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import java.io.Serializable;

/**
 * One tab of the home page as the server's tab data describes it: its id and title, the channel
 * or resource group whose cards it shows, its business type (follow, recommend, immersive ...),
 * its level (0 for the main row, deeper for sub-tabs) and its images.
 */
public class TabModel implements Serializable {
    /**
     * Fixed, so serialized tabs still read after compatible field changes; changing this value
     * makes earlier serialized copies fail to read.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private int channelId;
    private String resourceGroupId;
    private String tabBusinessType;
    private int tabBizType;
    private int tabFunType;
    private int tabLevel;
    /**
     * Kept as the server's int and exposed only as a boolean through isVipTab.
     */
    private int isVipTab;
    private boolean isFocusTab;
    private boolean showFeedback;
    private String personalPageId;
    private String haoUploaded;
    private boolean willUpdatePUGCFollowedState;
    private String defaultImage;
    private String selectImage;
    private String focusImage;
    /**
     * Not serialized, and Java does not run field initializers on deserialization, so a
     * deserialized copy holds null here rather than Default until setWidgetChangeStatus is called.
     */
    private transient WidgetChangeStatus widgetChangeStatus = WidgetChangeStatus.Default;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getResourceGroupId() {
        return resourceGroupId;
    }

    public void setResourceGroupId(String resourceGroupId) {
        this.resourceGroupId = resourceGroupId;
    }

    public String getTabBusinessType() {
        return tabBusinessType;
    }

    public void setTabBusinessType(String tabBusinessType) {
        this.tabBusinessType = tabBusinessType;
    }

    public int getTabBizType() {
        return tabBizType;
    }

    public void setTabBizType(int tabBizType) {
        this.tabBizType = tabBizType;
    }

    public int getTabFunType() {
        return tabFunType;
    }

    public void setTabFunType(int tabFunType) {
        this.tabFunType = tabFunType;
    }

    public int getTabLevel() {
        return tabLevel;
    }

    public void setTabLevel(int tabLevel) {
        this.tabLevel = tabLevel;
    }

    /**
     * 1 marks the VIP tab.
     */
    public void setIsVipTab(int isVipTab) {
        this.isVipTab = isVipTab;
    }

    /**
     * Any value other than exactly 1, such as 0 or 2, reads as not VIP.
     */
    public boolean isVipTab() {
        return isVipTab == 1;
    }

    public boolean isFocusTab() {
        return isFocusTab;
    }

    public void setIsFocusTab(boolean isFocusTab) {
        this.isFocusTab = isFocusTab;
    }

    public boolean isShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public String getPersonalPageId() {
        return personalPageId;
    }

    public void setPersonalPageId(String personalPageId) {
        this.personalPageId = personalPageId;
    }

    /**
     * The uid JSON of the followed uploaders a follow tab shows.
     */
    public String getHaoUploaded() {
        return haoUploaded;
    }

    public void setHaoUploaded(String haoUploaded) {
        this.haoUploaded = haoUploaded;
    }

    public boolean getWillUpdatePUGCFollowedState() {
        return willUpdatePUGCFollowedState;
    }

    public void setWillUpdatePUGCFollowedState(boolean willUpdatePUGCFollowedState) {
        this.willUpdatePUGCFollowedState = willUpdatePUGCFollowedState;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getSelectImage() {
        return selectImage;
    }

    public void setSelectImage(String selectImage) {
        this.selectImage = selectImage;
    }

    public String getFocusImage() {
        return focusImage;
    }

    public void setFocusImage(String focusImage) {
        this.focusImage = focusImage;
    }

    public WidgetChangeStatus getWidgetChangeStatus() {
        return widgetChangeStatus;
    }

    public void setWidgetChangeStatus(WidgetChangeStatus widgetChangeStatus) {
        this.widgetChangeStatus = widgetChangeStatus;
    }

    /**
     * A positive id marks a channel tab: channelId 3 gives true, the unset 0 or a negative id
     * gives false.
     */
    public boolean isChannelTab() {
        return channelId > 0;
    }

    /**
     * Each business-type check below goes through HomeTabConstants, so a tab with a null
     * tabBusinessType answers false to all of them.
     */
    public boolean isMyTab() {
        return HomeTabConstants.isMyTab(tabBusinessType);
    }

    public boolean isLookTab() {
        return HomeTabConstants.isLookTab(tabBusinessType);
    }

    public boolean isSuperMovieTab() {
        return HomeTabConstants.isSuperMovieTab(tabBusinessType);
    }

    public boolean isImmersiveCarouselTab() {
        return HomeTabConstants.isImmersiveCarouselTab(tabBusinessType);
    }

    public boolean isImmersivePugcTab() {
        return HomeTabConstants.isImmersivePugcTab(tabBusinessType);
    }

    /**
     * The main PUGC tab, whose page holds the follow and recommend sub-tabs.
     */
    public boolean isPUGCTab() {
        return HomeTabConstants.isPUGCTab(tabBusinessType);
    }

    public boolean isPUGCRecommendTab() {
        return HomeTabConstants.isPUGCRecommendTab(tabBusinessType);
    }

    public boolean isPUGCRecommendTabB() {
        return HomeTabConstants.isPUGCRecommendTabB(tabBusinessType);
    }

    /**
     * The follow sub-tab: its page is the author tab.
     */
    public boolean isPUGCAuthorTab() {
        return HomeTabConstants.isPUGCFollowTab(tabBusinessType);
    }

    /**
     * Matches the author-videos code, while isPUGCAuthorTab matches the follow code, so a tab
     * answers true to at most one of the two.
     */
    public boolean isPUGCAuthorVideoTab() {
        return HomeTabConstants.isPUGCAuthorVideosTab(tabBusinessType);
    }

    /**
     * Takes over the server data of the same tab (everything but the build state).
     */
    public void updateData(TabModel other) {
        // A null model leaves every field unchanged.
        if (other == null) {
            return;
        }
        // Every non-transient field is copied; a field added to the class must also be copied
        // here, or a refreshed tab keeps its old value for it.
        id = other.id;
        title = other.title;
        channelId = other.channelId;
        resourceGroupId = other.resourceGroupId;
        tabBusinessType = other.tabBusinessType;
        tabBizType = other.tabBizType;
        tabFunType = other.tabFunType;
        tabLevel = other.tabLevel;
        isVipTab = other.isVipTab;
        isFocusTab = other.isFocusTab;
        showFeedback = other.showFeedback;
        personalPageId = other.personalPageId;
        haoUploaded = other.haoUploaded;
        willUpdatePUGCFollowedState = other.willUpdatePUGCFollowedState;
        defaultImage = other.defaultImage;
        selectImage = other.selectImage;
        focusImage = other.focusImage;
    }

    @Override
    public String toString() {
        // Logs only id, title, channel, business type, level and focus, e.g. "TabModel{id=5,
        // title=Movies, channelId=1, businessType=null, level=0, focus=false}"; images, resource
        // group and the other flags are left out.
        return "TabModel{id=" + id + ", title=" + title + ", channelId=" + channelId + ", businessType="
                + tabBusinessType + ", level=" + tabLevel + ", focus=" + isFocusTab + "}";
    }
}
