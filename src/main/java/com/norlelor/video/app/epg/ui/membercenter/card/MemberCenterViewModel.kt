/*
 * Holds the member-center background poster and promotion data as LiveData. requestPromotionData
 * hands two callbacks to PromotionDataSource. The success callback stores the result in
 * promotionData and posts it, and the failure callback clears the field and posts null. Values are
 * set with postValue, so callbacks may run on any thread. When the model is cleared, the data
 * source's cleared flag is set.
 */
package com.norlelor.video.app.epg.ui.membercenter.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlelor.video.app.epg.ui.membercenter.card.model.BackGroundPoster
import com.norlelor.video.app.epg.ui.membercenter.card.model.MemberCardPromotionData
import com.norlelor.video.app.epg.ui.membercenter.card.model.PromotionDataSource
import com.norlelor.video.lib.framework.core.utils.LogUtils

class MemberCenterViewModel : ViewModel() {

    private val logTag = "MemberCenterViewModel"

    private val curPosterUrlLiveData = MutableLiveData<BackGroundPoster>()
    private val promotionDataLiveData = MutableLiveData<MemberCardPromotionData?>()
    private val dataSource = PromotionDataSource()
    /**
     * Readable synchronously, which the item view does for pingback codes. It is null until the
     * first success and after any failure.
     */
    var promotionData: MemberCardPromotionData? = null
        private set

    fun onPosterUrlChanged(poster: BackGroundPoster, from: String) {
        LogUtils.d(logTag, "onPosterUrlChanged: poster=", poster, ", from=", from)
        // If postValue runs several times before the main thread delivers, observers receive only
        // the last poster.
        curPosterUrlLiveData.postValue(poster)
    }

    val posterUrlLiveData: LiveData<BackGroundPoster>
        get() = curPosterUrlLiveData

    val promotionLiveData: LiveData<MemberCardPromotionData?>
        get() = promotionDataLiveData

    fun requestPromotionData() {
        LogUtils.d(logTag, "requestPromotionData")
        dataSource.requestPromotionData(
            ::onGetPromotionDataSuccess,
            ::onGetPromotionDataFailed
        )
    }

    private fun onGetPromotionDataSuccess(data: MemberCardPromotionData) {
        LogUtils.d(logTag, "onGetPromotionDataSuccess")
        promotionData = data
        promotionDataLiveData.postValue(data)
    }

    private fun onGetPromotionDataFailed(errorMsg: String) {
        LogUtils.i(logTag, "onGetPromotionDataFailed: errorMsg=", errorMsg)
        // Failure drops any earlier data, so observers and the synchronous getters both see null.
        promotionData = null
        promotionDataLiveData.postValue(null)
    }

    override fun onCleared() {
        super.onCleared()
        dataSource.cleared = true
    }
}
