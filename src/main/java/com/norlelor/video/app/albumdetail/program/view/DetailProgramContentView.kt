/*
 * Shows a programme's title, a row of main labels, a row of short-description labels and a
 * collapsible long description inside a LinearLayout. A host calls addMainViews first, then the
 * insert methods as extra data arrives. Each of these stores the latest DetailProgram in
 * mCurProgram, which the deferred runnables and the pingback read later. Label changes do not
 * resize anything at once: they post a runnable on the label row that trims overflowing items and
 * then sends the label pingback. A main-looper handler starts the title's selected state one
 * second after the name changes.
 */
package com.norlelor.video.app.albumdetail.program.view

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.albumlist4.widget.HorizontalGridView
import com.norlelor.video.albumlist4.widget.RecyclerView
import com.norlelor.video.app.albumdetail.program.label.LabelShowPriority
import com.norlelor.video.app.albumdetail.program.model.DetailProgram
import com.norlelor.video.app.albumdetail.program.model.getMainLabelItemDataList
import com.norlelor.video.app.albumdetail.program.model.getShowDesItemDataList
import com.norlelor.video.app.albumdetail.program.model.getSubscribeItemData
import com.norlelor.video.app.albumdetail.program.model.getPresaleItemData
import com.norlelor.video.app.albumdetail.program.model.getTrailerItemData
import com.norlelor.video.app.albumdetail.program.model.getRankListItemData
import com.norlelor.video.app.albumdetail.program.model.getOnLineTimeItemData
import com.norlelor.video.app.albumdetail.program.model.deleteOnLineTimeYear
import com.norlelor.video.app.albumdetail.program.view.adapter.LabelAdapter
import com.norlelor.video.app.albumdetail.utils.DetailUtils
import com.norlelor.video.app.albumdetail.utils.LogUtils2
import com.norlelor.video.core.uicomponent.witget.textview.IQMarqueeText
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext
import com.norlelor.video.lib.share.utils.FontManager
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.WeakHandler
import com.norlelor.video.performance.api.PerformanceInterfaceProvider
import com.norlelor.video.performance.interfaces.IPerformanceConfiguration
import com.gitvvideo.letv.R

/**
 * 影片基本信息区(包括标题、标签、短简介和长简介)
 */
class DetailProgramContentView : LinearLayout {
    /**
     * The identity hash in hex lets log lines from different instances be told apart.
     */
    private val mTag: String = "DetailProgramContentView@" + Integer.toHexString(hashCode())

    /**
     * Shared width limit for the title, the long description and the label-row overflow check.
     */
    private val mMaxWidth: Int =
        ResourceUtil.getDimen(R.dimen.album_detail_normal_window_left_width)
    /**
     * Gap applied after every label in both rows by the item decorations below.
     */
    private val mItemSpacing: Int = ResourceUtil.getDimen(R.dimen.dimen_8dp)
    private var mNameView: IQMarqueeText? = null
    private var mLabelRecyclerView: HorizontalGridView? = null
    private var mShortDesRecyclerView: HorizontalGridView? = null
    private var mLongDesView: DetailNormalLongDescView? = null
    private val mMainLabelAdapter = LabelAdapter()
    private val mShortDesAdapter = LabelAdapter()
    /**
     * The latest program passed to any public entry point; the runnables and sendShowPingBack read
     * it when they run, not when they are posted.
     */
    private var mCurProgram: DetailProgram? = null
    private var mOnCheckDetailListener: ((View) -> Unit)? = null

    /**
     * Messages are handled on the main thread through HandlerCallback, which forwards to
     * handleMessage.
     */
    private val mHandler: WeakHandler = WeakHandler(Looper.getMainLooper(), HandlerCallback())
    private val mLabelLayoutRunnable = LabelLayoutRunnable()
    private val mShortDesLayoutRunnable = ShortDesLayoutRunnable()
    /**
     * Computed once at construction; it picks which share button the long-description button moves
     * focus to on the right.
     */
    private val mIsNormalWindow = DetailUtils.isNormalWindow(context)

