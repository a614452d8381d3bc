/*
 * Recommend-panel item showing the current multi-camera view scene. It reads the scene from the
 * player manager at construction and then tracks two events: a scene selection, and a scene change
 * that is accepted only on success. The scene is stored even before the item model exists, and
 * applyViewScene writes it into the model only once the model has been created. When an event
 * applies a scene, the contentUpdateListener is notified. The enabled flag lives in
 * PlayerSettingConfig, and a click is forwarded to the panel callback.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.multiscene.common.MultiCameraUtils;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnViewSceneChangedEvent;
import com.norlelor.video.app.player.framework.event.OnViewSceneSelectedEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class RecommendMultiCameraContent extends BaseRecommendContent {
    private final String logTag = ("MultiCameraItem@" + Integer.toHexString(hashCode()));
    /**
     * Last known scene. It is kept even while itemModel is null, so getDataModel can apply it when
     * it first builds the model.
     */
    private IViewScene viewScene;

    private final EventReceiver<OnViewSceneSelectedEvent> selectedReceiver = new EventReceiver<OnViewSceneSelectedEvent>() {
        @Override
        public void onReceive(OnViewSceneSelectedEvent event) {
            AppMethodBeat.i(79760);
            handleViewSceneSelected(event);
            AppMethodBeat.o(79760);
        }

        public void handleViewSceneSelected(OnViewSceneSelectedEvent event) {
            AppMethodBeat.i(79758);
            // isLiveTrailer is only logged and does not affect the outcome.
            boolean isLiveTrailer = RecommendMultiCameraContent.this.overlayContext.getVideoProvider().getCurrent().isLiveTrailer();
            LogUtils.i(RecommendMultiCameraContent.this.logTag, ">> mOnViewSceneSelectedEvent isLiveTrailer=", Boolean.valueOf(isLiveTrailer), " oldViewScene=", MultiCameraUtils.describeViewScene(RecommendMultiCameraContent.this.viewScene), " event=", event);
            // The stored scene is replaced even when the event carries null; in that case nothing
            // is applied and the displayed subtitle keeps the older scene name.
            RecommendMultiCameraContent.this.viewScene = event.getViewScene();
            if (RecommendMultiCameraContent.this.viewScene != null && RecommendMultiCameraContent.this.applyViewScene(RecommendMultiCameraContent.this.viewScene) && RecommendMultiCameraContent.this.contentUpdateListener != null) {
                RecommendMultiCameraContent.this.contentUpdateListener.onContentChanged();
            }
            AppMethodBeat.o(79758);
        }
    };
    private final EventReceiver<OnViewSceneChangedEvent> changedReceiver = new EventReceiver<OnViewSceneChangedEvent>() {
        @Override
        public void onReceive(OnViewSceneChangedEvent event) {
            AppMethodBeat.i(60927);
            handleViewSceneChanged(event);
            AppMethodBeat.o(60927);
        }

        public void handleViewSceneChanged(OnViewSceneChangedEvent event) {
            AppMethodBeat.i(60921);
            LogUtils.i(RecommendMultiCameraContent.this.logTag, ">> mOnViewSceneChangedEvent  oldViewScene=", MultiCameraUtils.describeViewScene(RecommendMultiCameraContent.this.viewScene), " event=", event);
            // A failed change leaves both the stored scene and the model untouched.
            if (event.isSuccess()) {
                RecommendMultiCameraContent.this.viewScene = event.getCurrentViewScene();
                // The listener is notified only if the scene was actually written, which requires
                // both a scene and an existing model.
                if (RecommendMultiCameraContent.this.applyViewScene(RecommendMultiCameraContent.this.viewScene) && RecommendMultiCameraContent.this.contentUpdateListener != null) {
                    RecommendMultiCameraContent.this.contentUpdateListener.onContentChanged();
                }
            }
            AppMethodBeat.o(60921);
        }
    };

    public RecommendMultiCameraContent(OverlayContext overlayContext, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType type, ContentPanel mContentPanel, PanelCallback panelCallback) {
        super(overlayContext, itemData, type, mContentPanel, panelCallback);
        AppMethodBeat.i(61090);
        // Seeds the scene so that the first getDataModel can show it before any event arrives.
        this.viewScene = this.overlayContext.getPlayerManager().getCurrentViewScene();
        overlayContext.registerReceiver(OnViewSceneSelectedEvent.class, this.selectedReceiver);
        overlayContext.registerReceiver(OnViewSceneChangedEvent.class, this.changedReceiver);
        AppMethodBeat.o(61090);
    }

    @Override
    public ComSettingDataModel getDataModel() {
        AppMethodBeat.i(61092);
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel();
            this.itemModel.name = this.itemName;
            this.itemModel.id = this.itemId;
            // Applies a scene that may have been stored by an event received before the model
            // existed.
            applyViewScene(this.viewScene);
        }
        prepareDataModel(this.itemModel);
        ComSettingDataModel comSettingDataModel = this.itemModel;
        AppMethodBeat.o(61092);
        return comSettingDataModel;
    }

    @Override
    public boolean isEnabled() {
        AppMethodBeat.i(61097);
        // The toggle state is kept in PlayerSettingConfig rather than in this object.
        boolean isMulticameraNew = PlayerSettingConfig.isMulticameraNew();
        AppMethodBeat.o(61097);
        return isMulticameraNew;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        AppMethodBeat.i(61100);
        PlayerSettingConfig.setMulticameraNew(isEnabled);
        AppMethodBeat.o(61100);
    }

    private void reset() {
    }

    @Override
    public boolean onItemClick(ComSettingDataModel dataModel, int Position) {
        AppMethodBeat.i(61104);
        LogUtils.i(this.logTag, "onItemClick() position:", Integer.valueOf(Position), "; dataModel:", dataModel);
        reset();
        // The panel callback receives this item's id before the base click handling runs; a null
        // callback is skipped.
        if (this.panelCallback != null) {
            this.panelCallback.onItemClicked(this.itemId);
        }
        boolean ret = super.onItemClick(dataModel, Position);
        AppMethodBeat.o(61104);
        return ret;
    }

    private boolean applyViewScene(IViewScene scene) {
        AppMethodBeat.i(61110);
        // Returns false without side effects, which is how callers know not to notify the
        // listener.
        if (scene == null || this.itemModel == null) {
            AppMethodBeat.o(61110);
            return false;
        }
        this.itemModel.subTitle = scene.getName();
        // Any applied scene marks the item as selected; no path here clears the flag again.
        this.itemModel.isSelected = true;
        AppMethodBeat.o(61110);
        return true;
    }

    @Override
    public void onRelease() {
        AppMethodBeat.i(61115);
        super.onRelease();
        // Unregisters the receivers added in the constructor.
        this.overlayContext.unregisterReceiver(OnViewSceneSelectedEvent.class, this.selectedReceiver);
        this.overlayContext.unregisterReceiver(OnViewSceneChangedEvent.class, this.changedReceiver);
        AppMethodBeat.o(61115);
    }

    @Override
    public int getItemType() {
        // Seekbar placement uses type 106; every other placement uses 101.
        if (this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR) {
            return 106;
        }
        return 101;
    }
}
