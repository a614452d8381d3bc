/*
 * Keeps the state of an album detail screen: most pieces of detail data, such as buy info, album
 * info, scene, vip counts, rankings, recommendations, tab banners and episodes, are cached in a
 * field and published on a matching LiveData or SwitchJob. Callers on any thread use the
 * publishing setters. Each of these stores the value and then publishes it with setValue on the
 * main thread or postValue elsewhere, while synchronized getters return the cached copy. Views
 * subscribe through paired observe methods, one bound to an Activity and one with no owner.
 * Setting the current or related album also writes album ids into pingback fields and the pugc
 * album holder. The clear methods reset cached fields only and publish nothing.
 */
package com.norlelor.video.app.albumdetail.viewmodel;

import android.app.Activity;
import android.app.FragmentManager;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.data.model.AlbumDetailInfo;
import com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData;
import com.norlelor.video.app.albumdetail.data.model.DetailData;
import com.norlelor.video.app.albumdetail.data.model.SceneInfo;
import com.norlelor.video.app.albumdetail.data.model.SubscribeCountInfo;
import com.norlelor.video.app.albumdetail.data.job.switcher.SwitchJob;
import com.norlelor.video.app.albumdetail.manager.DetailManager;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.detail.DetailVideoData;
import com.norlelor.video.lib.share.detail.data.model.BannerEntity;
import com.norlelor.video.lib.share.detail.data.model.ContentBuyInfo;
import com.norlelor.video.lib.share.detail.data.model.DetailAlbumInfo;
import com.norlelor.video.lib.share.detail.data.model.ExtraInfo;
import com.norlelor.video.lib.share.detail.data.model.RankingEntity;
import com.norlelor.video.lib.share.detail.data.model.RecommendInfo;
import com.norlelor.video.lib.share.detail.data.model.RelatedInfo;
import com.norlelor.video.lib.share.detail.data.model.SourceInfo;
import com.norlelor.video.lib.share.detail.data.model.TipInfo;
import com.norlelor.video.lib.share.livedata.LifecycleFragment;
import com.norlelor.video.lib.share.livedata.LiveData;
import com.norlelor.video.lib.share.livedata.LiveDataObserver;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.viewmodel.ViewModel;

/**
 * The getters and the publishing setters synchronize on this instance, so a read and a set never
 * interleave. The fullScreen, previousAlbum and detailManager accessors, plus the clear helpers
 * and setVipInfo, take no lock.
 */
