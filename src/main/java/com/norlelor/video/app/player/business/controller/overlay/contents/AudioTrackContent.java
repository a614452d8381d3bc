/*
 * Shows the current video's audio tracks as a horizontal grid card in the player overlay and
 * switches the track when the user picks a different language. The constructor seeds the stream
 * list and selection from the player manager and registers four event receivers, which keep both
 * current until unregisterVideoChangedReceiver removes them. Every update goes through
 * updateStreamList or updateSelectedStream, which recompute checkedIndex by language name and push
 * it to the adapter only once the view exists. The view is inflated lazily on the first show. show
 * sends one exposure pingback per stream and hide clears them.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.business.controller.overlay.panels.PingbackManager;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamChangedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamListUpdatedEvent;
import com.norlelor.video.app.player.framework.event.OnLevelAudioStreamSelectedEvent;
import com.norlelor.video.app.player.framework.event.OnPreviewInfoEvent;
import com.norlelor.video.component.layout.ListLayout;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.HorizontalGridView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.gitvvideo.letv.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音轨卡片（已配音）
 * 
 */
public class AudioTrackContent extends AbsMenuCard<Object, Object> {
    /**
     * The hex identity hash in the tag tells log lines of different card instances apart.
     */
    private final String tag = "Player/Ui/AudioTrackCard@" + Integer.toHexString(hashCode());
    private final Context context;
    /**
     * Copy-on-write, so a loop in findSelectIndex or sendShowPingbacks keeps iterating its
     * snapshot while updateStreamList clears and refills the list.
     */
    private final List<IAudioStream> audioStreams = new CopyOnWriteArrayList<>();
    /**
     * -1 means no stream in the list matches selectedStream; updateSelection clamps it to 0 when
     * it sets the focus position.
     */
    private int checkedIndex = -1;
    /**
     * May be null. A click compares it by language id, while findSelectIndex matches it by
     * language name.
     */
    private IAudioStream selectedStream;
    /**
     * Remembers the item that last shook at the border, so hide can stop its animation.
     */
    private View borderView;
    private final BitStreamHelper audioCallback;
    private AudioTrackAdapter adapter;
    private HorizontalGridView listView;
    private final ListLayout listLayout = new ListLayout();
    /**
     * Set by initView and show, cleared by hide; the border shake runs only while it is true.
     */
    private boolean isShown = false;

    /**
     * A click always hides the overlay, but it switches only when selectedStream is non-null and
     * its language id differs from the clicked one. Clicking the current track therefore just
     * closes the overlay.
     */
    private class ItemClickListener implements BlocksView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
            LogUtils.d(tag, "onItemClick ");

            // Any click clears the audio-track "new" flag, even before the clicked position is
            // examined.
            PlayerSettingConfig.setAudioTrackNew(false);

