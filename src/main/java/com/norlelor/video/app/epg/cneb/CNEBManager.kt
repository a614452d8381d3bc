/*
 * Receives push messages for one group and key, parses each into a CNEBInfo, and queues each
 * valid, not-yet-queued one in infoMap keyed by infoId. Each newly queued item posts MSG_CHECK to
 * a main-looper handler, which calls tryToConsumeInfo; that also runs on each activity resume.
 * Consuming needs a live recorded activity: on the home activity each info becomes a
 * PriorityPopManager task, and on other screens a dialog is shown at once. A dialog appears only
 * inside the info's time window, and dismissing it or letting the window pass removes the info
 * from every map.
 */
package com.norlelor.video.app.epg.cneb

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.norlelor.video.core.uicomponent.witget.button.IQButton
import com.norlelor.video.core.uicomponent.witget.dialog.DialogButtonListener
import com.norlelor.video.core.uicomponent.witget.dialog.IQDialog
import com.norlelor.video.core.uicomponent.witget.dialog.IQDialogBuilder
import com.norlelor.video.core.uicomponent.witget.textview.IQMarqueeText
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.base.DialogKeyListener
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager
import com.norlelor.video.lib.share.prioritypop.PriorityPopTask
import com.norlelor.video.lib.share.push.pushservice.IMPushActionImpl
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

/**
 * "突发事件"功能
 */
object CNEBManager : IMPushActionImpl.IMListener {

    private const val PUSH_GROUP = "multitv"
    private const val PUSH_KEY = "emergency"
    private const val LOG_TAG = "CNEBMgr"
    private const val MSG_CHECK = 0

    /**
     * When true, onMsg overwrites the parsed fields with fixed test values and a random id.
     */
    private val debugMode = false

    /** 全部"突发事件"通知 */
    private val infoMap = ConcurrentHashMap<String, CNEBInfo>()

    /** 当前已弹出的dialog */
    private val shownDialogs = ConcurrentHashMap<String, WeakReference<Dialog>>()

    /** 记录当前可弹框Context, 用来绑定dialog */
    private var activityRef: WeakReference<Activity>? = null

    // 轮询检查队列
    private val handler: Handler = Handler(Looper.getMainLooper(), MessageCallback)

    /**
     * Records the resumed activity as the dialog host and retries pending infos, so items that
     * arrived while no activity was ready are shown on return.
     */
    fun onActivityResumed(activity: Activity) {
        LogUtils.i(LOG_TAG, "onActivityResumed, ", activity)
        activityRef = WeakReference(activity)
        tryToConsumeInfo()
    }

    fun onActivityStopped(activity: Activity?) {
        LogUtils.i(LOG_TAG, "onActivityStop, ", activity, " , curAct = ${activityRef?.get()}")
        // Clears the reference only when the stopping activity is the one recorded, so a late stop
        // of an earlier activity after a newer one resumed leaves the newer one in place.
        activity?.let { act ->
            if (activityRef?.get() == act) {
                activityRef = null
            }
        }
    }

    /**
     * Drops the host and every queued MSG_CHECK, including 500 ms retries; infoMap keeps its
     * entries, so they are consumed on the next onActivityResumed.
     */
    fun clearActivityRef() {
        LogUtils.i(LOG_TAG, "clearRef, ", activityRef?.get())
        activityRef = null
        handler.removeCallbacksAndMessages(null)
    }

    fun registerPushListener() {
        LogUtils.i(LOG_TAG, "registerPushListener")
        // onMsg receives messages only while registered; unRegisterPushListener is the matching
        // call.
        IMPushActionImpl.getInstance().registerImListener(PUSH_GROUP, PUSH_KEY, this)
    }

    fun unRegisterPushListener() {
        LogUtils.i(LOG_TAG, "unRegisterPushListener")
        IMPushActionImpl.getInstance().unRegisterImListener(PUSH_GROUP, PUSH_KEY, this)
    }