public class AlbumDetailViewModel extends ViewModel {
    /**
     * Set by setTabInfo, which also publishes on tabInfoJob. clearTabInfo resets only this field,
     * so tabInfoJob keeps its last value.
     */
    private BannerEntity tabInfo;
    private ContentBuyInfo videoInfo;
    private DetailAlbumInfo albumInfo;
    /**
     * Cached copy of the last value given to setLoaded. clearAlbumInfo resets it to false without
     * publishing.
     */
    private boolean loaded;
    /**
     * Last result handed to setLoadResult. isLoadResultSuccess reads its success flag and treats a
     * missing result as failure.
     */
    private AlbumDetailInfo loadResult;
    /**
     * Written two ways: setVipInfo writes it without publishing, and updateVipInfo writes it and
     * publishes on vipInfoLiveData.
     */
    private SubscribeCountInfo vipInfo;
    /**
     * Mirrors the last value published on detailTipLiveData, read back through getDetailTip.
     */
    private RankingEntity detailTip;
    private ExtraInfo extraInfo;
    /**
     * setCurrentAlbum also copies the album into relatedAlbum. relatedAlbum therefore differs only
     * after setRelatedAlbum is called on its own.
     */
    private Album currentAlbum;
    private Album previousAlbum;
    private Album relatedAlbum;
    private DetailManager detailManager;
    /**
     * Set together with picUrl by setDetailData and cleared together with it by clearVideoData.
     * picUrl is the pic of this data's album at the time it was stored.
     */
    private DetailVideoData videoData;
    private String picUrl;
    private AlbumEpisodeData channelInfo;
    private RecommendInfo recommendInfo;
    private SourceInfo sourceInfo;
    private RelatedInfo relatedInfo;
    /**
     * Only its sceneId is exposed, through getSceneId.
     */
    private SceneInfo sceneInfo;
    /**
     * Carries DetailData as a SwitchJob rather than a plain LiveData. Besides values, it takes
     * update timestamps from updateMixSwitchTime.
     */
    private SwitchJob<DetailData> mixSwitchJob;
    private LiveData<ContentBuyInfo> videoInfoLiveData;
    private LiveData<SceneInfo> sceneInfoLiveData;
    private LiveData<DetailAlbumInfo> playInfoLiveData;
    private LiveData<Boolean> loadedLiveData;
    private LiveData<Boolean> readyLiveData;
    private LiveData<SubscribeCountInfo> vipInfoLiveData;
    private LiveData<ExtraInfo> extraInfoLiveData;
    private LiveData<RecommendInfo> recommendInfoLiveData;
    /**
     * The banner counterpart of mixSwitchJob. It takes values from setTabInfo and timestamps from
     * updateAlbumInfoTime.
     */
    private SwitchJob<BannerEntity> tabInfoJob;
    private LiveData<AlbumDetailInfo> loadResultLiveData;
    // created but never read or written afterwards
    private LiveData<Object> genericLiveData;
    private LiveData<AlbumEpisodeData> channelInfoLiveData;
    /**
     * Has no backing field; getTipInfo reads the tip straight back from this stream.
     */
    private LiveData<TipInfo> tipLiveData;
    private LiveData<Boolean> playingLiveData;
    private LiveData<RankingEntity> detailTipLiveData;
    private LiveData<SourceInfo> sourceInfoLiveData;
    private LiveData<RelatedInfo> relatedInfoLiveData;
    /**
     * Fed only by postAlbumData and independent of the currentAlbum field.
     */
    private LiveData<Album> albumLiveData;
    private boolean ready;
    private boolean playing;
    /**
     * Plain flag with no stream and no lock; nothing is published when it changes.
     */
    private boolean fullScreen;

    /**
     * Looks up the fragment under the fixed tag and adds a new LifecycleFragment under that tag
     * only when none is found, so later calls reuse it. commitAllowingStateLoss lets the add go
     * through after the activity state was saved, and setRetainInstance(true) keeps the instance
     * across configuration changes.
     */
    public void ensureLifecycleFragment(Activity activity) {
        AppMethodBeat.i(67835);
        FragmentManager fragmentManager = activity.getFragmentManager();
        LifecycleFragment fragment = (LifecycleFragment) fragmentManager.findFragmentByTag("com.norlelor.video.livedata");
        if (fragment == null) {
            fragment = new LifecycleFragment();
            fragmentManager.beginTransaction().add(fragment, "com.norlelor.video.livedata").commitAllowingStateLoss();
            fragment.setRetainInstance(true);
        }
        AppMethodBeat.o(67835);
    }

    public synchronized ContentBuyInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Stores the value first, then publishes it. It uses setValue when DetailUtils reports the
     * main thread and postValue otherwise, so worker threads can call it too. The other
     * synchronized setters below share this store-then-publish shape.
     */
    public synchronized void setVideoInfo(ContentBuyInfo videoInfo) {
        AppMethodBeat.i(67840);
        this.videoInfo = videoInfo;
        if (DetailUtils.isMainThread()) {
            videoInfoLiveData.setValue(videoInfo);
        } else {
            videoInfoLiveData.postValue(videoInfo);
        }
        AppMethodBeat.o(67840);
    }

