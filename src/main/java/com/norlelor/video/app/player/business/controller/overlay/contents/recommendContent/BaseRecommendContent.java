package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.player.business.controller.overlay.contents.ContentListener;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.controller.widget.views.RecommendItemView;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Base of the menu's recommended function items (built by RecommendFunctionItemFactory): it holds
 * the item's type as its id, its name, the model it shows, where it is shown and who is told about
 * clicks and changes. An item with a "new" mark (isSwitchOn) loses the mark on its first click.
 */
public abstract class BaseRecommendContent<T> implements RecommendItem<T> {
    private static final String TAG = "Player/Ui/BaseRecommendContent";
    protected final OverlayContext overlayContext;
    protected final RecommendFunctionItemData itemData;
    protected final RecommendFunctionCard.ContentType contentType;
    protected final ContentPanel contentPanel;
    protected final PanelCallback panelCallback;
    protected final int itemId;
    protected final String itemName;
    protected final RecommendItemActions itemActions;
    protected ComSettingDataModel<T> itemModel;
    protected ContentListener contentListener;
    protected ContentUpdateListener contentUpdateListener;
    private View itemView;
    private boolean visible;

    public BaseRecommendContent(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        this.overlayContext = overlayContext;
        this.itemData = itemData;
        this.contentType = contentType;
        this.contentPanel = contentPanel;
        this.panelCallback = panelCallback;
        this.itemId = itemData.itemType;
        this.itemName = itemData.itemName;
        this.itemActions = new RecommendItemActions(itemData.keyInfo != null ? itemData.keyInfo.getKey() : String.valueOf(itemData.itemType));
    }

    /** The model the item shows; items build theirs in getDataModel or getItemModel. */
    @Override
    public ComSettingDataModel<T> getDataModel() {
        return getItemModel();
    }

    public ComSettingDataModel<T> getItemModel() {
        if (itemModel == null) {
            itemModel = new ComSettingDataModel<>();
            itemModel.id = itemId;
            itemModel.name = itemName;
        }
        updateItemState(itemModel);
        return itemModel;
    }

    /** Brings the model's id, name and corner up to date before it is shown. */
    protected void prepareDataModel(ComSettingDataModel model) {
        if (model == null) {
            return;
        }
        model.id = itemId;
        if (model.name == null) {
            model.name = itemName;
        }
        setCornerInfo(model);
    }

    /** Fills the data every item model shows (id, name, corner), as prepareDataModel does. */
    protected void applyCommonData(ComSettingDataModel model) {
        prepareDataModel(model);
    }

    protected void updateItemState(ComSettingDataModel model) {
        prepareDataModel(model);
    }

    /** Sets the model's corner mark; items with a corner of their own override this. */
    protected void setCornerInfo(ComSettingDataModel model) {
    }

    /** Whether the item still carries its "new" mark. */
    protected boolean isSwitchOn() {
        return isEnabled();
    }

    protected void setSwitchOn(boolean switchOn) {
        setEnabled(switchOn);
    }

    protected boolean isEnabled() {
        return false;
    }

    protected void setEnabled(boolean enabled) {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }

    protected boolean needsDataRefresh() {
        return false;
    }

    @Override
    public boolean onItemClick(ComSettingDataModel<T> model, int position) {
        LogUtils.d(TAG, "onItemClick itemId=", itemId, " position=", position);
        if (isSwitchOn()) {
            setSwitchOn(false);
            if (model != null) {
                model.cornerInfo = null;
            }
        }
        return true;
    }

    /**
     * A new view on each call: the function adapter makes the view of every item of one view type
     * through the first such item.
     */
    @Override
    public View getItemView() {
        itemView = new RecommendItemView(overlayContext.getContext(), RecommendItemView.Style.TEXT);
        itemView.setFocusable(true);
        return itemView;
    }

    @Override
    public void bindItemView(View view, int position) {
        ComSettingDataModel<T> model = getDataModel();
        if (view instanceof RecommendItemView && model != null) {
            RecommendItemView recommendItemView = (RecommendItemView) view;
            recommendItemView.setTitleText(model.name);
            recommendItemView.setSubtitleText(model.subTitle);
            recommendItemView.setSelected(model.isSelected);
        }
    }

    @Override
    public void bindViewHolder(ViewGroup parent, BlocksView.ViewHolder viewHolder, boolean hasFocus) {
        bindItemView(viewHolder.itemView, viewHolder.getLayoutPosition());
        onWindowFocusChanged(hasFocus);
    }

    @Override
    public int getItemWidth() {
        View view = itemView != null ? itemView : getItemView();
        return view.getLayoutParams() != null ? view.getLayoutParams().width : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getTitle() {
        ComSettingDataModel<T> model = getDataModel();
        return model != null ? model.name : itemName;
    }

    @Override
    public String getSubTitle() {
        ComSettingDataModel<T> model = getDataModel();
        return model != null ? model.subTitle : null;
    }

    @Override
    public String getTag() {
        return itemActions.getRseat();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onShow() {
        visible = true;
        if (needsDataRefresh() && contentListener != null) {
            contentListener.onContentChanged();
        }
    }

    @Override
    public void onHide() {
        visible = false;
    }

    @Override
    public void refreshDataModel(ComSettingDataModel model) {
        itemModel = model;
        updateItemState(model);
    }

    @Override
    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    @Override
    public void setItemCallback(ContentUpdateListener contentUpdateListener) {
        this.contentUpdateListener = contentUpdateListener;
    }

    @Override
    public void release() {
        onRelease();
    }

    protected void onRelease() {
        contentListener = null;
        contentUpdateListener = null;
    }
}
