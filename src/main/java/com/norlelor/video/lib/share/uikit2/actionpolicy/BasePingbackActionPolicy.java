package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.ViewGroup;

import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.component.widget.BlocksView;

import java.util.Map;

/**
 * Base of the pingback policies of a uikit page: the focused line is reported when the focus
 * moves to a position, and the blocks on screen when the page shows or its scrolling stops. The
 * subclasses build and send the card-show pingbacks.
 */
public abstract class BasePingbackActionPolicy extends UserActionPolicy {
    protected Page page;
    private boolean pageShown;

    /**
     * Adds or changes parameters of a pingback before it is sent.
     */
    public interface ParamsFilter {
        void filter(Map<String, String> params);
    }

    /**
     * What a card-show pingback reports: the item's position in the page, its index in the line,
     * the tab's name and the page the user came from.
     */
    public static class PingbackData {
        public int position;
        public int indexInLine;
        public String tabName;
        public String fromPageId;

        public PingbackData(int position) {
            this.position = position;
        }

        public String getFromPageId() {
            return fromPageId;
        }
    }

    public BasePingbackActionPolicy(Page page) {
        this.page = page;
    }

    public PingbackData getPingbackData(int position) {
        return new PingbackData(position);
    }

    public void onPageShow() {
        pageShown = true;
        if (page != null) {
            checkVisibleItems(page.getRoot());
        }
    }

    public void onPageHide() {
        pageShown = false;
    }

    public boolean isPageShown() {
        return pageShown;
    }

    /**
     * Reports the blocks on screen of a shown page.
     */
    public void checkVisibleItems(BlocksView blocksView) {
        if (pageShown && blocksView != null) {
            sendBlocksShowPingBack(blocksView);
        }
    }

    @Override
    public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
        if (hasFocus) {
            sendLineShowPingBack(getPingbackData(position));
        }
    }

    @Override
    public void onScrollStop(ViewGroup parent) {
        checkVisibleItems(cast(parent));
    }

    public void sendCardShowPingBack(PingbackData data, int itemPosition, ParamsFilter filter) {
    }

    protected void sendCardShowPingBackV2(PingbackData data, int itemPosition, boolean showContent, ParamsFilter filter) {
    }

    protected void sendHScrollCardContentPingBackV2(PingbackData data, int itemPosition, int itemParentPosition) {
    }

    /**
     * The focused position's line: by default the card show of that position.
     */
    protected void sendLineShowPingBack(PingbackData data) {
        sendCardShowPingBack(data, data.position, null);
    }

    public void sendBlocksShowPingBack(BlocksView blocksView) {
    }
}
