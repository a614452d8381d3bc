/*
 * Loads an album for the detail page and turns it into the video object the page shows.
 * initVideoItem is the entry point: it reads the album from the hosting Activity's intent and
 * either builds the video at once or first completes the album through DetailInfoModel. For some
 * albums it reads the watch history first and may swap in a follow episode before building.
 * Results go to the DetailView as numbered events (1 supplement started, 2 supplement failed, 4
 * video created, 5 resume). Events raised off the main thread are posted through the handler, and
 * handleMessage sends them back into the same dispatch.
 */
package com.norlelor.video.app.detail.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.albumdetail.data.AlbumVideoItem;
import com.norlelor.video.app.albumdetail.data.OnDataResultListener;
import com.norlelor.video.app.albumdetail.data.job.DetailHistoryJob;
import com.norlelor.video.app.albumdetail.data.job.FollowEpisodeJob;
import com.norlelor.video.app.albumdetail.utils.AlbumTypeUtils;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.kernel.model.IResponseModel;
import com.norlelor.video.app.detail.kernel.model.base.BaseHandleModel;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.app.detail.view.DetailView;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.job.JobControllerImpl;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.detail.DetailData;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder;
import com.norlelor.video.lib.share.utils.DataUtils;

/**
 * Extras such as albumInfo, isInfoComplete, detail_type and first_visit are written into the
 * hosting Activity's intent, so later reads in this class and elsewhere see the updated values.
 */
public class DetailProviderModel extends BaseHandleModel<DetailView> implements OnDataResultListener {
    private DetailHistoryJob.HistoryListener mHistoryListener;
    /**
     * The video currently built for the page. The follow-episode path replaces it, and
     * createVideoItem does nothing when it is null.
     */
    private IVideo mVideo;
    private Context mContext;
    private Intent mIntent;
    private IResponseModel<DetailData> mDetailResponse;

    public DetailProviderModel(Context context, DetailView detailView) {
        super(LogUtils2.buildTag("DetailProviderModel", DetailProviderModel.class), context, detailView);
        AppMethodBeat.i(45137);
        // Completion callback for DetailInfoModel. On success it stores the completed album, marks
        // it complete and continues into prepareVideo. On failure it raises event 2.
        this.mDetailResponse = new IResponseModel<DetailData>() {
            @Override
            public void onResponse(DetailData detailData) {
                AppMethodBeat.i(66651);
                mIntent.putExtra("albumInfo", detailData.getAlbum());
                mIntent.putExtra("isInfoComplete", true);
                prepareVideo(detailData.getAlbum());
                AppMethodBeat.o(66651);
            }

            @Override
            public void onFailure(ApiException exception) {
                AppMethodBeat.i(66654);
                LogUtils2.error(TAG, ">> mDetailInfoCompleteTaskListener onFailed, e=" + exception);
                dataNotifyCreateView(2, exception);
                AppMethodBeat.o(66654);
            }
        };
        // Sets first_visit from the history result and expects the albumInfo extra to be present.
        // No history gives true and a source-type album gives false. An episodic album gives false
        // only past play order 3, so order 2 gives true. Any other album gives false when the
        // history album's playTime exceeds 360, so 120 gives true.
        this.mHistoryListener = new DetailHistoryJob.HistoryListener() {
            @Override
            public void onResult(HistoryInfo historyInfo) {
                AppMethodBeat.i(51341);
                if (historyInfo == null) {
                    mIntent.putExtra("first_visit", true);
                } else {
                    Album album = (Album) mIntent.getSerializableExtra("albumInfo");
                    if (album.isSourceType()) {
                        mIntent.putExtra("first_visit", false);
                    } else if (AlbumTypeUtils.isEpisodic(album)) {
                        if (historyInfo.getPlayOrder() > 3) {
                            mIntent.putExtra("first_visit", false);
                        } else {
                            mIntent.putExtra("first_visit", true);
                        }
                    } else if (historyInfo.getAlbum().playTime > 360) {
                        mIntent.putExtra("first_visit", false);
                    } else {
                        mIntent.putExtra("first_visit", true);
                    }
                }
                AppMethodBeat.o(51341);
            }
        };
        this.mContext = context;
        // The context is cast to Activity, so this model only works when built with an Activity.
        this.mIntent = ((Activity) this.mContext).getIntent();
        AppMethodBeat.o(45137);
    }