    override fun onMsg(msg: String?) {
        LogUtils.i(LOG_TAG, "onMsg, $msg")
        // The receive pingback is sent for every message, before the empty and switch checks.
        sendMsgReceivedPingBack()
        if (msg.isNullOrEmpty()) return
        // 加开关
        val dynamicModel = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()
        // The switch is read on each message, so turning it off stops new items from being queued
        // but leaves already queued ones.
        if (!dynamicModel.canShowCNEB()) {
            LogUtils.i(LOG_TAG, "onMsg, ", "cneb switch off!")
            return
        }

        // Parse errors are caught and printed, so a malformed message is dropped without touching
        // queued items.
        try {
            val cnebInfo: CNEBInfo? = JSONObject.toJavaObject(JSONObject.parseObject(msg), CNEBInfo::class.java)
            if (debugMode) {
                cnebInfo!!.infoId = Random().nextInt(10000).toString()
                cnebInfo.headLine = "测试标题啦1234567890abcdefghigklmnopqrstuvwxyz"
                cnebInfo.sender = "测试副标题"
                cnebInfo.eventDesc = "嵩县气象台2021年7月18日23时56分发布雷电黄色预警信号：预计今天夜里到明天白天我县部分地区将发生较强雷电活动，局地伴有短时大风、短时强降水、冰雹等强对流天气，可能造成较大影响。"
            }
            val isValid = isValid(cnebInfo)
            // An infoId already queued is ignored, so repeated pushes of the same item give one
            // dialog; after removeMsg drops the id, the same id would be accepted again.
            val containsKey = cnebInfo != null && infoMap.containsKey(cnebInfo.infoId)
            LogUtils.d(LOG_TAG, "onMsg, isValid = $isValid, containsKey = $containsKey")
            if (cnebInfo != null && isValid && !containsKey) {
                val infoId = cnebInfo.infoId
                infoMap[infoId] = cnebInfo
                // Posting instead of calling tryToConsumeInfo directly moves consumption onto the
                // main thread, where the dialogs are built.
                handler.sendEmptyMessage(MSG_CHECK)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires non-empty infoId, headLine and eventDesc; sender may be null or empty.
     */
    private fun isValid(cnebInfo: CNEBInfo?): Boolean {
        return when (cnebInfo) {
            null -> false
            else ->
                cnebInfo.infoId.isNullOrEmpty().not()
                    && cnebInfo.headLine.isNullOrEmpty().not()
                    && cnebInfo.eventDesc.isNullOrEmpty().not()
        }
    }

    private fun isHomeActivity(activity: Activity) : Boolean {
        // Matches the exact class name, so a subclass of that activity counts as another screen.
        return "com.norlelor.video.app.epg.HomeActivity" == activity.javaClass.name
    }

    /**
     * Runs on the main thread, from onActivityResumed or from a MSG_CHECK message.
     */
    private fun tryToConsumeInfo() {
        LogUtils.i(LOG_TAG, "tryToConsumeInfo, mapSize = ${infoMap.size}")
        if (infoMap.isEmpty()) return
        activityRef?.get().let { activity ->
            if (activity == null || activity.isFinishing) {
                LogUtils.i(LOG_TAG, "tryToConsumeInfo, ctx is not ready, ctx = $activity")
                return
            }
            if (isHomeActivity(activity)) {
                // 在首页, 用PriorityPopManager展示
                if (!PriorityPopManager.getInstance().isInitialized()) {
                    //直接重新轮询吧
                    LogUtils.i(LOG_TAG, "tryToConsumeInfo, PriorityPopManager is initializing, loop check")
                    // Retries every 500 ms until the pop manager is initialized or
                    // clearActivityRef removes the pending message.
                    handler.sendEmptyMessageDelayed(MSG_CHECK, 500L)
                    return
                }
                else {
                    for (entry in infoMap.entries) {
                        val msgId = entry.key
                        val cnebInfo = entry.value
                        // The containsTask check keeps repeated passes from registering an info
                        // twice; removeMsg removes the task again.
                        if (!PriorityPopManager.getInstance().containsTask(msgId)) {
                            PriorityPopManager.getInstance().register(PriorityPopTask.create(msgId))
                            val task = ShowInfoTask(cnebInfo)
                            PriorityPopManager.getInstance().requestShow(msgId, task, 1)
                        }
                    }
                }
            } else {
                // 其他界面, 出系统弹窗
                for (entry in infoMap.entries) {
                    val msgId = entry.key
                    val cnebInfo = entry.value
                    // ConcurrentHashMap iterators tolerate concurrent removal, so showCNEBDialog
                    // may remove an expired entry during this loop.
                    showCNEBDialog(cnebInfo)
                }
            }
        }
    }

    /**
     * The pop manager runs this when it lets the info show; the dialog binds to whichever activity
     * is recorded at that moment.
     */
    class ShowInfoTask(private val cnebInfo: CNEBInfo) : Runnable {
        override fun run() {
            showCNEBDialog(cnebInfo)
        }
    }

    private fun showCNEBDialog(info: CNEBInfo) {
        activityRef?.get().also { act ->
            if (act == null || act.isFinishing) {
                LogUtils.i(LOG_TAG, "showCNEBDialog, ctx is not ready")
                return
            }
            // Skips an info whose dialog is still showing, which keeps another resume or message
            // from stacking a duplicate.
            if (shownDialogs[info.infoId]?.get()?.isShowing == true) return
            val cur = System.currentTimeMillis()
            // broadcastTime and overTime are in seconds; multiplying by 1000 puts them on the
            // currentTimeMillis scale.
            val start = info.broadcastTime * 1000L
            var end = info.overTime * 1000L
            // Example: broadcastTime 100 and overTime 50 give start 100000 and end 50000, so end
            // becomes 100000 + 86400000 = 86500000.
            if (end < start) {
                // 结束时间早于开始时间时, 按开始后24小时处理
                end = start + 24 * 3600 * 1000L
            }
            // The window includes start and excludes end.
            if (start <= cur && end > cur) {
                // 在时间有效内
                val dlg = createDialog(
                    act,
                    info.headLine,
                    info.sender,
                    info.eventDesc,
                    info.infoId
                )
                dlg.show()
                shownDialogs[info.infoId] = WeakReference(dlg)
            } else {
                LogUtils.i(LOG_TAG, "showCNEBDialog, ", "curTime is not in valid cneb time range")
                // An info whose window has not started stays queued and is checked again on the
                // next resume or new message; only a passed window removes it.
                if (cur >= end) {
                    LogUtils.i(LOG_TAG, "showCNEBDialog, ", "remove expired msg ${info.infoId}")
                    removeMsg(info.infoId)
                }
            }
        }
    }

    /**
     * Fills the inflated layout with the title, sender and description and wraps it in a dialog
     * with one button and show, key and dismiss listeners.
     */
    private fun createDialog(
        ctx: Context,
        headLine: String?,
        sender: String?,
        eventDesc: String?,
        infoId: String
    ): Dialog {
        val view = LayoutInflater.from(ctx).inflate(R.layout.cneb_dialog_content, null)
        // The tag records whether the detail state has been entered; DetailToggleListener reads
        // and sets it on each click.
        view.setTag(R.id.cneb_view_tag_show_detailed, false)
        val title = view.findViewById<IQMarqueeText>(R.id.alert_title)
        title.textSize = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_32sp).toFloat()
        title.setTextColor(Color.parseColor("#FFF8F8F8"))
        title.setRepeatLimit(3)
        title.isSelected = true
        title.text = headLine
        val subTitle = view.findViewById<TextView>(R.id.alert_sub_title)
        subTitle.text = sender
        val desc = view.findViewById<TextView>(R.id.alert_content)
        desc.text = eventDesc
        // The DismissListener carries infoId so that closing the dialog by any route removes the
        // info from the maps.
        val dlg = IQDialogBuilder(ctx)
            .setContentView(view)
            .addButton("查看更多", DetailToggleListener(view, desc, subTitle), true, false)
            .setOnShowListener(ShowListener)
            .setOnKeyListener(DialogKeyListener(ctx, null))
            .setOnDismissListener(DismissListener(infoId))
            .create()
        return dlg
    }

    class DetailToggleListener(
        val view: View,
        val detailView: TextView,
        val subTitleView: TextView
    ) : DialogButtonListener {
        override fun onBindButton(button: IQButton?) {
            // 设置按钮文字
            button?.text = "我知道了"
        }

        /**
         * The first click enters detail mode: it sets the tag, makes the description visible,
         * hides the sender line and sends a pingback; the second click dismisses the dialog.
         */
        override fun onClick(dialog: IQDialog?, checkedId: Int) {
            val isShowingDetail = view.getTag(R.id.cneb_view_tag_show_detailed) == true
            if (isShowingDetail) {
                dialog?.dismiss()
            } else {
                view.setTag(R.id.cneb_view_tag_show_detailed, true)
                detailView.visibility = View.VISIBLE
                subTitleView.visibility = View.GONE
                sendDialogAboutPingBack()
            }
        }

    }

    object ShowListener : DialogInterface.OnShowListener {

        override fun onShow(di: DialogInterface?) {
            sendDialogShownPingBack()
        }

    }

    /**
     * Sends the dismiss pingback and calls removeMsg, so a dismissed info is neither shown again
     * nor kept as a pop task.
     */
    class DismissListener(private val infoId: String) :DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            sendDialogDismissPingBack()
            removeMsg(infoId)
        }

    }

