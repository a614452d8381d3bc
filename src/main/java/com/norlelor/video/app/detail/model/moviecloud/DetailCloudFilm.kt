/*
 * Wraps one cloud movie for the detail page. It holds the main-feature Album, an optional trailer
 * Album, the purchase info response and the subscription state, and derives IDs, sale state,
 * prices and deadline texts from them. Callers fill it through setPositiveFilm, the incomingFilm
 * property and setBuyInfo. The derived getters read those fields each time they are called, so
 * their results change once buy info arrives. Missing price data falls back to 0 and missing
 * deadline data to an empty string, while the sale state comes from ContentBuyUtils.
 */
package com.norlelor.video.app.detail.model.moviecloud

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo.CloudContentBuyInfoData
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils.SaleState
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 云电影 movie 包装类, 封装一些行为或逻辑.
 */
data class DetailCloudFilm/**
 * 电影名，可以为null
 * @param filmName
 */
(  //name 用作日志的tag
        val filmName: String?) : IDetailCloudFilm {
    // Purchase info from the last setBuyInfo call. While it is null, every price reads 0, both
    // deadline texts read empty and getState passes null to ContentBuyUtils.
    private var mBuyInfo: CloudContentBuyInfoData? = null


    /**
     * 正片
     */
    private var positiveFilm: Album? = null

    /**
     * 电影预热
     */
    var incomingFilm: Album? = null

    /**
     * 是否订阅成功
     */
    override var isSubscribeSuccess = false
        set(subscribeSuccess) {
            AppMethodBeat.i(25397)
            // The setter only adds a debug log; the flag is stored as given.
            LogUtils.d(logTag, "setSubscribeSuccess: subscribeSuccess=", subscribeSuccess)
            field = subscribeSuccess
            AppMethodBeat.o(25397)
        }
    // Declared above the init block because initializers and init blocks run in source order, and
    // init appends to this tag.
    private var logTag = "CloudMovie/DetailCloudFilm"
    // Subscriber count; isShowSubscribeNum compares it against 100.
    var subscribeCount: Long = 0L

    init {
        AppMethodBeat.i(25573)
        // A null or empty name adds nothing; filmName "Abc" gives CloudMovie/DetailCloudFilm/Abc.
        if (filmName != null && filmName.length > 0) {
            logTag += "/$filmName"
        }
        // Runs while positiveFilm is still null, so getMovieName returns an empty string and the
        // tag ends with a bare @.
        initLogTag()
        AppMethodBeat.o(25573)
    }

    private fun initLogTag() {
        AppMethodBeat.i(25278)
        // If the tag already holds an @, the text after the first @ is swapped for the current
        // movie name. Otherwise an @ and the name are appended.
        if (logTag.contains("@")) {
            logTag = logTag.replace(logTag.substring(logTag.indexOf("@") + 1), getMovieName())
        } else {
            logTag += "@" + getMovieName()
        }
        AppMethodBeat.o(25278)
    }

    fun setPositiveFilm(positiveFilm: Album?) {
        AppMethodBeat.i(25289)
        // Only the first non-null album sticks: once one is set, later calls are logged as errors
        // and ignored. Passing null while it is unset leaves it unset.
        if (this.positiveFilm == null) {
            this.positiveFilm = positiveFilm
            LogUtils.d(logTag, "setPositiveFilm: new film name=", positiveFilm?.tvName)
        } else {
            LogUtils.e(logTag, "setPositiveFilm: positiveFilm already has a value, ignore it")
        }
        AppMethodBeat.o(25289)
    }

    fun setBuyInfo(buyInfo: CloudContentBuyInfoData?) {
        AppMethodBeat.i(25295)
        // Replaces any earlier value, including with null, and every price and deadline getter
        // reads the new value.
        this.mBuyInfo = buyInfo
        LogUtils.d(logTag, "setBuyInfo: buyInfo=", buyInfo)
        AppMethodBeat.o(25295)
    }

    override fun getMovieName(): String {
        // Empty string when there is no main album or it has no name, never null.
        return if (positiveFilm != null && positiveFilm!!.name != null) positiveFilm!!.name else ""
    }

    override fun getTrailerChnId(): String {
        AppMethodBeat.i(25310)
        val trailerGetChnId: String
        trailerGetChnId = incomingFilm?.chnId.toString()
        AppMethodBeat.o(25310)
        return trailerGetChnId
    }

    override fun getPositiveVideoId(): String {
        // The main album's tvQid, or an empty string.
        return if (positiveFilm != null && positiveFilm!!.tvQid != null) positiveFilm!!.tvQid else ""
    }

    override fun getTrailerVideoId(): String {
        // The trailer album's tvQid, or an empty string when there is no trailer or it has no
        // tvQid.
        return if (incomingFilm != null && incomingFilm!!.tvQid != null) incomingFilm!!.tvQid else ""
    }

    override fun getBuyInfo(): CloudContentBuyInfoData? {
        return mBuyInfo
    }

    override val isOnSale: Boolean
        get() {
            // Any of the four ON_SALE states counts as on sale. getState is called again for each
            // comparison, and each call derives the state from the current buy info.
            AppMethodBeat.i(25356)
            //根据产品品规间的产品包销售状态判断，4个状态都说明处于售卖状态
            val onSale = (getState() == SaleState.ON_SALE_NO_TICKET_NO_RIGHTS
                    || getState() == SaleState.ON_SALE_HAS_TICKET_NO_RIGHTS
                    || getState() == SaleState.ON_SALE_NO_TICKET_HAS_RIGHTS
                    || getState() == SaleState.ON_SALE_HAS_TICKET_HAS_RIGHTS)
            AppMethodBeat.o(25356)
            return onSale
        }

    override val positiveAlbum: Album?
        get() = positiveFilm

    override val trailerAlbum: Album?
        get() = incomingFilm

    override fun getPositiveAlbumId(): String {
        // The main album's qpId, or an empty string; getPositiveVideoId reads tvQid instead.
        return if (positiveFilm != null && positiveFilm!!.qpId != null) positiveFilm!!.qpId else ""
    }

    override fun getSubscribeQpId(): String {
        AppMethodBeat.i(25545)

        //优先使用预热的[incomingFilm]中的[Album.tvQid]
        var qiuId = if (incomingFilm != null) incomingFilm!!.tvQid else ""
        // tvQid can be null even when the trailer exists, so it is normalised to empty before the
        // isEmpty check.
        if (qiuId == null) {
            qiuId = ""
        }
        // Falls back to the main film only when the trailer gives nothing. A trailer tvQid of ""
        // with a main tvQid of "q1" returns "q1"; with neither, the result is empty.
        if (qiuId.isEmpty()) {
            //使用正片中的tvQid
            qiuId = if (positiveFilm != null && positiveFilm!!.tvQid != null) positiveFilm!!.tvQid else ""
        }
        AppMethodBeat.o(25545)
        return qiuId
    }

    // True from 100 upward: 99 hides the count, 100 shows it.
    val isShowSubscribeNum: Boolean
        get() = subscribeCount >= 100
    /**
     * 预售相关接口
     * 新建此方法保证处理异常
     */
    /**
     * 可能NPE
     */
    override val preSalePrice: Int
        get() {
            AppMethodBeat.i(25433)
            var order = 0
            try {
                // Prices are integers scaled by 100. With null buy info the let is skipped and 0
                // is returned. With a null presell structure the !! throws, the exception is
                // printed and 0 is returned as well.
                mBuyInfo?.let {
                    order = it.vodProduct4PresellStructureRes!!.price
                }
            } catch (ignored: Exception) {
                ThrowableExtension.printStackTrace(ignored)
            }
            AppMethodBeat.o(25433)
            return order
        }

    /**
     * 是否有预热折扣截止时间
     */
    fun hasDiscountDeadline(): Boolean {
        AppMethodBeat.i(25441)
        val discountDeadline = discountDeadline
        var has = false
        try {
            // An empty or non-numeric deadline makes toLong throw, which is caught and leaves
            // false; "1000" gives true and "0" gives false.
            has = discountDeadline.toLong() > 0
        } catch (ignored: Exception) {
            ThrowableExtension.printStackTrace(ignored)
        }
        AppMethodBeat.o(25441)
        return has
    }

    /**
     * 获取 预热折扣的截止时间
     * @return 尝试获取时间戳，如果不存在 返回""
     */
    private val discountDeadline: String
        get() {
            AppMethodBeat.i(25453)
            val buyInfo = mBuyInfo
            // No buy info yields an empty string, which callers read as no deadline.
            if (buyInfo == null) {
                AppMethodBeat.o(25453)
                return ""
            }
            // 接口返回毫秒时间戳
            val deadline = buyInfo.product?.discountDeadline ?: ""
            AppMethodBeat.o(25453)
            return deadline
        }

    val discountDeadLineText: String
        /**
         * 获取 预热折扣截止时间 的展示文案
         */
        get() {
            AppMethodBeat.i(25464)

            // 接口返回毫秒时间戳
            val discountDeadline = discountDeadline
            // An empty deadline returns early, before any formatter is built.
            if (discountDeadline.isEmpty()) {
                AppMethodBeat.o(25464)
                return ""
            }
            // 1.2 云电影优惠时间 格式化
            val format = SimpleDateFormat("MM\u6708dd\u65e5", Locale.getDefault())
            // 2.格式化时间转换
            try {
                // Parsed as epoch milliseconds and formatted as month and day in the default
                // locale and time zone. A value of 0 or less, or a non-numeric string that throws,
                // gives an empty text.
                val timestamp = discountDeadline.toLong()
                if (timestamp <= 0) {
                    AppMethodBeat.o(25464)
                    return ""
                }
                // The formatted date fills the placeholder of the discount-deadline string
                // resource.
                val text = ResourceUtil.getStr(
                    R.string.detail_cloud_movie_discount_deadline_text,
                    format.format(Date(timestamp))
                )
                AppMethodBeat.o(25464)
                return text
            } catch (ignored: Exception) {
                ThrowableExtension.printStackTrace(ignored)
                AppMethodBeat.o(25464)
                return ""
            }
        }
    //////////////////// 取票截止时间相关
    /**
     * 获取 取票截止时间
     */
    private val checkTicketDeadline: String
        private get() {
            AppMethodBeat.i(25474)
            val buyInfo = mBuyInfo
            // Same empty-string fallback as discountDeadline, here for the product's checkEndTime.
            if (buyInfo == null) {
                AppMethodBeat.o(25474)
                return ""
            }
            // 接口返回毫秒时间戳
            val checkEndTime = buyInfo.product?.checkEndTime ?: ""
            AppMethodBeat.o(25474)
            return checkEndTime
        }

    /**
     * 获取 取票截止时间 的展示文案
     *
     */
    val checkTicketDeadLineText: String
        get() {
            AppMethodBeat.i(25481)

            // 接口返回毫秒时间戳
            val checkTicketDeadline = checkTicketDeadline
            if (checkTicketDeadline.isEmpty()) {
                AppMethodBeat.o(25481)
                return ""
            }
            // 1.2 取票截止时间 格式化
            val format = SimpleDateFormat("MM\u6708dd\u65e5 HH:mm", Locale.getDefault())
            // 2.格式化时间转换
            try {
                // Same parsing and fallbacks as discountDeadLineText, but the pattern adds hours
                // and minutes in 24-hour form.
                val timestamp = checkTicketDeadline.toLong()
                if (timestamp <= 0) {
                    AppMethodBeat.o(25481)
                    return ""
                }
                val text = ResourceUtil.getStr(
                    R.string.detail_cloud_movie_check_deadline_text,
                    format.format(Date(timestamp))
                )
                AppMethodBeat.o(25481)
                return text
            } catch (ignored: Exception) {
                ThrowableExtension.printStackTrace(ignored)
                AppMethodBeat.o(25481)
                return ""
            }
        }

    /**
     * 可能NPE
     */
    val preSaleCostPrice: Int
        get() {
            AppMethodBeat.i(25489)
            var value = 0
            try {
                mBuyInfo?.let {
                    // The presell costPrice; the pre-sale subtitle compares it with
                    // preSaleOriginPrice. It is 0 when the buy info or its presell structure is
                    // missing.
                    value = it.vodProduct4PresellStructureRes!!.costPrice
                }
            } catch (ignored: Exception) {
                ThrowableExtension.printStackTrace(ignored)
            }
            AppMethodBeat.o(25489)
            return value
        }

    /**
     * 可能NPE
     */
    val preSaleOriginPrice: Int
        get() {
            AppMethodBeat.i(25498)
            var value = 0
            try {
                mBuyInfo?.let {
                    // The presell originPrice, with the same 0 fallback when the buy info or its
                    // structure is missing.
                    value = it.vodProduct4PresellStructureRes!!.originPrice
                }
            } catch (ignored: Exception) {
                ThrowableExtension.printStackTrace(ignored)
            }
            AppMethodBeat.o(25498)
            return value
        }

    /**
     * 可能NPE
     */
    override val onSalePrice: Int
        get() {
            AppMethodBeat.i(25507)
            var price = 0
            try {
                mBuyInfo?.let {
                    // Read from vodStructureRes rather than the presell structure; 0 when any part
                    // is missing.
                    price = it.vodStructureRes!!.price
                }
            } catch (ignored: Exception) {
                ThrowableExtension.printStackTrace(ignored)
            }
            AppMethodBeat.o(25507)
            return price
        }

    /**
     * 可能NPE
     */
    val onSaleVipPrice: Int
        get() {
            AppMethodBeat.i(25517)
            var price = 0
            try {
                mBuyInfo?.let {
                    // The on-sale VIP price, compared with onSaleCostPrice to decide whether a VIP
                    // subtitle is shown.
                    price = it.vodStructureRes!!.vipPrice
                }
            } catch (ignored: Exception) {
                ThrowableExtension.printStackTrace(ignored)
            }
            AppMethodBeat.o(25517)
            return price
        }

    /**
     * 可能NPE
     */
    val onSaleCostPrice: Int
        get() {
            AppMethodBeat.i(25526)
            var price = 0
            try {
                mBuyInfo?.let {
                    // The on-sale non-VIP price, with the same 0 fallback.
                    price = it.vodStructureRes!!.costPrice
                }
            } catch (ignored: Exception) {
                ThrowableExtension.printStackTrace(ignored)
            }
            AppMethodBeat.o(25526)
            return price
        }

    /**
     * 是否包含正片
     */
    override fun hasPositiveFilm(): Boolean {
        return positiveFilm != null
    }

    /**
     * 电影是否处于预热状态
     */
    val isPreHeatMovie: Boolean
        get() = positiveFilm != null && positiveFilm!!.pHeat == 1

    override fun getState(): SaleState {
        AppMethodBeat.i(25553)
        // Derived afresh on every call from whatever buy info is stored, including null.
        val state: SaleState = ContentBuyUtils.getState(mBuyInfo)
        AppMethodBeat.o(25553)
        return state
    }
}
