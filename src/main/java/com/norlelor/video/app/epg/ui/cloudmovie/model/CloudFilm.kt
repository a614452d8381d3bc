/*
 * Wraps one film's EPG record with an optional trailer record, buy info, subscription flags and
 * pingback context, and derives display values from them. Callers set trailerFilm, call setBuyInfo
 * and call initPingBackParams after construction; until buy info is set, every price getter
 * returns 0 and both deadline texts are empty. Sale state is recomputed from the stored buy info
 * through ContentBuyUtils on each call, and isOnSale and isShowBoughtIcon each test a group of
 * those states. Price and deadline readers catch any exception, print it and fall back to 0, false
 * or an empty string.
 */
package com.norlelor.video.app.epg.ui.cloudmovie.model

import android.text.TextUtils
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.tvapi.tv3.result.model.EPGData
import com.norlelor.uikit.item.Item
import com.norlelor.video.app.epg.ui.cloudmovie.pingback.PingbackUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * As a data class, equals, hashCode and copy use only positiveFilm, so the trailer, buy info,
 * subscription and pingback fields are ignored by equality and reset to defaults by copy.
 */
data class CloudFilm(val positiveFilm: EPGData) : ICloudFilm {
    private var subscribeSuccess: Boolean = false
    var trailerFilm: EPGData? = null
    private var mBuyInfo: CloudContentBuyInfo.CloudContentBuyInfoData? = null
    var position: Int = 0
    var pingbackBlock :String = ""
    var subscribeCount: Long = 0
    /**
     * Must stay declared above the init block, because initializers and init blocks run in source
     * order; declared below it, initLogTag would read a not-yet-initialized value.
     */
    private var logTag: String = "CloudFilm"

    init {
        initLogTag()
    }

    /**
     * With the starting tag the else branch runs, so a film named Hero gives "CloudFilm@Hero"; the
     * other branch replaces the text after the first "@" with the current name, so "CloudFilm@Old"
     * becomes "CloudFilm@New".
     */
    private fun initLogTag() {
        logTag = if (logTag.contains("@")) {
            val indexPos = logTag.indexOf("@") + 1
            val extraStr = logTag.substring(indexPos)
            logTag.replace(extraStr, getMovieName())
        } else {
            logTag + "@" + getMovieName()
        }
    }

    /**
     * Null is accepted, and it puts prices back to 0, deadline texts back to empty and
     * isShowBoughtIcon back to false.
     */
    fun setBuyInfo(buyInfo: CloudContentBuyInfo.CloudContentBuyInfoData?) {
        mBuyInfo = buyInfo
        LogUtils.d(logTag, "setBuyInfo: buyInfo=",  buyInfo)
    }

    fun hasTrailerFilm(): Boolean {
        return trailerFilm != null
    }

    override fun getMovieName(): String {
        return positiveFilm.name
    }

    /**
     * Returns an empty string rather than null when no trailer is set, and getTrailerVideoId
     * follows the same rule.
     */
    override fun getTrailerChnId(): String {
        return if (trailerFilm != null) {
            trailerFilm!!.chnId.toString()
        } else {
            ""
        }
    }

    override fun getPositiveVideoId(): String? {
        return positiveFilm.qipuId.toString()
    }

    override fun getBuyInfo(): CloudContentBuyInfo.CloudContentBuyInfoData? {
        return mBuyInfo
    }

    /**
     * True only for the four ON_SALE_* states; getState is evaluated again for each comparison.
     */
    override fun isOnSale(): Boolean {
        return getState() == ContentBuyUtils.SaleState.ON_SALE_NO_TICKET_NO_RIGHTS
                || getState() == ContentBuyUtils.SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS
                || getState() == ContentBuyUtils.SaleState.ON_SALE_NO_TICKET_HAS_RIGHTS
                || getState() == ContentBuyUtils.SaleState.ON_SALE_HAS_TICKET_HAS_RIGHTS
    }

    override fun getPositiveAlbum(): Album {
        return positiveFilm.toAlbum()
    }

    override fun getPositiveEpgData(): EPGData? {
        return positiveFilm
    }

    override fun getTrailerAlbum(): Album? {
        return trailerFilm?.toAlbum()
    }

    override fun getPositiveAlbumId(): String? {
        return positiveFilm.albumId.toString()
    }

    override fun getTrailerVideoId(): String? {
        return if (trailerFilm != null) {
            trailerFilm!!.qipuId.toString()
        } else {
            ""
        }
    }

    override fun isSubscribeSuccess(): Boolean {
        return this.subscribeSuccess
    }

    override fun setSubscribed(subscribeSuccess: Boolean) {
        this.subscribeSuccess = subscribeSuccess
    }

    override fun setSubscribeCnt(subscribeCnt: Long) {
        this.subscribeCount = subscribeCnt
    }

    /**
     * The threshold is inclusive: 99 gives false and 100 gives true.
     */
    fun isShowSubscribeNum(): Boolean {
        return this.subscribeCount >= 100
    }