    public synchronized DetailAlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    /**
     * Copies the field into a local once, so the null test and the valid read use the same object
     * even if albumInfo is reassigned meanwhile. Unlike getAlbumInfo, it takes no lock.
     */
    public boolean isAlbumInfoValid() {
        DetailAlbumInfo info = this.albumInfo;
        return info != null && info.valid;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * The album info goes out on playInfoLiveData, so observePlayInfo is the way to watch it.
     */
    public synchronized void setAlbumInfo(DetailAlbumInfo albumInfo) {
        AppMethodBeat.i(67853);
        this.albumInfo = albumInfo;
        if (DetailUtils.isMainThread()) {
            playInfoLiveData.setValue(albumInfo);
        } else {
            playInfoLiveData.postValue(albumInfo);
        }
        AppMethodBeat.o(67853);
    }

    /**
     * Publishes a boxed Boolean on loadedLiveData, while isLoaded reads the cached field rather
     * than the stream.
     */
    public synchronized void setLoaded(boolean loaded) {
        AppMethodBeat.i(67857);
        this.loaded = loaded;
        if (DetailUtils.isMainThread()) {
            loadedLiveData.setValue(loaded);
        } else {
            loadedLiveData.postValue(loaded);
        }
        AppMethodBeat.o(67857);
    }

    /**
     * Resets the cached album info and loaded flag without publishing, so playInfoLiveData and
     * loadedLiveData keep their last values. Afterwards getAlbumInfo returns null and isLoaded
     * returns false.
     */
    public void clearAlbumInfo() {
        this.albumInfo = null;
        this.loaded = false;
    }

    /**
     * Clears only the cached field; vipInfoLiveData keeps whatever it last published.
     */
    public void clearVipInfo() {
        this.vipInfo = null;
    }

    public synchronized boolean isLoaded() {
        return this.loaded;
    }

    public synchronized boolean isReady() {
        return this.ready;
    }

    public synchronized boolean isPlaying() {
        return this.playing;
    }

    /**
     * No result yet counts as false; otherwise the stored result's success flag decides.
     */
    public synchronized boolean isLoadResultSuccess() {
        return this.loadResult != null ? this.loadResult.success : false;
    }

    public synchronized SubscribeCountInfo getVipInfo() {
        return this.vipInfo;
    }

    public synchronized DetailVideoData getVideoData() {
        return this.videoData;
    }

    public synchronized String getPicUrl() {
        return this.picUrl;
    }

    public synchronized AlbumEpisodeData getChannelInfo() {
        return this.channelInfo;
    }

    public synchronized RecommendInfo getRecommendInfo() {
        return this.recommendInfo;
    }

    public synchronized void setSourceInfo(SourceInfo sourceInfo) {
        AppMethodBeat.i(67888);
        this.sourceInfo = sourceInfo;
        if (DetailUtils.isMainThread()) {
            sourceInfoLiveData.setValue(sourceInfo);
        } else {
            sourceInfoLiveData.postValue(sourceInfo);
        }
        AppMethodBeat.o(67888);
    }

    public synchronized void setRelatedInfo(RelatedInfo relatedInfo) {
        AppMethodBeat.i(67895);
        this.relatedInfo = relatedInfo;
        if (DetailUtils.isMainThread()) {
            relatedInfoLiveData.setValue(relatedInfo);
        } else {
            relatedInfoLiveData.postValue(relatedInfo);
        }
        AppMethodBeat.o(67895);
    }

    /**
     * Resets the cached field only; sourceInfoLiveData is not told.
     */
    public void clearSourceInfo() {
        this.sourceInfo = null;
    }

    /**
     * Resets the cached field only; relatedInfoLiveData is not told.
     */
    public void clearRelatedInfo() {
        this.relatedInfo = null;
    }

    /**
     * Returns null when no scene info is stored, otherwise that info's sceneId.
     */
    public synchronized String getSceneId() {
        return this.sceneInfo != null ? this.sceneInfo.sceneId : null;
    }

    public synchronized BannerEntity getTabInfo() {
        return this.tabInfo;
    }

    /**
     * Clears videoData and picUrl as a pair, matching setDetailData, which sets them together.
     * mixSwitchJob is not touched.
     */
    public synchronized void clearVideoData() {
        this.videoData = null;
        this.picUrl = null;
    }

    /**
     * Field only; recommendInfoLiveData keeps its last value.
     */
    public synchronized void clearRecommendInfo() {
        this.recommendInfo = null;
    }

    public synchronized void clearTabInfo() {
        this.tabInfo = null;
    }

    /**
     * Takes the album from the stored video data when there is any, otherwise from the current
     * album. With neither it returns false; otherwise it returns true exactly when that album's
     * upUser is non-null. Example: no video data and a current album with upUser set gives true.
     */
    public boolean hasUpUser() {
        Album album;
        AppMethodBeat.i(67923);
        if (getVideoData() == null) {
            album = getCurrentAlbum();
        } else {
            album = getVideoData().getAlbum();
        }
        if (album == null) {
            AppMethodBeat.o(67923);
            return false;
        }
        boolean hasUpUser = album.upUser != null;
        AppMethodBeat.o(67923);
        return hasUpUser;
    }

    /**
     * When data and its videoData are both present, the incoming album is altered in place. Its
     * tvQid is overwritten with the current album's tvQid if a current album exists, then its pic
     * is cached as picUrl and videoData is stored. A null data or null videoData leaves the cache
     * as it was, yet data is still published to mixSwitchJob, so observers can receive null.
     */
    public synchronized void setDetailData(DetailData data) {
        AppMethodBeat.i(67926);
        if (!(data == null || data.videoData == null)) {
            if (getCurrentAlbum() != null) {
                // Relies on getAlbum() being non-null here and at the pic read below; a null album
                // would throw NullPointerException.
                data.videoData.getAlbum().tvQid = getCurrentAlbum().tvQid;
            }
            this.picUrl = data.videoData.getAlbum().pic;
            this.videoData = data.videoData;
        }
        if (DetailUtils.isMainThread()) {
            mixSwitchJob.setValue(data);
        } else {
            mixSwitchJob.postValue(data);
        }
        AppMethodBeat.o(67926);
    }

    /**
     * Stamps mixSwitchJob with the current wall-clock time in milliseconds and publishes no value.
     */
    public synchronized void updateMixSwitchTime() {
        AppMethodBeat.i(67930);
        mixSwitchJob.setUpdateTime(System.currentTimeMillis());
        AppMethodBeat.o(67930);
    }

    /**
     * Unlike the other setters, it keeps no field; the stream is the only store, and getTipInfo
     * reads it back.
     */
    public synchronized void setTipInfo(TipInfo tipInfo) {
        AppMethodBeat.i(67933);
        if (DetailUtils.isMainThread()) {
            tipLiveData.setValue(tipInfo);
        } else {
            tipLiveData.postValue(tipInfo);
        }
        AppMethodBeat.o(67933);
    }

    public synchronized void setSceneInfo(SceneInfo sceneInfo) {
        AppMethodBeat.i(67936);
        this.sceneInfo = sceneInfo;
        if (DetailUtils.isMainThread()) {
            sceneInfoLiveData.setValue(sceneInfo);
        } else {
            sceneInfoLiveData.postValue(sceneInfo);
        }
        AppMethodBeat.o(67936);
    }

    public synchronized void setLoadResult(AlbumDetailInfo result) {
        AppMethodBeat.i(67939);
        this.loadResult = result;
        if (DetailUtils.isMainThread()) {
            loadResultLiveData.setValue(result);
        } else {
            loadResultLiveData.postValue(result);
        }
        AppMethodBeat.o(67939);
    }

    /**
     * Takes a boxed Boolean and unboxes it for the field, so a null argument throws
     * NullPointerException before anything is published.
     */
    public synchronized void setReady(Boolean ready) {
        AppMethodBeat.i(67945);
        this.ready = ready.booleanValue();
        if (DetailUtils.isMainThread()) {
            readyLiveData.setValue(ready);
        } else {
            readyLiveData.postValue(ready);
        }
        AppMethodBeat.o(67945);
    }

    /**
     * Stores the vip info without publishing and without locking. updateVipInfo is the variant
     * that also notifies vipInfoLiveData observers.
     */
    public void setVipInfo(SubscribeCountInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public synchronized void updateVipInfo(SubscribeCountInfo vipInfo) {
        AppMethodBeat.i(67952);
        this.vipInfo = vipInfo;
        if (DetailUtils.isMainThread()) {
            vipInfoLiveData.setValue(vipInfo);
        } else {
            vipInfoLiveData.postValue(vipInfo);
        }
        AppMethodBeat.o(67952);
    }

    public synchronized void setPlaying(boolean playing) {
        AppMethodBeat.i(67954);
        this.playing = playing;
        if (DetailUtils.isMainThread()) {
            playingLiveData.setValue(playing);
        } else {
            playingLiveData.postValue(playing);
        }
        AppMethodBeat.o(67954);
    }

    public synchronized void setDetailTip(RankingEntity tip) {
        AppMethodBeat.i(67956);
        this.detailTip = tip;
        if (DetailUtils.isMainThread()) {
            detailTipLiveData.setValue(tip);
        } else {
            detailTipLiveData.postValue(tip);
        }
        AppMethodBeat.o(67956);
    }

    public synchronized void setExtraInfo(ExtraInfo extraInfo) {
        AppMethodBeat.i(67960);
        this.extraInfo = extraInfo;
        if (DetailUtils.isMainThread()) {
            extraInfoLiveData.setValue(extraInfo);
        } else {
            extraInfoLiveData.postValue(extraInfo);
        }
        AppMethodBeat.o(67960);
    }

    public synchronized RankingEntity getDetailTip() {
        return this.detailTip;
    }

    public synchronized ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public synchronized void setRecommendInfo(RecommendInfo recommendInfo) {
        AppMethodBeat.i(67970);
        this.recommendInfo = recommendInfo;
        if (DetailUtils.isMainThread()) {
            recommendInfoLiveData.setValue(recommendInfo);
        } else {
            recommendInfoLiveData.postValue(recommendInfo);
        }
        AppMethodBeat.o(67970);
    }

    /**
     * The tab info goes out on tabInfoJob, watched through observeTabInfo.
     */
    public synchronized void setTabInfo(BannerEntity tabInfo) {
        AppMethodBeat.i(67973);
        this.tabInfo = tabInfo;
        if (DetailUtils.isMainThread()) {
            tabInfoJob.setValue(tabInfo);
        } else {
            tabInfoJob.postValue(tabInfo);
        }
        AppMethodBeat.o(67973);
    }

    /**
     * Stamps tabInfoJob, the banner job, with the current time in milliseconds; mixSwitchJob gets
     * its stamp from updateMixSwitchTime instead.
     */
    public synchronized void updateAlbumInfoTime() {
        AppMethodBeat.i(67976);
        tabInfoJob.setUpdateTime(System.currentTimeMillis());
        AppMethodBeat.o(67976);
    }

    public synchronized void setChannelInfo(AlbumEpisodeData channelInfo) {
        AppMethodBeat.i(67979);
        this.channelInfo = channelInfo;
        if (DetailUtils.isMainThread()) {
            channelInfoLiveData.setValue(channelInfo);
        } else {
            channelInfoLiveData.postValue(channelInfo);
        }
        AppMethodBeat.o(67979);
    }

    /**
     * Stores the album, makes it the related album too (which rewrites the sqpid and sc1 pingback
     * fields), and hands it to the pugc album holder, even when it is null. Only a non-null album
     * updates now_c1 (its chnId as text), now_qpid (its tvQid) and said. With null, those three
     * keep their earlier values.
     */
    public synchronized void setCurrentAlbum(Album currentAlbum) {
        String said;
        AppMethodBeat.i(67982);
        this.currentAlbum = currentAlbum;
        setRelatedAlbum(currentAlbum);
        PugcManagerProvider.getPugcManager().getAlbumHolder().setAlbum(currentAlbum);
        if (currentAlbum != null) {
            PingBackCollectionFieldUtils.setNow_c1(String.valueOf(currentAlbum.chnId));
            PingBackCollectionFieldUtils.setNow_qpid(currentAlbum.tvQid);
            // said carries qpId only when it is non-empty and differs from tvQid. Example: qpId
            // "12" with tvQid "34" gives "12", while a qpId equal to tvQid or empty gives an empty
            // string.
            if (StringUtils.isEmpty(currentAlbum.qpId) || currentAlbum.qpId.equals(currentAlbum.tvQid)) {
                said = "";
            } else {
                said = currentAlbum.qpId;
            }
            PingBackCollectionFieldUtils.setSaid(said);
        }
        AppMethodBeat.o(67982);
    }

    /**
     * Plain holder with no lock and no pingback side effects, unlike setCurrentAlbum.
     */
    public void setPreviousAlbum(Album previousAlbum) {
        this.previousAlbum = previousAlbum;
    }

    public Album getPreviousAlbum() {
        return this.previousAlbum;
    }

    public synchronized Album getCurrentAlbum() {
        return this.currentAlbum;
    }

    /**
     * Publishes an album on albumLiveData without changing currentAlbum or any pingback field. The
     * same main-thread check picks setValue or postValue.
     */
    public void postAlbumData(Album currentAlbum) {
        AppMethodBeat.i(67993);
        if (DetailUtils.isMainThread()) {
            albumLiveData.setValue(currentAlbum);
        } else {
            albumLiveData.postValue(currentAlbum);
        }
        AppMethodBeat.o(67993);
    }

    /**
     * The owner-bound observe methods hand the Activity to the stream, and the Forever variants
     * register with no owner at all.
     */
    public void observeAlbum(Activity owner, LiveDataObserver<Album> liveDataObserver) {
        AppMethodBeat.i(67996);
        albumLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(67996);
    }

    public void observeAlbumForever(LiveDataObserver<Album> liveDataObserver) {
        AppMethodBeat.i(67999);
        albumLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(67999);
    }

    public synchronized Album getRelatedAlbum() {
        return this.relatedAlbum;
    }

    /**
     * sqpid becomes the album's tvQid and sc1 its chnId as text, and both are empty strings for
     * null; e.g. chnId 6 gives sc1 "6". The local holds the empty string for the sqpid call and is
     * replaced only for a non-null album.
     */
    public synchronized void setRelatedAlbum(Album relatedAlbum) {
        AppMethodBeat.i(68001);
        this.relatedAlbum = relatedAlbum;
        String sc1 = "";
        PingBackCollectionFieldUtils.setSqpid(relatedAlbum == null ? sc1 : relatedAlbum.tvQid);
        if (relatedAlbum != null) {
            sc1 = String.valueOf(relatedAlbum.chnId);
        }
        PingBackCollectionFieldUtils.setSc1(sc1);
        AppMethodBeat.o(68001);
    }

    public void observeDetailData(Activity owner, LiveDataObserver<DetailData> liveDataObserver) {
        AppMethodBeat.i(68005);
        mixSwitchJob.observe(owner, liveDataObserver);
        AppMethodBeat.o(68005);
    }

    /**
     * Takes a raw observer, so nothing checks that it expects DetailData; the other raw-typed
     * observe methods below share this.
     */
    public void observeDetailDataForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68008);
        mixSwitchJob.observeForever(liveDataObserver);
        AppMethodBeat.o(68008);
    }

