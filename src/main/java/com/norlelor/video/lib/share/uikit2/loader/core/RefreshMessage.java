/*
 * An immutable value made only through Builder, which copies its fields into final fields at build
 * time, so later changes to the builder do not touch a built message. RefreshScheduler keys
 * pending messages by tabId, while each loader compares id and pageId with its own setting.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

/**
 * A timed refresh of one tab's page: after delayTime ms from createTime (elapsedRealtime), the
 * loader of that tab (by id) reloads page pageId.
 */
public class RefreshMessage {
    /**
     * Used as the Handler delay in RefreshScheduler.sendMessage.
     */
    private final long delayTime;
    private final int type;
    /**
     * Becomes the Handler message code, so removeMessages with this tab id drops every pending
     * refresh of the tab.
     */
    private final int tabId;
    private final long createTime;
    private final String pageId;
    private final String id;

    private RefreshMessage(Builder builder) {
        this.delayTime = builder.delayTime;
        this.type = builder.type;
        this.tabId = builder.tabId;
        this.createTime = builder.createTime;
        this.pageId = builder.pageId;
        this.id = builder.id;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public int getType() {
        return type;
    }

    public int getTabId() {
        return tabId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPageId() {
        return pageId;
    }

    public String getId() {
        return id;
    }

    public static class Builder {
        private long delayTime;
        private int type;
        private int tabId;
        private long createTime;
        /**
         * Both default to empty strings, so the getters return null only if a caller passes null.
         */
        private String pageId = "";
        private String id = "";

        public Builder delayTime(long delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder tabId(int tabId) {
            this.tabId = tabId;
            return this;
        }

        public Builder createTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder pageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public RefreshMessage build() {
            return new RefreshMessage(this);
        }
    }
}
