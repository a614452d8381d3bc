/*
 * Shows the episode list of the current playlist as a card in the player overlay menu and switches
 * playback when an episode is clicked. The constructor subscribes to playlist data changes,
 * playlist-ready events and video-changed events, then seeds the card with the current video and
 * the episode videos. These inputs flow through setVideoList and setVideo, which turn IVideo lists
 * into EpisodeData and hand them to the EpisodeListView through setEpisodeList. Views are inflated
 * only on the first show, so data that arrives earlier waits in fields and flags until
 * refreshViewState applies it as a loading, failed or list state. A click is mapped back to an
 * IVideo and passed to the panel and the panel callback, and unregisterVideoChangedReceiver undoes
 * the constructor's registrations.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.app.iptv.IptvConfig;
import com.norlelor.video.app.player.business.common.PlaylistDataModel;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlaylistAllReadyEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.core.uicomponent.witget.textview.IQMarqueeText;
import com.norlelor.video.lib.framework.core.utils.FontCache;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.dimens.CornerIconDimens;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.norlelor.video.player.corner.BitmapCornerUtils;
import com.norlelor.video.player.corner.EpisodeBitmapCallback;
import com.norlelor.video.player.corner.EpisodeCornerIconHelper;
import com.norlelor.video.player.corner.EpisodeCustomData;
import com.norlelor.video.player.corner.EpisodeDataHelper;
import com.norlelor.video.player.corner.EpisodeOperator;
import com.norlelor.video.player.widget.episode.AbsEpisodeListView;
import com.norlelor.video.player.widget.episode.DimensParamBuilder;
import com.norlelor.video.player.widget.episode.EpisodeBitmap;
import com.norlelor.video.player.widget.episode.EpisodeData;
import com.norlelor.video.player.widget.episode.EpisodeListView;
import com.norlelor.video.player.widget.episode.EpisodelistReadyListener;
import com.norlelor.video.player.widget.episode.ItemStyleParam;
import com.norlelor.video.player.widget.episode.ParentLayoutMode;
import com.norlelor.video.player.widget.episode.PopWindowParams;
import com.norlelor.video.player.widget.waterfall.mode.CardMode;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class EpisodeListCard extends AbsMenuCard {
    /**
     * Read once when the class loads. When false, initEpisodeListView turns off item zoom and
     * pulls the list left by its content padding.
     */
    private static final boolean IS_OPEN_ANIMATION = Project.getInstance().getControl().isOpenAnimation();
    private Context context;
    private ProgressBarGlobal loadingView;
    private TextView failedTextView;
    private EpisodeListView<EpisodeCustomData> episodeListView;
    private PlaylistDataModel playlistDataModel;
    private List<IVideo> videoList;
    private List<EpisodeData<EpisodeCustomData>> episodeDataList;
    private Companion marqueeListener;
    private IVideo currentVideo;
    /**
     * The hex hash code keeps log lines from separate card instances apart.
     */
    private String tag = "/Player/ui/layout/EpisodeListCard@" + Integer.toHexString(hashCode());
    private boolean isShowing = false;
    /**
     * Computed by handleDataRefreshed and cleared only after setEpisodeList has pushed data to the
     * view, so a true value survives an early return there.
     */
    private boolean dataChanged = false;
    /**
     * Becomes true after the first setDataSource made while a change is pending. From then on, a
     * pending change goes through updateDataSource instead.
     */
    private boolean isDataInit = false;
    /**
     * True once setVideoList has run, even with an empty or null list. This lets refreshViewState
     * tell "no data yet" (loading) from "data came back empty" (failed).
     */
    private boolean isDataSet = false;
    /**
     * Raised by the playlist listener so handleDataRefreshed rebuilds the list even when its
     * length is unchanged. It is consumed on the next refresh.
     */
    private boolean episodeDataChanged = false;
    private final PlaylistDataModel.OnPlaylistDataChangedListener playlistDataChangedListener;
    private final EventReceiver<OnPlaylistAllReadyEvent> playlistAllReadyReceiver;
    private final EventReceiver<OnVideoChangedEvent> videoChangedReceiver;
    /**
     * Runs before any view is inflated, so setCurrentVideo and setVideoList here only store state:
     * setEpisodeList returns early and the failed-state helpers skip null views. Listener fields
     * are assigned before they are registered.
     */
    public EpisodeListCard(com.norlelor.video.app.player.framework.OverlayContext overlayContext, int width, String direction, com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel contentPanel, com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback panelCallback) {
        super(overlayContext, width, direction, contentPanel, panelCallback);
        this.playlistDataChangedListener = new PlaylistDataModel.OnPlaylistDataChangedListener() {
            @Override
            public void onPlaylistDataChanged(BitSet flag) {
                LogUtils.d(EpisodeListCard.this.tag, new Object[]{"onVideoDataChanged dataFlag=", flag});
                // The BitSet is indexed by the ordinal of the change-flag enum, and changes
                // without the episode bit are ignored. Setting episodeDataChanged before
                // setVideoList forces a rebuild in handleDataRefreshed.
                if (flag.get(PlaylistDataModel.PlaylistDataChangeFlag.FLAG_EPISODE.ordinal())) {
                    EpisodeListCard.this.episodeDataChanged = true;
                    EpisodeListCard.this.setVideoList(EpisodeListCard.this.playlistDataModel.getEpisodeVideos());
                }
            }
        };
        this.playlistAllReadyReceiver = new EventReceiver<OnPlaylistAllReadyEvent>() {
            @Override
            public void onReceive(OnPlaylistAllReadyEvent event) {
                LogUtils.d(EpisodeListCard.this.tag, "OnPlaylistAllReadyEvent");
                // Without the episode flag, a same-length list counts as unchanged, so this event
                // rebuilds only when the count differs or no list was built yet.
                EpisodeListCard.this.setVideoList(EpisodeListCard.this.playlistDataModel.getEpisodeVideos());
            }
        };
        this.videoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
            @Override
            public void onReceive(OnVideoChangedEvent event) {
                LogUtils.d(EpisodeListCard.this.tag, new Object[]{"OnVideoChangedEvent event:", event.getVideo()});
                // Goes through setCurrentVideo, which drops null videos, then re-renders the list
                // so the new current episode is marked.
                EpisodeListCard.this.setCurrentVideo(event.getVideo());
            }
        };
        this.context = overlayContext.getContext();
        this.playlistDataModel = overlayContext.getDataModel(PlaylistDataModel.class);
        this.playlistDataModel.addListener(this.playlistDataChangedListener);
        overlayContext.registerReceiver(OnPlaylistAllReadyEvent.class, this.playlistAllReadyReceiver);
        overlayContext.registerReceiver(OnVideoChangedEvent.class, this.videoChangedReceiver);
        // The selection is seeded before the list, so by the first show both currentVideo and
        // episodeDataList may already be set for refreshViewState.
        setCurrentVideo(overlayContext.getVideoProvider().getCurrent());
        setVideoList(this.playlistDataModel.getEpisodeVideos());
    }

    @Override
    protected void initView() {
        // Views must exist before showDataLoading, which touches loadingView and episodeListView
        // without null checks. refreshViewState then replaces the spinner with the list or the
        // failed text if data already arrived.
        LogUtils.d(this.tag, ">> initViews()");
        initContentView();
        initEpisodeListView();
        showDataLoading();
        if (this.view.getVisibility() != View.VISIBLE) {
            this.view.setVisibility(View.VISIBLE);
        }
        refreshViewState();
        this.isShowing = true;
    }

    private void initContentView() {
        LogUtils.d(this.tag, "initContentView => inflate");
        // Inflated with no parent, so the layout root's own parameters are not applied. The
        // explicit FrameLayout parameters give full width and a fixed 100dp height.
        this.view = LayoutInflater.from(this.context).inflate(R.layout.player_episode_content_common, null);
        this.view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.getDimen(R.dimen.dimen_100dp)));
        LogUtils.d(this.tag, new Object[]{"initContentView <= inflate: result=", this.view});
        this.loadingView = (ProgressBarGlobal) this.view.findViewById(R.id.txt_loading);
        this.loadingView.init(1);
        this.failedTextView = (TextView) this.view.findViewById(R.id.txt_failed);
        this.episodeListView = (EpisodeListView) this.view.findViewById(R.id.view_episodelistview);
        this.episodeListView.setEpisodeOperator(new EpisodeOperator());
        this.episodeListView.enableShowTip(false);
        boolean disableGifAnim = !PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation();
        LogUtils.d(this.tag, new Object[]{"mDisableGifAnim:", Boolean.valueOf(disableGifAnim)});
        // When the performance configuration does not support animation, the alternative pair of
        // playing-icon drawables replaces the default pair.
        if (disableGifAnim) {
            this.episodeListView.setPlayingIconDrawable(this.context.getResources().getDrawable(R.drawable.share_detail_gif_playing_selected_6), this.context.getResources().getDrawable(R.drawable.share_detail_gif_playing_6));
        } else {
            this.episodeListView.setPlayingIconDrawable(this.context.getResources().getDrawable(R.drawable.share_episode_playing_selected), this.context.getResources().getDrawable(R.drawable.share_episode_playing_normal));
        }
    }

    /**
     * Copies sizing, colors, corner bitmaps and tip popup settings from overlayConfig into the
     * list view, then wires the click, focus, ready and marquee listeners. It relies on
     * initContentView having set episodeListView.
     */
    private void initEpisodeListView() {
        this.episodeListView.setAnimRatio(1.1f);
        this.episodeListView.setFocusAnimDuration(300);
        this.episodeListView.setNormalAnimDuration(100);
        this.episodeListView.setPageType(101);
        this.episodeListView.setItemBackgroundResource(this.overlayConfig.getItemBgResId());
        DimensParamBuilder dimensParamBuilder = new DimensParamBuilder();
        dimensParamBuilder.setChildTextSizeResId(this.overlayConfig.getChildTextSizeResId()).setChildWidth(this.overlayConfig.getChildWidth()).setChildHeight(this.overlayConfig.getChildHeight()).setItemSpacing(this.overlayConfig.getItemSpacing()).setParentLayoutMode(ParentLayoutMode.SINGLE_CHILD_WIDTH).setParentTextSizeResId(this.overlayConfig.getParentTextSizeResId()).setmChildIconSize(ResourceUtil.getDimen(R.dimen.dimen_24dp)).setChineseDecreaseFontSizeId(this.overlayConfig.getChineseDecreaseFontSizeId()).setParentChineseDecreaseFontSizeId(this.overlayConfig.getParentChineseDecreaseFontSizeId()).setChildTypeFace(FontCache.get(this.context, "fonts/AvenirNextW1G-Medium.ttf"));
        this.episodeListView.setDimens(dimensParamBuilder);
        ItemStyleParam.ParamBuilder builder = new ItemStyleParam.ParamBuilder();
        builder.setTextNormalColor(this.overlayConfig.getTextNormalColor()).setTextFocusedColor(this.overlayConfig.getTextFocusedColor()).setTextSelectedColor(this.overlayConfig.getTextSelectedColor());
        Bitmap episodeBm;
        Drawable btDrawable = this.context.getResources().getDrawable(this.overlayConfig.getCornerIconResId());
        // Only a BitmapDrawable has a bitmap to round. Any other drawable type leaves key 1 empty
        // in the bitmap map. The rounded copy is stored with the fixed corner dimensions.
        if (btDrawable instanceof BitmapDrawable) {
            episodeBm = BitmapCornerUtils.roundCorners(((BitmapDrawable) btDrawable).getBitmap(), false, true, false, true);
            builder.getEpisodeBitmapList().put(Integer.valueOf(1), new EpisodeBitmap(CornerIconDimens.CORNER_WIDTH, CornerIconDimens.CORNER_HEIGHT, episodeBm));
        }
        // The free-to-pay corner goes under key 5 only when the IPTV free-to-pay switch is on, and
        // again only for a BitmapDrawable.
        if (IPTVInterface_share.custom_getFreeToPay()) {
            btDrawable = this.context.getResources().getDrawable(IptvConfig.getFreeToPayCornerResId());
            if (btDrawable instanceof BitmapDrawable) {
                episodeBm = BitmapCornerUtils.roundCorners(((BitmapDrawable) btDrawable).getBitmap(), false, true, false, true);
                builder.getEpisodeBitmapList().put(Integer.valueOf(5), new EpisodeBitmap(CornerIconDimens.FREE_TO_PAY_CORNER_WIDTH, CornerIconDimens.FREE_TO_PAY_CORNER_HEIGHT, episodeBm));
            }
        }
        if (this.overlayConfig.getCornerImgMargins() != null) {
            builder.setCornerImgMargins(this.overlayConfig.getCornerImgMargins());
        }
        // The same zero-dp dimension fills the first two VIP margin arguments, and the last two
        // are 0.
        int top = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_0dp);
        builder.setVipImgMargins(top, top, 0, 0);
        this.episodeListView.setItemTextStyle(builder.build());
        this.episodeListView.setTipsShowLocation(this.overlayConfig.getTipsShowLocation());
        this.episodeListView.setItemDisableTextStyle(this.overlayConfig.getItemDisableTextColor(), this.overlayConfig.getItemDisableTextFocusedColor());
        this.episodeListView.setTipsTextColor(this.overlayConfig.getTipsTextColor());
        this.episodeListView.setEnableRequestFocusByParent(false);
        this.episodeListView.setTipsBgResId(this.overlayConfig.getTipsBgResId());
        this.episodeListView.setTipsTextSizeResId(this.overlayConfig.getTipsTextSizeResId());
        PopWindowParams p = new PopWindowParams();
        // The tip popup reuses the tip settings above, with the text size resolved to pixels from
        // the same resource, and a maximum length of 12.
        p.setTextSize(this.context.getResources().getDimensionPixelSize(this.overlayConfig.getTipsTextSizeResId())).setBgResId(this.overlayConfig.getTipsBgResId()).setTextColor(this.overlayConfig.getTipsTextColor()).setWidth(this.overlayConfig.getPopWindowWidth()).setHeight(this.overlayConfig.getPopWindowHeight()).setOffsetX(this.overlayConfig.getPopWindowOffsetX()).setOffsetY(this.overlayConfig.getPopWindowOffsetY()).setPadding(this.overlayConfig.getPopWindowPadding()).setMaxLength(12);
        this.episodeListView.setPopWindowParams(p);
        this.episodeListView.setZoomEnabled(IS_OPEN_ANIMATION);
        this.episodeListView.setAutoFocusSelection(true);
        if (!IS_OPEN_ANIMATION) {
            // Without zoom, shift the list left by its content padding.
            Rect rect = this.episodeListView.getContentPadding();
            LogUtils.d(this.tag, new Object[]{"initEpisodeView: content padding=", rect});
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.episodeListView.getLayoutParams();
            // Example: a left margin of 20 px with a content padding left of 8 px becomes 12 px.
            // Without layout parameters the shift is skipped.
            if (params != null) {
                params.leftMargin -= rect.left;
                this.episodeListView.setLayoutParams(params);
            }
        }
        this.episodeListView.setOnEpisodeClickListener(this.episodeClickListener);
        this.episodeListView.setOnEpisodeFocusChangeListener(this.episodeFocusChangeListener);
        this.episodeListView.setEpisodelistReadyListener(this.episodelistReadyListener);
        // Only start and stop reach the Companion listener, while pause is just logged. The field
        // is read when each event fires, so a listener set later, or cleared by
        // unregisterVideoChangedReceiver, takes effect at once.
        this.episodeListView.setOnMarqueeListener(new IQMarqueeText.OnMarqueeListener() {
            @Override
            public void onMarqueeStart() {
                LogUtils.d(EpisodeListCard.this.tag, "onMarqueeStart()");
                if (EpisodeListCard.this.marqueeListener != null) {
                    EpisodeListCard.this.marqueeListener.onMarqueeStart2();
                }
            }

            @Override
            public void onMarqueePause() {
                LogUtils.d(EpisodeListCard.this.tag, "onMarqueePause()");
            }

            @Override
            public void onMarqueeStop() {
                LogUtils.d(EpisodeListCard.this.tag, "onMarqueeStop()");
                if (EpisodeListCard.this.marqueeListener != null) {
                    EpisodeListCard.this.marqueeListener.onMarqueeStop2();
                }
            }
        });
        LogUtils.d(this.tag, "<< initEpisodeListView()");
    }

    /**
     * Pushes episodeDataList and the current selection into the list view and makes the list
     * visible. It is reached from the constructor path, from data and selection changes, and from
     * refreshViewState.
     */
    private void setEpisodeList() {
        LogUtils.d(this.tag, ">> setEpisodeList");
        // In the constructor this returns early because the view is not inflated yet. The return
        // skips the reset of dataChanged below, so a pending change survives until show() builds
        // the view. Without episodes it returns too, so the failure text stays in place.
        if (this.currentVideo == null || this.episodeListView == null || ListUtils.isEmpty(this.episodeDataList)) {
            LogUtils.d(this.tag, new Object[]{"setEpisodeList, video or EpisodeListView does not set!!! mEpisodeListView=", this.episodeListView, ", mCurVideo=", this.currentVideo});
            return;
        }
        // The selected item is built from the current video's album and forecast id in the same
        // way createEpisodeDataList builds every item, so the list view can match it against its
        // entries.
        EpisodeData<EpisodeCustomData> episodeData = EpisodeDataHelper.createEpisodeData(this.currentVideo.getAlbum(), this.currentVideo.getForecastTvId());
        LogUtils.d(this.tag, new Object[]{"setEpisodeList dataChanged=", Boolean.valueOf(this.dataChanged), " isDataInit=", Boolean.valueOf(this.isDataInit)});
        // Corner icons arrive through callbacks that write into the list view's item style map
        // under fixed keys: loadVipCorner under 2, loadLimitFreeCorner under 7, loadUnlockedCorner
        // under 3, loadLockedCorner under 4, loadSinglePayCorner under 6. They are requested on
        // every call, and each callback reads episodeListView when it fires.
        EpisodeCornerIconHelper.getInstance().loadVipCorner(new EpisodeBitmapCallback() {
            @Override
            public void onBitmapReady(EpisodeBitmap episodeBitmap) {
                if (episodeBitmap != null) {
                    EpisodeListCard.this.episodeListView.getItemStyleParam().getEpisodeBitmapList().put(Integer.valueOf(2), episodeBitmap);
                }
            }
        });
        EpisodeCornerIconHelper.getInstance().loadLimitFreeCorner(new EpisodeBitmapCallback() {
            @Override
            public void onBitmapReady(EpisodeBitmap episodeBitmap) {
                if (episodeBitmap != null) {
                    EpisodeListCard.this.episodeListView.getItemStyleParam().getEpisodeBitmapList().put(Integer.valueOf(7), episodeBitmap);
                }
            }
        });
        EpisodeCornerIconHelper.getInstance().loadUnlockedCorner(new EpisodeBitmapCallback() {
            @Override
            public void onBitmapReady(EpisodeBitmap episodeBitmap) {
                // Unlike the two callbacks above, this one and the two below store the bitmap
                // without a null check.
                EpisodeListCard.this.episodeListView.getItemStyleParam().getEpisodeBitmapList().put(Integer.valueOf(3), episodeBitmap);
            }
        });
        EpisodeCornerIconHelper.getInstance().loadLockedCorner(new EpisodeBitmapCallback() {
            @Override
            public void onBitmapReady(EpisodeBitmap episodeBitmap) {
                EpisodeListCard.this.episodeListView.getItemStyleParam().getEpisodeBitmapList().put(Integer.valueOf(4), episodeBitmap);
            }
        });
        EpisodeCornerIconHelper.getInstance().loadSinglePayCorner(new EpisodeBitmapCallback() {
            @Override
            public void onBitmapReady(EpisodeBitmap episodeBitmap) {
                EpisodeListCard.this.episodeListView.getItemStyleParam().getEpisodeBitmapList().put(Integer.valueOf(6), episodeBitmap);
            }
        });
        // Example: after the constructor built 10 episodes, the first show finds dataChanged true
        // and isDataInit false and calls setDataSource. A later playlist of 12 sets dataChanged
        // again and goes to updateDataSource. A setVideo with no list change takes the last
        // branch: setDataSource with the same list and a new selection.
        if (this.dataChanged) {
            if (this.isDataInit) {
                LogUtils.d(this.tag, new Object[]{"setEpisodeList updateDataSource2,episodeData=", episodeData});
                this.episodeListView.updateDataSource(this.episodeDataList, episodeData);
            } else {
                LogUtils.d(this.tag, new Object[]{"setEpisodeList 3,episodeData=", episodeData});
                this.episodeListView.setDataSource(this.episodeDataList, episodeData);
                this.isDataInit = true;
            }
        } else {
            LogUtils.d(this.tag, new Object[]{"setEpisodeList 4,episodeData=", episodeData});
            this.episodeListView.setDataSource(this.episodeDataList, episodeData);
        }
        // Cleared only on this path, after the data has reached the view.
        this.dataChanged = false;
        if (!FunctionModeTool.get().isSupportMarquee()) {
            this.episodeListView.disableMarquee();
        }
        // The failed text is hidden only when the list was not visible already. The spinner is
        // left to the caller or to the ready listener.
        if (this.episodeListView.getVisibility() != View.VISIBLE) {
            this.episodeListView.setVisibility(View.VISIBLE);
            this.failedTextView.setVisibility(View.GONE);
        }
        LogUtils.d(this.tag, "<< setEpisodeList");
    }

    @Override
    public void show() {
        LogUtils.d(this.tag, ">> show()");
        // The first show builds the views through initView, which ends with its own
        // refreshViewState. Later calls only refresh, so data received while hidden is applied
        // here.
        if (this.view == null) {
            initView();
        } else {
            refreshViewState();
        }
        this.isShowing = true;
        LogUtils.d(this.tag, "<< show()");
    }

    private void refreshViewState() {
        // There are three states. Built episodes show the list. An empty or null list after
        // setVideoList shows the failed text. No data yet keeps the spinner.
        if (!ListUtils.isEmpty(this.episodeDataList)) {
            hideDataLoading();
            setEpisodeList();
        } else if (this.isDataSet) {
            showDataFailed();
        } else {
            showDataLoading();
        }
    }

    /**
     * This may only run once initContentView has set both views. It leaves failedTextView as it
     * is.
     */
    private void showDataLoading() {
        LogUtils.d(this.tag, ">> showDataLoading()");
        this.loadingView.setVisibility(View.VISIBLE);
        this.episodeListView.setVisibility(View.GONE);
    }

    private void hideDataLoading() {
        LogUtils.d(this.tag, ">> hideDataLoading()");
        // Null checks here and in showDataFailedLoading let the failed state be set from the
        // constructor path, before any view exists.
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    private void showDataFailedLoading() {
        LogUtils.d(this.tag, ">> showDataFailedLoading...");
        if (this.failedTextView != null) {
            this.failedTextView.setText(R.string.video_play_episode_list_failed);
            this.failedTextView.setVisibility(View.VISIBLE);
        }
        if (this.episodeListView != null) {
            this.episodeListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hide(boolean fromSwitchVideo) {
        LogUtils.i(this.tag, new Object[]{">> onHide():", Boolean.valueOf(fromSwitchVideo)});
        // Only the flag changes. Views, data and registrations are kept for the next show.
        this.isShowing = false;
    }

    @Override
    public View getFocusableView() {
        // Null until the first show inflates the views.
        return this.episodeListView;
    }

    public List<IVideo> getVideoList() {
        return this.videoList;
    }

    @Override
    public int getHeight() {
        // Taken from overlayConfig's child height rather than measured from the view.
        return this.overlayConfig.getChildHeight();
    }

    public void setVideoList(List<IVideo> videoList) {
        // A null list logs a size of 0 and is handled like an empty one.
        LogUtils.d(this.tag, new Object[]{">> setData, data size=", Integer.valueOf(videoList == null ? 0 : videoList.size())});
        this.isDataSet = true;
        this.videoList = videoList;
        // Dropping the built episodes means the next non-empty list always counts as changed in
        // handleDataRefreshed.
        if (ListUtils.isEmpty((List) videoList)) {
            this.episodeDataList = null;
            showDataFailed();
        } else {
            handleDataRefreshed((List) videoList);
        }
    }

    public void setVideo(IVideo video) {
        LogUtils.d(this.tag, new Object[]{">> setSelection, oldVideo=", this.currentVideo, " newVideo=", video});
        // A null video is ignored and the previous selection stays. Otherwise the list is
        // re-rendered, which returns early until the views exist and episodes are built.
        if (video != null) {
            this.currentVideo = video;
            setEpisodeList();
        }
    }

    private void showDataFailed() {
        hideDataLoading();
        showDataFailedLoading();
    }

    private void handleDataRefreshed(List<IVideo> list) {
        if (ListUtils.isEmpty((List) list)) {
            LogUtils.d(this.tag, "handleDataRefreshed episode list is null!!!");
            return;
        }
        // Example: with 10 built episodes, a new list of 10 and no episode flag gives false and
        // keeps the old EpisodeData list, while a list of 11 gives true. The assignment also
        // overwrites a true left pending by an early return in setEpisodeList.
        this.dataChanged = this.episodeDataList == null || list.size() != this.episodeDataList.size() || this.episodeDataChanged;
        // The flag is consumed whether or not a rebuild follows.
        this.episodeDataChanged = false;
        LogUtils.d(this.tag, new Object[]{"<< handleDataRefreshed dataChanged=", Boolean.valueOf(this.dataChanged)});
        if (this.dataChanged) {
            this.episodeDataList = createEpisodeDataList(list);
            setEpisodeList();
        }
    }

    private List<EpisodeData<EpisodeCustomData>> createEpisodeDataList(List<IVideo> list) {
        LogUtils.d(this.tag, new Object[]{"setIconAndDataList list=", list});
        // One entry per video in list order, so an index into the result follows the order of the
        // videos it was built from.
        List<EpisodeData<EpisodeCustomData>> returnList = new ArrayList();
        for (IVideo video : list) {
            returnList.add(EpisodeDataHelper.createEpisodeData(video.getAlbum(), video.getForecastTvId()));
        }
        return returnList;
    }

    private int getEpisodePosition(EpisodeData<EpisodeCustomData> eposideData) {
        // Returns -1 when no episodes are built, when the argument is null, or when no entry has
        // the same tvId. Otherwise it returns the first matching index.
        if (ListUtils.isEmpty(this.episodeDataList)) {
            return -1;
        }
        for (int i = 0; i < this.episodeDataList.size(); i++) {
            if (eposideData != null && eposideData.getCustomData().getTvId().equals(((EpisodeCustomData) ((EpisodeData) this.episodeDataList.get(i)).getCustomData()).getTvId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tips are turned off while the overlay animation runs and turned back on by notifyAnimEnd2
     * when it ends.
     */
    public void notifyAnimStart2() {
        LogUtils.d(this.tag, "notifyAnimStart()");
        if (this.episodeListView != null) {
            this.episodeListView.enableShowTip(false);
        }
    }

    public void notifyAnimEnd2() {
        LogUtils.d(this.tag, "notifyAnimEnd()");
        if (this.episodeListView != null) {
            this.episodeListView.enableShowTip(true);
        }
    }

    @Override
    public CardMode buildCardMode() {
        // The base class builds waterfallMode, and this card only hides its title.
        super.buildCardMode();
        this.waterfallMode.showTitle = false;
        return this.waterfallMode;
    }

    private void changeVideo(IVideo video, int index) {
        LogUtils.d(this.tag, new Object[]{"changeVideo, index=", Integer.valueOf(index), ", video=", video});
        // The old video is read from the video provider, not from currentVideo. If there is none,
        // the panel, the callback and EpisodePingback are all skipped.
        IVideo oldVideo = this.overlayContext.getVideoProvider().getCurrent();
        if (oldVideo != null) {
            // The panel and the panel callback get the same arguments: the old video, the full
            // video list, the clicked video and index, and 1 as the last argument.
            this.panel.selectVideo(oldVideo, this.videoList, video, index, 1);
            this.panelCallback.onVideoSelected(oldVideo, this.videoList, video, index, 1);
            EpisodePingback.switchVideo(this.overlayContext, video);
        }
    }

    @Override
    public void unregisterVideoChangedReceiver() {
        // After the base class unregisters, this undoes each registration made in the constructor
        // and drops the marquee listener.
        super.unregisterVideoChangedReceiver();
        this.overlayContext.unregisterReceiver(OnPlaylistAllReadyEvent.class, this.playlistAllReadyReceiver);
        this.overlayContext.unregisterReceiver(OnVideoChangedEvent.class, this.videoChangedReceiver);
        this.playlistDataModel.removeListener(this.playlistDataChangedListener);
        this.marqueeListener = null;
    }

    public void setMarqueeListener(Companion listener) {
        this.marqueeListener = listener;
    }

    private void setCurrentVideo(IVideo video) {
        LogUtils.d(this.tag, new Object[]{"setCurrent() video:", video});
        if (video == null) {
            return;
        }
        setVideo(video);
    }

    /**
     * The item-type overload does nothing. Only the overload that receives an EpisodeData switches
     * video.
     */
    private AbsEpisodeListView.OnEpisodeClickListener<EpisodeCustomData> episodeClickListener = new AbsEpisodeListView.OnEpisodeClickListener<EpisodeCustomData>() {
        @Override
        public void onEpisodeClick(View view, int itemType) {
        }

        @Override
        public void onEpisodeClick(View view, EpisodeData<EpisodeCustomData> episode) {
            // Needs both a clicked episode and a non-empty videoList, because the click is
            // resolved back to an IVideo by its ids.
            if (episode != null && !ListUtils.isEmpty(EpisodeListCard.this.videoList)) {
                String tvId = episode.getCustomData().getTvId();
                String forecastTvId = episode.getCustomData().getForecastTvId();
                IVideo epIvideo = EpisodeListCard.this.getVideo(tvId, forecastTvId);
                // The index comes from episodeDataList and is -1 when the tvId is not found there.
                // It is passed on as is.
                int index = EpisodeListCard.this.getEpisodePosition(episode);
                LogUtils.d(EpisodeListCard.this.tag, new Object[]{"onEpisodeClick, video=", epIvideo, ",position=", Integer.valueOf(index)});
                // A click whose ids match no video is dropped.
                if (epIvideo != null) {
                    EpisodeListCard.this.changeVideo(epIvideo, index);
                }
            }
        }
    };
    private AbsEpisodeListView.OnEpisodeFocusChangeListener episodeFocusChangeListener = new AbsEpisodeListView.OnEpisodeFocusChangeListener() {
        @Override
        public void onEpisodeFocus(int index) {
            LogUtils.d(EpisodeListCard.this.tag, new Object[]{">> mEpisodeFocusChangedListener.onEpisodeFocus, position=", Integer.valueOf(index)});
        }
    };
    /**
     * Hides the spinner once the list view reports it is ready, in addition to the hide done by
     * refreshViewState.
     */
    private EpisodelistReadyListener episodelistReadyListener = new EpisodelistReadyListener() {
        @Override
        public void onReady() {
            LogUtils.d(EpisodeListCard.this.tag, "onReady()");
            EpisodeListCard.this.hideDataLoading();
        }
    };

    private IVideo getVideo(String tvId, String forecastTvid) {
        LogUtils.d(this.tag, new Object[]{"getVideo tvid=", tvId, ", forecastId=", forecastTvid});
        // Each video is checked by tvId first, then by forecast tv id, and the first video
        // matching either is returned. So an earlier forecast match wins over a later tvId match.
        // Empty ids never match, and with both empty the result is null.
        for (IVideo ivideo : this.videoList) {
            if (!StringUtils.isEmpty(tvId) && StringUtils.equals(tvId, ivideo.getTvId())) {
                LogUtils.d(this.tag, new Object[]{"getVideo tvid=", tvId, ", clicked tvid=", ivideo.getTvId()});
                return ivideo;
            } else if (!StringUtils.isEmpty(forecastTvid) && StringUtils.equals(forecastTvid, ivideo.getForecastTvId())) {
                LogUtils.d(this.tag, new Object[]{"getVideo forecastId=", forecastTvid, ", clicked tvid=", ivideo.getForecastTvId()});
                return ivideo;
            }
        }
        return null;
    }

    @Override
    public Object getContentData() {
        // Adapts the generic card interface: the content data is the raw video list.
        return getVideoList();
    }

    @Override
    public void setData(Object data) {
        // The Object must be a List or null. The cast is unchecked, so element types are checked
        // only when the elements are used as IVideo.
        setVideoList((List) data);
    }

    @Override
    public void setSelection(Object video) {
        // A non-IVideo argument throws ClassCastException here. Null passes the cast and is
        // ignored by setVideo.
        setVideo((IVideo) video);
    }

    /**
     * Receives the marquee start and stop events forwarded from the list view's marquee listener,
     * set through setMarqueeListener.
     */
    public interface Companion {
        void onMarqueeStart2();

        void onMarqueeStop2();
    }
}