    /**
     * Null buy info gives 0 through the elvis operator, and any exception thrown while reading the
     * presell structure is printed and also gives 0; the other price getters below follow the same
     * pattern.
     */
    override val preSalePrice: Int
        get() {
            try {
                return mBuyInfo?.run { vodProduct4PresellStructureRes.price } ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * An empty deadline makes toLong throw, and that exception is caught, so missing buy info
     * gives false; "0" also gives false, while "12345" gives true.
     */
    fun hasDiscountDeadline(): Boolean {
        try {
            return discountDeadline.toLong() > 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private val discountDeadline: String
        get() {
            if (mBuyInfo == null) return ""
            return mBuyInfo?.product?.discountDeadline ?: ""
        }

    /**
     * The deadline string is read as epoch milliseconds, formatted as month and day in the default
     * locale and put into a string resource; an empty, non-numeric or non-positive value gives an
     * empty string.
     */
    fun getDiscountDeadLineText(): String {
        val strTime = discountDeadline
        if (strTime.isEmpty()) return ""
        val sdf = SimpleDateFormat("MM月dd日", Locale.getDefault())
        try {
            val time = strTime.toLong()
            return if (time > 0) {
                val date = Date(time)
                ResourceUtil.getStr(R.string.epg_cloud_movie_mm_dd_discount_text, sdf.format(date))
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getPreSaleCostPrice(): Int {
        try {
            return mBuyInfo?.run { vodProduct4PresellStructureRes.costPrice } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getPreSaleOriginPrice(): Int {
        try {
            return mBuyInfo?.run { vodProduct4PresellStructureRes.originPrice } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun getOnSalePrice(): Int {
        try {
            return mBuyInfo?.run { vodStructureRes.price } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getOnSaleVipPrice(): Int {
        try {
            return mBuyInfo?.run { vodStructureRes.vipPrice } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getOnSaleCostPrice(): Int {
        try {
            return mBuyInfo?.run { vodStructureRes.costPrice } ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Only a pHeat value of exactly 1 counts; any other value gives false.
     */
    val isPreHeatMovie: Boolean
        get() = positiveFilm.pHeat == 1

    /**
     * 获取订阅qpId 优先正片片头视频id 再获取正片
     */
    override fun getSubscribeQpId(): String? {
        // qpId stays empty only when there is no trailer, or when the trailer's id renders as
        // empty, and then the positive film's qipuId is used.
        var qpId = ""
        if (trailerFilm != null) {
            qpId = trailerFilm!!.qipuId.toString()
        }
        if (qpId.isEmpty()) {
            qpId = positiveFilm.qipuId.toString()
        }
        return qpId
    }

    override fun getState(): ContentBuyUtils.SaleState? {
        return ContentBuyUtils.getSaleState(mBuyInfo)
    }

    /**
     * Returns true for pre-sale or on-sale states that hold a ticket, rights or both; the two
     * no-ticket, no-rights states and any other state give false, and null buy info returns false
     * before getState is called.
     */
    fun isShowBoughtIcon(): Boolean {
        if (mBuyInfo == null) return false
        return when (getState()) {
            ContentBuyUtils.SaleState.PRE_SALE_HAS_TICKET_NO_RIGHTS,
            ContentBuyUtils.SaleState.PRE_SALE_NO_TICKET_HAS_RIGHTS,
            ContentBuyUtils.SaleState.PRE_SALE_HAS_TICKET_HAS_RIGHTS,
            ContentBuyUtils.SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS,
            ContentBuyUtils.SaleState.ON_SALE_NO_TICKET_HAS_RIGHTS,
            ContentBuyUtils.SaleState.ON_SALE_HAS_TICKET_HAS_RIGHTS -> true

            else -> false
        }
    }

    /**
     * Parses like getDiscountDeadLineText but reads the product's checkEndTime and adds hour and
     * minute to the format.
     */
    fun getCheckTicketDeadLineText(): String {
        val strTime = checkTicketDeadline
        if (strTime.isEmpty()) return ""
        val sdf = SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault())
        try {
            val time = strTime.toLong()

            return if (time > 0) {
                val date = Date(time)
                ResourceUtil.getStr(R.string.epg_cloud_movie_check_deadline_text, sdf.format(date))
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private val checkTicketDeadline: String
        get() {
            if (mBuyInfo == null) return ""
            return mBuyInfo?.product?.checkEndTime ?: ""
        }

    fun getImageTitleUrl(): String {
        // Prefers the TV logo when it is non-empty, falls back to the plain logo, and returns an
        // empty string when kvPairs or the chosen logo is null.
        return if (!TextUtils.isEmpty(positiveFilm.kvPairs?.logo_tv)) {
            positiveFilm.kvPairs?.logo_tv
        } else {
            positiveFilm.kvPairs?.logo
        }
            ?: ""
    }

    /**
     * Stores the block derived from the item and the list position, so getPingbackBlockStr and the
     * position field can be read later.
     */
    fun initPingBackParams(item: Item, position: Int) {
        pingbackBlock = PingbackUtils.getBlock(item)
        this.position = position
        LogUtils.i(logTag, "initPingBackParams: position=", position)
    }

    override fun getPingbackBlockStr(): String? {
        return pingbackBlock
    }

    /**
     * Always returns true here, whatever the trailer or buy info.
     */
    override fun hasFullMovie(): Boolean {
        return true
    }
}