    @Override
    public void onResule(int type, Object data) {
        AppMethodBeat.i(45149);
        if (type == 4) {
            if (DetailUtils.isMainThread()) {
                dataNotifyCreateView(type, data);
            } else {
                if (getHandler().hasMessages(type)) {
                    getHandler().removeMessages(type);
                }
                Message msg = getHandler().obtainMessage(type, data);
                getHandler().sendMessage(msg);
            }
        } else if (type == 5) {
            if (DetailUtils.isMainThread()) {
                DetailView detailView = getView();
                if (detailView != null) {
                    detailView.notifyResume(0);
                }
            } else {
                if (getHandler().hasMessages(type)) {
                    getHandler().removeMessages(type);
                }
                Message msg = getHandler().obtainMessage(type, data);
                getHandler().sendMessage(msg);
            }
        }
        AppMethodBeat.o(45149);
    }

    /**
     * isInfoComplete defaults to true, so without that extra the album is taken as complete.
     * Operator jumps and incomplete albums first raise event 1 and then fetch the full album; the
     * operator path does this even when the album is already complete.
     */
    public void initVideoItem() {
        AppMethodBeat.i(45157);
        boolean booleanExtra = mIntent.getBooleanExtra("isInfoComplete", true);
        Album album = (Album) mIntent.getSerializableExtra("albumInfo");
        LogUtils2.info(TAG, ">> initVideoItem, isComplete=", booleanExtra + ", album=", DataUtils.albumInfoToString(album));
        mIntent.putExtra("detail_type", PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().getDetailJumpType(album));
        DetailDataManager.getInstance(getContext()).setAlbum(album);
        if (DetailUtils.isOperatorJump((Activity) getContext(), album)) {
            dataNotifyCreateView(1, null);
            completeIncomingDataOperator(album);
        } else if (booleanExtra) {
            prepareVideo(album);
        } else {
            dataNotifyCreateView(1, null);
            completeIncomingData(album);
        }
        AppMethodBeat.o(45157);
    }

    /**
     * Throws for a null album. The album is completed without the "from" extra, unlike
     * completeIncomingData.
     */
    private void completeIncomingDataOperator(Album album) {
        AppMethodBeat.i(45168);
        if (album == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Incoming Album is null!!");
            AppMethodBeat.o(45168);
            throw illegalArgumentException;
        }
        new DetailInfoModel((Activity) getContext(), album).execute(this.mDetailResponse);
        AppMethodBeat.o(45168);
    }

    private void completeIncomingData(Album album) {
        AppMethodBeat.i(45177);
        if (album == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Incoming Album is null!!");
            AppMethodBeat.o(45177);
            throw illegalArgumentException;
        }
        String stringExtra = mIntent.getStringExtra("from");
        DetailInfoModel detailInfoModel = new DetailInfoModel((Activity) getContext(), album);
        detailInfoModel.setFrom(stringExtra);
        detailInfoModel.execute(this.mDetailResponse);
        AppMethodBeat.o(45177);
    }

    /**
     * Missing play params become a new VOD set, and a BO_DAN source type is rewritten to VOD on
     * the object read from the intent.
     */
    private PlayParams getPlayParams() {
        AppMethodBeat.i(45187);
        PlayParams playParams = (PlayParams) mIntent.getSerializableExtra("play_list_info");
        if (playParams != null) {
            if (SourceType.BO_DAN.equals(playParams.sourceType)) {
                playParams.sourceType = SourceType.VOD;
            }
        } else {
            playParams = new PlayParams();
            playParams.sourceType = SourceType.VOD;
        }
        AppMethodBeat.o(45187);
        return playParams;
    }