            // The layout position is used as an index into audioStreams, because updateSelection
            // handed this same list to the adapter.
            int position = holder.getLayoutPosition();
            final IAudioStream audioStream = audioStreams.get(position);
            if (audioStream != null) {
                overlayContext.hideOverlay(5, 2);
                if (selectedStream != null
                        && !StringUtils.equals(selectedStream.getLanguageId(), audioStream.getLanguageId())) {
                    panel.notifyItemClicked(overlayContext.getVideoProvider().getCurrent(), audioStream);
                    panelCallback.onItemSelected(audioStream);
                    // selectedStream is not changed here; it moves only through
                    // updateSelectedStream, such as from the selected or changed event receivers.
                    handleLanguageChanged(audioStream);
                }
            }
        }
    }

    private class FocusChangeListener implements BlocksView.OnItemFocusChangedListener {

        @Override
        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder child, boolean hasFocus) {
            int position = child.getLayoutPosition();
            LogUtils.d(tag, "onItemFocusChanged index:", position, "; hasFocus:", hasFocus);
        }
    }

    /**
     * Shakes the edge item only while the card is shown, and keeps it in borderView so hide can
     * clear the animation.
     */
    private class MoveToBorderListener implements BlocksView.OnMoveToTheBorderListener {
        @Override
        public void onMoveToTheBorder(ViewGroup parent, BlocksView.ViewHolder holder, View subChild, int direction) {
            LogUtils.d(tag, "onMoveToTheBorder mIsShown：", isShown);
            if (isShown) {
                borderView = subChild;
                AnimationUtil.shakeAnimation(context, subChild, direction, 500, 3.0f, 4.0f);
            }
        }
    }

    /**
     * Acts only for preview videos, and then re-reads the current stream from the player manager
     * rather than from the event.
     */
    EventReceiver<OnPreviewInfoEvent> previewReceiver = (event) -> {
        LogUtils.d(tag, "OnPreviewInfoEvent Language=", overlayContext.getPlayerManager().getCurrentAudioStream());
        if (event.getVideo().isPreview()) {
            updateSelectedStream(overlayContext.getPlayerManager().getCurrentAudioStream());
        }
    };

    /**
     * The selected and changed events both route to the same selection update.
     */
    EventReceiver<OnLevelAudioStreamSelectedEvent> selectedReceiver = (event) -> {
        LogUtils.d(tag, "OnLanguageSelectedEvent Language=", event.getAudioStream());
        updateSelectedStream(event.getAudioStream());
    };

    EventReceiver<OnLevelAudioStreamChangedEvent> changedReceiver = (event) -> {
        LogUtils.d(tag, "OnLanguageChangedEvent Language=", event.getAudioStream());
        updateSelectedStream(event.getAudioStream());
    };

    /**
     * A new language list replaces the whole stream list, and the checked index is recomputed
     * against it.
     */
    EventReceiver<OnLevelAudioStreamListUpdatedEvent> listUpdatedReceiver = (event) -> {
        LogUtils.d(tag, "OnLanguageChangedEvent LanguageList=", event.getLanguageList());
        updateStreamList(event.getLanguageList());
    };

    /**
     * selectedStream must be read before updateStreamList, so the first index lookup has something
     * to match. listView is still null here, so that lookup only sets checkedIndex.
     */
    public AudioTrackContent(OverlayContext overlayContext,
                             int id, String name, ContentPanel panel, PanelCallback panelCallback,
                             BitStreamHelper audioCallback) {
        super(overlayContext, id, name, panel, panelCallback);
        this.context = overlayContext.getContext();
        this.audioCallback = audioCallback;
        selectedStream = overlayContext.getPlayerManager().getCurrentAudioStream();

        // These receivers stay registered for the card's lifetime until
        // unregisterVideoChangedReceiver removes the same four.
        overlayContext.registerReceiver(OnPreviewInfoEvent.class, previewReceiver);
        overlayContext.registerReceiver(OnLevelAudioStreamSelectedEvent.class, selectedReceiver);
        overlayContext.registerReceiver(OnLevelAudioStreamChangedEvent.class, changedReceiver);
        overlayContext.registerReceiver(OnLevelAudioStreamListUpdatedEvent.class, listUpdatedReceiver);

        updateStreamList(overlayContext.getPlayerManager().getLanguageList());
    }

    @Override
    public Object getContentData() {
        // Returns the live list, not a copy.
        return getAudioStreams();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        // data must be a non-null List of IAudioStream; updateStreamList reads its size straight
        // away.
        updateStreamList((List<IAudioStream>) data);
    }

    @Override
    public void setSelection(Object data) {
        // The cast accepts null, which leaves nothing checked.
        updateSelectedStream((IAudioStream) data);
    }

    @Override
    public View getFocusableView() {
        // Null until the first show inflates the view.
        return listView;
    }

    public List<IAudioStream> getAudioStreams() {
        return audioStreams;
    }

    /**
     * Copies the given streams into the field, then rematches the current selection by name. For
     * example, if the new list no longer contains the selected language, checkedIndex becomes -1.
     */
    public void updateStreamList(List<IAudioStream> audioStreams) {
        LogUtils.d(tag, "setData = ", audioStreams.size());
        this.audioStreams.clear();
        this.audioStreams.addAll(audioStreams);

        updateSelection();
    }

    public void updateSelectedStream(IAudioStream stream) {
        // The stream may be null, which leaves no item checked.
        LogUtils.d(tag, "setSelection = ", stream != null ? stream.getLanguageName() : null);
        selectedStream = stream;
        checkedIndex = findSelectIndex(selectedStream);
        // view and adapter are both created in initView, so checking view also guards adapter.
        // This path updates only the checked item, not the focus position or the layout.
        if (view != null) {
            adapter.setCheckedIndex(checkedIndex);
        }
    }

    @Override
    public void show() {
        LogUtils.d(tag, "show mCheckedIndex=", checkedIndex);
        // The first show inflates the view, and initView already runs updateSelection. The call
        // below then repeats it and refreshes from the latest list on every later show.
        if (view == null) {
            initView();
        }
        isShown = true;
        updateSelection();

        //发送pingback
        sendShowPingbacks();
    }

    /**
     * Clears the pingback exposure and stops any running border shake; the card's data is kept for
     * the next show.
     */
    @Override
    public void hide(boolean isHidden) {
        //发送pingback
        sendHidePingback();
        isShown = false;
        if(borderView != null) {
            borderView.clearAnimation();
        }
    }

    @Override
    protected void initView() {

        LogUtils.d(tag, "initContentView => inflate");
        // Inflated with no parent; whoever attaches the view supplies its layout params.
        view = LayoutInflater.from(context).inflate(R.layout.player_audio_track_view, null);
        LogUtils.d(tag, "initContentView <= inflate: result=" + view);

        // listview focus params
        listView = (HorizontalGridView) view.findViewById(R.id.player_audio_track_listview);
        listView.setFocusMode(1);
        listView.setScrollRoteScale(1.7f, 1.5f, 2.8f);

        listView.setHorizontalMargin(cardConfig.getItemMargin());
        listView.setFocusable(false);
        listView.setQuickFocusLeaveForbidden(false);
        listView.setFocusLeaveForbidden(83);
        listView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        listView.setShakeForbidden(163);

        ItemClickListener listener = new ItemClickListener();
        listView.setOnItemClickListener(listener);

        FocusChangeListener focusChangeListener = new FocusChangeListener();
        listView.setOnItemFocusChangedListener(focusChangeListener);
        listView.setOnMoveToTheBorderListener(new MoveToBorderListener());

        // The adapter must exist before updateSelection runs, because it dereferences adapter
        // whenever listView is non-null.
        adapter = new AudioTrackAdapter(context, cardConfig);
        listView.setAdapter(adapter);

        isShown = true;
        updateSelection();
    }

    /**
     * Before initView, this only recomputes checkedIndex. With streams, for example three streams
     * and no match, it focuses item 0, gives the adapter index -1, and installs a single
     * ListLayout sized to the adapter count.
     */
    private void updateSelection() {
        checkedIndex = findSelectIndex(selectedStream);
        LogUtils.d(tag, ">> updateSelection, mCheckedIndex=", checkedIndex);
        if (listView != null) {
            LogUtils.d(tag, "updateSelection, mHorizontalGridView.hasFocus()=", listView
                            .hasFocus(),
                            ", mHorizontalGridView.isShown() = ",
                            listView.isShown());
            // An empty list keeps the grid non-focusable, so focus cannot move into an empty card.
            if (audioStreams == null || audioStreams.isEmpty()) {
                listView.setFocusable(false);
            } else {
                listView.setFocusable(true);
                listView.setFocusPosition(Math.max(checkedIndex, 0));
                adapter.setData(audioStreams, checkedIndex);
                listLayout.setItemCount(adapter.getCount());
                listView.getLayoutManager().setLayouts(Collections.singletonList(listLayout));
            }
        }
    }

    /**
     * Matches by language name and takes the first hit. For example, names [A, B, B] with B
     * selected give 1. It returns -1 for a null stream, an empty list or an empty selected name.
     */
    private int findSelectIndex(IAudioStream selectedStream) {
        int index = -1;
        if (null != selectedStream) {
            String selectedLanguageName = selectedStream.getLanguageName();
            if (!audioStreams.isEmpty() && !StringUtils.isEmpty(selectedLanguageName)) {
                for (int i = 0; i < audioStreams.size(); i++) {
                    if (selectedLanguageName.equals(audioStreams.get(i).getLanguageName())) {
                        index = i;
                        break;
                    }
                }
            }
        }

        LogUtils.d(tag, "<< findSelectIndex, index=" + index);
        return index;
    }

    /**
     * Does nothing without a helper. Otherwise it passes the language id rather than the stream
     * itself.
     */
    private void handleLanguageChanged(IAudioStream audioStream) {
        LogUtils.d(tag, "handleAudioStreamLanguageChanged, audioStream=", audioStream);
        if (audioCallback != null) {
            audioCallback.switchLanguage(audioStream.getLanguageId());
        }
    }

    /**
     * Runs the parent's unregistration first, then removes the four receivers added in the
     * constructor.
     */
    @Override
    public void unregisterVideoChangedReceiver() {
        super.unregisterVideoChangedReceiver();
        LogUtils.d(tag, "release()");
        overlayContext.unregisterReceiver(OnPreviewInfoEvent.class, previewReceiver);
        overlayContext.unregisterReceiver(OnLevelAudioStreamSelectedEvent.class, selectedReceiver);
        overlayContext.unregisterReceiver(OnLevelAudioStreamChangedEvent.class, changedReceiver);
        overlayContext.unregisterReceiver(OnLevelAudioStreamListUpdatedEvent.class, listUpdatedReceiver);
    }

    /**
     * Sends one show pingback per stream, each tagged "dub_" plus the language name. OPTYPE comes
     * from the card's extras, so two streams give two calls with the same OPTYPE.
     */
    private void sendShowPingbacks() {
        for(int i = 0; i < audioStreams.size(); ++i) {
            //语言
            String language = "dub_" + audioStreams.get(i).getLanguageName();

            PingbackManager.getInstance().sendShowPingback(
                    "dub",
                    "resourceshow_menupanel_dub",
                    "dub",
                    null,
                    extras.get(BabelPingbackCoreDefinition.PingbackParams.OPTYPE.getKey()),
                    language,
                    null,
                    overlayContext.getVideoProvider().getSourceType(),
                    null, null, "", "");
        }
    }

    /**
     * Clears the exposure under the same block key that sendShowPingbacks uses.
     */
    private void sendHidePingback() {
        PingbackManager.getInstance().clearShowPingback("resourceshow_menupanel_dub");
    }
}
