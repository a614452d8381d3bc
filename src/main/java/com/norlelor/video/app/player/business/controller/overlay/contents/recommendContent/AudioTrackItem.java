/*
 * A recommend-panel item that shows the current audio track, with the track's language name as its
 * subtitle. It caches the player's current audio stream when it is built. When it is built as menu
 * content it also subscribes to preview-info, audio-stream-selected and audio-stream-changed
 * events, and all three feed updateTitle. updateTitle swaps the cached stream, rewrites the
 * subtitle of any model already built and asks the content listener to redraw. release undoes the
 * subscriptions, and the item's "new" switch is kept in PlayerSettingConfig.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnPreviewInfoEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class AudioTrackItem extends BaseRecommendContent{
    /**
     * The hex identity hash in the tag lets log lines from separate instances be told apart.
     */
    private final String tag = "Player/Ui/AudioTrackItem@" + Integer.toHexString(hashCode());
    /**
     * Holds the stream whose language the subtitle shows; updateTitle compares against it to skip
     * redundant refreshes.
     */
    private IAudioStream currentAudioStream;

    /**
     * This event carries no stream of its own, so the handler reads the current stream from the
     * player manager.
     */
    EventReceiver<OnPreviewInfoEvent> previewReceiver = new EventReceiver<OnPreviewInfoEvent>() {
        @Override
        public void onReceive(OnPreviewInfoEvent event) {
            AppMethodBeat.i(70724);
            handlePreviewInfo(event);
            AppMethodBeat.o(70724);
        }

        public void handlePreviewInfo(OnPreviewInfoEvent event) {
            AppMethodBeat.i(70722);
            LogUtils.d(AudioTrackItem.this.tag, (Object) "OnPreviewInfoEvent Language=", AudioTrackItem.this.overlayContext.getPlayerManager().getCurrentAudioStream());
            // Only a preview video triggers a refresh; other preview-info events are just logged.
            if (event.getVideo().isPreview()) {
                AudioTrackItem.this.updateTitle(AudioTrackItem.this.overlayContext.getPlayerManager().getCurrentAudioStream());
            }
            AppMethodBeat.o(70722);
        }
    };
    /**
     * A user selection passes the event's stream straight to updateTitle.
     */
    EventReceiver<OnLevelAudioStreamSelectedEvent> audioStreamSelectedReceiver = new EventReceiver<OnLevelAudioStreamSelectedEvent>() {
        @Override
        public void onReceive(OnLevelAudioStreamSelectedEvent event) {
            AppMethodBeat.i(74304);
            handleLanguageSelected(event);
            AppMethodBeat.o(74304);
        }

        public void handleLanguageSelected(OnLevelAudioStreamSelectedEvent event) {
            AppMethodBeat.i(74303);
            LogUtils.d(AudioTrackItem.this.tag, (Object) "OnLanguageSelectedEvent Language=", event.getAudioStream());
            AudioTrackItem.this.updateTitle(event.getAudioStream());
            AppMethodBeat.o(74303);
        }
    };

    /**
     * A change reported by the player takes the same path as a selection; a repeat of the same
     * stream is dropped by updateTitle.
     */
    EventReceiver<OnLevelAudioStreamChangedEvent> audioStreamChangedReceiver = new EventReceiver<OnLevelAudioStreamChangedEvent>() {
        @Override
        public void onReceive(OnLevelAudioStreamChangedEvent event) {
            AppMethodBeat.i(69224);
            handleLanguageChanged(event);
            AppMethodBeat.o(69224);
        }

        public void handleLanguageChanged(OnLevelAudioStreamChangedEvent event) {
            AppMethodBeat.i(69223);
            LogUtils.d(AudioTrackItem.this.tag, (Object) "OnLanguageChangedEvent Language=", event.getAudioStream());
            AudioTrackItem.this.updateTitle(event.getAudioStream());
            AppMethodBeat.o(69223);
        }
    };

    public AudioTrackItem(OverlayContext context, RecommendFunctionItemData itemData, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback) {
        super(context, itemData, contentType, contentPanel, panelCallback);
        AppMethodBeat.i(60397);
        this.currentAudioStream = this.overlayContext.getPlayerManager().getCurrentAudioStream();
        // Only menu content subscribes; other content types, such as the seekbar one, keep the
        // language captured here.
        if (contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_MENU) {
            context.registerReceiver(OnPreviewInfoEvent.class, this.previewReceiver);
            context.registerReceiver(OnLevelAudioStreamSelectedEvent.class, this.audioStreamSelectedReceiver);
            context.registerReceiver(OnLevelAudioStreamChangedEvent.class, this.audioStreamChangedReceiver);
        }
        LogUtils.d(this.tag, (Object) "AudioTrackItem name=", this.itemName);
        AppMethodBeat.o(60397);
    }

    @Override
    public ComSettingDataModel getItemModel() {
        AppMethodBeat.i(60400);
        // The model is built once. Its subtitle comes from the cached stream, so a track change
        // that arrives before the first call still shows up.
        if (this.itemModel == null) {
            this.itemModel = new ComSettingDataModel();
            this.itemModel.id = this.itemId;
            this.itemModel.name = this.itemName;
            this.itemModel.subTitle = this.currentAudioStream.getLanguageName();
        }
        // isSelected is forced to true after updateItemState, so whatever the shared state step
        // sets, this item stays marked.
        updateItemState(this.itemModel);
        this.itemModel.isSelected = true;
        ComSettingDataModel comSettingDataModel = this.itemModel;
        AppMethodBeat.o(60400);
        return comSettingDataModel;
    }

    @Override
    public boolean isSwitchOn() {
        AppMethodBeat.i(60405);
        boolean isAudioTrackNew = PlayerSettingConfig.isAudioTrackNew();
        AppMethodBeat.o(60405);
        return isAudioTrackNew;
    }

    @Override
    public void setSwitchOn(boolean isSwitchOn) {
        AppMethodBeat.i(60409);
        PlayerSettingConfig.setAudioTrackNew(isSwitchOn);
        AppMethodBeat.o(60409);
    }

    @Override
    public boolean onItemClick(ComSettingDataModel dataModel, int position) {
        AppMethodBeat.i(60412);
        LogUtils.d(this.tag, (Object) "onItemClick() position:", Integer.valueOf(position), "; dataModel:", dataModel);
        // The base result is kept and returned after the panel callback and both click reports
        // have run.
        boolean handled = super.onItemClick(dataModel, position);
        if (this.panelCallback != null) {
            this.panelCallback.onItemClicked(this.itemId);
        }
        IVOSActions.reportItemClick(this.overlayContext.getVideoProvider().getCurrent(), position);
        RecommendItemActions.reportPosition(position);
        AppMethodBeat.o(60412);
        return handled;
    }

    private void updateTitle(IAudioStream curLanguage) {
        AppMethodBeat.i(60416);
        LogUtils.d(this.tag, (Object) "updateTitle curLanguage=", curLanguage);
        // Example: a selected event and then a changed event for the same stream; the second call
        // returns here without touching the model or the listener.
        if (this.currentAudioStream.equals(curLanguage)) {
            AppMethodBeat.o(60416);
            return;
        }
        this.currentAudioStream = curLanguage;
        // If the model is not built yet, only the cached stream changes, and getItemModel later
        // reads it from there.
        if (this.itemModel != null) {
            this.itemModel.subTitle = curLanguage.getLanguageName();
        }
        // A listener is notified even when no model exists yet.
        if (this.contentListener != null) {
            this.contentListener.onContentChanged();
        }
        AppMethodBeat.o(60416);
    }

    @Override
    public int getItemType() {
        // Seekbar content uses view type 106; every other content type uses 101.
        if (this.contentType == RecommendFunctionCard.ContentType.RECOMMEND_FUNCTION_SEEKBAR) {
            return 106;
        }
        return 101;
    }

    @Override
    public void release() {
        AppMethodBeat.i(60426);
        // The base release runs first, then the three receivers registered in the constructor are
        // removed.
        super.release();
        this.overlayContext.unregisterReceiver(OnPreviewInfoEvent.class, this.previewReceiver);
        this.overlayContext.unregisterReceiver(OnLevelAudioStreamSelectedEvent.class, this.audioStreamSelectedReceiver);
        this.overlayContext.unregisterReceiver(OnLevelAudioStreamChangedEvent.class, this.audioStreamChangedReceiver);
        AppMethodBeat.o(60426);
    }
}