    /**
     * tvsets and tvCount are captured before anything else runs so the history callback can write
     * them back onto the video's album.
     */
    private void prepareVideo(final Album album) {
        AppMethodBeat.i(45195);
        final IVideoBuilder.CommonVideoBuilder commonVideoBuilder = PlayerInterfaceProvider.getPlayUtil().createCommonVideoBuilder();
        final PlayParams playParams = getPlayParams();
        final int tvsets = album.tvsets;
        final int tvCount = album.tvCount;
        this.mVideo = commonVideoBuilder.sourceType(playParams.sourceType).album(album).build();
        DetailDataManager.getInstance(getContext()).setVideo(this.mVideo);
        mIntent.putExtra("detail_type", PlayerInterfaceProvider.getPlayUtil().getPlayerPageProvider().getDetailJumpType(album));
        String stringExtra = mIntent.getStringExtra("from");
        // The video item is created right away unless the history (and possibly the follow episode) has to be read first
        if ((!StringUtils.isEmpty(album.qpId) && !album.qpId.equals(album.tvQid) || !AlbumUtils2.isSeries(album))
                && (StringUtils.isEmpty(album.qpId) || album.qpId.equals(album.tvQid)
                || !DetailUtils.isFollowEpisodeEnabled((Activity) getContext()))) {
            createVideoItem(album);
            reCallOnResume();
        } else {
            DetailHistoryJob job = new DetailHistoryJob(this.mVideo, null, stringExtra, useHistoryPlay(album), new DetailHistoryJob.FetchHistoryCallback() {
                @Override
                public void onFetchDetailHistory(boolean isSuccess, HistoryInfo historyInfo) {
                    AppMethodBeat.i(67815);
                    if (mVideo != null && mVideo.getAlbum() != null) {
                        LogUtils2.info(TAG, ">>checkGetFollowEpisode mVideo.getAlbum().tvCount  ", Integer.valueOf(mVideo.getAlbum().tvCount), " ,mVideo.getAlbum().tvsets  ", Integer.valueOf(mVideo.getAlbum().tvsets), " mVideo.getAlbum().playTime  ", Integer.valueOf(mVideo.getAlbum().playTime));
                    } else {
                        LogUtils2.info(TAG, ">>checkGetFollowEpisode mVideo.getAlbum().tvCount mVideo is null or  mVideo.getAlbum() is null");
                    }
                    // A follow episode is only looked up when nothing has been played (playTime 0)
                    // and the count is below the total or the total is 0. For example, tvCount 10
                    // with tvsets 20 qualifies.
                    if (mVideo != null && mVideo.getAlbum() != null
                            && (mVideo.getAlbum().tvCount < mVideo.getAlbum().tvsets || mVideo.getAlbum().tvsets == 0)
                            && mVideo.getAlbum().playTime == 0) {
                        mVideo.getAlbum().tvCount = tvCount;
                        mVideo.getAlbum().tvsets = tvsets;
                        getFollowEpisode(mVideo.getAlbum().tvQid, mVideo.getAlbum().qpId, new DetailDataObserver<EPGData>() {
                            @Override
                            public void onChange(EPGData ePGData) {
                                AppMethodBeat.i(57424);
                                // A missing episode, or one that is not a feature film, falls back
                                // to the original album. Otherwise the video is rebuilt from the
                                // episode with the same builder and source type, and the captured
                                // counts are copied onto it.
                                if (ePGData == null || ePGData.toAlbum().getContentType() != ContentType.FEATURE_FILM) {
                                    createVideoItem(album);
                                } else {
                                    mVideo = commonVideoBuilder.sourceType(playParams.sourceType).album(ePGData.toAlbum()).build();
                                    LogUtils2.info(TAG, "tvid", mVideo.getTvId(), "isvip", Boolean.valueOf(AlbumUtils2.isVip(mVideo.getAlbum())));
                                    mVideo.getAlbum().tvsets = tvsets;
                                    mVideo.getAlbum().tvCount = tvCount;
                                    createVideoItem(mVideo.getAlbum());
                                }
                                reCallOnResume();
                                AppMethodBeat.o(57424);
                            }
                        });
                    } else {
                        if (mVideo != null && mVideo.getAlbum() != null) {
                            mVideo.getAlbum().tvCount = tvCount;
                            mVideo.getAlbum().tvsets = tvsets;
                        }
                        createVideoItem(album);
                        reCallOnResume();
                    }
                    AppMethodBeat.o(67815);
                }
            });
            // Logs the time since DetailUtils.initTime and then resets it, so each stage log
            // measures only its own step; event 4 does the same.
            LogUtils2.info("Detail_Init_Level_1", "setContentView -> after read History used = ", Long.valueOf(System.currentTimeMillis() - DetailUtils.initTime));
            DetailUtils.initTime = System.currentTimeMillis();
            job.setHistoryListener(this.mHistoryListener);
            job.run(new JobControllerImpl(this.mContext));
        }
        AppMethodBeat.o(45195);
    }

    /**
     * Returns true only for a non-null album that does not set notCheckHistory, is not of type
     * VIDEO and has FEATURE_FILM content.
     */
    private boolean useHistoryPlay(Album album) {
        AppMethodBeat.i(45206);
        if (album == null) {
            LogUtils2.info(TAG, "isJumpDetailNotUseHistory album is null");
            AppMethodBeat.o(45206);
            return false;
        } else if (isJumpDetailNotUseHistory(album)) {
            AppMethodBeat.o(45206);
            return false;
        } else if (album.getType() == AlbumType.VIDEO) {
            AppMethodBeat.o(45206);
            return false;
        } else if (album.getContentType() == ContentType.FEATURE_FILM) {
            AppMethodBeat.o(45206);
            return true;
        } else {
            AppMethodBeat.o(45206);
            return false;
        }
    }

