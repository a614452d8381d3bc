/*
 * A recommend-panel item that toggles the favorite state of the current video through
 * CollectDataModel. The model's selected flag and its on/off subtitle both mirror
 * collectDataModel.isCollect(). A menu-content item registers a change listener that runs
 * refreshCollectState to keep the model in step and redraw. A click hides the overlay, reports the
 * state as it stood before the click, and then either shows a login tip or cancels or adds the
 * favorite.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.collect.CollectDataModel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.tip.TipBuilder;
import com.norlelor.video.app.player.business.tip.TipDispatcher;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class CollectItem extends BaseRecommendContent {
    private CollectDataModel collectDataModel;
    private String tag = ("Player/Ui/CollectItem@" + Integer.toHexString(hashCode()));

    public CollectItem(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, PanelCallback panelCallback) {
        super(overlayContext, itemData, contentType, null, panelCallback);
        AppMethodBeat.i(73272);
        this.collectDataModel = this.overlayContext.getDataModel(CollectDataModel.class);
        // Only menu content listens for collect changes; other types pick up the state the next
        // time getItemModel runs.
        if (contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
            this.collectDataModel.registerCollectDataChangeListener(new CollectDataModel.CollectDataTaskResultListener() {
                @Override
                public void collectDataChange() {
                    AppMethodBeat.i(79682);
                    CollectItem.this.refreshCollectState();
                    AppMethodBeat.o(79682);
                }
            });
        }
        AppMethodBeat.o(73272);
    }

    @Override
    public ComSettingDataModel getItemModel() {
        AppMethodBeat.i(73276);
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel();
            this.itemModel.id = this.itemId;
            this.itemModel.name = this.itemName;
            // The subtitle is set only when the model is first built; later changes reach it
            // through refreshCollectState.
            this.itemModel.subTitle = ResourceUtil.getStr(this.collectDataModel.isCollect() ? R.string.collect_subtitle_on : R.string.collect_subtitle_off);
        }
        updateItemState(this.itemModel);
        // The selected flag is re-read from the data model on every call, after the shared state
        // step.
        this.itemModel.isSelected = this.collectDataModel.isCollect();
        ComSettingDataModel comSettingDataModel = this.itemModel;
        AppMethodBeat.o(73276);
        return comSettingDataModel;
    }

    @Override
    public int getItemType() {
        // Seekbar content uses view type 106; other types use 102.
        if (this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR) {
            return 106;
        }
        return 102;
    }

    @Override
    public boolean onItemClick(ComSettingDataModel dataModel, int position) {
        AppMethodBeat.i(73281);
        boolean handled = super.onItemClick(dataModel, position);
        // The overlay is hidden before the favorite request is made.
        this.overlayContext.hideOverlay(5, 2);
        // Reports the state before the toggle; for example, a video already collected reports true
        // and then cancelCollect is called.
        RecommendItemActions.reportCollectState(this.collectDataModel.isCollect());
        // A user who is not logged in only gets a tip, and the collection is left unchanged.
        if (!GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            TipDispatcher.dispatch(this.overlayContext, 7, new TipBuilder("favoritebtn"));
        } else if (this.collectDataModel.isCollect()) {
            this.collectDataModel.cancelCollect();
        } else {
            this.collectDataModel.addCollect();
        }
        AppMethodBeat.o(73281);
        return handled;
    }

    /**
     * Runs from the collect change listener. It refreshes both the selected flag and the subtitle
     * text of a model already built before notifying the content listener.
     */
    private void refreshCollectState() {
        AppMethodBeat.i(73284);
        if (this.itemModel != null) {
            this.itemModel.isSelected = this.collectDataModel.isCollect();
            this.itemModel.subTitle = ResourceUtil.getStr(this.collectDataModel.isCollect() ? R.string.collect_subtitle_on : R.string.collect_subtitle_off);
        }
        if (this.contentListener != null) {
            this.contentListener.onContentChanged();
        }
        AppMethodBeat.o(73284);
    }

    @Override
    public void release() {
        AppMethodBeat.i(73285);
        // Releasing only removes the collect listener; the unregister call takes no listener
        // argument.
        if (this.collectDataModel != null) {
            this.collectDataModel.unRegisterCollectDataChangeListener();
        }
        AppMethodBeat.o(73285);
    }

    @Override
    protected boolean isSwitchOn() {
        return false;
    }

    @Override
    protected void setSwitchOn(boolean isSwitchOn) {
    }
}
