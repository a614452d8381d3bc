/*
 * Keeps one DetailProgram and publishes it through four LiveData streams, one for each kind of
 * update. The setData overload taking an Activity should run first for each album: it clears the
 * theater, rank, subscription, presale and trailer fields when the video id changes, picks the
 * show policy and fills in the basic fields. The ranking and subscription-count overloads and
 * onCheckPresaleResponse then fill their own fields using that policy and post the same object.
 * Because curProgram is never reassigned, every stream carries the same instance, so an observer
 * of any stream sees every field set so far.
 */
package com.norlelor.video.app.albumdetail.program.model

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.albumdetail.program.model.show.BaseShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.CartoonShowPolicy
import com.norlelor.video.app.albumdetail.program.model.show.DefaultShowPolicy
import com.norlelor.video.app.albumdetail.utils.AlbumInfoTools
import com.norlelor.video.app.albumdetail.utils.DetailUtils
import com.norlelor.video.app.albumdetail.utils.LogUtils2
import com.norlelor.video.app.albumdetail.viewmodel.AlbumDetailViewModel
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.data.model.RankingEntity
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.performance.api.PerformanceInterfaceProvider
import com.gitvvideo.letv.R

/**
 * 负责处理标签等节目数据
 */
class DetailProgramViewModel: ViewModel() {
    private val logTag = "DetailProgramViewModel"

    //标签变化的监听器
    private val mutableProgramLiveData = MutableLiveData<DetailProgram>()
    //剧院数据
    private val mutableTheaterAndRankLiveData = MutableLiveData<DetailProgram>()
    //订阅数据
    private val mutableSubscribeCountLiveData = MutableLiveData<DetailProgram>()
    //预售
    private val mutablePresaleAndTrailerLiveData = MutableLiveData<DetailProgram>()

    /**
     * Mutated in place by every update and never replaced, so every LiveData value refers to this
     * one object.
     */
    private var curProgram = DetailProgram("Default", "")

    /**
     * Stays DefaultShowPolicy until the first Activity-based setData, and the ranking and
     * subscription updates format their fields with it.
     */
    private var curShowPolicy: BaseShowPolicy = DefaultShowPolicy()

    val programLiveData: LiveData<DetailProgram> get() = mutableProgramLiveData

    val theaterAndRankLiveData: LiveData<DetailProgram> get() = mutableTheaterAndRankLiveData

    val subscribeCountLiveData: LiveData<DetailProgram> get() = mutableSubscribeCountLiveData

    val presaleAndTrailerLiveData: LiveData<DetailProgram> get() = mutablePresaleAndTrailerLiveData