    private boolean isJumpDetailNotUseHistory(Album album) {
        AppMethodBeat.i(45215);
        boolean notCheckHistory = album.notCheckHistory;
        LogUtils2.info(TAG, "isJumpDetailNotUseHistory jumpNotUseHistory ", Boolean.valueOf(notCheckHistory));
        AppMethodBeat.o(45215);
        return notCheckHistory;
    }

    /**
     * Callers pass tvQid first and qpId second, and FollowEpisodeJob receives them as (qpId,
     * tvId).
     */
    public synchronized void getFollowEpisode(String tvId, String qpId, DetailDataObserver<EPGData> observer) {
        AppMethodBeat.i(45232);
        new FollowEpisodeJob((Activity) getContext(), qpId, tvId).fetch(observer);
        AppMethodBeat.o(45232);
    }

    /**
     * Raises event 5 only when the context resolves to an Activity that is not finishing. With no
     * Activity nothing is raised.
     */
    private void reCallOnResume() {
        AppMethodBeat.i(45249);
        Activity activity = GalaContextCompatHelper.toActivity(getContext());
        if (activity != null) {
            if (activity.isFinishing()) {
                AppMethodBeat.o(45249);
                return;
            } else {
                onResule(5, 0);
            }
        }
        AppMethodBeat.o(45249);
    }

    /**
     * The album is stored in DetailDataManager before the null check, so it is recorded even when
     * no video item is built. Only product type 4 with a positive playTime also pushes that play
     * time onto the video.
     */
    private void createVideoItem(Album album) {
        AppMethodBeat.i(45265);
        DetailDataManager.getInstance(getContext()).setAlbum(album);
        int playTime = album.playTime;
        String tvQid = album.tvQid;
        if (this.mVideo == null) {
            LogUtils2.error(TAG, "createVideoItem release already !");
            AppMethodBeat.o(45265);
            return;
        }
        LogUtils2.debug(TAG, "createVideoItem", this.mVideo);
        int productType = this.mIntent.getIntExtra("PRODUCT_TYPE", 0);
        if (productType == 2) {
            album.playTime = playTime;
        } else if (productType == 4 && playTime > 0) {
            album.playTime = playTime;
            album.tvQid = tvQid;
            this.mVideo.setVideoPlayTime(playTime);
        }
        onResule(4, new AlbumVideoItem(this.mVideo, getPlayParams().sourceType));
        AppMethodBeat.o(45265);
    }

    @Override
    public boolean handleMessage(Message msg) {
        AppMethodBeat.i(45282);
        Object data = msg.obj;
        LogUtils2.info("Detail_Init", ">> msg what = ", Integer.valueOf(msg.what), " data : ", data);
        boolean dataNotifyCreateView = dataNotifyCreateView(msg.what, data);
        AppMethodBeat.o(45282);
        return dataNotifyCreateView;
    }

    /**
     * Returns true for ids 1, 2, 4 and 5 even when the view is gone or event 4 carries the wrong
     * data type; any other id returns false, which becomes handleMessage's result.
     */
    private boolean dataNotifyCreateView(int id, Object data) {
        AppMethodBeat.i(45298);
        LogUtils2.info(TAG, "dataNotifyCreateView id ", Integer.valueOf(id), " data ", data, " is main thread ", Boolean.valueOf(DetailUtils.isMainThread()));
        DetailView detailView = getView();
        boolean handled = false;
        switch (id) {
            case 1:
                handled = true;
                if (detailView != null) {
                    detailView.onSupplementAlbumData();
                    break;
                }
                break;
            case 2:
                handled = true;
                if (detailView != null) {
                    detailView.onSupplementAlbumFail(data);
                    break;
                }
                break;
            case 4:
                handled = true;
                LogUtils2.info("Detail_Init_Level_1", "setContentView/readHistory -> start loader used = ", Long.valueOf(System.currentTimeMillis() - DetailUtils.initTime));
                DetailUtils.initTime = System.currentTimeMillis();
                if (data instanceof AlbumVideoItem) {
                    AlbumVideoItem item = (AlbumVideoItem) data;
                    if (detailView != null) {
                        detailView.onVideoDataCreated(item.getVideo());
                        break;
                    }
                } else {
                    LogUtils2.error(TAG, "DATA_MSG_VIDEO_DATA_CREATED data is not AlbumVideoItem");
                    break;
                }
                break;
            case 5:
                handled = true;
                if (detailView != null) {
                    detailView.notifyResume(0);
                    break;
                }
                break;
            default:
                LogUtils2.debug(TAG, "mDataCallback.onDataReady, unhandled id =", Integer.valueOf(id), " data ", data);
                break;
        }
        AppMethodBeat.o(45298);
        return handled;
    }
}
