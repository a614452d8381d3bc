/*
 * Builds the album detail page's info panel into the content view and keeps it in step with data
 * from several sources. onCreate inflates the layout, creates the title, programme and VIP
 * presenters, wires the buttons, and registers with the view model and the album loader. bindVideo
 * fills the programme or cloud-film panel and the VIP button from the video's album. Loader
 * callbacks fill the creator line, the favourite button and the episode row or kids' panel. Clicks
 * run favourite models or start the player page; onDestroy unregisters the listeners and removes
 * the panel.
 */
package com.norlelor.video.app.detail.view.panel;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.target.ImageViewTarget;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.albumdetail.data.AlbumLoader;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.app.albumdetail.manager.AlbumManager;
import com.norlelor.video.app.albumdetail.AlbumDetailActivity;
import com.norlelor.video.app.albumdetail.panel.ChildrenEpisodePanel;
import com.norlelor.video.app.albumdetail.panel.CloudMovieBasicInfoPanel;
import com.norlelor.video.app.albumdetail.program.model.DetailShowPolicyFactoryKt;
import com.norlelor.video.app.albumdetail.uikit.panel.UikitPanel;
import com.norlelor.video.app.albumdetail.uikit.ui.view.EpisodeItemView;
import com.norlelor.video.app.albumdetail.panel.DetailPanel;
import com.norlelor.video.app.albumdetail.data.model.SubscribeCountInfo;
import com.norlelor.video.app.albumdetail.share.action.DetailActionManager;
import com.norlelor.video.app.albumdetail.share.action.ShareDialogHelper;
import com.norlelor.video.app.albumdetail.ui.banner.DetailVipButton;
import com.norlelor.video.app.albumdetail.ui.banner.VipButtonPresenter;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.app.albumdetail.pingback.DetailKeyPingback;
import com.norlelor.video.app.albumdetail.program.view.DetailProgramContentManager;
import com.norlelor.video.app.albumdetail.panel.topbar.TopOutSideTitlePanel;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.detail.kernel.model.IResponseModel;
import com.norlelor.video.app.detail.kernel.panel.PanelManager;
import com.norlelor.video.app.detail.model.AddFavModel;
import com.norlelor.video.app.detail.model.RemoveFavModel;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.detail.data.model.DetailAlbumInfo;
import com.norlelor.video.lib.share.detail.data.model.DetailDataInfo;
import com.norlelor.video.lib.share.detail.data.model.ExtraInfo;
import com.norlelor.video.lib.share.detail.data.entity.AdEntity;
import com.norlelor.video.lib.share.detail.data.entity.CreatorEntity;
import com.norlelor.video.lib.share.detail.panel.context.DetailContext;
import com.norlelor.video.lib.share.livedata.LiveDataObserver;
import com.norlelor.video.lib.share.params.pingback.detail.PingBackShareParams;
import com.norlelor.video.lib.share.pingback.PingbackContext;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

import androidx.fragment.app.FragmentActivity;

/**
 * The panels of the album detail page: the programme's basic information (name, labels and
 * description, through DetailProgramContentManager), the full-screen button, which opens the player page on the bound video, the
 * purchase (VIP) button, which opens the cashier for an album that must be bought or needs a
 * membership, the favourite button, which adds the album to the favourites or removes it, and the episode list the
 * album loader brings, where choosing an episode plays it; above them the top bar's Home and Search
 * buttons. A cloud film shows its cloud-film panel (CloudMovieBasicInfoPanel: logo or title, score,
 * heat, reservations or quality tags, release date, descriptions) in place of the basic information,
 * filled from its pre-sale information. A kids' album shows its episodes in the children's episode
 * panel (ChildrenEpisodePanel: the strip of episode spaces over the episode grid). Below the
 * programme info the album's creator shows once loaded, and under the buttons the page's banner ad
 * when the ad service gives one.
 */
