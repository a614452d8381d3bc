/*
 * Drives a theatre card's full-screen background and its small-window preview player. startTheatre
 * fetches a TheatreEpg on an IO thread and stores it in currentEpg on the main thread. It then
 * posts playRunnable, which builds a play bundle and initializes the player SDK. On success the
 * SDK either creates videoPlayer or switches the existing one to the new album. Player callbacks
 * fade the cover picture in or out, report to TheatreCallback, and ask it to scheduleNext, either
 * after retryDelayMs or at once. setContext and addFullScreenView must run before playback can
 * start, since initPlayerSdk returns without playing when context or the full-screen view is
 * missing.
 */
package com.norlelor.video.app.epg.ui.theatre;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tclp.ItemResourceType;
import com.norlelor.tclp.PicUrlUtils;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.ui.solotab.SoloTabActivity;
import com.norlelor.video.app.epg.ui.theatre.model.TheatreAggregateInfor;
import com.norlelor.video.app.epg.ui.theatre.model.TheatreEpg;
import com.norlelor.video.app.epg.ui.theatre.model.TheatreWrapper;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.app.player.api.PlayerSdkInitHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarDimens;
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarStatusManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.rxextend.RxUtil;
import com.norlelor.video.lib.share.sdk.event.OnPlayTimeArrivalListener;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;
import com.norlelor.video.lib.share.sdk.event.SpecialEventConstants;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher;
import com.norlelor.video.lib.share.sdk.player.ReleaseDispatcher;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;
import com.norlelor.video.lib.share.uikit2.utils.CardUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.WeakHandler;
import com.gitvvideo.letv.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TheatreContainerManager implements TheatreStartListener, OnPlayTimeArrivalListener, OnSpecialEventListener, OnPlayerStateChangedListener {
    /**
     * Delay handed to callback.scheduleNext on every failure or give-up path: unsupported
     * small-window play, fetch error, missing EPG, player error and the play-time limit.
     */
    public static long retryDelayMs;
    /**
     * Pixel gap between the expanded and collapsed top bar heights; the slide-progress methods
     * scale it by a scroll fraction to move the full-screen view.
     */
    public static int translationRangePx;
    static {
        AppMethodBeat.i(19542);
        retryDelayMs = 5000L;
        translationRangePx = ResourceUtil.getPx(TopBarDimens.expandedHeight - TopBarDimens.collapsedHeight);
        AppMethodBeat.o(19542);
    }
    /**
     * Receives play lifecycle events and next-item scheduling requests; it is final and only set
     * in the constructor.
     */
    private final TheatreCallback callback;
    /**
     * Set when an EPG fetch succeeds and cleared by stopPlay; playRunnable and onPlayTimeArrival
     * read it, so clearing it cancels a pending start and disables the time check.
     */
    private TheatreEpg currentEpg;
    /**
     * Subscription of the latest EPG fetch; it is disposed before each new fetch so an older
     * result cannot start playback.
     */
    private Disposable playDisposable;
    private Context context;
    private TheatreFullScreenView fullScreenView;
    private CardInfoModel cardInfo;
    /**
     * Used to delay playRunnable; stopPlay removes the same runnable from it.
     */
    private final WeakHandler handler;
    /**
     * Created on the first successful SDK init and reused for later videos via switchVideo;
     * releasePlayer sets it back to null so the next init creates a new one.
     */
    private IGalaVideoPlayer videoPlayer;
    /**
     * Set true once init succeeds or an ad starts; stopPlay only calls videoPlayer.stop while it
     * is true and then resets it.
     */
    private boolean isStartedPlay = false;

    public TheatreContainerManager(WeakHandler handler, TheatreCallback callback) {
        AppMethodBeat.i(19107);
        this.handler = handler;
        this.callback = callback;
        AppMethodBeat.o(19107);
    }

    /**
     * Only the first non-null context is kept; later calls are ignored until destroy clears the
     * field. For example, setting activity A and then B keeps A.
     */
    public void setContext(Context ctx) {
        AppMethodBeat.i(19112);
        if (this.context != null || ctx == null) {
            AppMethodBeat.o(19112);
            return;
        }
        LogUtils.i("TheatreContainerManager", "init context: " + ctx);
        this.context = ctx;
        AppMethodBeat.o(19112);
    }

    /**
     * In a SoloTabActivity the view already in the layout is looked up by id once, cached and made
     * visible. In other activities the full-screen container is inflated or found, shown, and a
     * view is found or created inside it. If no container exists, the field is left unchanged.
     */
    public void addFullScreenView(Context context) {
        AppMethodBeat.i(19119);
        LogUtils.i("TheatreContainerManager", "addFullScreenView, ctx = ", context, " , theatreFullScreenView = ", this.fullScreenView);
        if (isSoloTabActivity(context)) {
            if (this.fullScreenView == null) {
                this.fullScreenView = findFullScreenView(context);
            }
            this.fullScreenView.setVisibility(View.VISIBLE);
        } else {
            ViewGroup viewGroup = getFullScreenGroup(context);
            if (viewGroup == null) {
                AppMethodBeat.o(19119);
                return;
            }
            viewGroup.setVisibility(View.VISIBLE);
            this.fullScreenView = findOrCreateFullScreenView(viewGroup, context);
        }
        AppMethodBeat.o(19119);
    }

    /**
     * Reuses an existing child with the theatre id so repeated calls do not stack a second view; a
     * new view fills the container. A background color of 0 makes the container fully transparent.
     */
    private TheatreFullScreenView findOrCreateFullScreenView(ViewGroup viewGroup, Context context) {
        AppMethodBeat.i(19123);
        TheatreFullScreenView tfsv = (TheatreFullScreenView) viewGroup.findViewById(R.id.theatre_name_container);
        if (tfsv == null) {
            tfsv = new TheatreFullScreenView(context);
            tfsv.setId(R.id.theatre_name_container);
            viewGroup.addView(tfsv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        viewGroup.setBackgroundColor(0);
        AppMethodBeat.o(19123);
        return tfsv;
    }

    /**
     * Reads the stored context, not a parameter. The solo-tab path only hides the cached view so
     * addFullScreenView can show it again. The other path removes all children, so the next
     * addFullScreenView creates a fresh view.
     */
    public void removeFullScreenViews() {
        AppMethodBeat.i(19134);
        if (isSoloTabActivity(context)) {
            LogUtils.i("TheatreContainerManager", "removeFullScreenViews theatreFullScreenView = ", this.fullScreenView);
            if (this.fullScreenView != null) {
                this.fullScreenView.setVisibility(View.GONE);
            }
        } else {
            ViewGroup viewGroup = getFullScreenGroup(context);
            LogUtils.i("TheatreContainerManager", "removeFullScreenViews context: " + context + ", viewGroup: " + viewGroup);
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
        AppMethodBeat.o(19134);
    }

    /**
     * A non-empty resPic wins outright. Otherwise the picture field is chosen by resource type and
     * PicUrlUtils is asked for its "_1080_608" size variant. Null input and types not listed
     * return an empty string.
     */
    public static String getPicUrl(EPGData epgData) {
        AppMethodBeat.i(19140);
        if (epgData == null) {
            AppMethodBeat.o(19140);
            return "";
        }
        if (!TextUtils.isEmpty(epgData.resPic)) {
            String picUrl = epgData.resPic;
            AppMethodBeat.o(19140);
            return picUrl;
        }
        String picUrl = "";
        ItemResourceType type = ItemResourceType.getTypeByTv(epgData);
        switch (type) {
            case VIDEO:
            case ALBUM:
                picUrl = PicUrlUtils.getUrlWithSize(epgData.albumPic, "_1080_608");
                break;
            case LIVE:
                picUrl = PicUrlUtils.getUrlWithSize(epgData.livePic, "_1080_608");
                break;
            case LIVE_CHANNEL:
                picUrl = PicUrlUtils.getUrlWithSize(epgData.logo, "_1080_608");
                break;
            case PLAY_LIST:
            case PERSON:
                picUrl = PicUrlUtils.getUrlWithSize(epgData.coverPic, "_1080_608");
                break;
            default:
                break;
        }
        AppMethodBeat.o(19140);
        return picUrl;
    }

    /**
     * The first call inflates the ViewStub, which takes the stub out of the hierarchy. Later calls
     * therefore find no stub and look up the full-screen layout by its id instead. A non-Activity
     * context yields null.
     */
    public ViewGroup getFullScreenGroup(Context context) {
        AppMethodBeat.i(19152);
        ViewGroup viewGroup = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ViewStub viewStub = (ViewStub) activity.findViewById(R.id.epg_vs_full_screen_player);
            if (viewStub != null) {
                viewGroup = (ViewGroup) viewStub.inflate();
            } else {
                viewGroup = (ViewGroup) activity.findViewById(R.id.epg_layout_full_screen_player);
            }
        }
        AppMethodBeat.o(19152);
        return viewGroup;
    }

    /**
     * cardInfo is stored even when no view exists, because getLogoUrl and buildPlayBundle read it
     * later. The view receives this object as its start listener so it can call startTheatre.
     */
    public void bind(EPGData epgData, Item albumItem, CardInfoModel cardInfo) {
        AppMethodBeat.i(19159);
        this.cardInfo = cardInfo;
        if (fullScreenView != null) {
            fullScreenView.bind(getPicUrl(epgData), albumItem, epgData, this);
        }
        AppMethodBeat.o(19159);
    }

    /**
     * Runs playRunnable after 500 ms; if the handler cannot enqueue it (postDelayed returns
     * false), the runnable runs at once on the calling thread.
     */
    public void postPlay() {
        AppMethodBeat.i(19167);
        if (!handler.postDelayed(playRunnable, 500)) {
            playRunnable.run();
        }
        AppMethodBeat.o(19167);
    }

    /**
     * Clearing currentEpg first makes any later playRunnable or onPlayTimeArrival see no EPG.
     * callback.onStopPlay is called even when nothing was playing.
     */
    public void stopPlay() {
        AppMethodBeat.i(19174);
        currentEpg = null;
        handler.removeCallbacks(playRunnable);
        LogUtils.i("TheatreContainerManager", "isStartedPlay: " + isStartedPlay + " videoPlayer:" + videoPlayer);
        if (isStartedPlay && videoPlayer != null) {
            videoPlayer.stop();
            isStartedPlay = false;
        }
        if (this.callback != null) {
            this.callback.onStopPlay();
        }
        AppMethodBeat.o(19174);
    }

    /**
     * Releasing and nulling the player makes the next successful init go through createPlayer
     * again; the video frame's children are removed so no old player view is left behind.
     */
    public void releasePlayer() {
        AppMethodBeat.i(19183);
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (fullScreenView != null) {
            FrameLayout frameLayout = fullScreenView.getVideoFrameLayout();
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
        }
        AppMethodBeat.o(19183);
    }

    public void fadeInAlbum() {
        AppMethodBeat.i(19187);
        if (fullScreenView != null) {
            fullScreenView.fadeInTheatreAlbum();
        }
        AppMethodBeat.o(19187);
    }

    /**
     * Moves the view down in proportion to scroll; with a range of 100 px, a value of 0.5 gives a
     * translation of 50 px.
     */
    public void setSlideProgress(float scrollValue) {
        AppMethodBeat.i(19194);
        if (fullScreenView != null) {
            fullScreenView.setTranslationY(translationRangePx * scrollValue);
        }
        AppMethodBeat.o(19194);
    }

    /**
     * Mirror of setSlideProgress; with a range of 100 px, a value of 0.25 gives 100 × (1 − 0.25) =
     * 75 px.
     */
    public void setSlideProgressReverse(float reverseScrollValue) {
        AppMethodBeat.i(19202);
        if (fullScreenView != null) {
            fullScreenView.setTranslationY(translationRangePx * (1 - reverseScrollValue));
        }
        AppMethodBeat.o(19202);
    }

    @Override
    public void startTheatre(Item allItem, EPGData theatreEntrance) {
        AppMethodBeat.i(19211);
        LogUtils.i("TheatreContainerManager", "completed run");
        if (Project.getInstance().getBuild().isSupportSmallWindowPlay()) {
            LogUtils.i("TheatreContainerManager", "isSupportSmallWindowPlay");
            stopPlay();
            disposeSubscription();
            playDisposable = HScrollContract.fetchTheatreEpg(allItem, theatreEntrance)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TheatreEpg>() {
                        @Override
                        public void accept(TheatreEpg theatreEpg) {
                            AppMethodBeat.i(29465);
                            onEpgLoaded(theatreEpg);
                            AppMethodBeat.o(29465);
                        }

                        // Stops again before storing the result, since a play may have started
                        // between the request and this delivery; postPlay then starts the delayed
                        // play of the new EPG.
                        public void onEpgLoaded(TheatreEpg theatreEpg) {
                            AppMethodBeat.i(29460);
                            LogUtils.i("TheatreContainerManager", "onNext epgData->" + theatreEpg);
                            stopPlay();
                            currentEpg = theatreEpg;
                            postPlay();
                            AppMethodBeat.o(29460);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            AppMethodBeat.i(79653);
                            onEpgError(throwable);
                            AppMethodBeat.o(79653);
                        }

                        // A failed fetch does not touch the player; it only asks the callback to
                        // try the next item after retryDelayMs.
                        public void onEpgError(Throwable throwable) {
                            AppMethodBeat.i(79652);
                            LogUtils.i("TheatreContainerManager", "onError throwable:" + throwable);
                            callback.scheduleNext(retryDelayMs);
                            AppMethodBeat.o(79652);
                        }
                    });
        } else {
            callback.scheduleNext(retryDelayMs);
        }
        AppMethodBeat.o(19211);
    }


    /**
     * Returns without starting anything when the context, the full-screen view or its video frame
     * is missing. SDK initialization is asynchronous, so onSuccess re-checks that the item is
     * fully shown and the top bar is closed before creating or switching the player.
     */
    private void initPlayerSdk(final Bundle bundle, final Album album, final OnPlayerStateChangedListener onPlayerStateChangedListener,
                               final OnSpecialEventListener onSpecialEventListener, final OnPlayTimeArrivalListener onPlayTimeArrivalListener) {
        AppMethodBeat.i(19219);
        if (context == null || fullScreenView == null || fullScreenView.getVideoFrameLayout() == null) {
            AppMethodBeat.o(19219);
            return;
        }

        final FrameLayout playerLayout = fullScreenView.getVideoFrameLayout();
        PlayerInterfaceProvider.getPlayerSdk().initialize(context, new PlayerSdkInitCallback() {
            // A fresh callback object is made on each initPlayerSdk call, so this list starts
            // null; it is only cleared and reused if onSuccess runs twice on the same callback.
            private ArrayList<Album> playList;

            @Override
            public void onSuccess() {
                AppMethodBeat.i(70583);
                if (!callback.isItemShownFully()) {
                    LogUtils.i("TheatreContainerManager", "init player warn: item isn't show fully!");
                    AppMethodBeat.o(70583);
                    return;
                }
                if (!TopBarStatusManager.INSTANCE.isClosed(context)) {
                    LogUtils.i("TheatreContainerManager", "init player warn: topbar is not close!");
                    AppMethodBeat.o(70583);
                    return;
                }

                // The first play builds the player from the bundle. Later plays keep the player,
                // replace its playlist with the single album and switch to a video built with the
                // player's current source type.
                if (videoPlayer == null) {
                    createPlayer(context, playerLayout, bundle, onPlayerStateChangedListener, onSpecialEventListener, onPlayTimeArrivalListener);
                } else {
                    if (playList == null) {
                        playList = new ArrayList<>();
                    } else {
                        playList.clear();
                    }
                    playList.add(album);
                    videoPlayer.setPlaylist(playList);
                    videoPlayer.notifyPlayerEvent(28, "3");
                    IVideo video = PlayerInterfaceProvider.getPlayUtil().createCommonVideoBuilder().sourceType(videoPlayer.getSourceType()).album(album).build();
                    videoPlayer.switchVideo(video);
                }
                LogUtils.i("TheatreContainerManager", "onSuccess: thread: " + Thread.currentThread().getName());
                // Set in both branches, so a following stopPlay will stop the player.
                isStartedPlay = true;
                AppMethodBeat.o(70583);
            }


            // The callback is registered with PlayerSdkInitHelper while the SDK reports loading,
            // and unregistered when loading is canceled.
            @Override
            public void onCanceled() {
                PlayerSdkInitHelper.unbindInitCallback(this);
            }

            @Override
            public void onLoading() {
                PlayerSdkInitHelper.bindInitCallback(this);
            }
        }, false);
        AppMethodBeat.o(19219);
    }

    /**
     * The continue-play list holds only this album, at index 0. The "from" value is added only
     * when the card has a non-empty name; for a card named "Hot" it becomes "jc_card_Hot_preview".
     * The nested feature config turns history recording off.
     */
    private Bundle buildPlayBundle(Album album) {
        AppMethodBeat.i(19227);
        Bundle bundle;
        PlayParams playParams = new PlayParams();
        List<Album> continuePlayList = new ArrayList<>(1);
        continuePlayList.add(album);
        playParams.continuePlayList = continuePlayList;
        playParams.playIndex = 0;

        bundle = new Bundle();
        if (cardInfo != null) {
            String cardName = cardInfo.getName();
            if (!TextUtils.isEmpty(cardName)) {
                bundle.putSerializable("from", "jc_card_" + cardName + "_preview");
            }
        }
        bundle.putSerializable("videoType", SourceType.SHORT_TO_FEATURE);
        bundle.putSerializable("play_list_info", playParams);
        bundle.putString("playlocation", "theatre");
        bundle.putString("plypaget", "theatre");
        bundle.putBoolean("delay_surface_release", false);

        Bundle playerFeatureConfig = new Bundle();
        playerFeatureConfig.putBoolean("support_history_record", false);
        playerFeatureConfig.putBoolean("SUPPORT_SCORE", true);
        playerFeatureConfig.putBoolean("disable_start_after_create", false);
        bundle.putBundle("player_feature_config", playerFeatureConfig);
        bundle.putString("vvauto_startup_key", "4");
        AppMethodBeat.o(19227);

        return bundle;
    }


    /**
     * The same object is passed as state, special-event and play-time listener. The play-time
     * listener fires at 120000 ms, two minutes of play, and leads to onPlayTimeArrival. With a
     * null context videoPlayer stays unchanged.
     */
    private void createPlayer(Context context, FrameLayout playerLayout, Bundle data,
                              OnPlayerStateChangedListener onPlayerStateChangedListener, OnSpecialEventListener onSpecialEventListener,
                              OnPlayTimeArrivalListener onPlayTimeArrivalListener) {
        AppMethodBeat.i(19237);
        if (context == null) {
            LogUtils.i("TheatreContainerManager", "initPlayer context:" + context);
            AppMethodBeat.o(19237);
            return;
        }

        // The player window fills playerLayout and starts in windowed mode, with window-mode
        // support switched on.
        final IMultiEventHelper multiEventHelper = PlayerInterfaceProvider.getPlayUtil().createMultiEventHelper();
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PlayerWindowParams params = new PlayerWindowParams(ScreenMode.WINDOWED, flp);
        params.setSupportWindowMode(true);
        videoPlayer = PlayerInterfaceProvider.getPlayerSdk().getGalaVideoPlayerBuilder(SourceType.THEATER_BACKGROUND_CARD)
                .setContext(context).setParent(playerLayout).setBundle(data).setOnPlayerStateChangedListener(onPlayerStateChangedListener).setWindowParams(params)
                .setWindowZoomRatio(new WindowZoomRatio(true, 0.54F)).setMultiEventHelper(multiEventHelper).setOnSpecialEventListener(onSpecialEventListener)
                .setOnPlayTimeArrivalListener(120000L, onPlayTimeArrivalListener).create();
        LogUtils.d("TheatreContainerManager", "start Play");
        AppMethodBeat.o(19237);
    }

    @Override
    public void onVideoStarted(IVideo video) {
        AppMethodBeat.i(19249);
        LogUtils.d("TheatreContainerManager", "onVideoStarted");
        if (fullScreenView != null) {
            fullScreenView.fadeOutTheatreAlbum();
        }
        if (callback != null) {
            callback.onPlayStarted();
        }
        AppMethodBeat.o(19249);
    }

    @Override
    public void onVideoSwitched(IVideo video, boolean isAdHead, VideoSource oldVSource, VideoSource newVSource) {
        AppMethodBeat.i(19255);
        LogUtils.d("TheatreContainerManager", "onVideoSwitched");
        if (callback != null) {
            callback.onPlaySwitched();
        }
        AppMethodBeat.o(19255);
    }

    @Override
    public void onVideoCompleted(IVideo video) {
        AppMethodBeat.i(19263);
        LogUtils.d("TheatreContainerManager", "onVideoCompleted");
        if (fullScreenView != null) {
            fullScreenView.fadeInTheatreAlbum();
        }
        if (callback != null) {
            callback.onPlayCompleted();
        }
        AppMethodBeat.o(19263);
    }

    @Override
    public void onPlaybackFinished() {
        AppMethodBeat.i(19271);
        callback.scheduleNext(0);
        AppMethodBeat.o(19271);
    }

    @Override
    public boolean onError(IVideo video, IPlayerError error) {
        AppMethodBeat.i(19277);
        if (fullScreenView != null) {
            fullScreenView.fadeInTheatreAlbum();
        }
        if (callback != null) {
            callback.onPlayError();
            callback.scheduleNext(retryDelayMs);
        }
        AppMethodBeat.o(19277);
        return false;
    }

    @Override
    public void onAdStarted(IVideo video, boolean isPreAdType) {
        AppMethodBeat.i(19283);
        if (fullScreenView != null) {
            fullScreenView.fadeOutTheatreAlbum();
        }
        isStartedPlay = true;
        AppMethodBeat.o(19283);
    }

    @Override
    public void onStartRending(IVideo video) {
        AppMethodBeat.i(19306);
        LogUtils.d("TheatreContainerManager", "onStartRending");
        if (fullScreenView != null) {
            fullScreenView.fadeOutTheatreAlbum();
        }
        AppMethodBeat.o(19306);
    }

    /**
     * With a view, the logo observable comes from the view, using the card's logo url. Without
     * one, a single info with status 0 is emitted, so a zip waiting on this source still receives
     * one item.
     */
    public Observable<TheatreAggregateInfor> loadTheatreLogo() {
        AppMethodBeat.i(19315);
        if (fullScreenView != null) {
            Observable<TheatreAggregateInfor> observable = fullScreenView.showTheatreLogo(getLogoUrl());
            AppMethodBeat.o(19315);
            return observable;
        }

        TheatreAggregateInfor theatreAggregateInfor = new TheatreAggregateInfor();
        theatreAggregateInfor.status = 0;
        Observable<TheatreAggregateInfor> observable = Observable.just(theatreAggregateInfor);
        AppMethodBeat.o(19315);
        return observable;
    }

    /**
     * Reads the "jclogo" key from the card stored by bind.
     */
    public String getLogoUrl(){
        AppMethodBeat.i(19324);
        String logo = CardUtils.getCardKvValue(cardInfo, "jclogo");
        AppMethodBeat.o(19324);
        return logo;
    }

    /**
     * Delegates to HScrollContract; nothing is subscribed here.
     */
    public Observable<TheatreAggregateInfor> loadTheatreInfo(Item albumItem) {
        AppMethodBeat.i(19333);
        Observable<TheatreAggregateInfor> observable = HScrollContract.fetchTheatreInfo(albumItem);
        AppMethodBeat.o(19333);
        return observable;
    }

    /**
     * A non-empty "tv_jcdesc" is shown first. If it is empty, a mixed item hides the description;
     * otherwise the ID_SUB_TITLE text is shown. With an empty "tv_jcdesc", no mix and the subtitle
     * "Ep 3", showDescription("Ep 3") is called. A missing item, model, data or kvPairs hides the
     * description.
     */
    public void updateDescription(Item albumItem) {
        AppMethodBeat.i(19344);
        if (fullScreenView != null) {
            boolean hasShowDescription = false;
            if (albumItem != null) {
                ItemInfoModel model = albumItem.getModel();
                if (model != null && model.getData() != null) {
                    JSONObject kvPairs = model.getData().getJSONObject("kvPairs");
                    if (kvPairs != null) {
                        String jcdesc = kvPairs.getString("tv_jcdesc");
                        if (TextUtils.isEmpty(jcdesc)) {
                            if (TheatreItemHelper.isMix(kvPairs)) {
                                LogUtils.i("TheatreContainerManager", "showDescription, isMix");
                                fullScreenView.disappearDescription();
                                hasShowDescription = true;
                            } else {
                                String subTitle = model.getCuteShowValue("ID_SUB_TITLE", "text");
                                fullScreenView.showDescription(subTitle);
                                hasShowDescription = true;
                                LogUtils.i("TheatreContainerManager", "showDescription, ", subTitle);
                            }
                        } else {
                            fullScreenView.showDescription(jcdesc);
                            hasShowDescription = true;
                            LogUtils.i("TheatreContainerManager", "showDescription, ", jcdesc);
                        }
                    }
                }
            }
            if (!hasShowDescription) {
                LogUtils.i("TheatreContainerManager", "showDescription, disappearDescription");
                fullScreenView.disappearDescription();
            }
        } else {
            LogUtils.i("TheatreContainerManager", "showDescription, theatreFullScreenView is null");
        }
        AppMethodBeat.o(19344);
    }

    public static boolean isSoloTabActivity(Context context) {
        return context instanceof SoloTabActivity;
    }

    /**
     * Returns null for a non-Activity context or when the activity has no view with the theatre
     * id.
     */
    private TheatreFullScreenView findFullScreenView(Context ctx) {
        AppMethodBeat.i(19445);
        TheatreFullScreenView fullScreenView = null;
        if (ctx instanceof Activity) {
            fullScreenView = (TheatreFullScreenView) ((Activity) ctx).findViewById(R.id.theatre_name_container);
        }
        LogUtils.i("TheatreContainerManager", "findTheatreFullScreenView, ret = ", fullScreenView);
        AppMethodBeat.o(19445);
        return fullScreenView;
    }

    /**
     * removeFullScreenViews must run before the context is cleared, since it reads the context to
     * pick its branch. Afterwards setContext accepts a new context.
     */
    public void destroy() {
        AppMethodBeat.i(19353);
        removeFullScreenViews();
        if (context != null) {
            context = null;
        }
        if (fullScreenView != null) {
            fullScreenView = null;
        }
        AppMethodBeat.o(19353);
    }

    public void pausePlayer() {
        AppMethodBeat.i(19364);
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        AppMethodBeat.o(19364);
    }

    public void unbindView() {
        AppMethodBeat.i(19374);
        if (this.fullScreenView != null) {
            this.fullScreenView.unbind();
        }
        AppMethodBeat.o(19374);
    }

    /**
     * Only unbinds the view; fullScreenView and the player stay in place.
     */
    public void onDestroyView() {
        AppMethodBeat.i(19386);
        unbindView();
        AppMethodBeat.o(19386);
    }

    /**
     * zip waits for one item from each of the three sources and pairs them in order, so the view
     * is updated once per complete triple. If any source completes without emitting, nothing is
     * shown. The caller owns the returned Disposable.
     */
    public Disposable zipTheatreInfos(Observable<TheatreAggregateInfor> theatreNameObservable, Observable<TheatreAggregateInfor> seriesNameBitmapObservable, Observable<TheatreAggregateInfor> seriesNameStringObservable) {
        AppMethodBeat.i(19395);
        Disposable disposable = Observable.zip(theatreNameObservable, seriesNameBitmapObservable, seriesNameStringObservable, new io.reactivex.functions.Function3<TheatreAggregateInfor, TheatreAggregateInfor, TheatreAggregateInfor, TheatreWrapper>() {
                    @Override
                    public TheatreWrapper apply(TheatreAggregateInfor theatreNameInfo, TheatreAggregateInfor seriesNameBitmapInfo, TheatreAggregateInfor seriesNameStringInfo) {
                        AppMethodBeat.i(22849);
                        TheatreWrapper combine = combine(theatreNameInfo, seriesNameBitmapInfo, seriesNameStringInfo);
                        AppMethodBeat.o(22849);
                        return combine;
                    }

                    public TheatreWrapper combine(TheatreAggregateInfor theatreNameInfo, TheatreAggregateInfor seriesNameBitmapInfo, TheatreAggregateInfor seriesNameStringInfo) {
                        AppMethodBeat.i(22835);
                        LogUtils.i("TheatreContainerManager", "apply bitmap:" + theatreNameInfo + "bitmap2:" + seriesNameBitmapInfo + "infos:" + seriesNameStringInfo);
                        TheatreWrapper theatreWrapper = new TheatreWrapper();
                        theatreWrapper.theatreNameInfo = theatreNameInfo;
                        theatreWrapper.seriesNameBitmapInfo = seriesNameBitmapInfo;
                        theatreWrapper.seriesNameStringInfo = seriesNameStringInfo;
                        AppMethodBeat.o(22835);
                        return theatreWrapper;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TheatreWrapper>() {
                    @Override
                    public void accept(TheatreWrapper theatreWrapper) {
                        AppMethodBeat.i(76158);
                        showWrapper(theatreWrapper);
                        AppMethodBeat.o(76158);
                    }

                    // The series-name infos are passed to both the theatre-name and series-name
                    // display calls.
                    public void showWrapper(TheatreWrapper theatreWrapper) {
                        AppMethodBeat.i(76156);
                        LogUtils.i("TheatreContainerManager", "zipObservable, accept");
                        if (fullScreenView != null) {
                            fullScreenView.showTheatreName(theatreWrapper.theatreNameInfo, theatreWrapper.seriesNameBitmapInfo, theatreWrapper.seriesNameStringInfo);
                            fullScreenView.showSeriesName(theatreWrapper.seriesNameBitmapInfo, theatreWrapper.seriesNameStringInfo);
                        }
                        AppMethodBeat.o(76156);
                    }
                });
        AppMethodBeat.o(19395);
        return disposable;
    }

    /**
     * Special events are received but ignored.
     */
    @Override
    public void onSpecialEvent(SpecialEventConstants specialEventConstants, Object o) {

    }

    /**
     * Ad end needs no action here; onVideoStarted or onStartRending hide the cover when the video
     * itself begins.
     */
    @Override
    public void onAdEnd(boolean isPreAdType, int errorCode) {

    }

    /**
     * These player callbacks are forwarded to PlayerStateDispatcher with this object as the source.
     */
    @Override
    public void onSleeped(IVideo video) {
        PlayerStateDispatcher.notifySleeped(this, video);
    }

    @Override
    public void onWakeUped(IVideo video) {
        PlayerStateDispatcher.notifyWakeUped(this, video);
    }

    /**
     * Screen-mode changes are ignored because the player stays in its window.
     */
    @Override
    public void onScreenModeSwitched(ScreenMode screenMode) {
    }

    @Override
    public void onPrepared(IVideo video) {
        PlayerStateDispatcher.notifyPrepared(this, video);
    }

    @Override
    public void onVideoStopped(IVideo video) {
        PlayerStateDispatcher.notifyVideoStopped(this, video);
    }

    @Override
    public void onVideoPaused(IVideo video) {
        PlayerStateDispatcher.notifyVideoPaused(this, video);
    }

    @Override
    public void onAdPaused(IVideo video) {
        PlayerStateDispatcher.notifyAdPaused(this, video);
    }

    @Override
    public void onAdResumed(IVideo video) {
        PlayerStateDispatcher.notifyAdResumed(this, video);
    }

    @Override
    public void onVideoResumed(IVideo video) {
        PlayerStateDispatcher.notifyVideoResumed(this, video);
    }

    @Override
    public void onRelease() {
        ReleaseDispatcher.notifyRelease(this);
    }

    @Override
    public boolean onError(IVideo video, ISdkError sdkError) {
        return PlayerStateDispatcher.notifyError(this, video, sdkError);
    }

    /**
     * Converts the stored EPG to an Album and starts SDK init, with this object as all three
     * listeners. If stopPlay cleared the EPG in the meantime, a retry is scheduled instead.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(28643);
            if (currentEpg != null && currentEpg.epgData != null) {
                LogUtils.i("TheatreContainerManager", "run theatreEpg:" + currentEpg);
                Album album = currentEpg.epgData.toAlbum();
                Bundle bundle = buildPlayBundle(album);
                initPlayerSdk(bundle, album, TheatreContainerManager.this, TheatreContainerManager.this, TheatreContainerManager.this);
            } else {
                callback.scheduleNext(retryDelayMs);
            }
            AppMethodBeat.o(28643);
        }
    };


    @Override
    public void onPlayTimeArrival(long time, IVideo video) {
        AppMethodBeat.i(19405);
        LogUtils.i("TheatreContainerManager", "onPlayTimeArrival");
        if (currentEpg == null
                || currentEpg.epgData == null
                || video == null
                || video.getAlbum() == null
                || !TextUtils.equals(currentEpg.epgData.toAlbum().qpId, video.getAlbum().qpId)
                || currentEpg.from != 3) {
            AppMethodBeat.o(19405);
            return;
        }
        stopPlay();
        if (fullScreenView != null) {
            fullScreenView.fadeInTheatreAlbum();
        }
        callback.scheduleNext(retryDelayMs);
        AppMethodBeat.o(19405);
    }

    /**
     * The field keeps the disposed subscription; startTheatre overwrites it with the next fetch.
     */
    public void disposeSubscription() {
        AppMethodBeat.i(19414);
        if (playDisposable != null) {
            RxUtil.dispose(playDisposable);
        }
        AppMethodBeat.o(19414);
    }

    /**
     * Delegates to HScrollContract; the caller subscribes, for example by passing it to
     * zipTheatreInfos.
     */
    public Observable<TheatreAggregateInfor> loadTheatreNameInfo(Item albumItem) {
        AppMethodBeat.i(19426);
        Observable<TheatreAggregateInfor> observable = HScrollContract.fetchTheatreNameInfo(albumItem);
        AppMethodBeat.o(19426);
        return observable;
    }
}