    /**
     * Removes the info from the pop manager, infoMap and shownDialogs; an absent id is skipped at
     * each step, so calling this twice does nothing more.
     */
    private fun removeMsg(infoId: String) {
        LogUtils.i(LOG_TAG, "removeMsg, remove $infoId")
        if (PriorityPopManager.getInstance().containsTask(infoId)) {
            PriorityPopManager.getInstance().removeTask(infoId)
        }
        if (infoMap.containsKey(infoId)) {
            infoMap.remove(infoId)
        }
        shownDialogs.remove(infoId)
    }

    /**
     * Each message, whatever its what value, starts one consumption pass.
     */
    private object MessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            tryToConsumeInfo()
            return true
        }
    }

    /**
     * Each pingback helper posts a map of fixed fields; only the block, rseat and t entries differ
     * between them.
     */
    private fun sendMsgReceivedPingBack() {
        val map = HashMap<String, String>()
        map["rpage"] = "urgency"
        map["block"] = "receive"
        map["t"] = "21"
        LogUtils.d(LOG_TAG, "sendMsgReceivedPingBack, $map")
        PingBack.getInstance().postQYPingbackToMirror(map)
    }

    private fun sendDialogShownPingBack() {
        val map = HashMap<String, String>()
        map["rpage"] = "urgency"
        map["block"] = "urgency"
        map["t"] = "21"
        LogUtils.d(LOG_TAG, "sendDialogShownPingBack, $map")
        PingBack.getInstance().postQYPingbackToMirror(map)
    }

    private fun sendDialogDismissPingBack() {
        val map = HashMap<String, String>()
        map["rpage"] = "urgency"
        map["block"] = "urgency"
        map["rseat"] = "back"
        map["t"] = "20"
        LogUtils.d(LOG_TAG, "sendDialogDismissPingBack, $map")
        PingBack.getInstance().postQYPingbackToMirror(map)
    }

    private fun sendDialogAboutPingBack() {
        val map = HashMap<String, String>()
        map["rpage"] = "urgency"
        map["block"] = "urgency"
        map["rseat"] = "about"
        map["t"] = "20"
        LogUtils.d(LOG_TAG, "sendDialogDismissPingBack, $map")
        PingBack.getInstance().postQYPingbackToMirror(map)
    }

}