public class DetailPanelCallback extends PanelManager implements AlbumLoader.EpisodeListener, AlbumLoader.FavListener,
        AlbumLoader.CreatorListener, DetailPanel.DetailPanelCallback, com.norlelor.video.app.detail.view.callback.DetailPanelCallback {
    private final String TAG = LogUtils2.buildTag("DetailPanelCallback", this);
    /**
     * Shared episode, favourite and creator loader; this object registers with it in onCreate and
     * unregisters in onDestroy.
     */
    private final AlbumLoader mAlbumLoader;
    private View mInfoPanel;
    private DetailProgramContentManager mProgramManager;
    private AlbumManager mAlbumManager;
    private View mVipView;
    private DetailVipButton mVipButton;
    private View mFullButton;
    private ViewGroup mEpisodeContainer;
    private Button mFavButton;
    /**
     * The video from the last bindVideo; null until then, so showFullScreen and the banner
     * observer do nothing before it arrives.
     */
    private IVideo mVideo;
    private TopOutSideTitlePanel mTitlePanel;
    /**
     * Created for the first cloud-film album and reused; a non-null value also means
     * mPresaleObserver is registered, which onDestroy relies on.
     */
    private CloudMovieBasicInfoPanel mCloudPanel;
    /**
     * Created lazily for the first kids' album that has episodes, then reused.
     */
    private ChildrenEpisodePanel mChildrenPanel;
    /**
     * Rebuilt by each showCloudMovieInfo; refreshCloudMovieInfo fills in its pre-sale part each
     * time it runs.
     */
    private DetailDataInfo mCloudInfo;
    private TextView mCreatorView;
    private ImageView mAdBanner;
    /** The banner ad the page's AdBannerJob loads as the view model's extra info. */
    private final LiveDataObserver<ExtraInfo> mAdObserver = new LiveDataObserver<ExtraInfo>() {
        @Override
        public void onChanged(ExtraInfo info) {
            // Any other ExtraInfo subtype, or null, hides the banner just like a missing ad.
            AdEntity ad = info instanceof AdEntity ? (AdEntity) info : null;
            if (ad == null || !ad.hasAd || TextUtils.isEmpty(ad.imageUrl)) {
                mAdBanner.setVisibility(View.GONE);
                return;
            }
            ImageProviderApi.get().load(new ImageRequest(ad.imageUrl)).into(new ImageViewTarget(mAdBanner));
            mAdBanner.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Registered forever with the view model, not tied to the activity, so onDestroy removes it.
     * It ignores the value passed and re-reads the whole pre-sale information from the view model.
     */
    private final LiveDataObserver<SubscribeCountInfo> mPresaleObserver = new LiveDataObserver<SubscribeCountInfo>() {
        @Override
        public void onChanged(SubscribeCountInfo vipInfo) {
            refreshCloudMovieInfo();
        }
    };

    /** The page's banner (BannerJob) may come after the album: the VIP button takes it up then. */
    private final LiveDataObserver<com.norlelor.video.lib.share.detail.data.model.BannerEntity> mBannerObserver =
            new LiveDataObserver<com.norlelor.video.lib.share.detail.data.model.BannerEntity>() {
        @Override
        public void onChanged(com.norlelor.video.lib.share.detail.data.model.BannerEntity banner) {
            // The banner value is not passed on; it only triggers a redraw of the VIP button from
            // the bound album, and before bindVideo nothing happens.
            Album album = mVideo == null ? null : mVideo.getAlbum();
            if (album != null) {
                // Same flag as in bindVideo, so both paths draw the button alike.
                mVipButton.updateButton(mVipView, AlbumUtils2.isVip(album) || album.isSinglePay() || album.isCoupon(), album);
            }
        }
    };

    public DetailPanelCallback(Activity host, View contentView, PingBackShareParams pingBackShareParams, AlbumLoader loader) {
        super(host, contentView, pingBackShareParams);
        this.mAlbumLoader = loader;
    }

    @Override
    public void onCreate() {
        // The content view must be a ViewGroup; the panel is inflated without attaching and then
        // added as its last child.
        ViewGroup container = (ViewGroup) getContentView();
        mInfoPanel = LayoutInflater.from(container.getContext()).inflate(R.layout.player_detail_basic_info, container, false);
        container.addView(mInfoPanel);
        mFullButton = mInfoPanel.findViewById(R.id.share_detail_btn_album_full);
        mEpisodeContainer = (ViewGroup) mInfoPanel.findViewById(R.id.detail_episode_container);
        mFavButton = (Button) mInfoPanel.findViewById(R.id.share_detail_btn_album_fav);
        PingbackContext pingbackContext = new PingbackContext();
        // The page's event id, which the panels' mirror pingbacks send as "ce".
        pingbackContext.setItem("album_detail_e", new PingbackItem("album_detail_e", DetailKeyPingback.getEventId()));
        // One context carrying the page's event-id item is shared by the title panel and the
        // programme manager, so both send the same id.
        DetailContext detailContext = new DetailContext(getHost(), pingbackContext);
        mTitlePanel = new TopOutSideTitlePanel(detailContext, mInfoPanel);
        // The album manager wraps the full-screen button and is shared by the programme manager,
        // the VIP presenter and the kids' panel.
        mAlbumManager = new AlbumManager(mFullButton);
        // The host must be a FragmentActivity; it is passed twice to the programme manager and
        // owns the view-model observations below.
        FragmentActivity activity = (FragmentActivity) getHost();
        mProgramManager = new DetailProgramContentManager(detailContext, mInfoPanel, mAlbumManager, mAlbumManager, activity, activity);
        mProgramManager.onCreate();
        mVipView = mInfoPanel.findViewById(R.id.share_detail_btn_album_vip);
        mVipButton = new VipButtonPresenter(activity, mVipView, this, mAlbumManager);
        // Registered before any video is bound; until bindVideo sets mVideo, the observer returns
        // without drawing.
        DetailDataManager.getViewModel(activity).observeTabInfo(activity, mBannerObserver);
        mVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVipButton.onVipButtonClicked();
            }
        });
        mFavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavourite();
            }
        });
        mFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullScreen();
            }
        });
        // Default focus goes to the full-screen button; onButtonVisibilityChanged brings it back
        // here when the panel loses focus.
        mFullButton.requestFocus();
        mCreatorView = (TextView) mInfoPanel.findViewById(R.id.detail_creator_info);
        mAdBanner = (ImageView) mInfoPanel.findViewById(R.id.detail_ad_banner);
        DetailDataManager.getViewModel(activity).observeExtraInfo(activity, mAdObserver);
        // Loader listeners are added last, so every view they write to is already found when a
        // callback arrives.
        mAlbumLoader.addEpisodeListener(this);
        mAlbumLoader.addFavListener(this);
        mAlbumLoader.setCreatorListener(this);
    }

    /** The album's creator (uploader) under the programme info. */
    @Override
    public void onCreatorLoaded() {
        CreatorEntity creator = DetailDataManager.get(getHost()).getCreatorEntity();
        // With a creator, the string resource is formatted with its nickname and fan count;
        // without one, the line is emptied and hidden.
        mCreatorView.setText(creator == null ? "" : getHost().getString(R.string.album_detail_creator, creator.nickName, creator.fansNum));
        mCreatorView.setVisibility(creator == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFavLoaded(Boolean favored) {
        // A null state means not known yet: the button is disabled, so toggleFavourite never runs
        // without a state. True shows the remove label; false or null shows the add label.
        mFavButton.setEnabled(favored != null);
        mFavButton.setText(Boolean.TRUE.equals(favored) ? R.string.album_detail_fav_remove : R.string.album_detail_fav_add);
    }

    /** Adds the album to the favourites or removes it, as the loaded state says, then reloads the state. */
    private void toggleFavourite() {
        Album album = DetailDataManager.getInstance(getHost()).getAlbum();
        Boolean favored = DetailDataManager.getInstance(getHost()).getFavored();
        // Does nothing until both the album and the favourite state are loaded.
        if (album == null || favored == null) {
            return;
        }
        // Disabled during the request so repeated clicks send no second change; onFavLoaded
        // enables it again once the reload brings a state.
        mFavButton.setEnabled(false);
        IResponseModel<ApiResult> response = new IResponseModel<ApiResult>() {
            @Override
            public void onResponse(ApiResult data) {
                // Success and failure both reload the state, so the button ends up showing the
                // loaded state either way.
                reload();
            }

            @Override
            public void onFailure(ApiException exception) {
                LogUtils2.error(TAG, "favourite change failed ", exception);
                reload();
            }

            private void reload() {
                // Posts the reload to the UI thread, whatever thread the model answers on.
                getHost().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAlbumLoader.loadFavored();
                    }
                });
            }
        };
        if (favored) {
            RemoveFavModel model = new RemoveFavModel();
            model.setCurAlbum(album);
            model.execute(response);
        } else {
            AddFavModel model = new AddFavModel();
            model.setCurAlbum(album);
            model.execute(response);
        }
    }

    @Override
    public void onEpisodesLoaded(AlbumEpisodeData data) {
        Album album = DetailDataManager.getInstance(getHost()).getAlbum();
        // Kids' albums with at least one episode go to the kids' panel; a kids' album with an
        // empty list falls through to the plain row, which then hides.
        if (album != null && DetailShowPolicyFactoryKt.isChannelKids(album) && data != null && !data.getEpisodeList().isEmpty()) {
            showChildrenEpisodes(data);
            return;
        }
        mEpisodeContainer.removeAllViews();
        List<AlbumEpisodeData.EpisodeItem> episodes = data == null ? null : data.getEpisodeList();
        // Fewer than two episodes, or no data, hides the row: one item leaves it GONE, while two
        // items give two numbered buttons.
        if (episodes == null || episodes.size() < 2) {
            mEpisodeContainer.setVisibility(View.GONE);
            return;
        }
        mEpisodeContainer.setVisibility(View.VISIBLE);
        for (final AlbumEpisodeData.EpisodeItem item : episodes) {
            Button button = new Button(getHost());
            // Each button is labelled with the episode's order number.
            button.setText(String.valueOf(item.getOrder()));
            button.setFocusable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playEpisode(item);
                }
            });
            mEpisodeContainer.addView(button);
        }
    }

    /** The kids' episode panel below the buttons, over the episode list the page loaded. */
    private void showChildrenEpisodes(AlbumEpisodeData data) {
        // Built once: the kids' view is wrapped in an EpisodeItemView and placed right after the
        // plain episode row in the info panel. This cast needs the host to be an
        // AlbumDetailActivity.
        if (mChildrenPanel == null) {
            mChildrenPanel = new ChildrenEpisodePanel((AlbumDetailActivity) getHost(), mAlbumManager, new UikitPanel(null));
            EpisodeItemView itemView = new EpisodeItemView(getHost());
            itemView.addView(mChildrenPanel.getPlayerContent().getContent().getView());
            ViewGroup infoPanel = (ViewGroup) mInfoPanel;
            infoPanel.addView(itemView, infoPanel.indexOfChild(mEpisodeContainer) + 1);
        }
        DetailDataManager.getViewModel(getHost()).setChannelInfo(data);
        mChildrenPanel.onEpisodeDataChanged(data);
    }

    /** Switches to the episode: it becomes the page's sub-album and plays full screen. */
    private void playEpisode(AlbumEpisodeData.EpisodeItem item) {
        // The item's data becomes an album, stored as the sub-album before the player starts at
        // that episode's order.
        Album episode = item.data.toAlbum();
        LogUtils2.info(TAG, "playEpisode ", episode);
        DetailDataManager.getInstance(getHost()).setSubAlbum(episode);
        startPlayer(episode, item.getOrder());
    }

    @Override
    public void bindVideo(IVideo video) {
        // Stored even when the album is missing; showFullScreen then logs and returns.
        this.mVideo = video;
        Album album = video == null ? null : video.getAlbum();
        if (album == null) {
            LogUtils2.warn(TAG, "bindVideo without album");
            return;
        }
        // The programme manager learns of the video before either info view is shown.
        mProgramManager.notifyVideoDataCreated();
        // Ticket cloud films show the cloud panel and skip the basic programme info entirely.
        if (AlbumUtils2.isTicketCloud(album)) {
            showCloudMovieInfo(album);
        } else {
            mProgramManager.showOrUpdateBasicInfo();
        }
        // The purchase button shows for albums that are bought or need a membership.
        mVipButton.updateButton(mVipView, AlbumUtils2.isVip(album) || album.isSinglePay() || album.isCoupon(), album);
    }

    /** The cloud film's panel, above the buttons; the pre-sale information fills it when it comes. */
    private void showCloudMovieInfo(Album album) {
        if (mCloudPanel == null) {
            // Inflated into the info panel and added at index 1, after its first child; the
            // observer is added in the same branch, so it registers only once.
            View cloudView = LayoutInflater.from(getHost()).inflate(R.layout.detail_cloud_movie_info, (ViewGroup) mInfoPanel, false);
            ((ViewGroup) mInfoPanel).addView(cloudView, 1);
            mCloudPanel = new CloudMovieBasicInfoPanel(getHost(), cloudView, this);
            DetailDataManager.getViewModel(getHost()).observeVipInfoForever(mPresaleObserver);
        }
        // A fresh info object for each bind, holding the album and its album data;
        // refreshCloudMovieInfo adds the pre-sale part.
        mCloudInfo = new DetailDataInfo();
        mCloudInfo.album = album;
        mCloudInfo.albumData = new DetailDataInfo.AlbumData(album);
        refreshCloudMovieInfo();
    }

    private void refreshCloudMovieInfo() {
        // Before a cloud film is shown there is nothing to refresh, so an early pre-sale change is
        // ignored.
        if (mCloudPanel == null || mCloudInfo == null) {
            return;
        }
        DetailAlbumInfo presale = DetailDataManager.getViewModel(getHost()).getAlbumInfo();
        // With no pre-sale info yet, the cloud basic info is cleared and the panel draws from the
        // album alone; the reservation count is set only when vipInfo exists.
        mCloudInfo.cloudMovieBasicInfo = presale == null ? null : presale.cloudMovieBasicInfo;
        mCloudPanel.refresh(mCloudInfo);
        if (presale != null && presale.vipInfo != null) {
            mCloudPanel.updateSubscribeInfo(presale.vipInfo.count);
        }
    }

    /** The cloud film panel's "more": the full description of the album. */
    @Override
    public void showDescription(String content) {
        // Opens the share dialog helper's full-description dialog on the host.
        DetailActionManager.getInstance().getShareDialogHelper(getHost()).show(ShareDialogHelper.TYPE_FULL_DESCRIPTION, null);
    }

    @Override
    public void sendClickPingback(String block, String rseat) {
        DetailKeyPingback.sendClickPingback(getHost(), block, rseat);
    }

    /** A button of the row was shown or hidden: the focus stays in the row. */
    @Override
    public void onButtonVisibilityChanged() {
        // Only when nothing in the panel holds focus, for instance after the focused button was
        // hidden, does focus move back to the full-screen button.
        if (mInfoPanel.findFocus() == null) {
            mFullButton.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void showFullScreen() {
        // Nothing starts until bindVideo has supplied a video with an album.
        if (mVideo == null || mVideo.getAlbum() == null) {
            LogUtils2.warn(TAG, "showFullScreen without video");
            return;
        }
        LogUtils2.info(TAG, "showFullScreen ", mVideo.getAlbum());
        // Plays the bound album from its own order.
        startPlayer(mVideo.getAlbum(), mVideo.getAlbum().order);
    }

    private void startPlayer(Album album, int playOrder) {
        // The play list, from, buy source and tab source come from the intent that opened the
        // detail page; a missing extra is passed on as null.
        Intent intent = getHost().getIntent();
        PlayParams playParams = (PlayParams) intent.getSerializableExtra("play_list_info");
        BasePlayParamBuilder builder = new BasePlayParamBuilder();
        builder.setAlbumInfo(album).setPlayParams(playParams).setPlayOrder(playOrder).setFrom(intent.getStringExtra("from"))
                .setBuySource(intent.getStringExtra("buySource")).setTabSource(intent.getStringExtra("tab_source"));
        PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().startBasePlayerPage(getHost(), builder);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed first, so no loader callback reaches views that are about to go.
        mAlbumLoader.removeEpisodeListener(this);
        mAlbumLoader.removeFavListener(this);
        mAlbumLoader.setCreatorListener(null);
        mTitlePanel.release();
        mProgramManager.onDestroy();
        if (mCloudPanel != null) {
            // Registered only when the cloud panel exists, so it is removed under the same check.
            DetailDataManager.getViewModel(getHost()).removeVipInfoLiveDataObserver(mPresaleObserver);
            mCloudPanel.release();
        }
        ((ViewGroup) getContentView()).removeView(mInfoPanel);
    }
}
