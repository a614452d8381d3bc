/*
 * Describes a cloud film to the EPG UI: movie name, album and video ids for the positive film and
 * trailer, buy info and sale state, prices, the id used for subscribing and the pingback block.
 * Two setters record whether a subscription succeeded and the subscriber count.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.model

import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.tvapi.tv3.result.model.EPGData
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils

interface ICloudFilm {
    fun getMovieName(): String?
    fun getTrailerChnId(): String?
    fun getPositiveVideoId(): String?
    fun getBuyInfo(): CloudContentBuyInfo.CloudContentBuyInfoData?
    fun isOnSale(): Boolean
    fun getPositiveAlbum(): Album?
    fun getPositiveEpgData(): EPGData?
    fun hasFullMovie(): Boolean
    fun getTrailerAlbum(): Album?
    fun getPositiveAlbumId(): String?
    fun getTrailerVideoId(): String?
    fun isSubscribeSuccess(): Boolean

    fun setSubscribed(subscribeSuccess: Boolean)
    fun setSubscribeCnt(subscribeCnt: Long)

    val preSalePrice: Int
    fun getOnSalePrice(): Int

    fun getSubscribeQpId(): String?
    fun getState(): ContentBuyUtils.SaleState?

    fun getPingbackBlockStr() : String?
}
