package com.norlelor.video.app.detail.model.moviecloud

import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo.CloudContentBuyInfoData
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils.SaleState

/**
 * A cloud-cinema film of the detail page: its feature film and warm-up (trailer) album, its ticket's
 * buy information, sale state and prices (in hundredths, 0 when unknown), and the user's
 * reservation.
 */
interface IDetailCloudFilm {
    var isSubscribeSuccess: Boolean
    fun getMovieName(): String
    fun getTrailerChnId(): String
    fun getPositiveVideoId(): String
    fun getTrailerVideoId(): String
    fun getBuyInfo(): CloudContentBuyInfoData?
    val isOnSale: Boolean
    val positiveAlbum: Album?
    val trailerAlbum: Album?
    fun getPositiveAlbumId(): String
    fun getSubscribeQpId(): String
    val preSalePrice: Int
    val onSalePrice: Int
    fun hasPositiveFilm(): Boolean
    fun getState(): SaleState
}
