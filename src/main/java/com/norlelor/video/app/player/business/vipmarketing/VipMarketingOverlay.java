/*
 * Shows a marketing overlay beside the playing video that promotes paid access to the current
 * album or film, and handles remote keys while it is up. The constructor only registers the player
 * event receivers and the overlay manager entry. The first show inflates the views, and every show
 * fills the content by data type, plays the slide-in and shimmer, and queues a message that
 * releases the guide animation. Loading, state and seek callbacks adjust a tips label and a mask
 * that sit in the player root view, and they act only while isShowing is true. hide reverses the
 * visibility and listener work, and release undoes the constructor's registrations.
 */
package com.norlelor.video.app.player.business.vipmarketing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.api.EpgInterfaceProvider;
import com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideControllerBuilder;
import com.norlelor.video.app.epg.api.interfaces.vipguide.VipGuideView;
import com.norlelor.video.app.player.business.common.PlaylistDataModel;
import com.norlelor.video.app.player.business.common.ProgressDataModel;
import com.norlelor.video.app.player.business.controller.widget.VipMarketingButton;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IPlayerManager;
import com.norlelor.video.app.player.framework.OnPlayerNotifyEventListener;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerLoadingEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.NormalState;
import com.norlelor.video.app.player.utils.ViewAnimationUtils;
import com.norlelor.video.component.widget.BezierInterpolator;
import com.norlelor.video.core.uicomponent.witget.textview.IQIconTagText;
import com.norlelor.video.core.uicomponent.witget.textview.IQTagText;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;
import com.norlelor.video.lib.share.sdk.player.utils.TimeUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.feature.ui.overlay.OverlayManager;
import com.norlelor.video.player.feature.ui.overlay.OverlayShowListener;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.gitvvideo.letv.R;

/**
 * 互动营销浮层
 */
public class VipMarketingOverlay implements OverlayShowListener {
    /**
     * Host callbacks. onDataTypeChanged fires when OK is pressed on the button and passes the
     * current dataType. onShown fires inside show after the content is set. onHidden passes the
     * reason given to hide. onPlayerBack fires on OK over the video group, and onBackPressed fires
     * on the BACK key.
     */
    public interface OverlayListener {
        void onDataTypeChanged(VideoDataType dataType);

        void onShown();

        void onHidden(int hideReason);

        void onPlayerBack();

        void onBackPressed();
    }

    /**
     * These views are bound in initViews and stay null until the first show, so every content
     * method may only run after show has been called once.
     */
    private ImageView bgImage;
    private ImageView headlineImage;
    private ImageView maskImage; //遮罩
    private TextView featureTitle;
    private TextView nextEpisodeTitle;
    private IQTagText scoreTag;
    private IQTagText vipTag;
    private IQTagText onlineTag;
    private IQIconTagText heatIconTag;
    private IQTagText heatTextTag;
    private TextView introText;
    private TextView tipsText;

    /**
     * Panel width, resolved once when the class loads. show passes it to animateIn as the distance
     * the message panel slides in from.
     */
    public static final int marketingWidth = ResourceUtil.getDimen(R.dimen.dimen_513dp);

    /**
     * The hashCode suffix lets log lines from different overlay instances be told apart.
     */
    private final String logTag = "VipMarketingSubViewOverlay@" + hashCode();
    private final ViewGroup parentView;
    private final Context context;

    private View rootView;
    private FrameLayout messageLayout;
    private VipMarketingButton marketingButton;
    /**
     * Built in initViews as 703 by 397 dimension units at left 48 and top 179, and handed out by
     * getLayoutParams. It is null before the first show.
     */
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Set by show and cleared by hide. It decides whether key events are intercepted, and every
     * player event handler returns early while it is false.
     */
    private boolean isShowing = false;
    private final VipMarketingSubViewPingbackSender pingbackHelper;
    private OverlayListener listener;
    private final OverlayContext overlayContext;
    /**
     * Drives the description, tips, tags, button, pingback block and cover code. It stays
     * FREE_EPISODES until show or updateDataType replaces it.
     */
    private VideoDataType dataType = VideoDataType.FREE_EPISODES;
    /**
     * Written only by setEpisodeButton and setFilmButton, and read on OK to pick the click
     * pingback block names. If an episode album matches neither button branch, this keeps whatever
     * value it had before.
     */
    private MarketingButtonType buttonType = MarketingButtonType.UPDATING;
    private FrameLayout videoGroup;

    /**
     * picData supplies the headline image URLs. bubbleData supplies the button bubble text and the
     * strategy and cover codes for button pingbacks. Both come from setData and may be null.
     */
    private InteractiveMarketingData picData;
    private InteractiveMarketingData bubbleData;
    private IVideo video;

    private final float scaleFactor = 0.6f;
    private final int hideDelay = 5000;
    /**
     * animDuration is the slide-in length in ms. shimmerDuration is the length of one shimmer
     * pass, set when the slide ends. shimmerDelay is how long after that the guide is released
     * when the device supports animation.
     */
    private final int animDuration = 500;
    private final int shimmerDuration = 1000;
    private final int shimmerDelay = 2000;
    private FrameLayout guideLayout;
    private VipGuideView vipGuideController;

