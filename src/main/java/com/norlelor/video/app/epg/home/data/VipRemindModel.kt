/*
 * Gathers VIP reminder button and content data into one VipRemindInfo and publishes it.
 * onParseStart creates a fresh object, parseVipBtnData and parseContentData fill its button and
 * content fields, and onParseDone posts it as a sticky EventBus event, so subscribers that
 * register later still receive the last one. The order matters: before onParseStart or after
 * release the data is null, every data?. write is skipped and nothing is posted.
 */
package com.norlelor.video.app.epg.home.data

import com.alibaba.fastjson.JSONObject
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.epg.api.data.VipRemindInfo
import com.norlelor.video.app.epg.home.widget.actionbar.pingback.ActionBarVipTipPingbackUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.model.ActionBarVipTipModel
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

import org.greenrobot.eventbus.EventBus

object VipRemindModel {
    private const val TAG = "VipRemindModel"
    private var data: VipRemindInfo? = null
    private const val FC_DEFAULT = "91c7748449b03458"
    const val CODE_VIP_EXPIRED_HINT_CONTENT = "869cb634f6886136"

    fun onParseStart() {
        AppMethodBeat.i(70139)
        LogUtils.d(TAG, "onParseStart")
        data = VipRemindInfo()
        AppMethodBeat.o(70139)
    }

    fun onParseDone() {
        AppMethodBeat.i(70142)
        LogUtils.i(TAG, "onParseDone, $data")
        data?.let {
            EventBus.getDefault().postSticky(it)
        }
        AppMethodBeat.o(70142)
    }

    fun release() {
        AppMethodBeat.i(70144)
        LogUtils.d(TAG, "release")
        data = null
        AppMethodBeat.o(70144)
    }

    /**
     * The text falls back from tip.text to tip.buttonText to a string resource, and the FC code
     * and the type/url pair get defaults when empty. A null tip therefore still yields a button,
     * with type "4" and a null cover code.
     */
    fun parseVipBtnData(tip: ActionBarVipTipModel?) {
        AppMethodBeat.i(70146)
        LogUtils.i(TAG, "parseVipBtnData, $tip")
        tip?.let {
            data?.type = it.type
            data?.url = it.url
            data?.cashierUrl = it.cashierUrl
            data?.btnTxt = if (it.text.isNullOrEmpty()) it.buttonText else it.text
            data?.btnFC = it.fc
            data?.btnFV = it.fv
        }
        if (data?.btnTxt.isNullOrEmpty()) {
            data?.btnTxt = ResourceUtil.getStr(R.string.top_bar_time_name_renew_vip)
        }
        if (data?.btnFC.isNullOrEmpty()) {
            data?.btnFC = FC_DEFAULT
        }
        if (data?.type.isNullOrEmpty()) {
            data?.type = "4"
            data?.url = "https://cms.video.example/common/tv/vip/memberpackage.html"
        }
        data?.btnInterfaceCode = ActionBarVipTipPingbackUtils.interfaceCode
        data?.btnStrategyCode = ActionBarVipTipPingbackUtils.strategyCode
        data?.btnCoverCode = tip?.code
        AppMethodBeat.o(70146)
    }

    fun parseContentData(coverObj: JSONObject?, strategyCode: String?) {
        AppMethodBeat.i(70148)
        LogUtils.i(TAG, "parseContentData, strategyCode=$strategyCode, coverObj=$coverObj")
        // A null coverObj or a missing detail object returns before any field is written, leaving
        // the content fields as onParseStart created them.
        val detail = coverObj?.getJSONObject("detail") ?: run {
            AppMethodBeat.o(70148)
            return
        }
        // The keys are offset: text1 becomes the title, text2 to text4 become txt1 to txt3, and
        // pic1 to pic6 alternate colour and black-and-white images; with fastjson, absent keys
        // give null.
        data?.title = detail.getString("text1")
        data?.colorImg1 = detail.getString("pic1")
        data?.blackWhiteImg1 = detail.getString("pic2")
        data?.txt1 = detail.getString("text2")
        data?.colorImg2 = detail.getString("pic3")
        data?.blackWhiteImg2 = detail.getString("pic4")
        data?.txt2 = detail.getString("text3")
        data?.colorImg3 = detail.getString("pic5")
        data?.blackWhiteImg3 = detail.getString("pic6")
        data?.txt3 = detail.getString("text4")
        data?.contentInterfaceCode = CODE_VIP_EXPIRED_HINT_CONTENT
        data?.contentStrategyCode = strategyCode
        data?.contentCoverCode = coverObj.getString("code")
        AppMethodBeat.o(70148)
    }
}