    /**
     * Plain holder; this class only keeps the manager and never calls it.
     */
    public void setDetailManager(DetailManager detailManager) {
        this.detailManager = detailManager;
    }

    public DetailManager getDetailManager() {
        return this.detailManager;
    }

    public void observeVideoInfo(Activity owner, LiveDataObserver<ContentBuyInfo> liveDataObserver) {
        AppMethodBeat.i(68017);
        videoInfoLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68017);
    }

    public void observeVideoInfoForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68019);
        videoInfoLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68019);
    }

    public void observeSceneInfo(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68022);
        sceneInfoLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68022);
    }

    public void observeSceneInfoForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68025);
        sceneInfoLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68025);
    }

    public void observeReady(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68027);
        readyLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68027);
    }

    public void observeReadyForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68030);
        readyLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68030);
    }

    public void observePlaying(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68033);
        playingLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68033);
    }

    public void observePlayingForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68035);
        playingLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68035);
    }

    public void observeExtraInfo(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68038);
        extraInfoLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68038);
    }

    public void observeExtraInfoForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68041);
        extraInfoLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68041);
    }

    public void observeRecommendInfo(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68044);
        recommendInfoLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68044);
    }

    public void observeRecommendInfoForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68047);
        recommendInfoLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68047);
    }

    public void observeTabInfo(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68050);
        tabInfoJob.observe(owner, liveDataObserver);
        AppMethodBeat.o(68050);
    }

    public void observeTabInfoForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68053);
        tabInfoJob.observeForever(liveDataObserver);
        AppMethodBeat.o(68053);
    }

    public void observeLoadResult(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68056);
        loadResultLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68056);
    }

    public void observeLoadResultForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68059);
        loadResultLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68059);
    }

    public void observeChannelInfo(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68062);
        channelInfoLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68062);
    }

    public void observeChannelInfoForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68065);
        channelInfoLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68065);
    }

    public void observeTip(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68068);
        tipLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68068);
    }

    public void observeTipForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68071);
        tipLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68071);
    }

    /**
     * Returns whatever tipLiveData currently holds, since setTipInfo keeps no field, and null when
     * nothing was set.
     */
    public TipInfo getTipInfo() {
        AppMethodBeat.i(68073);
        if (this.tipLiveData != null) {
            TipInfo tipInfo = this.tipLiveData.getValue();
            AppMethodBeat.o(68073);
            return tipInfo;
        }
        AppMethodBeat.o(68073);
        return null;
    }

    public void observeDetailTip(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68075);
        detailTipLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68075);
    }

    public void observeDetailTipForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68078);
        detailTipLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68078);
    }

    public void observePlayInfo(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68085);
        playInfoLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68085);
    }

    public void observePlayInfoForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68087);
        playInfoLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68087);
    }

    public void observeLoaded(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68089);
        loadedLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68089);
    }

    public void observeLoadedForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68091);
        loadedLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68091);
    }

    public void observeVipInfo(Activity owner, LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68093);
        vipInfoLiveData.observe(owner, liveDataObserver);
        AppMethodBeat.o(68093);
    }

    /**
     * Only the detail tip and vip info streams offer removal here; observers registered on any
     * other stream cannot be removed through this class.
     */
    public void removeDetailTipLiveDataObserver(LiveDataObserver liveDataObserver) {
        detailTipLiveData.removeObserver(liveDataObserver);
    }

    public void removeVipInfoLiveDataObserver(LiveDataObserver liveDataObserver) {
        vipInfoLiveData.removeObserver(liveDataObserver);
    }

    public void observeVipInfoForever(LiveDataObserver liveDataObserver) {
        AppMethodBeat.i(68096);
        vipInfoLiveData.observeForever(liveDataObserver);
        AppMethodBeat.o(68096);
    }

    /**
     * Builds every stream before any method can run, so the stream fields are non-null for the
     * object's life. The two SwitchJobs take a pair of name strings each, and the three flags
     * start false.
     */
    public AlbumDetailViewModel() {
        AppMethodBeat.i(67832);
        this.mixSwitchJob = new SwitchJob("mix", "RMixLocalMainSwitch");
        this.videoInfoLiveData = new LiveData();
        this.sceneInfoLiveData = new LiveData();
        this.playInfoLiveData = new LiveData();
        this.loadedLiveData = new LiveData();
        this.readyLiveData = new LiveData();
        this.vipInfoLiveData = new LiveData();
        this.extraInfoLiveData = new LiveData();
        this.recommendInfoLiveData = new LiveData();
        this.tabInfoJob = new SwitchJob("banner", "RBannerLocalMainSwitch");
        this.loadResultLiveData = new LiveData();
        this.genericLiveData = new LiveData();
        this.channelInfoLiveData = new LiveData();
        this.tipLiveData = new LiveData();
        this.playingLiveData = new LiveData();
        this.detailTipLiveData = new LiveData();
        this.sourceInfoLiveData = new LiveData();
        this.relatedInfoLiveData = new LiveData();
        this.albumLiveData = new LiveData();
        this.ready = false;
        this.playing = false;
        this.fullScreen = false;
        AppMethodBeat.o(67832);
    }

    /** The user already has the right to watch the content (its content buy information says so). */
    public boolean isAuthVip() {
        // Goes through the synchronized getVideoInfo, and missing buy info counts as not
        // authorized.
        ContentBuyInfo info = getVideoInfo();
        return info != null && info.authorized;
    }

    /** The user's coupons for the content (a count text); null when unknown. */
    public String getCouponCount() {
        // Reads through the synchronized getter once, so the null test and the couponCount read
        // use the same object.
        ContentBuyInfo info = getVideoInfo();
        return info == null ? null : info.couponCount;
    }
}
