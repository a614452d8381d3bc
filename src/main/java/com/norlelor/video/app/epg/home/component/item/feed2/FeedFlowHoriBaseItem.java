package com.norlelor.video.app.epg.home.component.item.feed2;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.actionpolicy.ActionPolicy;
import com.norlelor.uikit.adapter.GroupBaseAdapter;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.resolver.ItemBinderResolver;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.item.StandardItem;
import com.norlelor.video.lib.share.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the horizontal feed items (online-soon list, play list): the subclass parses its model
 * into feedData (title, subtitle, corner and the inner videos); this class shows the inner videos
 * in the view's HorizontalGridView and starts or stops the view's scroll animation with playback.
 */
public class FeedFlowHoriBaseItem extends Item implements FeedFlowHoriContract.FeedFlowHoriPresenter {
    public enum ItemType {
        onlineSoon, playList
    }

    /** Texts and inner videos of the item, parsed by the subclass. */
    public static class FeedData {
        private String title = "";
        private String subtitle = "";
        private String cornerUrl = "";
        private final List<ItemInfoModel> items = new ArrayList<>();

        public void clear() {
            title = "";
            subtitle = "";
            cornerUrl = "";
            items.clear();
        }

        public List<ItemInfoModel> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getCornerUrl() {
            return cornerUrl;
        }

        public void setCornerUrl(String cornerUrl) {
            this.cornerUrl = cornerUrl;
        }
    }

    /** The grid scrolls only when there are more inner videos than it shows at once. */
    private static final int VISIBLE_COUNT = 4;

    protected final String logTag;
    protected ItemType itemType;
    protected final FeedData feedData = new FeedData();
    private FeedFlowHoriContract.FeedFlowHoriView view;
    private GroupBaseAdapter adapter;

    public FeedFlowHoriBaseItem(String tagPrefix) {
        logTag = tagPrefix + Integer.toHexString(hashCode());
    }

    /** Adds one inner video, built from an EPG entry of the model's data, to items. */
    protected void addItem(List<ItemInfoModel> items, JSONObject epgItem) {
        if (epgItem == null) {
            return;
        }
        ItemInfoModel model = new ItemInfoModel();
        model.setType(UIKitConstants.Type.ITEM_TYPE_FEED_FLOW_HORI_IN_ITEM);
        model.setData(epgItem);
        // The inner video opens what the item's own action opens, with the video's data.
        model.setAction(getModel() == null ? null : getModel().getAction());
        String name = JsonUtils.getString(epgItem, "shortName", "");
        if (name == null || name.isEmpty()) {
            name = JsonUtils.getString(epgItem, "name", "");
        }
        model.getCuteShowFromID("ID_TITLE").put("text", name);
        model.getCuteShowFromID("ID_IMAGE").put("value", JsonUtils.getString(epgItem, "albumPic", ""));
        items.add(model);
    }

    @Override
    public GroupBaseAdapter getAdapter() {
        if (adapter == null) {
            ItemBinderResolver resolver = getServiceManager() == null ? null
                    : getServiceManager().getService(ItemBinderResolver.class);
            adapter = new GroupBaseAdapter(getContext(), resolver);
        }
        List<Item> children = new ArrayList<>();
        for (ItemInfoModel model : feedData.getItems()) {
            StandardItem child = new StandardItem();
            child.assignParent(getParent());
            child.setModel(model);
            children.add(child);
        }
        adapter.setData(children);
        return adapter;
    }

    @Override
    public void setView(FeedFlowHoriContract.FeedFlowHoriView view) {
        this.view = view;
    }

    @Override
    public String getTitle() {
        return feedData.getTitle();
    }

    @Override
    public String getSubtitle() {
        return feedData.getSubtitle();
    }

    @Override
    public String getChannelName() {
        JSONObject data = getModel() == null ? null : getModel().getData();
        return data == null ? "" : JsonUtils.getString(data, "chnName", "");
    }

    @Override
    public ActionPolicy createActionPolicy(FeedFlowHoriItemView itemView) {
        return new ActionPolicy() {
            @Override
            public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
                int pos = holder.getLayoutPosition();
                Item child = adapter == null ? null : adapter.getItem(pos);
                LogUtils.i(logTag, "inner item click, position = ", pos);
                // The rseat is the 1-based position of the inner video.
                FeedFlowItemActionPolicy.onItemClick(parent, String.valueOf(pos + 1), child);
            }
        };
    }

    @Override
    public boolean canScroll() {
        return feedData.getItems().size() > VISIBLE_COUNT;
    }

    public void startPlay() {
        if (view != null) {
            view.startScrollAnimIfNeed();
        }
    }

    public void stopPlay() {
        if (view != null) {
            view.stopScrollAnimIfNeed();
        }
    }
}
