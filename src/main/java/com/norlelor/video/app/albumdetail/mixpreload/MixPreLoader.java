/*
 * Preloads album detail data before the detail page needs it. getMixType sorts the request into
 * type 0, 1 or 2 from the source string and album fields, and startPreload builds the matching
 * MixKey set with the createXxxMixKey helpers. A DetailRepository call runs on a worker thread.
 * Its MixResult goes through buildPreloadData into a DetailDataInfo, which is wrapped in a
 * DetailItemHolder and handed to postResult. The tag set in the constructor is reused by most log
 * calls in the class.
 */
package com.norlelor.video.app.albumdetail.mixpreload;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.preload.base.loader.core.AbstractPreLoader;
import com.norlelor.video.app.albumdetail.selection.DetailItemHolder;
import com.norlelor.video.app.albumdetail.utils.AlbumTypeUtils;
import com.norlelor.video.app.albumdetail.utils.DetailUtils;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.perf.PerfStat;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.detail.data.mix.AlbumMixKey;
import com.norlelor.video.lib.share.detail.data.mix.CloudMovieMixKey;
import com.norlelor.video.lib.share.detail.data.mix.MixKey;
import com.norlelor.video.lib.share.detail.data.mix.MixResult;
import com.norlelor.video.lib.share.detail.data.mix.SingleMixKey;
import com.norlelor.video.lib.share.detail.data.model.DetailDataInfo;
import com.norlelor.video.lib.share.detail.data.model.EpisodePage;
import com.norlelor.video.lib.share.detail.data.response.EpisodeListData;
import com.norlelor.video.lib.share.detail.repository.DetailRepository;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.repository.DetailResultListener;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.detail.utils.DetailIdUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;
import com.norlelor.video.lib.share.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RMix预加载器，负责单视频、合集及未上线合集的预加载
 *
 */
public class MixPreLoader extends AbstractPreLoader<DetailItemHolder, MixPreLoader> {

    public MixPreLoader() {
        // The tag combines the fixed loader name with this instance, so log lines from separate
        // preloader objects can be told apart.
        tag = LogUtils2.buildTag("RMixPreLoader", this);
    }

    @Override
    protected Class<MixPreLoader> getPreLoaderClass() {
        // Supplies the concrete class that matches AbstractPreLoader's second type argument.
        return MixPreLoader.class;
    }

