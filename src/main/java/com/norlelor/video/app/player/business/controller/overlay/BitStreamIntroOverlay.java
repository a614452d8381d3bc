/*
 * Shows an intro panel for a higher-level bit stream and lets the user switch to it. A show
 * request must carry a BitStreamParams in the bundle under "key_bitstream". The first show
 * inflates the views and creates the data model. Each show then either binds the cached view model
 * at once or starts a load and waits for DiamondDataListener. While the panel is shown it takes
 * every key event, and its button hides the panel and asks the BitStreamHelper to switch streams.
 * A player-release event clears pending handler messages and hides the panel.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.controller.widget.BitStreamShimmerTextView;
import com.norlelor.video.app.player.business.controller.widget.BitstreamDialogDiamondDataModel;
import com.norlelor.video.app.player.business.controller.widget.BitstreamDialogDiamondViewModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerReleasedEvent;
import com.norlelor.video.core.uicomponent.witget.button.IQButton;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.common.widget.roundedimageview.RoundedImageView;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.gitvvideo.letv.R;

import java.io.Serializable;

@OverlayTag(key = 48, priority = 18)
public class BitStreamIntroOverlay extends Overlay implements OverlayShowListener
{
    /**
     * Wraps the offered stream so it can travel in a Bundle as a Serializable value; onShow2 reads
     * it back from the "key_bitstream" entry.
     */
    public static class BitStreamParams implements Serializable
    {
        private ILevelBitStream mBitStream;

        public BitStreamParams(ILevelBitStream bitStream)
        {
            this.mBitStream = bitStream;
        }

        public ILevelBitStream getBitStream()
        {
            return mBitStream;
        }
    }

    /**
     * The view fields stay null until the first show calls initViews, which is why hideView checks
     * mainContainer before touching them.
     */
    private IQButton buyButton;
    private View mainContainer;
    private TextView vipInfoText;
    private BitStreamShimmerTextView vipBitstreamText;
    private TextView vipGuideTip;
    private FrameLayout guideContainer;
    private RelativeLayout featureContainer;
    private ViewGroup rootContainer;

    private BitStreamHelper bitstreamHelper;
    /**
     * The stream from the latest successful show; bindViewModel reads its front name and the
     * button click switches to it.
     */
    private ILevelBitStream bitStream;
    /**
     * The cached result of a successful load. Once it is set, later shows bind it directly and
     * skip both the reload and the spinner.
     */
    private BitstreamDialogDiamondViewModel mModel;
    private BitstreamDialogDiamondDataModel dataModel;
    private DiamondDataListener dataStateListener;

    private ProgressBarGlobal loadingBar;

    /**
     * Message codes for uiHandler. A load that finishes early removes the pending
     * MSG_SHOW_LOADING, so the spinner never appears.
     */
    private static final int MSG_START_SHIMMER = 1;
    private static final int MSG_SHOW_LOADING = 2;

    /**
     * The hex hash code in the tag tells separate overlay instances apart in the log.
     */
    private final String logTag = "Player/BitStreamIntroOverlay@" + Integer.toHexString(hashCode());

    /**
     * These match the values returned by FeatureDataItem.getIndex and pick the grid cell in
     * addFeatureItem.
     */
    private static final int index0 = 0;
    private static final int index1 = 1;
    private static final int index2 = 2;
    private static final int index3 = 3;

    /**
     * Fixed ids let the lower feature items use BELOW rules that point at the upper ones; the
     * container is cleared before each bind, so each id is used only once per bind.
     */
    private static final int viewIdFirst = 1000;
    private static final int viewIdSecond = 1001;
    private static final int viewIdThird = 1002;
    private static final int viewIdFourth = 1003;

    public BitStreamIntroOverlay(OverlayContext overlayContext)
    {
        super(overlayContext);
        // The receiver field is declared lower in the class, but Java runs field initializers
        // before the constructor body, so it is already set when it is registered here.
        overlayContext.register(this);
        OverlayManager.getInstance().register("KEY_BITSTREAM_INTRO", this);
        // The root view is captured once, and initViews later inflates the panel into it.
        rootContainer = context.getRootView();
        overlayContext.registerReceiver(OnPlayerReleasedEvent.class, playerReleasedReceiver);
    }

    private void initViews() {
        // The layout is inflated with attachToRoot false so it picks up the root's layout params,
        // then it is tagged with a z-order value and added by hand.
        mainContainer = LayoutInflater.from(context.getContext()).inflate(R.layout.player_layout_bitstream_intro, rootContainer, false);
        mainContainer.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_bitstream_intro");
        rootContainer.addView(mainContainer);
        loadingBar = (ProgressBarGlobal)mainContainer.findViewById(R.id.loading_image);
        guideContainer = (FrameLayout) mainContainer.findViewById(R.id.guide_container);
        featureContainer = (RelativeLayout) mainContainer.findViewById(R.id.feature_container);
        vipGuideTip = (TextView) mainContainer.findViewById(R.id.text_notes);
        vipBitstreamText = (BitStreamShimmerTextView) mainContainer.findViewById(R.id.top_bitstream_txt);
        vipBitstreamText.setLetterSpacing(0.1f);
        vipBitstreamText.setTextViewSize(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_40dp));
        vipInfoText = (TextView) mainContainer.findViewById(R.id.top_bitstream_vip_tip);
        // TextView.setLetterSpacing exists only from API 21, so the info text gets the spacing
        // only on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vipInfoText.setLetterSpacing(0.1f);
        }

        buyButton = (IQButton)mainContainer.findViewById(R.id.button);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_24dp));
        buyButton.setIQFocused(true);
        buyButton.setTheme(1);
        buyButton.setIcon(-1);
        buyButton.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LogUtils.d(logTag, ">> handle mBottom click");
                // The panel is hidden before the switch. The switch happens only if
                // setActionHandler has supplied a helper and a show has stored a stream.
                hide();

                if (bitstreamHelper != null && bitStream != null) {
                    bitstreamHelper.switchBitStream(bitStream, 12, true, false, false);
                }
            }
        });
    }

    /**
     * The listener is created first because the data model takes it in its constructor and reports
     * load results to it.
     */
    private void initDataModel() {
        dataStateListener = new DiamondDataListener();
        dataModel = new BitstreamDialogDiamondDataModel(context.getContext(), dataStateListener);
    }

    /**
     * This must be called before the button is used; without a helper, a click only hides the
     * panel.
     */
    public void setActionHandler(BitStreamHelper helper) {
        bitstreamHelper = helper;
    }

    @Override
    protected void onShow2(int key, Bundle parameter)
    {
        // If the key is missing or holds a null value, params is null and the overlay hides itself
        // without touching any views.
        BitStreamParams params = (BitStreamParams)parameter.get("key_bitstream");
        if (params == null) {
            hide();
            return;
        }

        ILevelBitStream bitStream = params.getBitStream();
        if (bitStream == null) {
            LogUtils.w(logTag, "onShow() bitStream is null");
            hide();
            return;
        }
        this.bitStream = bitStream;

        // The views are created on the first valid show only and reused afterwards.
        if (mainContainer == null) {
            initViews();
        }
        mainContainer.setVisibility(View.VISIBLE);

        if (dataModel == null) {
            initDataModel();
        }

        // If a model is cached it is bound at once. Otherwise the load starts, the guide area is
        // hidden, and the spinner is shown only if the data has not been bound within 350 ms.
        if (mModel != null) {
            bindViewModel(mModel);
        } else {
            dataModel.loadAttribute();
            guideContainer.setVisibility(View.GONE);
            loadingBar.init(0);

            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 350);
        }
    }

    @Override
    protected void onShowDetailed(int key, Bundle parameter, boolean delay, int time) {
        hideView();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The handler is bound to the main looper, so its messages run on the UI thread whichever
     * thread posts them.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_SHIMMER:
                    // The shimmer starts only if the text is still on screen; if the panel was
                    // hidden before the message ran, nothing happens.
                    if (vipBitstreamText != null && vipBitstreamText.isShown()) {
                        vipBitstreamText.startShimmer();
                    }
                    break;
                case MSG_SHOW_LOADING:
                    // The spinner is shown only while the guide area is not visible, that is,
                    // while no model has been bound yet.
                    if ((guideContainer == null || (!guideContainer.isShown())) && loadingBar != null) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected IShowController.ViewStatus getViewStatus()
    {
        // isShown is false when the panel, or any ancestor, is not visible, and that counts as
        // hidden.
        if ((mainContainer == null) || (!mainContainer.isShown())) {
            return IShowController.ViewStatus.STATUS_HIDE;
        }

        return IShowController.ViewStatus.STATUS_SHOW;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // While the panel is shown, every key is intercepted so dispatchKeyEvent handles it and
        // the player below does not.
        if (getViewStatus() == IShowController.ViewStatus.STATUS_SHOW) {
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a press acts. Repeats and key-up events do nothing but are
        // still consumed by the final return.
        boolean firstKeyPress = (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0);
        if (event.getAction() == KeyEvent.ACTION_DOWN && firstKeyPress) {
            switch (event.getKeyCode()) {
                // With the button focused, a D-pad direction plays a shake in that direction and
                // does not move focus.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if ((buyButton != null) && buyButton.hasFocus()) {
                        AnimationUtil.shakeAnimation(context.getContext(), buyButton, View.FOCUS_UP);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if ((buyButton != null) && buyButton.hasFocus()) {
                        AnimationUtil.shakeAnimation(context.getContext(), buyButton, View.FOCUS_DOWN);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if ((buyButton != null) && buyButton.hasFocus()) {
                        AnimationUtil.shakeAnimation(context.getContext(), buyButton, View.FOCUS_LEFT);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if ((buyButton != null) && buyButton.hasFocus()) {
                        AnimationUtil.shakeAnimation(context.getContext(), buyButton, View.FOCUS_RIGHT);
                    }
                    break;
                case KeyEvent.KEYCODE_BACK: {
                    hide();
                    break;
                }
                // Center and Enter click the focused button, which runs the same listener as a
                // touch click.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if ((buyButton != null) && buyButton.hasFocus()) {
                        buyButton.performClick();
                    }
                    break;
            }
        }

        // Every key is reported as handled, whether or not it triggered an action.
        return true;
    }

    /**
     * Receives the result of loading the diamond bitstream intro data.
     */
    class DiamondDataListener implements BitstreamDialogDiamondDataModel.DataStateListener
    {

        /**
         * The model is cached before binding so later shows can reuse it without loading again.
         */
        @Override
        public void onFullLoad(BitstreamDialogDiamondViewModel data) {
            mModel = data;
            bindViewModel(data);
        }

        @Override
        public void onFailed() {
            // On failure the pending spinner message and the spinner are removed; the guide
            // container stays hidden.
            uiHandler.removeMessages(MSG_SHOW_LOADING);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * The pending spinner message is cancelled and the spinner hidden before the guide area is
     * shown, so the two are never visible together.
     */
    private void bindViewModel(BitstreamDialogDiamondViewModel model) {
        uiHandler.removeMessages(MSG_SHOW_LOADING);
        loadingBar.setVisibility(View.GONE);
        guideContainer.setVisibility(View.VISIBLE);

        String frontName = bitStream.getFrontName();
        vipBitstreamText.setText(frontName);
        if (StringUtils.isEmpty(frontName)) {
            vipBitstreamText.setVisibility(View.GONE);
        } else {
            vipBitstreamText.setVisibility(View.VISIBLE);
        }

        // Focus goes to the button because dispatchKeyEvent acts only when the button has focus.
        buyButton.requestFocus();
        vipInfoText.setText(model.getVipTip());
        vipGuideTip.setText(model.getNotesTip());
        // The old items are removed first, so showing the panel again does not stack duplicate
        // items or repeat view ids.
        featureContainer.removeAllViews();

        for (BitstreamDialogDiamondViewModel.FeatureDataItem item : model.getFeatureDataItems()) {
            addFeatureItem(item);
        }

        vipGuideTip.setVisibility(View.VISIBLE);

        playEntryAnimation();
        // The shimmer is queued instead of started here, so it runs after this bind finishes and
        // only if the text is still shown.
        uiHandler.sendEmptyMessage(MSG_START_SHIMMER);
    }

    private void playEntryAnimation() {
        // When the performance configuration turns animations off, both texts are simply made
        // visible.
        boolean supportAnimation = PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation();
        if (!supportAnimation) {
            vipBitstreamText.setVisibility(View.VISIBLE);
            vipInfoText.setVisibility(View.VISIBLE);

            return;
        }

        vipBitstreamText.setVisibility(View.VISIBLE);
        AlphaAnimation bitstreamAnimation = new AlphaAnimation(0.0F, 1.0F);
        // setFillAfter keeps each text at full opacity once its 700 ms fade-in ends.
        bitstreamAnimation.setFillAfter(true);
        bitstreamAnimation.setDuration(700);
        vipBitstreamText.startAnimation(bitstreamAnimation);

        vipInfoText.setVisibility(View.VISIBLE);
        AlphaAnimation guideAnimation = new AlphaAnimation(0.0F, 1.0F);
        guideAnimation.setFillAfter(true);
        guideAnimation.setDuration(700);
        vipInfoText.startAnimation(guideAnimation);
    }

    /**
     * Each item becomes a 180dp-wide card placed by its index. For example, index 2 gets id 1002
     * and sits below id 1000, aligned left, with a 20dp top margin. An index outside 0 to 3 is
     * inflated but never added.
     */
    private void addFeatureItem(BitstreamDialogDiamondViewModel.FeatureDataItem dataItem) {
        View itemView = LayoutInflater.from(context.getContext()).inflate(R.layout.player_diamond_bitstream_intro_item, null);
        RoundedImageView itemImage = (RoundedImageView) itemView.findViewById(R.id.feature_img);
        itemImage.setCornerRadius(ResourceUtil.getPx(8));
        TextView itemTitle = (TextView) itemView.findViewById(R.id.feature_title);
        TextView itemDescript = (TextView) itemView.findViewById(R.id.feature_descript);

        RelativeLayout.LayoutParams params;
        // A null image, title or description leaves that view at its layout default, and a null
        // title or description is not made visible.
        if (dataItem.getImage() != null) {
            itemImage.setImageBitmap(dataItem.getImage());
        }
        if (dataItem.getTitle() != null) {
            itemTitle.setText(dataItem.getTitle());
            itemTitle.setVisibility(View.VISIBLE);
        }
        if (dataItem.getDescript() != null) {
            itemDescript.setText(dataItem.getDescript());
            itemDescript.setVisibility(View.VISIBLE);
        }
        params =
                new RelativeLayout.LayoutParams(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_180dp),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Items are laid out as a 2x2 grid: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right
        switch (dataItem.getIndex()) {
            case index0:
                itemView.setId(viewIdFirst);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                featureContainer.addView(itemView, params);
                break;
            case index1:
                itemView.setId(viewIdSecond);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                featureContainer.addView(itemView, params);
                break;
            case index2:
                itemView.setId(viewIdThird);
                params.addRule(RelativeLayout.BELOW, viewIdFirst);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp);
                featureContainer.addView(itemView, params);
                break;
            case index3:
                itemView.setId(viewIdFourth);
                params.addRule(RelativeLayout.BELOW, viewIdSecond);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp);
                featureContainer.addView(itemView, params);
                break;
        }
    }

    /**
     * Hiding also stops the shimmer and restores full alpha on both texts, so the next show starts
     * from the same state.
     */
    private void hideView() {
        if (mainContainer != null) {
            mainContainer.setVisibility(View.GONE);
            vipBitstreamText.stopShimmer();
            vipBitstreamText.setAlpha(1.0F);
            vipInfoText.setAlpha(1.0F);
        }
    }

    private void resetOnRelease() {
        // Pending messages are removed first, so a queued spinner or shimmer cannot run after the
        // player is released.
        uiHandler.removeCallbacksAndMessages(null);
        hideView();
    }

    @Override
    protected String getTagName(int key)
    {
        // Every key gets the same tag name.
        return "BITSTREAM_INTRO_VIEW";
    }

    /**
     * The constructor registers this receiver for player release, and each event resets the
     * overlay through resetOnRelease.
     */
    private final EventReceiver<OnPlayerReleasedEvent> playerReleasedReceiver = new EventReceiver<OnPlayerReleasedEvent>()
    {
        public void onReceive(OnPlayerReleasedEvent event)
        {
            LogUtils.i(logTag, "onReceive OnPlayerReleasedEvent");
            resetOnRelease();
        }
    };

}