    /**
     * 获取长简介View
     */
    val detailLongDesView: DetailNormalLongDescView?
        get() = mLongDesView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Child views only exist after inflation, so all findViewById lookups wait until here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        LogUtils2.debug(mTag, "onFinishInflate")

        initViews()
    }

    /**
     * Drops pending layout runnables so they do not run against a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        mLabelRecyclerView?.removeCallbacks(mLabelLayoutRunnable)
        mShortDesRecyclerView?.removeCallbacks(mShortDesLayoutRunnable)
    }

    private fun initViews() {
        LogUtils2.info(mTag, "initViews")
        initNameView()
        initLabelRecyclerView()
        initShortDesRecyclerView()
        initLongDesView()
    }

    private fun initLabelRecyclerView() {
        mLabelRecyclerView = findViewById(R.id.detail_program_label_recycler_view)
        mLabelRecyclerView?.let {
            it.isFocusable = false
            // Every position gets the same offset, so the labels are evenly spaced.
            it.setItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(position: Int, parent: RecyclerView?): Int {
                    return mItemSpacing
                }
            })
            it.adapter = mMainLabelAdapter
        }
    }

    private fun initShortDesRecyclerView() {
        mShortDesRecyclerView = findViewById(R.id.detail_program_short_des_recycler_view)
        mShortDesRecyclerView?.let {
            // Labels are display-only, so the row never takes focus.
            it.isFocusable = false
            it.setItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(position: Int, parent: RecyclerView?): Int {
                    return mItemSpacing
                }
            })
            it.adapter = mShortDesAdapter
        }
    }

    private fun initLongDesView() {
        mLongDesView = findViewById(R.id.detail_program_long_des_view)
        mLongDesView?.let {
            // Clicks on the more button reach the host only through the listener set by
            // setOnCheckDetailClickListener.
            it.moreBtn.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    LogUtils.d(mTag, "longDescView: onClick")
                    v?.let {
                        onCheckDetailClick(it)
                    }
                }
            })
            it.moreBtn.nextFocusRightId =
                if (mIsNormalWindow) R.id.share_detail_playwindow_normal else R.id.share_detail_btn_album_full
            // Pointing left focus at itself keeps D-pad left from leaving the button.
            it.moreBtn.nextFocusLeftId = it.moreBtn.id
            it.moreBtn.isFocusable = true
        }
    }

    private fun initNameView() {
        mNameView = findViewById(R.id.detail_program_name_view)
        mNameView?.let {
            it.setMaxWidth(mMaxWidth)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(60).toFloat())

            val fontManager = FontManager.getInstance()
            val typeface = fontManager.serifTypeface
            // When no distinct serif face is available, fake bold keeps the title visually heavier
            // than body text.
            if (Typeface.DEFAULT == typeface) {
                val tvName = it.textView
                tvName.paint.isFakeBoldText = true
            }
            it.textView?.typeface = typeface

            it.setTextColor(ResourceUtil.getColor(R.color.color_f8f8f8))
            // The name view gets a repeat limit of 3 and a 60 px fading edge; the scrolling itself
            // is left to IQMarqueeText.
            it.setRepeatLimit(3)
            it.setFadingEdgeLength(ResourceUtil.getPx(60))
        }
    }

    /**
     * 会依次添加名称、主标签、短简介、长简介(演员、简介)
     * @param program 影片信息
     */
    fun addMainViews(program: DetailProgram) {
        // The performance level decides whether the children fill in synchronously or on a later
        // main-thread pass.
        val performanceConfiguration: IPerformanceConfiguration =
            PerformanceInterfaceProvider.getPerformanceConfiguration()
        val performanceLevel = performanceConfiguration.getPerformanceLevel()
        LogUtils2.info(mTag, "addMainViews: program", program, " performanceLevel", performanceLevel)

        mCurProgram = program

        // At level 1 the name, labels, short description and long description are filled now; at
        // any other level the same work runs in a posted Runnable that reads mCurProgram at run
        // time, so a newer program set before it runs wins.
        if (performanceLevel == 1) {
            program?.let {
                refreshNameView(it.name)
                addMainLabelViews()
                addAllShortDesViews()
                refreshLongDesViews()
            }
        } else {
            this@DetailProgramContentView.post(object : Runnable {
                override fun run() {
                    mCurProgram?.let {
                        refreshNameView(it.name)
                        addMainLabelViews()
                        addAllShortDesViews()
                        refreshLongDesViews()
                    }
                    visibility = VISIBLE
                }
            })
        }

        // Visibility is set here at once in both branches, even before the posted fill has run.
        this@DetailProgramContentView.visibility = VISIBLE
    }

    private fun refreshNameView(name: String) {
        LogUtils2.info(mTag, "refreshNameView: name, ", name)
        mNameView?.let {
            //名称有变化时更新名称
            if ((it.textView?.text ?: "") == name) {
                LogUtils2.debug(mTag, "refreshNameView: same name, ", name)
                return
            }

            it.setText(name)
            // Removing any pending message before sending restarts the one-second delay, so rapid
            // name changes give one selection, 1000 ms after the last change.
            if (mHandler.hasMessages(MSG_NAME_START_MARQUEE)) {
                mHandler.removeMessages(MSG_NAME_START_MARQUEE)
            }
            mHandler.sendEmptyMessageDelayed(MSG_NAME_START_MARQUEE, DELAY_START_MARQUEE.toLong())
        }
    }

    /**
     * 插入影院label和榜单信息
     * @param program 影片信息
     */
    fun insertTheaterAndRankViews(program: DetailProgram) {
        // Theatre and rank items are added to the main label row by ProgramLabelHelper.
        LogUtils2.info(mTag, "insertTheaterAndRankViews: theatreName", program.theatreName, ", rankDetail", program.rankDetail)

        mCurProgram = program

        //插入影院
        ProgramLabelHelper.insertTheaterView(program, mMainLabelAdapter, mTag)

        //插入榜单信息
        ProgramLabelHelper.insertRankListView(program, mMainLabelAdapter, mTag)

        // The row is re-checked for overflow after the insertions.
        onMainLabelViewLayoutChanged("insertTheaterAndRankViews")
    }

    /**
     * 插入订阅数
     * @param program 影片信息
     */
    fun insertSubscribeCountView(program: DetailProgram) {
        LogUtils2.info(mTag, "insertSubscribeCountView: subscribeCountText", program.subscribeCountText)

        mCurProgram = program

        // mCurProgram is already updated above even when this returns early with no label.
        if (program.subscribeCountText.isEmpty()) {
            LogUtils2.warn(mTag, "insertSubscribeCountView: subscribeCountText is empty")
            return
        }

        // The insert index comes from the item's LabelShowPriority, so labels stay in priority
        // order whatever order the inserts arrive in.
        val insertIndex = mMainLabelAdapter.getInsertIndex(LabelShowPriority.LABEL_SUBSCRIBE_COUNT)
        mMainLabelAdapter.insertData(getSubscribeItemData(program.subscribeCountText), insertIndex)

        onMainLabelViewLayoutChanged("insertSubscribeCountView")
    }

    /**
     * 插入预告或预售信息
     * @param program 影片信息
     */
    fun insertPresaleOrTrailerView(program: DetailProgram) {
        LogUtils2.info(mTag, "insertPresaleOrTrailerView: presaleText", program.presaleText, ", trailerText", program.trailerText)

        mCurProgram = program

        // Presale and trailer are handled independently; either, both or neither may be added.
        if (program.presaleText.isNotEmpty()) {
            val insertIndex = mMainLabelAdapter.getInsertIndex(LabelShowPriority.LABEL_PRESALE)
            mMainLabelAdapter.insertData(getPresaleItemData(program.presaleText), insertIndex)
        }

        if (program.trailerText.isNotEmpty()) {
            // This index is computed after any presale insert, so it already counts that item.
            val insertIndex = mMainLabelAdapter.getInsertIndex(LabelShowPriority.LABEL_TRAILER)
            mMainLabelAdapter.insertData(getTrailerItemData(program.trailerText), insertIndex)
        }

        // The overflow check and pingback are scheduled even when neither text was present.
        onMainLabelViewLayoutChanged("insertPresaleOrTrailerView")
    }

    /**
     * 添加影片的主要标签ViewList
     */
    private fun addMainLabelViews() {
        LogUtils2.info(mTag, "addMainLabelViews")

        mCurProgram?.let {
            val mainLabelItemDataList = getMainLabelItemDataList(it)

            // An empty list hides the row and schedules no overflow check, so no label pingback
            // follows from this path.
            if (mainLabelItemDataList.isEmpty()) {
                mLabelRecyclerView?.visibility = GONE
            } else {
                // setData replaces the row contents, dropping items added earlier by the insert
                // methods.
                mMainLabelAdapter.setData(mainLabelItemDataList)

                mLabelRecyclerView?.visibility = VISIBLE
                onMainLabelViewLayoutChanged("addMainLabelViews")
            }
        }
    }

    /**
     * 添加短简介View列表
     */
    private fun addAllShortDesViews() {
        LogUtils2.info(mTag, "addAllShortDesViews")

        mCurProgram?.let {
            val showDesItemDataList = getShowDesItemDataList(it)

            // As with the main labels, an empty list hides the row and skips the deferred layout
            // update.
            if (showDesItemDataList.isEmpty()) {
                mShortDesRecyclerView?.visibility = GONE
            } else {
                mShortDesAdapter.setData(showDesItemDataList)

                mShortDesRecyclerView?.visibility = VISIBLE
                onShortDesViewLayoutChanged()
            }
        }
    }

    /**
     * 更新长简介View
     */
    private fun refreshLongDesViews() {
        LogUtils2.info(mTag, "refreshLongDesViews")

        mCurProgram?.let {
            // The view is hidden only when both the actor list and the description are empty;
            // either one alone keeps it shown.
            if (it.actorNameList.isEmpty() && it.description.isEmpty()) { //实际没有长简介的时候不显示
                mLongDesView?.visibility = GONE
            } else {
                mLongDesView?.let { v ->
                    LogUtils2.info(mTag, "refreshLongDesViews, height", v.layoutParams.height)
                    // Layout data is set first so that shownHeight and lineCount below reflect the
                    // new content and width.
                    v.setData(it.actorNameList, it.description, mMaxWidth)

                    val layoutParams = v.layoutParams
                    var shownHeight = v.shownHeight
                    val lineCount = v.lineCount

                    // The more button's show rule depends on the line count just measured.
                    v.adjustMoreBtnShowRule(lineCount)

                    // 单行时额外增加4dp高度
                    shownHeight =
                        if (lineCount == 1) (shownHeight + ResourceUtil.getDimen(R.dimen.dimen_4dp)) else shownHeight

                    // Fixing the height explicitly makes the view occupy exactly the measured
                    // height; for example shownHeight 90 px on one line, with dimen_4dp resolving
                    // to 6 px, gives 96 px.
                    layoutParams.height = shownHeight
                    v.layoutParams = layoutParams

                    mLongDesView?.visibility = VISIBLE
                }
            }
        }
    }

    fun setOnCheckDetailClickListener(onCheckDetailListener: (View) -> Unit) {
        this.mOnCheckDetailListener = onCheckDetailListener
    }

    private fun onCheckDetailClick(view: View) {
        mOnCheckDetailListener?.invoke(view)
    }

    /**
     * The pingback is sent only when both this and pingBackContext are non-null.
     */
    var activity: Activity? = null
    var pingBackContext: IPingbackContext? = null

    /**
     * The from argument is used only for logging.
     */
    private fun onMainLabelViewLayoutChanged(from: String) {
        LogUtils2.debug(mTag, "onMainLabelViewLayoutChanged: from", from)

        mLabelRecyclerView?.let {
            // Remove-then-post coalesces several changes made in one pass into a single run of the
            // label runnable.
            it.removeCallbacks(mLabelLayoutRunnable)
            it.post(mLabelLayoutRunnable)
        }
    }

    private fun removeManiLabelOverLengthItem() {
        LogUtils2.info(mTag, "removeManiLabelOverLengthItem")

        mLabelRecyclerView?.let {
            // A positive offset means the labels need more room than the limit allows; zero or
            // less leaves the row untouched.
            val offsetWidth = ProgramLabelHelper.getContentViewWidthOffset(it, mMaxWidth, mItemSpacing, mTag)

            if (offsetWidth <= 0) {
                return
            }

            mCurProgram?.let { program ->
                //移除榜单信息
                if (program.rankDetail.isNotEmpty()) {
                    LogUtils2.info(mTag, "removeManiLabelOverLengthItem: remove rank list")
                    // The rank item is removed by matching an item built from the same rankDetail
                    // text.
                    mMainLabelAdapter.removeData(getRankListItemData(program.rankDetail))
                }

                //剔除上线时间年份
                if (program.onLineTime.isNotEmpty()) {
                    LogUtils2.info(mTag, "removeManiLabelOverLengthItem: remove online time some information")
                    // The index is looked up with the old online-time text before the program is
                    // changed, so updateData replaces that same slot.
                    val indexOfData = mMainLabelAdapter.indexOfData(getOnLineTimeItemData(program.onLineTime))
                    // This writes the shortened text back into the program, so later lookups build
                    // items from the shortened value.
                    program.onLineTime =  deleteOnLineTimeYear(program.onLineTime)
                    mMainLabelAdapter.updateData(getOnLineTimeItemData(program.onLineTime), indexOfData)
                }
            }
        }
    }

    private fun onShortDesViewLayoutChanged() {
        LogUtils.i(mTag, "onShortDesViewLayoutChanged")

        mShortDesRecyclerView?.let {
            // Same coalescing as for the main labels, on the short-description row.
            it.removeCallbacks(mShortDesLayoutRunnable)
            it.post(mShortDesLayoutRunnable)
        }
    }

    private inner class ShortDesLayoutRunnable : Runnable {
        override fun run() {
            mShortDesRecyclerView?.let {
                // Sizing of the short-description row is done by ProgramLabelHelper with the
                // current program, width limit and spacing.
                ProgramLabelHelper.updateShortDesLayout(context, mCurProgram, it, mShortDesAdapter, mItemSpacing, mMaxWidth, mTag)
            }
        }
    }

    /**
     * Runs after label changes have been posted: overflow trimming comes first so the pingback
     * reports the labels that remain.
     */
    private inner class LabelLayoutRunnable : Runnable {
        override fun run() {
            //当超出范围时，移除榜单和上映年份
            removeManiLabelOverLengthItem()

            sendShowPingBack()
        }
    }

    /**
     * Only MSG_NAME_START_MARQUEE is consumed; any other message returns false and is left
     * unhandled.
     */
    private fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_NAME_START_MARQUEE) {
            LogUtils2.debug(mTag, "handleMessage: MSG_NAME_START_MARQUEE")

            mNameView?.let {
                // Selecting the name view is how the delayed message starts its scrolling.
                it.isSelected = true
            }
            return true
        }
        return false
    }

    /**
     * Bridges the WeakHandler callback to the outer view's handleMessage.
     */
    private inner class HandlerCallback : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            return this@DetailProgramContentView.handleMessage(message)
        }
    }

    /**
     * Public, so a host can resend the label pingback; it also runs after every main-label layout
     * pass.
     */
    fun sendShowPingBack() {
        pingBackContext?.let { pingBack ->
            activity?.let { hostActivity ->
                ProgramLabelHelper.sendLabelPingback(mCurProgram, mMainLabelAdapter, pingBack, hostActivity)
            }
        }
    }

    /**
     * Message id for the delayed title selection and its delay in milliseconds.
     */
    companion object {
        const val MSG_NAME_START_MARQUEE: Int = 1
        const val DELAY_START_MARQUEE: Int = 1000
    }
}
