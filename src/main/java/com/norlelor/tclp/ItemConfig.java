package com.norlelor.tclp;

import com.alibaba.fastjson.JSONObject;

/** Options of one item-model build, taken from the app's build context when there is one. */
public class ItemConfig {
    private final ItemBuildContext context;
    private boolean showChannelName;

    public ItemConfig() {
        this(null);
    }

    public ItemConfig(ItemBuildContext context) {
        this.context = context;
    }

    /** Subtitles by corner-mark key, from the context (null without one or when it is off). */
    public JSONObject getSubTitleMap() {
        return context == null || !context.isEnabled() ? null : context.getBiMatchType();
    }

    public long getServerTimeMillis() {
        return context == null ? System.currentTimeMillis() : context.getServerTimeMillis();
    }

    public boolean isShowChannelName() {
        return showChannelName;
    }

    public void setShowChannelName(boolean showChannelName) {
        this.showChannelName = showChannelName;
    }
}