    @Override
    protected boolean startPreload(final String from, Album album) {
        ArrayList<MixKey> mixKeys = new ArrayList<>();
        // The value is 0 for a plain single-id request, and 1 or 2 when episode list data must be
        // fetched along with it.
        final int mixType = getMixType(album, from);
        /**
         * 是否走独立拉详情接口的逻辑，目前端上只判断云平台视频需要走独立接口
         */
        final boolean isCloud = isCloudProxy(album);
        //云平台普通视频跟独立详情接口一次性拉取
        final List<MixKey> repositoryMixKeys = new ArrayList<>();
        // Declared final so the anonymous Runnable below can capture it, which is why each branch
        // assigns it exactly once, even when only to null.
        final CloudMovieMixKey cloudMovieMixKey;
        if (mixType == 0) {
            //常规视频case
            MixKey mMixKey = createMixKey(from, album);
            if (mMixKey == null) {
                return false;
            }
            mixKeys.add(mMixKey);
            repositoryMixKeys.add(mMixKey);
            // For a cloud-proxy album the cloud movie key is added to both collections. If that
            // key cannot be built, the ordinary key is still requested alone.
            if (isCloud) {
                CloudMovieMixKey mCloudMovieMixKey = createCloudMovieMixKey(album, from);
                if (mCloudMovieMixKey != null) {
                    mixKeys.add(mCloudMovieMixKey);
                    cloudMovieMixKey = mCloudMovieMixKey;
                    repositoryMixKeys.add(mCloudMovieMixKey);
                } else {
                    cloudMovieMixKey = null;
                }
            } else {
                cloudMovieMixKey = null;
            }
        } else if (mixType == 1 || mixType == 2) {
            //未上线合集 or 合集入口
            MixKey mMixKey = createMixKey(from, album);
            if (mMixKey == null) {
                return false;
            }
            mixKeys.add(mMixKey);
            MixKey episodeMixKey = createEpisodeMixKey(album);
            if (episodeMixKey == null) {
                return false;
            }
            mixKeys.add(episodeMixKey);
            cloudMovieMixKey = null;
        } else {
            // Any other mix type leaves mixKeys empty, which the check below turns into a false
            // return.
            cloudMovieMixKey = null;
        }

        if (ListUtils.isEmpty(mixKeys)) {
            LogUtils2.logWarn("Detail_Init_RRE_LOAD", " mix key is null !");
            return false;
        }

        final int size = mixKeys.size();
        // requestMix takes an array, so the list is copied into one sized exactly to it.
        final MixKey[] mixKeysList = new MixKey[size];
        mixKeys.toArray(mixKeysList);
        final DetailRepository repository = DetailRepositoryFactory.getRepository();
        if (repository == null) {
            LogUtils.i("Detail_Init_RRE_LOAD", "repository is null");
            return false;
        }
        if (size > 0) {
            LogUtils.i("Detail_Init_RRE_LOAD", "request mix mixKey size = ", size);
            // The gap between this time and the start of run() is recorded as RMixThreadSwitch,
            // which measures how long the worker thread took to pick up the task.
            final long startTime = System.currentTimeMillis();
            runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    PerfStat.record("RMixThreadSwitch", System.currentTimeMillis() - startTime);
                    // A second clock start, so the RMixCloudTime and RMixTime metrics cover only
                    // the repository call.
                    final long currentTimeMillis = System.currentTimeMillis();
                    // The list-based call is used only when both the ordinary key and the cloud
                    // movie key were built. For example, a type 0 cloud album gives [SingleMixKey,
                    // CloudMovieMixKey] of size 2 and goes here, while a type 1 album with an
                    // empty repositoryMixKeys falls to requestMix.
                    if (isCloud && cloudMovieMixKey != null && repositoryMixKeys.size() == 2) {
                        repository.requestMixList(repositoryMixKeys, new DetailResultListener<MixResult>() {
                            @Override
                            public void onResult(MixResult result) {
                                LogUtils2.log("Detail_Init_RRE_LOAD", "RMixPreLoader use ", System.currentTimeMillis() - currentTimeMillis, " Thread ", Thread.currentThread().getName());
                                PerfStat.record("RMixCloudTime", System.currentTimeMillis() - currentTimeMillis);
                                DetailItemHolder detailItemHolder = new DetailItemHolder();
                                DetailDataInfo detailDataInfo = buildPreloadData(result);
                                detailItemHolder.detailItem = detailDataInfo;
                                // index carries the mix type (0, 1 or 2), not a list position, so
                                // whoever receives the result can tell which kind of request
                                // produced it.
                                detailItemHolder.index = mixType;
                                postResult(detailItemHolder);
                            }
                        });
                    } else {
                        // Both callbacks build the same holder. They differ only in the perf
                        // metric name they record.
                        repository.requestMix(mixKeysList, new DetailResultListener<MixResult>() {
                            @Override
                            public void onResult(MixResult result) {
                                LogUtils2.log("Detail_Init_RRE_LOAD", "RMixPreLoader use ", System.currentTimeMillis() - currentTimeMillis, " Thread ", Thread.currentThread().getName());
                                PerfStat.record("RMixTime", System.currentTimeMillis() - currentTimeMillis);
                                DetailItemHolder detailItemHolder = new DetailItemHolder();
                                DetailDataInfo detailDataInfo = buildPreloadData(result);
                                detailItemHolder.detailItem = detailDataInfo;
                                detailItemHolder.index = mixType;
                                postResult(detailItemHolder);
                            }
                        });
                    }
                }
            });
            return true;
        } else {
            LogUtils.i("Detail_Init_RRE_LOAD", "mMixKeys is null");
            return false;
        }

    }

    /**
     * 判断是否为可走独立详情接口的云平台视频
     *
     * @param album 当前预加载专辑
     * @return true 为可走独立详情接口的云平台视频
     */
    private boolean isCloudProxy(Album album) {
        // A null album is never treated as a cloud proxy.
        if (album == null) {
            LogUtils2.logWarn("Detail_Init", "isCloudProxy album is null");
            return false;
        }
        LogUtils2.log("Detail_Init", "isCloudProxy album ", album);

        // A ctt of "0" on the album itself is enough, and the other checks are skipped.
        if ("0".equals(album.ctt)) {
            LogUtils2.log("Detail_Init", "isCloudProxy album.ctt is 0");
            return true;
        }

        ContentTypeV2 contentTypeV2 = ContentTypeV2Utils.getContentTypeV2(album.contentTypeV2);
        boolean isPreheatAlbum = AlbumUtils2.isPreheatAlbum(album);
        // A missing posiEpi counts as false rather than failing.
        boolean isPosiEpiCtt = album.posiEpi != null && "0".equals(album.posiEpi.ctt);
        /**
         * canSub为1且为预告/片花/花絮/片段/宣传片类型，并且有剧集信息
         */
        boolean isNotOnLine = album.canSub == 1
                && (contentTypeV2 == ContentTypeV2.PREVUE || contentTypeV2 == ContentTypeV2.TRAILER || contentTypeV2 == ContentTypeV2.TITBIT || contentTypeV2 == ContentTypeV2.CLIP || contentTypeV2 == ContentTypeV2.PROPAGANDA)
                && !DataUtils.isNoEpg(album);
        LogUtils2.log(tag, "isCloudProxy isPreheatAlbum ", isPreheatAlbum, " isPosiEpiCtt ", isPosiEpiCtt, " isNotOnLine ", isNotOnLine, " contentTypeV2 ", contentTypeV2, " album.canSub ", album.canSub);
        // Otherwise all three conditions must hold. For example, a preheat album with posiEpi.ctt
        // "0", canSub 1, a TRAILER type and EPG data returns true, while the same album with
        // canSub 0 returns false.
        if (isPreheatAlbum && isPosiEpiCtt && isNotOnLine) {
            return true;
        }
        return false;
    }

    /**
     * 将mix返回体转换为详情数据
     *
     * @param e 单视频/切合集/合集入口 返回体
     * @return 详情数据
     */
    private DetailDataInfo buildPreloadData(MixResult e) {
        // album and extraInfo are copied straight from the result. episodePage is set only when
        // the result carries episode data with a non-null EPG list.
        DetailDataInfo detailInfo = new DetailDataInfo();
        detailInfo.album = e.album;
        LogUtils.i(tag, "onResult album = ", detailInfo.album);
        EpisodeListData episodeListData = e.episodeListData;

        detailInfo.extraInfo = e.extraInfo;

        if (episodeListData != null) {
            boolean hasMore = episodeListData.isHasMore();
            int total = episodeListData.getTotal();
            int pos = episodeListData.getPos();
            LogUtils.i(tag, "onResult total=", total,
                    ", hasMore=", hasMore,
                    " ,pos = ", pos);

            if (episodeListData.getEpg() != null) {
                List<EpisodeListData.EpgBean> list = new ArrayList<>();
                for (EpisodeListData.EpgBean info : episodeListData.getEpg()) {
                    // Null entries are dropped, so the page can hold fewer episodes than the
                    // response listed.
                    if (info == null) {
                        continue;
                    }
                    // Channel id, channel name and album name from the list header are written
                    // onto each sub-item that is present, changing the response objects in place.
                    // Main and forecast items also have contentSubType cleared, and custom items
                    // keep theirs.
                    if (info.getCustom() != null) {
                        info.getCustom().chnId = episodeListData.getChnId();
                        info.getCustom().chnName = episodeListData.getChnName();
                        info.getCustom().albumName = episodeListData.getAlbumName();
                    }
                    if (info.getMain() != null) {
                        info.getMain().contentSubType = null;
                        info.getMain().chnId = episodeListData.getChnId();
                        info.getMain().chnName = episodeListData.getChnName();
                        info.getMain().albumName = episodeListData.getAlbumName();
                    }
                    if (info.getForecast() != null) {
                        info.getForecast().contentSubType = null;
                        info.getForecast().chnId = episodeListData.getChnId();
                        info.getForecast().chnName = episodeListData.getChnName();
                        info.getForecast().albumName = episodeListData.getAlbumName();
                    }
                    list.add(info);
                }

                // Both branches build the same page apart from isEnd, which is the inverse of
                // hasMore. total and pos come from the response and are not taken from the
                // filtered list's size.
                if (hasMore) {
                    EpisodePage episodePage = new EpisodePage();
                    episodePage.episodes = list;
                    episodePage.isEnd = false;
                    episodePage.total = total;
                    episodePage.pos = pos;
                    detailInfo.episodePage = episodePage;
                } else {
                    EpisodePage episodePage = new EpisodePage();
                    episodePage.episodes = list;
                    episodePage.isEnd = true;
                    episodePage.total = total;
                    episodePage.pos = pos;
                    detailInfo.episodePage = episodePage;
                }
            }
        }
        return detailInfo;
    }

    /**
     * 获取合集的类型
     *
     * @return 0为常规请求，1和2需要同时请求剧集信息
     */
    public int getMixType(Album album, String from) {
        // single and short_single sources always give type 0, whatever the album is.
        if (isSingle(from) || isShortSingle(from)) {
            return 0;
        }
        // Source-type albums are checked before album videos and map to 2, while album videos map
        // to 1. Both need episode info and a source that is neither not_online_album nor
        // not_online_single. For example, an album video from not_online_album gives 0.
        if (album != null && album.isSourceType()) {
            if (DetailUtils.needsEpisodeInfo(album) && !isNotOnlineAlbum(from) && !isNotOnlineSingle(from)) {
                return 2;
            }
            return 0;
        }
        if (album != null && AlbumTypeUtils.isAlbumVideo(album)) {
            if (DetailUtils.needsEpisodeInfo(album) && !isNotOnlineAlbum(from) && !isNotOnlineSingle(from)) {
                return 1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * 播放源是single
     */
    public boolean isSingle(String from) {
        // Calling equals on the literal makes a null source simply return false; the three checks
        // below follow the same pattern.
        return "single".equals(from);
    }

    /**
     * 播放源是short_single
     */
    public boolean isShortSingle(String from) {
        return "short_single".equals(from);
    }

    /**
     * 播放源是not_online_album
     */
    public boolean isNotOnlineAlbum(String from) {
        return "not_online_album".equals(from);
    }

    /**
     * 播放源是not_online_single
     */
    public boolean isNotOnlineSingle(String from) {
        return "not_online_single".equals(from);
    }

    public boolean isFromCloud(String from) {
        // Decides the isFromCloud flag that createMixKey stores on the single key.
        return DetailIdUtils.isCloudSource(from);
    }

    /**
     * 获得单集/合集的mix key
     */
    public MixKey createMixKey(String from, Album album) {
        // An empty or null id means no key is built, and startPreload then aborts.
        String id = getQid(from, album);
        if (StringUtils.isEmpty(id)) {
            LogUtils2.log(tag, "id is null!!!");
            return null;
        }

        boolean isFromCloud = isFromCloud(from);
        SingleMixKey mixKey = new SingleMixKey();
        mixKey.id = id;
        mixKey.isFromCloud = isFromCloud;
        return mixKey;
    }

    public String getQid(String from, Album album) {
        if (album == null) {
            return null;
        }
        String qid;
        // The id field depends on the source: tvQid for single, positiveId for not_online_single,
        // and qpId for every other source. Concatenation always yields a non-null string, so the
        // second branch never returns null.
        if (isSingle(from)) {
            qid = album.tvQid;
        } else if (isNotOnlineSingle(from)) {
            qid = album.positiveId + "";
            LogUtils2.log(tag, "album is notOnlineSingle positiveId is ", qid);
        } else {
            qid = album.qpId;
        }
        return qid;
    }

    /**
     * 获取剧集信息的mix key
     */
    public MixKey createEpisodeMixKey(Album album) {
        // Only albums that AlbumTypeUtils classes as albums get an episode key, and it is always
        // built from qpId whatever the source.
        if (!AlbumTypeUtils.isAlbum(album)) {
            LogUtils2.log(tag, "getEpisodeInfoMixKey album type is not album !!!");
            return null;
        }

        AlbumMixKey mixKey = new AlbumMixKey();
        mixKey.id = album.qpId;
        return mixKey;
    }

    private CloudMovieMixKey createCloudMovieMixKey(Album album, String from) {
        String id = getMixId(album, from);
        // TextUtils.isEmpty treats both null and "" as missing, and either case makes the cloud
        // movie key null.
        if (TextUtils.isEmpty(id)) {
            LogUtils2.log(tag, "createCloudMovieMixKey, id is null!!!");
            return null;
        }
        CloudMovieMixKey mixKey = new CloudMovieMixKey();
        // The key records whether the running build is an APK test build, as reported by the
        // project's build configuration.
        mixKey.isApkTest = Project.getInstance().getBuild().isApkTest();
        mixKey.id = id;
        return mixKey;
    }

    private String getMixId(Album album, String from) {
        if (album == null) {
            LogUtils2.log(tag, "getID, getCurPlayingAlbum is null!!!");
            return null;
        }
        String qid;
        // Uses the same source-based id selection as getQid, with different log text.
        if (isSingle(from)) {
            qid = album.tvQid;
        } else if (isNotOnlineSingle(from)) {
            qid = album.positiveId + "";
            LogUtils2.log(tag, "getID, album is notOnlineSingle positiveId is ", qid);
        } else {
            qid = album.qpId;
        }
        return qid;
    }

    @Override
    protected String getSwitchName() {
        // Returned to AbstractPreLoader as this loader's switch name.
        return "RMixMainSwitch";
    }
}