    /**
     * Bound to the main looper, so the guide release runs on the UI thread.
     */
    private MarketingHandler handler;

    /**
     * The only message MarketingHandler acts on. It is queued at the end of the slide-in and
     * removed by hide.
     */
    private static final int MSG_WHAT_STOP_GUIDE_ANIMATION = 100;

    /**
     * Sets up no views. Each registration made here is undone by release, and pingbackHelper is
     * kept for the overlay's whole life.
     */
    public VipMarketingOverlay(OverlayContext overlayContext, ViewGroup parentView) {
        this.overlayContext = overlayContext;
        this.parentView = parentView;
        context = overlayContext.getContext();
        pingbackHelper = new VipMarketingSubViewPingbackSender(overlayContext);

        overlayContext.registerReceiver(OnPlayerLoadingEvent.class, loadingReceiver);
        overlayContext.registerReceiver(OnPlayerStateEvent.class, stateReceiver);
        overlayContext.registerOnNotifyPlayerListener(notifyListener);
        // Registered under the same key that release later unregisters.
        OverlayManager.getInstance().register("KEY_VIP_MARKETING", this);

        handler = new MarketingHandler(Looper.getMainLooper());
    }

    private class MarketingHandler extends Handler {
        private MarketingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Runs after the post-slide delay, or at once on devices without animation support.
            // hide clears the queue, so a release still pending when the overlay hides never runs.
            if (message.what == MSG_WHAT_STOP_GUIDE_ANIMATION) {
                vipGuideController.releaseGuide();
            }
        }
    }

    /**
     * Inflates the layout without attaching it, then inserts it at index 0 so it sits under the
     * parent's existing children. The tips label and the mask are added to the player root view,
     * not to rootView, which is why hide and release handle them separately.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_vipmarketing_view, parentView, false);
        parentView.addView(rootView, 0);

        bgImage = (ImageView) rootView.findViewById(R.id.image_bg);
        messageLayout = (FrameLayout) rootView.findViewById(R.id.message_layout);
        videoGroup = (FrameLayout) rootView.findViewById(R.id.video_group);

        headlineImage = (ImageView) rootView.findViewById(R.id.ig_marketing_headline);
        featureTitle = (TextView) rootView.findViewById(R.id.txt_feature_file_title);
        nextEpisodeTitle = (TextView) rootView.findViewById(R.id.txt_next_episode_title);
        vipTag = (IQTagText) rootView.findViewById(R.id.feature_info_vip);
        // All five tags are made non-focusable so D-pad focus never lands on them.
        vipTag.setStyleName("style_vip_tag");
        vipTag.setFocusable(false);
        onlineTag = (IQTagText) rootView.findViewById(R.id.feature_info_online);
        onlineTag.setStyleName("style_dubo_tag");
        onlineTag.setFocusable(false);
        scoreTag = (IQTagText) rootView.findViewById(R.id.feature_info_score);
        scoreTag.setStyleName("style_tag");
        scoreTag.setFocusable(false);
        heatIconTag = (IQIconTagText) rootView.findViewById(R.id.feature_info_heat_with_icon);
        heatIconTag.setStyleName("style_tag");
        heatIconTag.setFocusable(false);
        heatTextTag = (IQTagText) rootView.findViewById(R.id.feature_info_heat_without_icon);
        heatTextTag.setStyleName("style_tag");
        heatTextTag.setFocusable(false);

        introText = (TextView) rootView.findViewById(R.id.txt_introduction);
        // Adds 11.5 px of extra line spacing with a multiplier of 1.0.
        introText.setLineSpacing(11.5f, 1.0f);

        marketingButton = (VipMarketingButton) rootView.findViewById(R.id.shimmer_button);
        // Focus scales the button to 1.1x over 200 ms and scales it back when focus leaves. Losing
        // focus during a shimmer also stops the shimmer.
        marketingButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, 200);
                if (!hasFocus && marketingButton.isAnimation()) {
                    marketingButton.stopShimmer();
                }
            }
        });

        guideLayout = (FrameLayout) rootView.findViewById(R.id.vip_gudide_layout);
        // The guide is configured once per inflation: a 456 by 36 px area at 886 px from the top,
        // centred horizontally, scrolled by VipGuideScroller with a 450 ms animation and a 1600 ms
        // stay per item.
        vipGuideController = EpgInterfaceProvider.getVipGuideController();
        VipGuideScroller vipGuideScroller = new VipGuideScroller(context);
        VipGuideControllerBuilder builder = new VipGuideControllerBuilder(guideLayout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResourceUtil.getPx(456), ResourceUtil.getPx(36));
        layoutParams.topMargin = ResourceUtil.getPx(886);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        builder.setLayoutParams(layoutParams);
        builder.setScroller(vipGuideScroller);
        builder.setAnimDuration(450L);
        builder.setStayDuration(1600L);
        vipGuideController.setBuilder(builder);

        // The tips label is 30 px, near-white text anchored bottom-left with 16dp margins. Its
        // text is set later by updatePlayerTips and by the seek listener.
        tipsText = new TextView(context);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(30));
        tipsText.setTextColor(0xFFF8F8F8);

        // The zorder tag is set before the view is added to the player root, alongside the mask's
        // own tag.
        tipsText.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_vip_marketing_tips");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_16dp);
        params.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_16dp);
        overlayContext.getRootView().addView(tipsText, params);

        // A full-width strip 59dp tall at the bottom, lifted by 2dp. It is shown and hidden
        // together with tipsText in every path.
        maskImage = new ImageView(context);
        maskImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.player_vip_marketing_player_mask));
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimen(R.dimen.dimen_59dp));
        maskParams.gravity = Gravity.BOTTOM;
        maskParams.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_2dp);
        maskImage.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_trunk_vip_marketing_MASK");
        overlayContext.getRootView().addView(maskImage, maskParams);

        this.layoutParams = new FrameLayout.LayoutParams(
                ResourceUtil.getDimen(R.dimen.dimen_703dp),
                ResourceUtil.getDimen(R.dimen.dimen_397dp)
        );
        this.layoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_48dp);
        this.layoutParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_179dp);
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    /**
     * May be null. Every callback site checks for null before calling.
     */
    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * The order of steps matters. Views must exist first; video and dataType must be set before
     * initContent and showTips read them; the button takes focus before onShown fires. The guide
     * view is shown before the slide-in starts. Calling show again while already showing runs
     * everything again, including both pingbacks and a new release message.
     */
    public void show(VideoDataType dataType, IVideo video) {
        LogUtils.i(logTag, "show dataType:", dataType, "; vipVideo:", video);
        if (rootView == null) {
            initViews();
        }

        isShowing = true;
        this.video = video;
        this.dataType = dataType;
        // Schedules a delayed page-show pingback. hide cancels it if the overlay hides before it
        // is sent.
        sendShowPingback();

        initContent();
        showTips();
        // The focus request fires the zoom listener set in initViews.
        marketingButton.requestFocus();

        sendPingback(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW, "player2", "");

        if (listener != null) {
            listener.onShown();
        }

        vipGuideController.showGuideView(false);

        // Slides messageLayout in over 500 ms from an offset of marketingWidth, using the same
        // Bezier ease that the shimmer uses afterwards.
        ViewAnimationUtils.animateIn(messageLayout, true, true, animDuration, marketingWidth, 0.0f, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                marketingButton.setDuration(shimmerDuration);
                marketingButton.setInterpolator(new BezierInterpolator(0.25f, 0.1f, 0.25f, 1f));
                marketingButton.startShimmer();
                // With animation support the release waits shimmerDelay (2000 ms) so the shimmer
                // can play first. Without it, the release message is sent at once.
                if (PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation()) {
                    handler.sendEmptyMessageDelayed(MSG_WHAT_STOP_GUIDE_ANIMATION, shimmerDelay);
                } else {
                    handler.sendEmptyMessage(MSG_WHAT_STOP_GUIDE_ANIMATION);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, new BezierInterpolator(0.25f, 0.1f, 0.25f, 1f));
    }

    /**
     * Enables the guide and makes the tips, mask and root view visible. The tips text itself was
     * already chosen by updatePlayerTips inside initContent.
     */
    private void showTips() {
        vipGuideController.enableGuide(true);
        tipsText.setVisibility(View.VISIBLE);
        maskImage.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * The teardown runs only while showing. It hides the tips, mask and root, drops queued
     * messages, disables and hides the guide, stops seek updates, restarts the guide animation,
     * sends the stay pingback and notifies the listener. Cancelling the pending show pingback and
     * clearing isShowing happen on every call, so a second hide only repeats the cancel.
     */
    public void hide(int hideReason) {
        LogUtils.i(logTag, "hide reasonType:", hideReason);
        if (isShowing()) {
            tipsText.setVisibility(View.GONE);
            maskImage.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
            // A null token removes every queued message and callback on this handler, including
            // MSG_WHAT_STOP_GUIDE_ANIMATION.
            handler.removeCallbacksAndMessages(null);
            vipGuideController.enableGuide(false);
            vipGuideController.hideGuideView();
            // Pairs with the addListener calls that updatePlayerTips makes for VIP_EPISODE and
            // FILM.
            overlayContext.getDataModel(ProgressDataModel.class).removeListener(progressListener);
            vipGuideController.startGuideAnimation();
            sendStayPingback();

            if (listener != null) {
                listener.onHidden(hideReason);
            }
        }

        pingbackHelper.cancelDelayedPageShowPingback();

        isShowing = false;
    }

    /**
     * Refreshes only the description, introduction and tips for the new type. The headline, tags,
     * button and buttonType keep their earlier values. It writes to views and reads video, so show
     * must have run first.
     */
    public void updateDataType(VideoDataType dataType) {
        LogUtils.i(logTag, "updateDataType dataType:", dataType);
        this.dataType = dataType;
        updateDescription();
        initIntroduction2();
        updatePlayerTips();
    }

    /**
     * Only stores the data. It affects the screen only when the next show calls loadHeadline and
     * the button setters, so call this before show. Button pingbacks read bubbleData at the moment
     * they are sent.
     */
    public void setData(InteractiveMarketingData picData, InteractiveMarketingData bubbleData) {
        this.picData = picData;
        this.bubbleData = bubbleData;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Each step reads video and dataType, and both must already be set. updateTagsByType is the
     * only place buttonType is decided.
     */
    private void initContent() {
        loadBgImage();
        loadHeadline();
        setFeatureTitle();
        updateDescription();
        initIntroduction2();
        updateTagsByType();
        updatePlayerTips();
    }

    /**
     * For VIP_EPISODE and FILM this subscribes to seek results and sets a now-playing or preview
     * text, unless playback is in the last 20 seconds. In that case the old text stays until a
     * seek updates it. Example: end 600000 ms and position 585000 ms give (15000)/1000 = 15, which
     * is 20 or less, so the method breaks without setting text. An end time of 0 or less skips
     * this check. FREE_EPISODES sets a fixed string and does not subscribe.
     */
    private void updatePlayerTips() {
        ProgressDataModel progressDataModel = overlayContext.getDataModel(ProgressDataModel.class);
        IPlayerManager mgr = overlayContext.getPlayerManager();
        long currentTime = mgr.getCurrentPosition();
        long videoLength = mgr.getCurrentVideoEndTime();
        LogUtils.i(logTag, "initPlayerTips currentTime:", currentTime, "; videoLength:", videoLength);

        switch (dataType) {
            case VIP_EPISODE:
                progressDataModel.addListener(progressListener);
                if ((videoLength - currentTime) / 1000 <= 20 && videoLength > 0) {
                    break;
                }
                // A forecast source gets the forecast wording. Both wordings insert the album's
                // order value.
                if (overlayContext.getVideoProvider().getCurrent().getVideoSource() == VideoSource.FORECAST) {
                    tipsText.setText(ResourceUtil.getStr(R.string.now_play_forcecast_episode, video.getAlbum().order));
                } else {
                    tipsText.setText(ResourceUtil.getStr(R.string.now_play_vip_episode, video.getAlbum().order));
                }
                break;
            case FREE_EPISODES:
                tipsText.setText(ResourceUtil.getStr(R.string.free_album_will_end));
                break;
            case FILM:
                progressDataModel.addListener(progressListener);
                // The preview length comes from the player manager and is formatted as a duration
                // for the film tips text.
                String previewTimeStr = TimeUtils.formatMillisDuration(mgr.getPreviewInfo().getPreviewTime());
                if ((videoLength - currentTime) / 1000 <= 20 && videoLength > 0) {
                    break;
                }
                tipsText.setText(ResourceUtil.getStr(R.string.vip_marketing_film_tips_txt, previewTimeStr));
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty album pic shows the default background. Otherwise "_1280_720" is inserted
     * before the last dot, so "a/b.jpg" becomes "a/b_1280_720.jpg", and a URL with no dot is used
     * unchanged. RGB_565 decoding drops alpha and uses 2 bytes per pixel. A success with a null
     * bitmap leaves the current image in place, while a failure falls back to the default.
     */
    private void loadBgImage() {
        String url = video.getAlbum().pic;
        LogUtils.i(logTag, "bgImage url:", TextUtils.isEmpty(url) ? "null" : url);

        if (url == null || url.isEmpty()) {
            bgImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.vip_marketing_default_bg));
        } else {
            int pos = url.lastIndexOf(".");
            if (pos >= 0) {
                StringBuilder b = new StringBuilder(url);
                url = b.insert(pos, "_1280_720").toString();
            }

            ImageRequest request = new ImageRequest(url);
            request.setDecodeConfig(Bitmap.Config.RGB_565);
            ImageProviderApi.getImageProvider().loadImage(request, new IImageCallback() {
                @Override
                public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                    if (imageRequest != null) {
                        if (bitmap != null) {
                            bgImage.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onFailure(ImageRequest imageRequest, Exception e) {
                    LogUtils.e(logTag, "request bg Image fail.");
                    bgImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.vip_marketing_default_bg));
                }
            });
        }
    }

    /**
     * Null picData, or an empty picked URL, shows the default headline. For episodes the URL is
     * chosen by comparing tvsets and tvCount: 12 of 30 picks the update picture, 30 of 30 picks
     * the finished picture, and a tvCount of 0 picks neither, leaving "" and the default image.
     * FILM always uses the film picture.
     */
    private void loadHeadline() {
        LogUtils.i(logTag, "setImageMarketingHeadLine mPicData:", picData);
        if (picData == null) {
            headlineImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.vip_marketing_headline_default_image));
            return;
        }

        String url = "";
        switch (dataType) {
            case FREE_EPISODES:
            case VIP_EPISODE:
                Album album = video.getAlbum();
                if (album.tvsets != album.tvCount && album.tvCount != 0) {
                    url = picData.vipMarketingUpdatePic;
                } else if (album.tvsets == album.tvCount && album.tvsets != 0) {
                    url = picData.vipMarketingFinishedPic;
                }
                break;
            case FILM:
                url = picData.vipMarketingFilmPic;
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(url)) {
            headlineImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.vip_marketing_headline_default_image));
            return;
        }

        ImageRequest request = new ImageRequest(url);
        request.setDecodeConfig(Bitmap.Config.RGB_565);
        ImageProviderApi.getImageProvider().loadImage(request, new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                if (imageRequest != null) {
                    if (bitmap != null) {
                        headlineImage.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {
                LogUtils.e(logTag, "request bg Image fail.");
                headlineImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.vip_marketing_headline_default_image));
            }
        });
    }

    /**
     * An empty album name returns early, so the title keeps any text it had from an earlier show.
     */
    private void setFeatureTitle() {
        String name = video.getAlbum().name;
        LogUtils.d(logTag, "setFeatureFileTitle() name=", (TextUtils.isEmpty(name) ? "null" : name));
        if (TextUtils.isEmpty(name)) {
            return;
        }

        featureTitle.setText(name);
    }

    /**
     * The text is always replaced, and it is empty for types not listed. FILM uses the album
     * focus. FREE_EPISODES formats the next-episode string with subTitle. VIP_EPISODE formats the
     * current order and then appends subTitle directly after it.
     */
    private void updateDescription() {
        StringBuilder builder = new StringBuilder();
        switch (dataType) {
            case FILM:
                builder.append(video.getAlbum().focus);
                break;
            case FREE_EPISODES:
                builder.append(ResourceUtil.getStr(R.string.album_next_episodes, video.getAlbum().subTitle));
                break;
            case VIP_EPISODE:
                builder.append(ResourceUtil.getStr(R.string.album_now_episodes, video.getAlbum().order));
                builder.append(video.getAlbum().subTitle);
                break;
            default:
                break;
        }

        LogUtils.i(logTag, "updateDataType content:", builder);
        nextEpisodeTitle.setText(builder.toString());
    }

    /**
     * Tags and button are always set together, so every FILM show resets buttonType to FILM and
     * every episode show recomputes it.
     */
    private void updateTagsByType() {
        switch (dataType) {
            case FILM:
                showFilmTags();
                setFilmButton();
                break;
            case FREE_EPISODES:
            case VIP_EPISODE:
                showEpisodeTags();
                setEpisodeButton();
                break;
            default:
                break;
        }
    }

    /**
     * Episode types show only the member tag and the online tag. Score and heat are hidden.
     */
    private void showEpisodeTags() {
        vipTag.setVisibility(View.VISIBLE);
        onlineTag.setVisibility(View.VISIBLE);
        scoreTag.setVisibility(View.GONE);
        heatIconTag.setVisibility(View.GONE);
        heatTextTag.setVisibility(View.GONE);
    }

    /**
     * Films hide the online tag and show the score only when getScoreText returns non-empty text.
     * Heat visibility is left to setHeatTag2.
     */
    private void showFilmTags() {
        vipTag.setVisibility(View.VISIBLE);
        onlineTag.setVisibility(View.GONE);

        String score = getScoreText();
        if (TextUtils.isEmpty(score)) {
            scoreTag.setVisibility(View.GONE);
        } else {
            scoreTag.setVisibility(View.VISIBLE);
            scoreTag.setText(score);
        }

        setHeatTag2();
    }

    /**
     * Empty or "0" heat hides both heat tags. Fewer than 5 digits are shown raw. Otherwise the
     * text is every digit except the last four, a dot, and the next digit, followed by the suffix
     * string, so "123456" becomes "12.3" plus the suffix, truncated with no rounding. The numeric
     * value chooses the variant: 5000 or more uses the icon tag, and anything lower, including an
     * unparsable value read as -1, uses the plain text tag.
     */
    private void setHeatTag2() {
        String heat = video.getAlbum().hot;
        LogUtils.d(logTag, "setHeatTag() heat=", (TextUtils.isEmpty(heat) ? "null" : heat));
        if (TextUtils.isEmpty(heat) || TextUtils.equals("0", heat)) {
            heatIconTag.setVisibility(View.GONE);
            heatTextTag.setVisibility(View.GONE);
            return;
        }

        int len = heat.length();
        StringBuilder builder = new StringBuilder(ResourceUtil.getStr(R.string.album_heat));
        if (len < 5) {
            builder.append(heat);
        } else {
            builder.append(heat.substring(0, len - 4));
            builder.append(".");
            builder.append(heat.substring(len - 4, len - 3));
            builder.append(ResourceUtil.getStr(R.string.album_heat_suffix));
        }

        long apiHeat = StringUtils.parse(heat, -1L);

        if (apiHeat >= 5000L) {
            heatIconTag.setVisibility(View.VISIBLE);
            heatTextTag.setVisibility(View.GONE);
            heatIconTag.setText(builder.toString());
            heatIconTag.setIconDrawable(ResourceUtil.getDrawable(R.drawable.player_icon_heat));
            heatIconTag.setIconBackground(ResourceUtil.getDrawable(R.drawable.player_label_bg_heat_left_icon));
        } else {
            heatIconTag.setVisibility(View.GONE);
            heatTextTag.setVisibility(View.VISIBLE);
            heatTextTag.setText(builder.toString());
        }
    }

    /**
     * An empty score, or exactly "0.0", returns "" and causes showFilmTags to hide the score tag.
     * "8.5" becomes "8.5" followed by the score suffix string.
     */
    private String getScoreText() {
        StringBuilder scoreBuilder = new StringBuilder();
        String score = video.getAlbum().getScore();
        if (TextUtils.isEmpty(score)) {
            return "";
        }

        if (TextUtils.equals(score, "0.0")) {
            return "";
        }

        scoreBuilder.append(score);
        scoreBuilder.append(ResourceUtil.getStr(R.string.album_score_str));
        return scoreBuilder.toString();
    }

    /**
     * When this video's album desc is empty, the source video's album desc is used instead,
     * wrapped in the album-level string, except for FILM. If that fallback is also empty, or the
     * type is FILM, the previous introduction text stays. A non-empty desc is shown raw for FILM
     * and wrapped in the next- or current-episode string for the episode types.
     */
    private void initIntroduction2() {
        String introduction;
        String desc = video.getAlbum().desc;
        LogUtils.i(logTag, "initIntroduction() desc=", desc);
        if (StringUtils.isEmpty(desc)) {
            introduction = overlayContext.getVideoProvider().getSourceVideo().getAlbum().desc;
            if (!StringUtils.isEmpty(introduction) && dataType != VideoDataType.FILM) {
                introText.setText(ResourceUtil.getStr(R.string.vip_marketing_overlay_desc_album, introduction));
            }

            LogUtils.d(logTag, "initIntroduction() video desc is null, use album desc:",introduction);
        } else {
            switch (dataType) {
                case FILM:
                    introText.setText(desc);
                    break;
                case FREE_EPISODES:
                    introText.setText(ResourceUtil.getStr(R.string.vip_marketing_overlay_desc_next_episodes, desc));
                    break;
                case VIP_EPISODE:
                    introText.setText(ResourceUtil.getStr(R.string.vip_marketing_overlay_desc_now_episodes, desc));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same tvsets against tvCount test as loadHeadline. While updating, the main title
     * counts the playlist episodes that AlbumUtils2 marks as updated, and the subtitle shows
     * tvCount. When finished, the subtitle shows the total. Each branch sends its own block-show
     * pingback, and if neither branch matches, the titles and buttonType stay as they were. An
     * empty bubble text makes the bubble INVISIBLE, which keeps its layout space.
     */
    private void setEpisodeButton() {
        Album album = video.getAlbum();
        if (album.tvsets != album.tvCount && album.tvCount != 0) {
            int updateNumber = 0;
            for (IVideo v : overlayContext.getDataModel(PlaylistDataModel.class).getEpisodeVideos()) {
                if (AlbumUtils2.isUpdatedEpisode(v.getAlbum())) {
                    updateNumber++;
                }
            }

            buttonType = MarketingButtonType.UPDATING;
            marketingButton.setButtonMainTtitle(ResourceUtil.getStr(R.string.vip_marketing_overlay_button_tv_show_update_main_title_text, updateNumber));
            marketingButton.setButtonSubTitle(ResourceUtil.getStr(R.string.vip_marketing_overlay_button_tv_show_update_subtitle_text, album.tvCount));
            sendButtonPingback(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW, "mar_btn_0", "");
        } else if (album.tvsets == album.tvCount && album.tvsets != 0) {
            buttonType = MarketingButtonType.FINISHED;
            sendButtonPingback(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW, "mar_btn_1", "");
            marketingButton.setButtonMainTtitle(ResourceUtil.getStr(R.string.vip_marketing_overlay_button_tv_show_over_main_title_text));
            marketingButton.setButtonSubTitle(ResourceUtil.getStr(R.string.vip_marketing_overlay_button_tv_show_over_subtitle_text, album.tvCount));
        }

        if (bubbleData != null && !StringUtils.isEmpty(bubbleData.vipMarketingBubbleText)) {
            marketingButton.setBubbleVisibility(View.VISIBLE);
            marketingButton.setBubbleText(bubbleData.vipMarketingBubbleText);
        } else {
            marketingButton.setBubbleVisibility(View.INVISIBLE);
        }
    }

    /**
     * Film button titles take no arguments. The bubble follows the same rule as for episodes.
     */
    private void setFilmButton() {
        buttonType = MarketingButtonType.FILM;
        sendButtonPingback(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW, "mar_btn_2", "");
        marketingButton.setButtonMainTtitle(ResourceUtil.getStr(R.string.vip_marketing_overlay_button_film_main_title_text));
        marketingButton.setButtonSubTitle(ResourceUtil.getStr(R.string.vip_marketing_overlay_button_film_subtitle_text));

        if (bubbleData != null && !StringUtils.isEmpty(bubbleData.vipMarketingBubbleText)) {
            marketingButton.setBubbleVisibility(View.VISIBLE);
            marketingButton.setBubbleText(bubbleData.vipMarketingBubbleText);
        } else {
            marketingButton.setBubbleVisibility(View.INVISIBLE);
        }
    }

    /**
     * 输入事件的拦截处理
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Claims every key event while the overlay is showing and none while it is hidden.
        return isShowing();
    }

    /**
     * 输入事件分发
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isResponse = false;

        // Only the first ACTION_DOWN of a press is acted on. Repeats and ACTION_UP fall through
        // and return false.
        boolean isFirstDown = event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0;

        if (event.getAction() == KeyEvent.ACTION_DOWN && isFirstDown) {
            switch (event.getKeyCode()) {
                // MENU is consumed with no action, so it does nothing while the overlay is up.
                case KeyEvent.KEYCODE_MENU:
                    isResponse = true;
                    break;
                case KeyEvent.KEYCODE_BACK:
                    isResponse = true;
                    if (listener != null) {
                        listener.onBackPressed();
                    }
                    break;
                // Up and down are consumed and only shake the button. Focus never leaves it
                // vertically.
                case KeyEvent.KEYCODE_DPAD_UP:
                    isResponse = true;
                    if (marketingButton.hasFocus()) {
                        shakeView(View.FOCUS_UP, marketingButton);
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    isResponse = true;
                    if (marketingButton.hasFocus()) {
                        shakeView(View.FOCUS_DOWN, marketingButton);
                    }
                    break;

                // Left moves focus from the button to the video group. Right moves it back, or
                // shakes the button when it already has focus.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    isResponse = true;
                    if (marketingButton.hasFocus()) {
                        videoGroup.requestFocus();
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    isResponse = true;
                    if (marketingButton.hasFocus()) {
                        shakeView(View.FOCUS_RIGHT, marketingButton);
                    } else if (videoGroup.hasFocus()) {
                        marketingButton.requestFocus();
                    }
                    break;

                // buttonType and dataType together pick the two click block names. FINISHED with
                // FREE_EPISODES gives "mar_btn_1" and "mar_btn_1_0", while VIP_EPISODE or FILM
                // take the "_1" suffix. The pingback is sent before onDataTypeChanged. When
                // neither the button nor the video group has focus, OK is left unhandled.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (marketingButton.hasFocus()) {
                        isResponse = true;
                        String leftButtonBlock = "";
                        String rightBlock = "";
                        switch (buttonType) {
                            case UPDATING:
                                leftButtonBlock = "mar_btn_0";
                                switch (dataType) {
                                    case VIP_EPISODE:
                                    case FILM:
                                        rightBlock = "mar_btn_0_1";
                                        break;
                                    case FREE_EPISODES:
                                        rightBlock = "mar_btn_0_0";
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case FINISHED:
                                leftButtonBlock = "mar_btn_1";
                                switch (dataType) {
                                    case VIP_EPISODE:
                                    case FILM:
                                        rightBlock = "mar_btn_1_1";
                                        break;
                                    case FREE_EPISODES:
                                        rightBlock = "mar_btn_1_0";
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case FILM:
                                leftButtonBlock = "mar_btn_2";
                                switch (dataType) {
                                    case VIP_EPISODE:
                                    case FILM:
                                        rightBlock = "mar_btn_2_1";
                                        break;
                                    case FREE_EPISODES:
                                        rightBlock = "mar_btn_2_0";
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        sendButtonPingback(BabelPingbackCoreDefinition.PingbackType.CLICK, leftButtonBlock, rightBlock);
                        if (listener != null) {
                            listener.onDataTypeChanged(dataType);
                        }
                    } else if (videoGroup.hasFocus()) {
                        isResponse = true;
                        // OK on the video group logs the mid-player back click and then asks the
                        // host to return to the player.
                        sendPingback(BabelPingbackCoreDefinition.PingbackType.CLICK, "p_page", "back_mid_ply");
                        if (listener != null) {
                            listener.onPlayerBack();
                        }
                    }
                    break;
            }
        }

        return isResponse;
    }

    private void shakeView(int direction, View view) {
        AnimationUtil.shakeAnimation(context, view, direction);
    }

    /**
     * Removes the inflated view, takes back every registration of the constructor and drops queued
     * pingback messages.
     */
    public void release() {
        // Views are removed only if initViews has run. Registrations are always taken back.
        // isShowing, the guide state and the handler queue are not touched here.
        if (rootView != null) {
            parentView.removeView(rootView);
            overlayContext.getRootView().removeView(tipsText);
            overlayContext.getRootView().removeView(maskImage);
        }

        overlayContext.unregisterReceiver(OnPlayerLoadingEvent.class, loadingReceiver);
        overlayContext.unregisterReceiver(OnPlayerStateEvent.class, stateReceiver);
        overlayContext.unregisterOnNotifyPlayerListener(notifyListener);
        OverlayManager.getInstance().unregister("KEY_VIP_MARKETING");
        pingbackHelper.clearPendingMessages();
    }

    /**
     * Also triggered by notify code 43 while showing. A later hide cancels it while it is still
     * pending.
     */
    private void sendShowPingback() {
        pingbackHelper.schedulePageShowPingback(getPingbackBlock());
    }

    private void sendStayPingback() {
        pingbackHelper.sendPageStayPingback2(getPingbackBlock());
    }

    /**
     * Left-side pingback; the page block comes from getPingbackBlock.
     */
    private void sendPingback(BabelPingbackCoreDefinition.PingbackType pagetype, String button, String block) {
        pingbackHelper.sendMarketingPingbackLeft2(pagetype, getPingbackBlock(), button, block);
    }

    private void sendButtonPingback(BabelPingbackCoreDefinition.PingbackType pagetype, String button, String block) {
        // A null bubbleData, or an empty strategy or cover code, is sent as "". The last argument
        // is the type-dependent code from getCoverCode.
        pingbackHelper.sendMarketingPingbackRight2(pagetype, getPingbackBlock(), button, block, "8a30da87c981fd85", bubbleData == null || TextUtils.isEmpty(bubbleData.strategyCode) ? "" : bubbleData.strategyCode, bubbleData == null || TextUtils.isEmpty(bubbleData.coverCode) ? "" : bubbleData.coverCode, getCoverCode());
    }

    /**
     * VIP_EPISODE and FILM report "mid_ply_try". Every other type, in practice FREE_EPISODES,
     * reports "mid_ply".
     */
    private String getPingbackBlock() {
        String block = "mid_ply";
        switch (dataType) {
            case VIP_EPISODE:
            case FILM:
                block = "mid_ply_try";
                break;
            default:
                break;
        }
        return block;
    }

    /**
     * Returns one fixed code for VIP_EPISODE and FILM and another for every other type.
     */
    private String getCoverCode() {
        String code = "bfe696efdec127f9";
        switch (dataType) {
            case VIP_EPISODE:
            case FILM:
                code = "a395b4a38dae7ad3";
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * While showing, the tips and mask hide when loading begins and reappear on any other loading
     * state.
     */
    private EventReceiver<OnPlayerLoadingEvent> loadingReceiver
            = new EventReceiver<OnPlayerLoadingEvent>() {
        @Override
        public void onReceive(OnPlayerLoadingEvent event) {
            handleLoadingEvent(event);
        }

        void handleLoadingEvent(OnPlayerLoadingEvent event) {
            if (!isShowing) {
                return;
            }

            LogUtils.d(logTag, "mOnPlayerLoadingEventReceiver event:", event);
            if (event.getState() == NormalState.BEGIN) {
                tipsText.setVisibility(View.GONE);
                maskImage.setVisibility(View.GONE);
            } else {
                tipsText.setVisibility(View.VISIBLE);
                maskImage.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * While showing, an error, completion or stop hides the tips and mask. Later states here never
     * bring them back; only a non-BEGIN loading event or the next show does.
     */
    private final EventReceiver<OnPlayerStateEvent> stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            handleStateEvent(event);
        }

        void handleStateEvent(OnPlayerStateEvent event) {
            if (!isShowing) {
                return;
            }

            switch (event.getState()) {
                case ON_ERROR:
                case ON_COMPLETED:
                case ON_STOPPED:
                    tipsText.setVisibility(View.GONE);
                    maskImage.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * While showing, notify code 43 reschedules the page-show pingback and code 44 sends the stay
     * pingback. Any other code is ignored.
     */
    private final OnPlayerNotifyEventListener notifyListener = new OnPlayerNotifyEventListener() {
        @Override
        public void onPlayerNotifyEvent(int i, Object o) {
            if (!isShowing) {
                return;
            }

            switch (i) {
                case 43:
                    LogUtils.i(logTag, "onPlayerNotifyEvent: sendPlayerPageShowPingback");
                    sendShowPingback();
                    break;
                case 44:
                    LogUtils.i(logTag, "onPlayerNotifyEvent: sendPlayerPageStayPingback");
                    sendStayPingback();
                    break;
            }
        }
    };

    /**
     * Only seek results matter, and only while the tips label is visible. The first argument is
     * the seek position. The remaining whole seconds replace the text when they fall between 0 and
     * 20: end 600000 ms and a seek to 590500 ms give 9500/1000 = 9, so "9" is shown. A forecast
     * VIP episode gets the notice wording, and every other case, including FILM, gets the
     * try-watch wording.
     */
    private final PlayerProgressListener progressListener = new PlayerProgressListener() {
        @Override
        public void onRateChanged(int i) {

        }

        @Override
        public void onProgressChanged(long l, long l1) {

        }

        @Override
        public void onSeekResult(long l, boolean b, long l1) {
            if (tipsText == null || tipsText.getVisibility() != View.VISIBLE) {
                return;
            }

            long videoLength = overlayContext.getPlayerManager().getCurrentVideoEndTime();
            long currentPosition = l;
            l = (videoLength - currentPosition) / 1000;
            if (l <= 20L && l >= 0L) {
                if (dataType == VideoDataType.VIP_EPISODE
                        && overlayContext.getVideoProvider().getCurrent().getVideoSource() == VideoSource.FORECAST) {
                    tipsText.setText(ResourceUtil.getStr(R.string.vip_marketing_notice_tips_end_time_txt, String.valueOf(l)));
                } else {
                    tipsText.setText(ResourceUtil.getStr(R.string.vip_marketing_try_watch_tips_end_time_txt, String.valueOf(l)));
                }
            }
        }

    };

    /**
     * Always returns 0.6.
     */
    public float getFocusScale() {
        return scaleFactor;
    }
}