    fun setData(activity: Activity, basicInfoViewMode: AlbumDetailViewModel) {
        LogUtils.i(logTag, "setData: context and basicInfoViewMode")

        val epgData = basicInfoViewMode.videoData
        // videoData's album wins, and currentAlbum is used only when videoData is null.
        val album: Album? = if (epgData != null) epgData.album else basicInfoViewMode.currentAlbum
        if (album == null) {
            LogUtils2.logError(logTag, "setData： album is null")
            return
        }
        // For the same program, earlier results such as rank or subscription count are kept so
        // that reloading does not blank those labels; TextUtils.equals also treats two nulls as
        // equal.
        if (TextUtils.equals(curProgram.videoId, album.tvQid)) {
            LogUtils.i(logTag, "update same program")
        } else {//不是相同的，清空剧院，排名，订阅，预售/预告数据
            curProgram.theatreName = ""
            curProgram.rankDetail = ""
            curProgram.subscribeCountText = ""
            curProgram.presaleText = ""
            curProgram.trailerText = ""
        }

        epgData ?: let {
            LogUtils2.logWarn(logTag, "setData： epgAlbum is null")
        }

        //更新展示策略
        curShowPolicy = getShowPolicy(album)
        val videoKind = AlbumInfoTools.getKind(album)
        val programKindType = getProgramKindType(videoKind)
        //动漫且为SOURCE类型时展示更新集数
        if (curShowPolicy is CartoonShowPolicy &&
            programKindType == ProgramKindType.SOURCE) {
            // An explicit cast is needed because curShowPolicy is a mutable property, so the
            // compiler cannot smart-cast it after the is check.
            val cartoonShowPolicy = curShowPolicy as CartoonShowPolicy
            cartoonShowPolicy.setShowUpdateCount(true)
        }


        // Presale is always cleared here to wait for onCheckPresaleResponse, while the trailer is
        // shown unless the presale check is skipped; the result is not posted here and is seen
        // with the next program post.
        if (isNotLineIntent(activity.intent)) {
            //跳过预告/预售前置检查时不显示预告
            var isNeedTrailer = true
            if (DetailUtils.shouldSkipPresaleCheck(activity)) {
                isNeedTrailer = false
            }

            setPresaleAndTrailerText(false, isNeedTrailer)
        }


        //转换为节目数据
        convertToProgram(curProgram, album, epgData, curShowPolicy, programKindType)
        setActorsAndDesToProgram(curProgram, programKindType, activity, album)

        //根据性能等级同步或异步刷标签
        val performanceLevel: Int = PerformanceInterfaceProvider.getPerformanceConfiguration().getPerformanceLevel()
        LogUtils2.logInfo(logTag, "setData: performanceLevel", performanceLevel)
        // setValue delivers at once but must be called on the main thread, while postValue hands
        // the value to the main thread later and keeps only the last value if several posts arrive
        // before delivery.
        if (performanceLevel == 1) {
            mutableProgramLiveData.setValue(curProgram)
        } else {
            mutableProgramLiveData.postValue(curProgram)//设置数据
        }
    }

    /**
     * Fills the theater and rank fields on the shared program using the policy chosen by the last
     * Activity-based setData.
     */
    fun setData(rankingTopEntity: RankingEntity) {
        LogUtils2.logDebug(logTag, "setData: rankingTopEntity=", rankingTopEntity)
        convertToProgram(curProgram, rankingTopEntity, curShowPolicy)
        LogUtils2.logDebug(logTag, "setData: rankDetail=", curProgram.rankDetail, ", program.theatreName=", curProgram.theatreName)
        //剧院和排行同时为空时不通知
        if (curProgram.rankDetail.isEmpty() && curProgram.theatreName.isEmpty()) {
            return
        }
        mutableTheaterAndRankLiveData.postValue(curProgram)
    }

    /**
     * Posts even when the count is zero, so observers always get the text the policy produced.
     */
    fun setData(subscribeCount: Long) {
        LogUtils2.logDebug(logTag, "setData: subscribeCount=", subscribeCount)
        setSubscribeCountToProgram(curProgram, subscribeCount, curShowPolicy)
        mutableSubscribeCountLiveData.postValue(curProgram)
    }

    /**
     * 检查预售回调
     */
    fun onCheckPresaleResponse(showPresale: Boolean, showTrailer: Boolean) {
        setPresaleAndTrailerText(showPresale, showTrailer)
        mutablePresaleAndTrailerLiveData.postValue(curProgram)
    }

    /**
     * Only mutates curProgram, and each caller decides whether and when to post the result.
     */
    private fun setPresaleAndTrailerText(showPresale: Boolean, showTrailer: Boolean) {
        LogUtils2.logDebug(logTag, "updatePresaleAndTrailer: showPresale", showPresale, ", showTrailer", showTrailer)
        if (showPresale) {
            curProgram.presaleText = ResourceUtil.getStr(R.string.detail_album_info_tag_presale)
        } else {
            curProgram.presaleText = ""
        }

        if (showTrailer) {
            curProgram.trailerText = ResourceUtil.getStr(R.string.detail_album_info_tag_trailer)
        } else {
            curProgram.trailerText = ""
        }
    }

}
